/*
 * Adapts Android's MediaMetadataRetriever to the MetadataRetriever contract by forwarding calls to
 * a single instance made at construction.
 */
package com.media.metadata.retriever.impl;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.media.metadata.retriever.MetadataRetriever;

/**
 * SystemRetriever
 */
public class SystemRetriever implements MetadataRetriever {

    private MediaMetadataRetriever retriever;

    public SystemRetriever() {
        retriever = new MediaMetadataRetriever();
    }

    @Override
    public void setDataSource(String path) {
        retriever.setDataSource(path);
    }

    @Override
    public Bitmap getFrameAtTime(long time, int overview) {
        return retriever.getFrameAtTime(time, overview);

    }

    @Override
    public String extractMetadata(String key) {
        // The platform expects integer key codes, so the string key is parsed first. For example,
        // "9" becomes 9, and a non-numeric key throws NumberFormatException.
        int mKey = Integer.parseInt(key);
        return retriever.extractMetadata(mKey);
    }

}
