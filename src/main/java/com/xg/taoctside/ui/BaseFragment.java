/*
 * Keeps the attached Context for subclasses and ties the ButterKnife binding to the view's
 * lifetime: it is bound in onCreateView and unbound in onDestroyView. Because of this, bound
 * fields are valid only while the view exists, while context stays set from onAttach onward.
 */
package com.xg.taoctside.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's pages: inflates getLayoutId(), binds its views, calls initView(View) and
 * afterViewCreated(), and loadData() once the host activity is created; onVisible() whenever the
 * page shows.
 */
public abstract class BaseFragment extends Fragment {
    protected Context context;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void loadData();

    protected void afterViewCreated() {
    }

    protected void onVisible() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored in onAttach, so subclasses already have a Context in initView, for example for
        // layout managers.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Bound before initView, so subclass @BindView fields are already set when initView runs.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        afterViewCreated();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has returned, so the bound views exist when loading starts.
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden page is skipped on resume. onHiddenChanged covers show and hide switches such
        // as MainActivity's tabs, so onVisible fires both on resume and when a hidden page is
        // shown again.
        if (!isHidden()) {
            onVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
