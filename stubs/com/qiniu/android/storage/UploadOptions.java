// Stands in for Qiniu's upload options; the stand-in upload reads the progress handler and cancellation signal.
package com.qiniu.android.storage;

import java.util.Map;

public class UploadOptions {
    final UpProgressHandler progressHandler;
    final UpCancellationSignal cancellationSignal;

    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         UpProgressHandler progressHandler, UpCancellationSignal cancellationSignal) {
        // params, mimeType and checkCrc are ignored here, unlike Qiniu.
        this.progressHandler = progressHandler;
        this.cancellationSignal = cancellationSignal;
    }
}
