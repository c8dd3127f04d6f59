/*
 * Serves fragments and titles from two parallel lists given at construction, using the same
 * position to index both. The count comes from the fragment list, so the title list needs at least
 * as many entries.
 */
package com.xg.taoctside.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.m;
import android.support.v4.app.s;

import java.util.List;

public class FragmentTabAdapter extends s {
    private List<Fragment> fragments;
    private List<String> titles;

    public FragmentTabAdapter(m fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment a(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    // forces pages to be recreated whenever the data set changes
    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as having no position makes the host discard and rebuild existing
        // pages after a data set change.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return titles.get(position);
    }
}
