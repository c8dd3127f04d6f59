/*
 * Carries the reply to a refund submission: the inherited status and message, plus a result
 * holding a msg text and a refund_id. The refund_id is kept as a String, so it is compared with
 * equals and passed on without parsing.
 */
package com.xg.taoctside.bean;

public class ApplyRefundResultInfo extends BaseInfo {

    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public static class ResultEntity {

        private String msg;
        private String refund_id;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getRefund_id() {
            return refund_id;
        }

        public void setRefund_id(String refund_id) {
            this.refund_id = refund_id;
        }
    }
}
