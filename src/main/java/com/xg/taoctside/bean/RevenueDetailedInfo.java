/*
 * Holds a paged list of revenue entries. The BaseInfo subclass wraps a ResultEntity with a page
 * count and a list of ListEntity rows. Each row is an amount, a description, a time and a type
 * code, all set and read through plain accessors.
 */
package com.xg.taoctside.bean;

import java.util.List;

public class RevenueDetailedInfo extends BaseInfo {

    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public static class ResultEntity {

        private int all_page;
        private List<ListEntity> list;

        public int getAll_page() {
            return all_page;
        }

        public void setAll_page(int all_page) {
            this.all_page = all_page;
        }

        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public static class ListEntity {

            private String amount;
            private String info;
            private String time;
            /**
             * type is an int and reads 0 when never set, so an explicit 0 cannot be told apart
             * from an absent value. amount and time stay strings with no parsing here.
             */
            private int type;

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

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
