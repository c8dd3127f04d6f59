// Stand-in for appcompat-v7 AppCompatActivity: the toolbar becomes the framework action bar (the app's theme has none).
package android.support.v7.app;

import android.support.v4.app.i;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends i {
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
