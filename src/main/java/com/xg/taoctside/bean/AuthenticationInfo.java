/*
 * Stores an identity verification record: the inherited status and message, plus a result with a
 * real name, a phone number and three image references for identity papers. All five are Strings
 * that stay null until set. Nothing here checks their format or whether the images exist.
 */
package com.xg.taoctside.bean;

public class AuthenticationInfo extends BaseInfo {

    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public static class ResultEntity {

        private String true_name;
        private String phone;
        private String positive_paper_img;
        private String negative_paper_img;
        /**
         * paper_img is a third image field, apart from the positive and negative ones. The class
         * does not link the three, so any of them may be null while the others are set.
         */
        private String paper_img;

        public String getTrue_name() {
            return true_name;
        }

        public void setTrue_name(String true_name) {
            this.true_name = true_name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPositive_paper_img() {
            return positive_paper_img;
        }

        public void setPositive_paper_img(String positive_paper_img) {
            this.positive_paper_img = positive_paper_img;
        }

        public String getNegative_paper_img() {
            return negative_paper_img;
        }

        public void setNegative_paper_img(String negative_paper_img) {
            this.negative_paper_img = negative_paper_img;
        }

        public String getPaper_img() {
            return paper_img;
        }

        public void setPaper_img(String paper_img) {
            this.paper_img = paper_img;
        }
    }
}
