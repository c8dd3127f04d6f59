/*
 * Adds the update info being downloaded and a download-error setter to the progress callbacks.
 */
package com.xg.taoctside.update;

import com.xg.taoctside.bean.CheckUpdateInfo;

public interface IDownloadAgent extends OnDownloadListener {
    /**
     * 获取软件的版本信息
     */
    CheckUpdateInfo.UpdateInfo getInfo();

    /**
     * 设置下载时的错误信息
     */
    void setError(UpdateError error);
}
