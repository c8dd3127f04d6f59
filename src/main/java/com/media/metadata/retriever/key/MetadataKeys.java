/*
 * Translates a numeric metadata code into the key form each retriever backend expects. A static
 * table, built once, maps codes to MetadataKey pairs. getKey then picks either the name or the
 * numeric string, depending on the retriever class.
 */
package com.media.metadata.retriever.key;

import android.util.SparseArray;

import com.media.metadata.retriever.MetadataRetriever;
import com.media.metadata.retriever.impl.FFmpegRetriever;
import com.media.metadata.retriever.impl.SystemRetriever;

/**
 * 音频、视频元数据帮助类
 */
public class MetadataKeys {

    private static SparseArray<MetadataKey> KEYS;

    // code -> FFmpeg key name and system key code
    static {
        KEYS = new SparseArray<>();
        // Each entry's value is its own code as text, so SystemRetriever gets back the code it
        // started from. Codes 3 and 13 both yield the FFmpeg name "album_artist".
        KEYS.put(1, new MetadataKey("album", String.valueOf(1)));//Album name
        KEYS.put(2, new MetadataKey("artist", String.valueOf(2)));//Artist name
        KEYS.put(3, new MetadataKey("album_artist", String.valueOf(3)));
        KEYS.put(4, new MetadataKey("composer", String.valueOf(4)));//Composer
        KEYS.put(5, new MetadataKey("date", String.valueOf(5)));//Date
        KEYS.put(7, new MetadataKey("title", String.valueOf(7)));//Title
        KEYS.put(9, new MetadataKey("duration", String.valueOf(9)));//Playback duration
        KEYS.put(10, new MetadataKey("track", String.valueOf(10)));
        KEYS.put(13, new MetadataKey("album_artist", String.valueOf(13)));//Album artist name
        KEYS.put(14, new MetadataKey("disc", String.valueOf(14)));//Disc number
        KEYS.put(18, new MetadataKey("video_width", String.valueOf(18)));
        KEYS.put(19, new MetadataKey("video_height", String.valueOf(19)));
        KEYS.put(24, new MetadataKey("rotate", String.valueOf(24)));
        KEYS.put(25, new MetadataKey("framerate", String.valueOf(25)));
    }

    /**
     * Matching compares exact class names, so a subclass of either retriever gets null. For
     * example, code 9 gives "duration" for FFmpegRetriever and "9" for SystemRetriever.
     */
    public static String getKey(Class<? extends MetadataRetriever> clazz, int code) {
        String key = null;
        // A code missing from the table, such as 6, leaves mKey null, so either retriever branch
        // then throws NullPointerException.
        MetadataKey mKey = KEYS.get(code);
        if (clazz.getName().equals(FFmpegRetriever.class.getName())) {
            key = mKey.getName();
        } else if (clazz.getName().equals(SystemRetriever.class.getName())) {
            key = mKey.getValue();
        }
        return key;
    }

}
