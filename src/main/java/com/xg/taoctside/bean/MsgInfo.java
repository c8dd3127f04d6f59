/*
 * Holds a result object with a single msg string; getResult returns null until setResult is
 * called, and getMsg returns null until its value is set.
 */
package com.xg.taoctside.bean;

public class MsgInfo extends BaseInfo {

    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public static class ResultEntity {

        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
