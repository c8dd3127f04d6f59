/*
 * Gives a refund request screen its data: the goods being refunded, the amounts, and the refund
 * types and reasons a user can pick from. The outer object adds one result to the status and
 * message it inherits from BaseInfo. That result nests a goods part and a refund part. Every level
 * is a plain mutable holder, and its fields stay at Java defaults (null, 0, 0.0f) until a setter
 * fills them.
 */
package com.xg.taoctside.bean;

import java.io.Serializable;
import java.util.List;

public class ApplyRefundInfo extends BaseInfo {

    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public static class ResultEntity {

        private GoodsEntity goods;
        private RefundEntity refund;

        public GoodsEntity getGoods() {
            return goods;
        }

        public void setGoods(GoodsEntity goods) {
            this.goods = goods;
        }

        public RefundEntity getRefund() {
            return refund;
        }

        public void setRefund(RefundEntity refund) {
            this.refund = refund;
        }

        public static class GoodsEntity {

            private String name;
            private String img;
            /**
             * Prices in this file are float, unlike the String prices elsewhere in the package. A
             * float keeps about seven significant digits and cannot hold most decimals exactly:
             * 0.1f is stored as 0.100000001490116..., so round sums before showing them.
             */
            private float goods_price;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public float getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(float goods_price) {
                this.goods_price = goods_price;
            }
        }

        public static class RefundEntity {

            private float real_price;
            private float delivery_price;
            /**
             * Both option lists are null, not empty, until set, so check them for null before
             * iterating.
             */
            private List<RefundType> refundType;
            private List<RefundReasonEntity> refund_reason;

            public float getReal_price() {
                return real_price;
            }

            public void setReal_price(float real_price) {
                this.real_price = real_price;
            }

            public float getDelivery_price() {
                return delivery_price;
            }

            public void setDelivery_price(float delivery_price) {
                this.delivery_price = delivery_price;
            }

            public List<RefundType> getRefundType() {
                return refundType;
            }

            public void setRefundType(List<RefundType> refundType) {
                this.refundType = refundType;
            }

            public List<RefundReasonEntity> getRefund_reason() {
                return refund_reason;
            }

            public void setRefund_reason(List<RefundReasonEntity> refund_reason) {
                this.refund_reason = refund_reason;
            }

            /**
             * As a static nested class it holds no hidden reference to RefundEntity, so it
             * serializes on its own even though RefundEntity is not Serializable. No
             * serialVersionUID is declared, so the id is computed from the class shape. Adding or
             * renaming a field therefore changes that id, and older serialized copies stop
             * loading.
             */
            public static class RefundReasonEntity implements Serializable {

                private int id;
                private String reason;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getReason() {
                    return reason;
                }

                public void setReason(String reason) {
                    this.reason = reason;
                }
            }

            /**
             * Follows the same serialization rules as RefundReasonEntity: an int id paired with a
             * String type, independent of the classes around it.
             */
            public static class RefundType implements Serializable {

                private int id;
                private String type;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }
        }
    }
}
