// Stands in for FFmpegMediaMetadataRetriever: hands on to the framework's MediaMetadataRetriever, FFmpeg key names mapped to its key codes.
package wseemann.media;

import android.media.MediaMetadataRetriever;

import java.util.Arrays;
import java.util.List;

public class FFmpegMediaMetadataRetriever extends MediaMetadataRetriever {
    private static final List<String> KEYS = Arrays.asList(null, "album", "artist", null, "composer", "date", null,
            "title", null, "duration", "track", null, null, "album_artist", "disc", null, null, null,
            "video_width", "video_height", null, null, null, null, "rotate", "framerate");

    public String extractMetadata(String key) {
        return extractMetadata(KEYS.indexOf(key));
    }
}
