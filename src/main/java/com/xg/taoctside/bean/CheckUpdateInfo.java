/*
 * Carries an update check reply: the inherited status and message, plus an UpdateInfo saying
 * whether a newer build exists, with its version name, release notes and download url.
 */
package com.xg.taoctside.bean;

public class CheckUpdateInfo extends BaseInfo {

    private UpdateInfo result;

    public UpdateInfo getResult() {
        return result;
    }

    public void setResult(UpdateInfo result) {
        this.result = result;
    }

    public static class UpdateInfo {

        /**
         * hasUpdate defaults to false, so a reply whose fields were never set reads as no update.
         * The three Strings stay null until set.
         */
        private boolean hasUpdate;
        private String versionName;
        private String updateContent;
        private String url;

        public boolean isHasUpdate() {
            return hasUpdate;
        }

        public void setHasUpdate(boolean hasUpdate) {
            this.hasUpdate = hasUpdate;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getUpdateContent() {
            return updateContent;
        }

        public void setUpdateContent(String updateContent) {
            this.updateContent = updateContent;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
