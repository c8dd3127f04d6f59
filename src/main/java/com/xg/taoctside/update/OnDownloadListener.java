/*
 * Callbacks for an app download's start, progress and completion.
 */
package com.xg.taoctside.update;

public interface OnDownloadListener {

    /**
     * 开始下载应用
     */
    void onStart();

    /**
     * 正在下载应用
     */
    void onProgress(int progress);

    /**
     * 下载应用完毕
     */
    void onFinish();

}
