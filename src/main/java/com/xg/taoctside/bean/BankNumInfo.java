/*
 * Reports the outcome of checking a bank card number: whether it validated, the bank's name and
 * the card type name. These fields use camelCase, while neighbouring classes in the package use
 * underscores.
 */
package com.xg.taoctside.bean;

public class BankNumInfo extends BaseInfo {

    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public static class ResultEntity {

        /**
         * validated defaults to false, so an unset result reads as not validated.
         */
        private boolean validated;
        private String bankName;
        private String cardTypeName;

        public boolean isValidated() {
            return validated;
        }

        public void setValidated(boolean validated) {
            this.validated = validated;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getCardTypeName() {
            return cardTypeName;
        }

        public void setCardTypeName(String cardTypeName) {
            this.cardTypeName = cardTypeName;
        }
    }
}
