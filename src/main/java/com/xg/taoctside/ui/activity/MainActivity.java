/*
 * Switches three bottom tabs by hiding and showing fragments inside one container. Fragments are
 * created on first use and kept in fragments, indexed like tabIds. HomeFragment is told whenever
 * its visibility changes and receives every activity result code through refreshTab.
 */
package com.xg.taoctside.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.xg.taoctside.R;
import com.xg.taoctside.ui.BaseActivity;
import com.xg.taoctside.ui.fragment.HomeFragment;
import com.xg.taoctside.ui.fragment.MySelfFragment;
import com.xg.taoctside.ui.fragment.ShoppingCartFragment;

/**
 * Hosts the bottom tabs home, cart and me; the publish screens' result codes refresh the home tabs, and
 * the favourites' 129 goes to the home tab.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Index i here matches fragments[i]: 0 is home, 1 is cart, 2 is me.
     */
    private final int[] tabIds = {R.id.tab_home, R.id.tab_cart, R.id.tab_me};
    private final Fragment[] fragments = new Fragment[3];
    /**
     * -1 until the first selectTab, so that first call hides nothing.
     */
    private int current = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        super.initView();
        for (int id : tabIds) {
            findViewById(id).setOnClickListener(this);
        }
        selectTab(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == v.getId()) {
                selectTab(i);
            }
        }
    }

    private void selectTab(int index) {
        // Tapping the active tab again builds no transaction.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        // Each fragment is added once and afterwards only hidden or shown, so it keeps its state.
        // For home, then cart, then home, this gives: add home; hide home and add cart; hide cart
        // and show home.
        if (fragments[index] == null) {
            fragments[index] = index == 0 ? HomeFragment.newInstance()
                    : index == 1 ? new ShoppingCartFragment() : MySelfFragment.newInstance();
            transaction.add(R.id.main_container, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        for (int i = 0; i < tabIds.length; i++) {
            findViewById(tabIds[i]).setSelected(i == index);
        }
        // selectTab(0) in initView creates home first, so from then on this tells home whether it
        // is now the visible tab.
        if (fragments[0] != null) {
            ((HomeFragment) fragments[0]).onVisibleChanged(index == 0);
        }
        current = index;
    }

    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public void selectHomeTab() {
        selectTab(0);
    }

    /**
     * selectHomeTab ensures home exists and is shown before it receives the code.
     */
    public void forwardToHome(int code) {
        selectHomeTab();
        ((HomeFragment) fragments[0]).refreshTab(code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 129) { // 去逛逛 from an empty favourites tab
            selectHomeTab();
        }
        // Every result code reaches HomeFragment.refreshTab, 129 included; HomeFragment decides
        // what each one means.
        if (fragments[0] != null) {
            ((HomeFragment) fragments[0]).refreshTab(resultCode);
        }
    }
}
