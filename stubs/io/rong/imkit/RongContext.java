// Stands in for RongCloud IM's kit context: the application context given to RongIM.init.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

public class RongContext extends ContextWrapper {
    static RongContext instance;

    RongContext(Context base) {
        super(base);
    }

    public static RongContext getInstance() {
        return instance;
    }
}
