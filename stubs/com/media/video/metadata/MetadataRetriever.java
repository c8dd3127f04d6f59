// Stands in for the metadata retriever compat front class: picks a retriever of com.media.metadata.retriever and reads a video file through it.
package com.media.video.metadata;

import android.graphics.Bitmap;

import com.media.metadata.retriever.impl.FFmpegRetriever;
import com.media.metadata.retriever.impl.SystemRetriever;
import com.media.metadata.retriever.key.MetadataKeys;

import java.io.File;
import java.io.FileNotFoundException;

public class MetadataRetriever {
    private final com.media.metadata.retriever.MetadataRetriever retriever;

    /** Type 1 reads through the framework's retriever, any other through the FFmpeg one. */
    public MetadataRetriever(int type) {
        retriever = type == 1 ? new SystemRetriever() : new FFmpegRetriever();
    }

    public void setDataSource(File file) throws FileNotFoundException {
        if (!file.exists()) throw new FileNotFoundException(file.getPath());
        retriever.setDataSource(file.getAbsolutePath());
    }

    public String extractMetadata(int keyCode) {
        return retriever.extractMetadata(MetadataKeys.getKey(retriever.getClass(), keyCode));
    }

    public Bitmap getFrameAtTime(long timeUs, int option) {
        return retriever.getFrameAtTime(timeUs, option);
    }
}
