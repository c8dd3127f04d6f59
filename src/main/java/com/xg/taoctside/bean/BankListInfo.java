/*
 * Wraps a list of bank entries, each carrying only a bank_name. The result is a List, null until
 * set, and it keeps the order it was given.
 */
package com.xg.taoctside.bean;

import java.util.List;

public class BankListInfo extends BaseInfo {

    private List<ResultEntity> result;

    public List<ResultEntity> getResult() {
        return result;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    public static class ResultEntity {

        private String bank_name;

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }
    }
}
