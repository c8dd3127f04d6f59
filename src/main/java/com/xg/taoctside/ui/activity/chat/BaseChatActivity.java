/*
 * Base class for chat screens. It registers itself in ActivityStack from onCreate until onDestroy.
 * Every layout set through setContentView(int) is wrapped in a vertical LinearLayout with a
 * Toolbar on top, and the Toolbar shows the activity title and follows later changes to it.
 */
package com.xg.taoctside.ui.activity.chat;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;

import com.xg.taoctside.util.ActivityStack;

/**
 * A chat screen: its layout under a bar that shows the screen's title.
 */
public class BaseChatActivity extends AppCompatActivity {
    /**
     * Null until setContentView(int) runs.
     */
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().add(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(toolbar = new Toolbar(this, null));
        // Inflating with root as parent attaches the layout's views beneath the toolbar.
        getLayoutInflater().inflate(layoutResID, root);
        super.setContentView(root);
        // Shows the title current at this point; later changes arrive through onTitleChanged.
        toolbar.setTitle(getTitle());
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // The title can change before any layout is set, while toolbar is still null.
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
    }
}
