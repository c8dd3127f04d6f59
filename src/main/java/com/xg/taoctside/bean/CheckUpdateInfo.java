package com.xg.taoctside.bean;

public class CheckUpdateInfo extends BaseInfo {
    private UpdateInfo result;

    public UpdateInfo getResult() { return result; }
    public void setResult(UpdateInfo result) { this.result = result; }

    public static class UpdateInfo {
        private boolean hasUpdate, force;
        private String versionName, updateContent, url, md5;

        public boolean isHasUpdate() { return hasUpdate; }
        public void setHasUpdate(boolean hasUpdate) { this.hasUpdate = hasUpdate; }
        public boolean isForce() { return force; }
        public void setForce(boolean force) { this.force = force; }
        public String getVersionName() { return versionName; }
        public void setVersionName(String versionName) { this.versionName = versionName; }
        public String getUpdateContent() { return updateContent; }
        public void setUpdateContent(String updateContent) { this.updateContent = updateContent; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public String getMd5() { return md5; }
        public void setMd5(String md5) { this.md5 = md5; }
    }
}
