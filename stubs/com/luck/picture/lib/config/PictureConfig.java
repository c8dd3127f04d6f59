// Stands in for PictureSelector's com.luck.picture.lib.config.PictureConfig constants.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;
    public static final int MULTIPLE = 2;
    public static final int TYPE_IMAGE = 1, TYPE_VIDEO = 2, TYPE_AUDIO = 3;
}
