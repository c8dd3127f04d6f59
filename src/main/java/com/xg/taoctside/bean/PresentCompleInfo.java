/*
 * Holds one page of bill records: ResultEntity pairs a page count with a list of BillListEntity
 * entries, each made only of strings for amount, info, status text and time. Only the entries
 * implement Serializable.
 */
package com.xg.taoctside.bean;

import java.io.Serializable;
import java.util.List;

public class PresentCompleInfo extends BaseInfo {

    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public static class ResultEntity {

        private int all_page;
        /**
         * Null until set; the list keeps the order it was filled in.
         */
        private List<BillListEntity> bill_list;

        public int getAll_page() {
            return all_page;
        }

        public void setAll_page(int all_page) {
            this.all_page = all_page;
        }

        public List<BillListEntity> getBill_list() {
            return bill_list;
        }

        public void setBill_list(List<BillListEntity> bill_list) {
            this.bill_list = bill_list;
        }

        public static class BillListEntity implements Serializable {

            /**
             * Amount is a String, so adding bills needs parsing first, and its sign or format is
             * whatever was set.
             */
            private String amount;
            private String info;
            /**
             * status_val holds display text rather than a code, so there is no numeric status to
             * switch on here.
             */
            private String status_val;
            private String time;

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public String getStatus_val() {
                return status_val;
            }

            public void setStatus_val(String status_val) {
                this.status_val = status_val;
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
