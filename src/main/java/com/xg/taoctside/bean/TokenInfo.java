/*
 * Carries tokens and domains in one ResultEntity under a BaseInfo subclass: a general token,
 * separate image and video tokens, and several domain strings. Every value is a string that is
 * stored and returned unchanged, and is null until set.
 */
package com.xg.taoctside.bean;

public class TokenInfo extends BaseInfo {

    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public static class ResultEntity {

        private String token;
        private String img_token;
        private String video_token;
        /**
         * domain_img and img_domain are two independent fields with mirrored names, each with its
         * own accessors. Setting one never fills the other, so callers must read the one that was
         * actually set.
         */
        private String domain;
        private String domain_img;
        private String img_domain;
        private String video_domain;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getImg_token() {
            return img_token;
        }

        public void setImg_token(String img_token) {
            this.img_token = img_token;
        }

        public String getVideo_token() {
            return video_token;
        }

        public void setVideo_token(String video_token) {
            this.video_token = video_token;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public String getDomain_img() {
            return domain_img;
        }

        public void setDomain_img(String domain_img) {
            this.domain_img = domain_img;
        }

        public String getImg_domain() {
            return img_domain;
        }

        public void setImg_domain(String img_domain) {
            this.img_domain = img_domain;
        }

        public String getVideo_domain() {
            return video_domain;
        }

        public void setVideo_domain(String video_domain) {
            this.video_domain = video_domain;
        }
    }
}
