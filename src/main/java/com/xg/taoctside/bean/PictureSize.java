/*
 * Keeps a picture's aspect ratio when its width changes.
 */
package com.xg.taoctside.bean;

public class PictureSize {

    private int scaleHeight;

    public int getScaleHeight() {
        return scaleHeight;
    }

    /** The height a picture of height x width takes when shown screenWidth wide (0 if its size is unknown). */
    public static PictureSize caculatePictureSize(int height, int width, int screenWidth) {
        PictureSize size = new PictureSize();
        // The product is taken in long so that a large height times screenWidth cannot overflow
        // int; for example, 600 × 1080 / 400 gives 1620, with any fraction dropped.
        if (width > 0) size.scaleHeight = (int) ((long) height * screenWidth / width);
        return size;
    }
}
