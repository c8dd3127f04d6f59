package com.xg.taoctside.update;

/**
 * Empty OnDownloadListener; subclass it and override only the callbacks you need.
 */
public class DefaultDownloadListener implements OnDownloadListener {

    @Override
    public void onStart() {
        // to be overridden
    }

    @Override
    public void onFinish() {
        // to be overridden
    }

    @Override
    public void onProgress(int progress) {
        // to be overridden
    }
}
