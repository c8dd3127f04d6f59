/*
 * Lists the shipping records of an order. Each delivery has an id, a time, a freight flag, the
 * goods sent and a logistics record. Each LogisticsEntity holds a name, a delivery code, a status
 * and a list of ListEntity steps, each with a station text and a time. All values are stored as
 * given, with no sorting or parsing.
 */
package com.xg.taoctside.bean;

import java.util.List;

public class DeliveryInfo extends BaseInfo {

    /**
     * Result is a list here, so one reply can describe several deliveries. It is null until set
     * and keeps the order it was given.
     */
    private List<ResultEntity> result;

    public List<ResultEntity> getResult() {
        return result;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    public static class ResultEntity {

        private String id;
        private String time;
        /**
         * is_send_freight is an int flag that reads 0 when unset.
         */
        private int is_send_freight;
        private List<GoodsListEntity> goods_list;
        private LogisticsEntity logistics;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getIs_send_freight() {
            return is_send_freight;
        }

        public void setIs_send_freight(int is_send_freight) {
            this.is_send_freight = is_send_freight;
        }

        public List<GoodsListEntity> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<GoodsListEntity> goods_list) {
            this.goods_list = goods_list;
        }

        public LogisticsEntity getLogistics() {
            return logistics;
        }

        public void setLogistics(LogisticsEntity logistics) {
            this.logistics = logistics;
        }

        public static class GoodsListEntity {

            private String goods_name;
            /**
             * goods_nums and real_price are Strings here, while ApplyRefundInfo keeps real_price
             * as a float. The value arrives as text and must be parsed, for example with new
             * BigDecimal, before any arithmetic.
             */
            private String goods_nums;
            private String img;
            private String real_price;

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_nums() {
                return goods_nums;
            }

            public void setGoods_nums(String goods_nums) {
                this.goods_nums = goods_nums;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getReal_price() {
                return real_price;
            }

            public void setReal_price(String real_price) {
                this.real_price = real_price;
            }
        }

        public static class LogisticsEntity {

            private String name;
            private String delivery_code;
            /**
             * This status belongs to the logistics record and is separate from the status BaseInfo
             * gives the whole response.
             */
            private String status;
            /**
             * list holds the tracking steps in whatever order they were set, because nothing here
             * sorts them by acceptTime.
             */
            private List<ListEntity> list;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDelivery_code() {
                return delivery_code;
            }

            public void setDelivery_code(String delivery_code) {
                this.delivery_code = delivery_code;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public List<ListEntity> getList() {
                return list;
            }

            public void setList(List<ListEntity> list) {
                this.list = list;
            }
        }

        /**
         * Declared inside ResultEntity rather than inside LogisticsEntity, although
         * LogisticsEntity.list is where this file uses it. Its full name is therefore
         * DeliveryInfo.ResultEntity.ListEntity.
         */
        public static class ListEntity {

            private String acceptStation;
            /**
             * acceptTime is a String, so sorting steps by it compares text. That matches time
             * order only if every value has the same fixed-width format.
             */
            private String acceptTime;

            public String getAcceptStation() {
                return acceptStation;
            }

            public void setAcceptStation(String acceptStation) {
                this.acceptStation = acceptStation;
            }

            public String getAcceptTime() {
                return acceptTime;
            }

            public void setAcceptTime(String acceptTime) {
                this.acceptTime = acceptTime;
            }
        }
    }
}
