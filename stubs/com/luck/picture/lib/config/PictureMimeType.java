// Stands in for PictureSelector's com.luck.picture.lib.config.PictureMimeType (obfuscated names as called).
package com.luck.picture.lib.config;

public class PictureMimeType {
    /** ofAll */
    public static int a() { return 0; }
    /** ofImage */
    public static int b() { return PictureConfig.TYPE_IMAGE; }
    /** ofVideo */
    public static int c() { return PictureConfig.TYPE_VIDEO; }
    /** ofAudio */
    public static int d() { return PictureConfig.TYPE_AUDIO; }

    /** isPictureType: the media type of a MIME type such as "video/mp4". */
    public static int g(String mimeType) {
        if (mimeType != null && mimeType.startsWith("video")) return PictureConfig.TYPE_VIDEO;
        if (mimeType != null && mimeType.startsWith("audio")) return PictureConfig.TYPE_AUDIO;
        return PictureConfig.TYPE_IMAGE;
    }
}
