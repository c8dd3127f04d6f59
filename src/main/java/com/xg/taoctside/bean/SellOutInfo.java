/*
 * Holds a paged list of orders. The BaseInfo subclass wraps a ResultEntity with a page count, a
 * total and a list of DataEntity orders. Each order carries identifiers, the receiver's name, a
 * creation time, a refund id, a status tag and its goods. Only an image is kept for each of those
 * goods. Nothing is computed: every member is a field with a plain getter and setter.
 */
package com.xg.taoctside.bean;

import java.util.List;

public class SellOutInfo extends BaseInfo {

    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public static class ResultEntity {

        /**
         * all_page and total are separate primitives that both read 0 when missing. Nothing here
         * checks that they agree with the size of data.
         */
        private int all_page;
        private int total;
        private List<DataEntity> data;

        public int getAll_page() {
            return all_page;
        }

        public void setAll_page(int all_page) {
            this.all_page = all_page;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<DataEntity> getData() {
            return data;
        }

        public void setData(List<DataEntity> data) {
            this.data = data;
        }

        public static class DataEntity {

            private String id;
            private String order_no;
            private String accept_name;
            private String create_time;
            /**
             * refund_id is held as a string and stays null when not set; no lookup of the refund
             * happens here.
             */
            private String refund_id;
            private StatusTagEntity status_tag;
            private List<OrderGoodsListEntity> order_goods_list;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOrder_no() {
                return order_no;
            }

            public void setOrder_no(String order_no) {
                this.order_no = order_no;
            }

            public String getAccept_name() {
                return accept_name;
            }

            public void setAccept_name(String accept_name) {
                this.accept_name = accept_name;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getRefund_id() {
                return refund_id;
            }

            public void setRefund_id(String refund_id) {
                this.refund_id = refund_id;
            }

            public StatusTagEntity getStatus_tag() {
                return status_tag;
            }

            public void setStatus_tag(StatusTagEntity status_tag) {
                this.status_tag = status_tag;
            }

            public List<OrderGoodsListEntity> getOrder_goods_list() {
                return order_goods_list;
            }

            public void setOrder_goods_list(List<OrderGoodsListEntity> order_goods_list) {
                this.order_goods_list = order_goods_list;
            }

            /**
             * Only the image string is kept for each goods entry, so nothing else about the goods
             * is reachable from this type.
             */
            public static class OrderGoodsListEntity {

                private String img;

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }
            }

            /**
             * An empty subclass of OrderDetailInfo.ResultEntity.StatusTagEntity, so this status
             * tag has exactly the members of the order detail's tag.
             */
            public static class StatusTagEntity extends OrderDetailInfo.ResultEntity.StatusTagEntity {}
        }
    }
}
