// Stands in for PictureSelector (com.luck.picture.lib.PictureSelector): hands picking and previews on to the device's own apps.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    static final String[] TYPES = {"*/*", "image/*", "video/*", "audio/*"};
    private static final String EXTRA_RESULT = "com.luck.picture.lib.result";
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** openGallery */
    public PictureSelectionModel a(int mimeType) {
        return new PictureSelectionModel(activity, new Intent(Intent.ACTION_PICK).setType(TYPES[mimeType]));
    }

    /** openCamera */
    public PictureSelectionModel b(int mimeType) {
        return new PictureSelectionModel(activity, new Intent(mimeType == 2 ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE));
    }

    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        // PictureSelector previews the whole list in its own swipeable screen, but this opens only
        // the item at position, in the device's image viewer.
        LocalMedia media = medias.get(position);
        view(media.isCompressed() ? media.getCompressPath() : media.getPath(), "image/*");
    }

    /** externalPictureVideo */
    public void a(String path) {
        view(path, "video/*");
    }

    /** externalPictureAudio */
    public void b(String path) {
        view(path, "audio/*");
    }

    private void view(String path, String type) {
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type));
    }

    /** The media that the picker's result intent carries (none when it carries none). */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        Object list = data == null ? null : data.getSerializableExtra(EXTRA_RESULT);
        return list == null ? new ArrayList<LocalMedia>() : (List<LocalMedia>) list;
    }

    /** The result intent a picker answers with. */
    public static Intent putIntentResult(List<LocalMedia> medias) {
        return new Intent().putExtra(EXTRA_RESULT, new ArrayList<>(medias));
    }
}
