// Stand-in for the butterknife runtime DebouncingOnClickListener: one click per main-looper turn reaches doClick.
package butterknife.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Runnable TURN = () -> {
    };

    @Override
    public final void onClick(View v) {
        if (!MAIN.hasCallbacks(TURN)) {
            MAIN.post(TURN);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
