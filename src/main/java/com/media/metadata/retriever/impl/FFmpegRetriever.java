/*
 * Adapts the FFmpegMediaMetadataRetriever library class to the MetadataRetriever contract by
 * forwarding each call unchanged to a single instance created in the constructor. Keys passed to
 * extractMetadata are the library's string names, such as "duration", as supplied by MetadataKeys.
 */
package com.media.metadata.retriever.impl;

import android.graphics.Bitmap;

import com.media.metadata.retriever.MetadataRetriever;

import wseemann.media.FFmpegMediaMetadataRetriever;

/**
 * FFmpegRetriever
 */
public class FFmpegRetriever implements MetadataRetriever {

    private FFmpegMediaMetadataRetriever retriever;

    public FFmpegRetriever() {
        retriever = new FFmpegMediaMetadataRetriever();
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
        return retriever.extractMetadata(key);
    }

}
