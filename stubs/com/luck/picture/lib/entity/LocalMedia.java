// Stands in for PictureSelector's com.luck.picture.lib.entity.LocalMedia (a picked media file).
package com.luck.picture.lib.entity;

import com.luck.picture.lib.config.PictureMimeType;

import java.io.Serializable;
import java.net.URLConnection;

public class LocalMedia implements Serializable {
    private String path;
    private String compressPath;
    private String cutPath;
    private int width;
    private int height;
    private long duration;

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getCompressPath() { return compressPath; }
    public void setCompressPath(String compressPath) { this.compressPath = compressPath; }
    public String getCutPath() { return cutPath; }
    public boolean isCut() { return cutPath != null; }
    public boolean isCompressed() { return compressPath != null && !compressPath.isEmpty(); }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public long getDuration() { return duration; }

    /** The MIME type, from the file name. */
    public String getPictureType() {
        // LocalMedia keeps the type recorded when the file was picked, but this guesses it from
        // the extension; an unknown extension gives null, which getMimeType reads as image.
        return path == null ? null : URLConnection.guessContentTypeFromName(path);
    }

    public int getMimeType() {
        return PictureMimeType.g(getPictureType());
    }
}
