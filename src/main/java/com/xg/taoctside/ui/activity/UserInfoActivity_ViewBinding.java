/*
 * Connects UserInfoActivity to its layout. The constructor looks up the top bar and eleven list
 * rows by id, stores them in the activity's fields and wires each row to the activity's onClick.
 * It runs once against the inflated root. unbind reverses every step and may run only once; after
 * it, the activity's view fields are null.
 */
package com.xg.taoctside.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;
import com.xg.taoctside.widget.CommListItemView;

public class UserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value means the bindings are gone, and another unbind throws.
     */
    private UserInfoActivity target;

    /**
     * Row views are held apart from the activity's fields so that unbind can still detach their
     * listeners after it has nulled those fields.
     */
    private View item1View;
    private View item2View;
    private View item3View;
    private View item4View;
    private View item5View;
    private View item6View;
    private View item7View;
    private View item8View;
    private View item9View;
    private View item10View;
    private View item11View;

    /**
     * Each lookup requires the id to exist in source; a missing view raises an error whose text
     * names the field and method given in the quoted description.
     */
    public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
        this.target = target;

        // The top bar is only stored and gets no click handler.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
        View view;
        // view is reused for each row in turn: found, cast to CommListItemView, saved, then given
        // a listener.
        view = Utils.findRequiredView(source, R.id.item1, "field 'mComm1' and method 'onClick'");
        target.mComm1 = Utils.castView(view, R.id.item1, "field 'mComm1'", CommListItemView.class);
        item1View = view;
        // DebouncingOnClickListener turns a quick double tap into a single onClick call.
        item1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every row forwards its own View, and onClick tells the rows apart by id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item2, "field 'mComm2' and method 'onClick'");
        target.mComm2 = Utils.castView(view, R.id.item2, "field 'mComm2'", CommListItemView.class);
        item2View = view;
        item2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item3, "field 'mComm3' and method 'onClick'");
        target.mComm3 = Utils.castView(view, R.id.item3, "field 'mComm3'", CommListItemView.class);
        item3View = view;
        item3View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item4, "field 'mComm4' and method 'onClick'");
        target.mComm4 = Utils.castView(view, R.id.item4, "field 'mComm4'", CommListItemView.class);
        item4View = view;
        item4View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item5, "field 'mComm5' and method 'onClick'");
        target.mComm5 = Utils.castView(view, R.id.item5, "field 'mComm5'", CommListItemView.class);
        item5View = view;
        item5View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item6, "field 'mComm6' and method 'onClick'");
        target.mComm6 = Utils.castView(view, R.id.item6, "field 'mComm6'", CommListItemView.class);
        item6View = view;
        item6View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item7, "field 'mComm7' and method 'onClick'");
        target.mComm7 = Utils.castView(view, R.id.item7, "field 'mComm7'", CommListItemView.class);
        item7View = view;
        item7View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item8, "field 'mComm8' and method 'onClick'");
        target.mComm8 = Utils.castView(view, R.id.item8, "field 'mComm8'", CommListItemView.class);
        item8View = view;
        item8View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Row 9 is bound and wired like the others, although refreshViews hides it.
        view = Utils.findRequiredView(source, R.id.item9, "field 'mComm9' and method 'onClick'");
        target.mComm9 = Utils.castView(view, R.id.item9, "field 'mComm9'", CommListItemView.class);
        item9View = view;
        item9View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item10, "field 'mItem10' and method 'onClick'");
        target.mItem10 = Utils.castView(view, R.id.item10, "field 'mItem10'", CommListItemView.class);
        item10View = view;
        item10View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item11, "field 'mItem11' and method 'onClick'");
        target.mItem11 = Utils.castView(view, R.id.item11, "field 'mItem11'", CommListItemView.class);
        item11View = view;
        item11View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Throws if called twice; this.target is cleared right after the check, so any later call
     * fails there.
     */
    @Override
    public void unbind() {
        UserInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding views after teardown, so code that
        // runs after unbind must not use them.
        target.mTopBar = null;
        target.mComm1 = null;
        target.mComm2 = null;
        target.mComm3 = null;
        target.mComm4 = null;
        target.mComm5 = null;
        target.mComm6 = null;
        target.mComm7 = null;
        target.mComm8 = null;
        target.mComm9 = null;
        target.mItem10 = null;
        target.mItem11 = null;

        // Listeners are removed so that the views no longer point back through this binding to the
        // activity.
        item1View.setOnClickListener(null);
        item1View = null;
        item2View.setOnClickListener(null);
        item2View = null;
        item3View.setOnClickListener(null);
        item3View = null;
        item4View.setOnClickListener(null);
        item4View = null;
        item5View.setOnClickListener(null);
        item5View = null;
        item6View.setOnClickListener(null);
        item6View = null;
        item7View.setOnClickListener(null);
        item7View = null;
        item8View.setOnClickListener(null);
        item8View = null;
        item9View.setOnClickListener(null);
        item9View = null;
        item10View.setOnClickListener(null);
        item10View = null;
        item11View.setOnClickListener(null);
        item11View = null;
    }
}
