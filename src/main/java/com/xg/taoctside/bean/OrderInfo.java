/*
 * Holds one page of an order list: ResultEntity carries the page count and a list of
 * OrderListEntity summaries, each with its ids, amounts, seller, status tag and goods lines. The
 * goods lines reuse OrderDetailInfo's goods class, and the status tag extends OrderDetailInfo's
 * tag class. This summary therefore shares those shapes with the full order detail.
 */
package com.xg.taoctside.bean;

import java.util.List;

public class OrderInfo extends BaseInfo {

    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public static class ResultEntity {

        /**
         * Total page count as given; nothing here checks a requested page against it.
         */
        private int all_page;
        private List<OrderListEntity> order_list;

        public int getAll_page() {
            return all_page;
        }

        public void setAll_page(int all_page) {
            this.all_page = all_page;
        }

        public List<OrderListEntity> getOrder_list() {
            return order_list;
        }

        public void setOrder_list(List<OrderListEntity> order_list) {
            this.order_list = order_list;
        }

        /**
         * Unlike OrderDetailInfo.ResultEntity, this summary does not implement Serializable.
         */
        public static class OrderListEntity {

            private String id;
            /**
             * order_amount is a String while real_amount and real_freight are floats, so the
             * amounts cannot be added without parsing order_amount first.
             */
            private String order_amount;
            private String refund_id;
            private float real_amount;
            private float real_freight;
            private SellerEntity seller;
            private StatusTagEntity status_tag;
            /**
             * Same element type as OrderDetailInfo's goods list, so a line taken from here can be
             * used anywhere that class is expected.
             */
            private List<OrderDetailInfo.ResultEntity.OrderGoodsListEntity> order_goods_list;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOrder_amount() {
                return order_amount;
            }

            public void setOrder_amount(String order_amount) {
                this.order_amount = order_amount;
            }

            public String getRefund_id() {
                return refund_id;
            }

            public void setRefund_id(String refund_id) {
                this.refund_id = refund_id;
            }

            public float getReal_amount() {
                return real_amount;
            }

            public void setReal_amount(float real_amount) {
                this.real_amount = real_amount;
            }

            public float getReal_freight() {
                return real_freight;
            }

            public void setReal_freight(float real_freight) {
                this.real_freight = real_freight;
            }

            public SellerEntity getSeller() {
                return seller;
            }

            public void setSeller(SellerEntity seller) {
                this.seller = seller;
            }

            public StatusTagEntity getStatus_tag() {
                return status_tag;
            }

            public void setStatus_tag(StatusTagEntity status_tag) {
                this.status_tag = status_tag;
            }

            public List<OrderDetailInfo.ResultEntity.OrderGoodsListEntity> getOrder_goods_list() {
                return order_goods_list;
            }

            public void setOrder_goods_list(List<OrderDetailInfo.ResultEntity.OrderGoodsListEntity> order_goods_list) {
                this.order_goods_list = order_goods_list;
            }

            /**
             * Empty subclass of UserInfo.ResultEntity; it is a distinct type from the other bean
             * classes' SellerEntity even though the fields match.
             */
            public static class SellerEntity extends UserInfo.ResultEntity {}

            /**
             * Adds no fields; because its parent implements Serializable, this subclass does too.
             */
            public static class StatusTagEntity extends OrderDetailInfo.ResultEntity.StatusTagEntity {}
        }
    }
}
