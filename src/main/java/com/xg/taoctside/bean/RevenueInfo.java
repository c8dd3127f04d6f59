/*
 * Response bean extending BaseInfo whose result carries an account's money figures and payout
 * details. amount, trading and cash are kept as strings, so any arithmetic on them needs parsing
 * first, and true_name, bank_card and account hold payout identity data. seller_rate is a double
 * and is_bind_bank an int, and the nested ResultEntity is Serializable so it can be passed between
 * components.
 */
package com.xg.taoctside.bean;

import java.io.Serializable;

public class RevenueInfo extends BaseInfo {

    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public static class ResultEntity implements Serializable {

        private String amount;
        private String trading;
        private String cash;
        private String true_name;
        private String bank_card;
        private String account;
        /**
         * Primitive fields default to 0.0 and 0 when they are never set, whereas the String fields
         * stay null.
         */
        private double seller_rate;
        /**
         * Stored as an int, and nothing in this class interprets its values.
         */
        private int is_bind_bank;

        public int getIs_bind_bank() {
            return is_bind_bank;
        }

        public void setIs_bind_bank(int is_bind_bank) {
            this.is_bind_bank = is_bind_bank;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getTrading() {
            return trading;
        }

        public void setTrading(String trading) {
            this.trading = trading;
        }

        public String getCash() {
            return cash;
        }

        public void setCash(String cash) {
            this.cash = cash;
        }

        public String getTrue_name() {
            return true_name;
        }

        public void setTrue_name(String true_name) {
            this.true_name = true_name;
        }

        public String getBank_card() {
            return bank_card;
        }

        public void setBank_card(String bank_card) {
            this.bank_card = bank_card;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public double getSeller_rate() {
            return seller_rate;
        }

        public void setSeller_rate(double seller_rate) {
            this.seller_rate = seller_rate;
        }
    }
}
