// Stand-in for the support-v4 FragmentActivity (obfuscated name i): a framework Activity whose fragments run on its FragmentManager.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class i extends Activity {
    public m getSupportFragmentManager() {
        return new m(getFragmentManager());
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if (!"fragment".equals(name)) return super.onCreateView(parent, name, context, attrs);
        FrameLayout container = new FrameLayout(context, attrs);
        try {
            // Only android:name chooses the class here, while the library also accepts the class
            // attribute and a tag.
            getSupportFragmentManager().beginTransaction().add(container.getId(), (Fragment) Class.forName(
                    attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "name")).newInstance()).commit();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return container;
    }
}
