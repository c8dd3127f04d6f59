/*
 * Backs a fixed four-entry menu grid whose labels and icons come from two parallel arrays filled
 * in the constructor. getView reuses recycled rows through a tag holder and makes each row a third
 * of the screen width tall.
 */
package com.xg.taoctside.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xg.taoctside.R;
import com.xg.taoctside.util.AppUtils;

public class SettingGridAdapter extends BaseAdapter {
    private int[] icons;
    private String[] titles;
    private Context context;

    public SettingGridAdapter(Context context) {
        this.context = context;
        titles = new String[]{"我发布的", "我卖出的", "我买到的", "我收藏的",};
        // Must have as many entries as titles, because getCount reads titles and getView indexes
        // both arrays by the same position.
        icons = new int[]{R.mipmap.ico_list1, R.mipmap.ico_list2, R.mipmap.ico_list3, R.mipmap.ico_list5};
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        // No data object is returned, so click handling has to work from the position alone.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuItemHolder holder;
        // A new row is inflated only when nothing is recycled; its holder is kept as the view's
        // tag for later reuse.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.personal_grid_item, null);
            holder = new MenuItemHolder();
            holder.title = (TextView) convertView.findViewById(R.id.personal_item_title);
            holder.icon = (ImageView) convertView.findViewById(R.id.personal_item_image);
            holder.point = convertView.findViewById(R.id.point);
            holder.rootView = convertView.findViewById(R.id.rootv);
            convertView.setTag(holder);
        } else {
            holder = (MenuItemHolder) convertView.getTag();
        }

        // The rootv view must sit inside a LinearLayout for this cast to succeed.
        LinearLayout.LayoutParams rLayoutParams = (LinearLayout.LayoutParams) holder.rootView.getLayoutParams();
        // Row height is a third of the screen width; e.g. 1080 px gives 360 px rows.
        rLayoutParams.height = AppUtils.screenWidth / 3;

        holder.title.setText(titles[position]);
        holder.icon.setImageResource(icons[position]);

        return convertView;
    }

    static class MenuItemHolder {
        public TextView title;
        public ImageView icon;
        public RelativeLayout rootView;
        public ImageView point;
    }

}
