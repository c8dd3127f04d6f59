/*
 * Plain holder for a paged list of trading entries. The result carries all_page and a list of
 * DataEntity rows, and each row has four text fields. No logic runs here: setters store the given
 * reference and getters return it, so the list passed to setData is the one callers later read.
 */
package com.xg.taoctside.bean;

import java.util.List;

public class TradingInfo extends BaseInfo {

    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public static class ResultEntity {

        /**
         * Read as an int, so it stays 0 when it was never set.
         */
        private int all_page;
        /**
         * Null until setData is called, so callers must check it before iterating.
         */
        private List<DataEntity> data;

        public int getAll_page() {
            return all_page;
        }

        public void setAll_page(int all_page) {
            this.all_page = all_page;
        }

        public List<DataEntity> getData() {
            return data;
        }

        public void setData(List<DataEntity> data) {
            this.data = data;
        }

        public static class DataEntity {

            private String accept_name;
            /**
             * Kept as a String like the other three fields, so any sum or comparison has to parse
             * it first.
             */
            private String amount;
            private String img;
            private String time;

            public String getAccept_name() {
                return accept_name;
            }

            public void setAccept_name(String accept_name) {
                this.accept_name = accept_name;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
