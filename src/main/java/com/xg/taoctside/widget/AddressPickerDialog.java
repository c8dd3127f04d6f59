/*
 * Shows three NumberPicker wheels in a dialog and fills them level by level from
 * AddressSelector.defaultProvider. Each wheel's list depends on the values picked above it, so
 * fill works top-down, and a change on any wheel refills every wheel below it. The setters must be
 * called before execute, which reads them.
 */
package com.xg.taoctside.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import chihane.jdaddressselector.AddressSelector;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

/**
 * Province / city / county wheels over the app's region list; OK hands the picked areas to the
 * callback (no county when the county wheel is hidden).
 */
public class AddressPickerDialog {
    private final Activity activity;
    private final NumberPicker[] wheels = new NumberPicker[3];
    /**
     * Per-level lists behind the wheels; index i holds what wheels[i] shows, so picked can turn a
     * wheel value back into a name.
     */
    private final List<List<String>> names = new ArrayList<>();
    private boolean hideProvince, hideCounty;
    private OnAddressSelectedListener2 callback;

    public AddressPickerDialog(Activity activity) {
        this.activity = activity;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setCallback(OnAddressSelectedListener2 callback) {
        this.callback = callback;
    }

    /** Shows the wheels at the given areas (the first of each list where one is unknown). */
    public void execute(String province, String city, String county) {
        if (AddressSelector.defaultProvider == null) {
            // Without a provider nothing is shown and the callback hears of the failure instead,
            // so callback must be set before this call.
            callback.onAddressInitFailed();
            return;
        }
        LinearLayout row = new LinearLayout(activity);
        String[] start = {province, city, county};
        for (int i = 0; i < 3; i++) {
            final int level = i;
            wheels[i] = new NumberPicker(activity);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Refills only the levels below the changed wheel, each starting at its first
                    // entry.
                    fill(level + 1, null);
                }
            });
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            names.add(new ArrayList<String>());
        }
        // A hidden wheel is still filled, and its pick still feeds the levels below and the OK
        // result.
        wheels[0].setVisibility(hideProvince ? View.GONE : View.VISIBLE);
        wheels[2].setVisibility(hideCounty ? View.GONE : View.VISIBLE);
        fill(0, start);
        new AlertDialog.Builder(activity).setView(row).setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onAddressPicked(new Province(picked(0)), new City(picked(1)), hideCounty ? null : new County(picked(2)));
                    }
                }).show();
    }

    // lists the areas of wheel level and below under the ones picked above, at start's names if given
    private void fill(int level, String[] start) {
        for (int i = level; i < 3; i++) {
            List<String> parents = new ArrayList<>();
            for (int p = 0; p < i; p++) parents.add(picked(p));
            List<String> areas = AddressSelector.defaultProvider.areas(parents);
            // An empty list becomes one blank entry, so the range below is never negative and
            // picked always finds a name.
            names.set(i, areas == null || areas.isEmpty() ? List.of("") : areas);
            // Displayed values are cleared before the range changes, so a shorter old list is
            // never paired with a larger new range.
            wheels[i].setDisplayedValues(null);
            wheels[i].setMinValue(0);
            wheels[i].setMaxValue(names.get(i).size() - 1);
            wheels[i].setDisplayedValues(names.get(i).toArray(new String[0]));
            // A start name that is not in the list, or is null, gives indexOf -1 and so the first
            // entry. This value is set before the next level reads it as a parent.
            wheels[i].setValue(start == null ? 0 : Math.max(0, names.get(i).indexOf(start[i])));
        }
    }

    private String picked(int level) {
        return names.get(level).get(wheels[level].getValue());
    }

    public interface OnAddressSelectedListener2 {
        void onAddressPicked(Province province, City city, County county);

        void onAddressInitFailed();
    }
}
