package com.xg.taoctside.update;

import java.io.File;

/**
 * 应用下载的功能接口
 */
public interface IUpdateDownloader {
    /**
     * 下载APP应用
     */
    void download(IDownloadAgent agent, String url, File targetFile);
}
