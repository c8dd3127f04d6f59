/*
 * Holds a payment result made of an int pay_type and two order strings, ali_order and wx_order.
 */
package com.xg.taoctside.bean;

public class PayInfo extends BaseInfo {

    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public static class ResultEntity {

        /**
         * Nothing here ties pay_type to which order string is filled; either string stays null
         * unless its setter runs, and the int defaults to 0.
         */
        private int pay_type;
        private String ali_order;
        private String wx_order;

        public int getPay_type() {
            return pay_type;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public String getAli_order() {
            return ali_order;
        }

        public void setAli_order(String ali_order) {
            this.ali_order = ali_order;
        }

        public String getWx_order() {
            return wx_order;
        }

        public void setWx_order(String wx_order) {
            this.wx_order = wx_order;
        }
    }
}
