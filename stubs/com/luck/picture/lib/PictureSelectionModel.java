// Stands in for PictureSelector's PictureSelectionModel: the request; options of the library's own gallery screen have no effect on the device's picker.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PictureSelectionModel {
    private final Activity activity;
    private final Intent intent;

    PictureSelectionModel(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    /** maxSelectNum */
    public PictureSelectionModel b(int max) {
        // Only allows or forbids picking several items; PictureSelector's maxSelectNum also caps
        // the count at max, but nothing here stops the device's picker returning more than max.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
        return this;
    }

    /** forResult: the caller's onActivityResult gets the picker's answer. */
    public void k(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    public PictureSelectionModel a(int theme) { return this; }
    public PictureSelectionModel c(int v) { return this; }
    public PictureSelectionModel d(int v) { return this; }
    public PictureSelectionModel e(int v) { return this; }
    public PictureSelectionModel f(int v) { return this; }
    public PictureSelectionModel g(int v) { return this; }
    public PictureSelectionModel h(int v) { return this; }
    public PictureSelectionModel i(int v) { return this; }
    public PictureSelectionModel j(int v) { return this; }
    public PictureSelectionModel a(boolean v) { return this; }
    public PictureSelectionModel b(boolean v) { return this; }
    public PictureSelectionModel c(boolean v) { return this; }
    public PictureSelectionModel d(boolean v) { return this; }
    public PictureSelectionModel e(boolean v) { return this; }
    public PictureSelectionModel f(boolean v) { return this; }
    public PictureSelectionModel g(boolean v) { return this; }
    public PictureSelectionModel h(boolean v) { return this; }
    public PictureSelectionModel i(boolean v) { return this; }
    public PictureSelectionModel j(boolean v) { return this; }
    public PictureSelectionModel k(boolean v) { return this; }
    public PictureSelectionModel l(boolean v) { return this; }
    public PictureSelectionModel m(boolean v) { return this; }
    public PictureSelectionModel a(int x, int y) { return this; }
    public PictureSelectionModel b(int w, int h) { return this; }
    public PictureSelectionModel a(List<LocalMedia> selected) { return this; }
}
