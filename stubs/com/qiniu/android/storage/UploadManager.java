// Stands in for Qiniu's cloud upload: stores each file under the folder named by system property qiniu.upload.dir.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class UploadManager {

    /** Copies the file to the upload folder under key; answers 401 without a token, -2 when cancelled. */
    public ResponseInfo syncPut(File file, String key, String token, UploadOptions options) {
        if (TextUtils.isEmpty(token)) return new ResponseInfo(401, null);
        if (options != null && options.cancellationSignal != null && options.cancellationSignal.isCancelled()) {
            return new ResponseInfo(-2, null);
        }
        try {
            File target = stored(key);
            target.getParentFile().mkdirs();
            Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            if (options != null && options.progressHandler != null) options.progressHandler.progress(key, 1.0);
            return new ResponseInfo(200, new JSONObject().put("key", key));
        } catch (IOException | JSONException e) {
            return new ResponseInfo(-1, null);
        }
    }

    /** Where the file uploaded under key is kept (the server replacement serves it under file/). */
    public static File stored(String key) {
        return new File(System.getProperty("qiniu.upload.dir", new File(System.getProperty("java.io.tmpdir"), "qiniu-uploads").getPath()), key);
    }

    /** Uploads at once and answers the handler on the main thread, as the real client does. */
    public void put(File file, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        // Qiniu's put uploads on a background thread, but this copies the file on the calling
        // thread, so the caller waits for the copy; only the callback is posted to the main
        // thread.
        ResponseInfo info = syncPut(file, key, token, options);
        new Handler(Looper.getMainLooper()).post(() -> handler.complete(key, info, info.response));
    }
}
