// Stands in for BiliShare's share chooser (obfuscated name): a dialog listing the share targets.
package com.bilibili.socialize.share.c.a;

import android.app.Activity;
import android.app.Dialog;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bilibili.socialize.share.core.SocializeMedia;

public class a_2 {

    /** Told when the chooser is dismissed. */
    public interface a_3 {
        void a();
    }

    /** A chooser item: its share target. */
    public static class b {
        public final SocializeMedia c;

        b(SocializeMedia c) {
            this.c = c;
        }

        @Override
        public String toString() {
            return c.name();
        }
    }

    private final Dialog dialog;

    a_2(Activity activity, a_3 dismissListener, AdapterView.OnItemClickListener itemClickListener) {
        ListView list = new ListView(activity);
        ArrayAdapter<b> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        for (SocializeMedia media : SocializeMedia.values()) adapter.add(new b(media));
        list.setAdapter(adapter);
        list.setOnItemClickListener(itemClickListener);
        dialog = new Dialog(activity);
        dialog.setContentView(list);
        dialog.setOnDismissListener(d -> dismissListener.a());
    }

    /** Shows the chooser. */
    public void a() {
        dialog.show();
    }

    /** Dismisses the chooser. */
    public void b() {
        dialog.dismiss();
    }

    /** Releases the chooser without telling its dismiss listener. */
    public void c() {
        dialog.setOnDismissListener(null);
        dialog.dismiss();
    }
}
