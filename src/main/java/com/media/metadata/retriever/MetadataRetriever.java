/*
 * Common contract that lets metadata and frame extraction run on interchangeable retriever
 * backends.
 */
package com.media.metadata.retriever;

import android.graphics.Bitmap;

/**
 * MetadataRetriever
 */
public interface MetadataRetriever {

    void setDataSource(String path);

    Bitmap getFrameAtTime(long time, int overview);

    String extractMetadata(String key);

}
