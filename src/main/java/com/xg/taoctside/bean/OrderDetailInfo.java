/*
 * Describes one order in full: a single ResultEntity holds the order's numbers, times, receiver,
 * money amounts, status tag, seller, buyer and a list of ordered goods lines. StatusTagEntity
 * describes both the order as a whole and each goods line's refund state. OrderGoodsListEntity is
 * also the goods type in OrderInfo's order list, so changing its fields changes both shapes. Each
 * goods line also has a checked flag and a transient media list, which Java serialization leaves
 * out.
 */
package com.xg.taoctside.bean;

import com.luck.picture.lib.entity.LocalMedia;
import java.io.Serializable;
import java.util.List;

public class OrderDetailInfo extends BaseInfo {

    /**
     * Null until setResult runs; every accessor below hangs off this one object.
     */
    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    /**
     * Serializable, so an order can go whole through Java serialization as long as every object it
     * refers to is serializable too.
     */
    public static class ResultEntity implements Serializable {

        private String id;
        private String order_no;
        /**
         * Times are kept as the strings given; nothing here parses or compares them.
         */
        private String create_time;
        private String pay_time;
        private String pay_type;
        private String accept_name;
        private String mobile;
        private String address;
        /**
         * Money values are floats, which cannot hold most decimal fractions exactly; 0.1 is stored
         * as the nearest binary value, so sums of several amounts can drift in the last digits.
         */
        private float payable_amount;
        private float real_amount;
        private float real_freight;
        /**
         * A long held as given; this class never decrements it, so any countdown has to be kept by
         * the caller.
         */
        private long remain_time;
        /**
         * Plain int with no range check; it is zero when nothing sets it.
         */
        private int delivery_num;
        /**
         * Pairs an int status with display text; the same type also describes each goods line's
         * refund_status.
         */
        private StatusTagEntity status_tag;
        /**
         * Seller and buyer are empty subclasses of UserInfo.ResultEntity, so both carry exactly
         * the fields of that type.
         */
        private SellerEntity seller;
        private UserEntity user;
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

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getPay_time() {
            return pay_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getAccept_name() {
            return accept_name;
        }

        public void setAccept_name(String accept_name) {
            this.accept_name = accept_name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public float getPayable_amount() {
            return payable_amount;
        }

        public void setPayable_amount(float payable_amount) {
            this.payable_amount = payable_amount;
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

        public long getRemain_time() {
            return remain_time;
        }

        public void setRemain_time(long remain_time) {
            this.remain_time = remain_time;
        }

        public int getDelivery_num() {
            return delivery_num;
        }

        public void setDelivery_num(int delivery_num) {
            this.delivery_num = delivery_num;
        }

        public StatusTagEntity getStatus_tag() {
            return status_tag;
        }

        public void setStatus_tag(StatusTagEntity status_tag) {
            this.status_tag = status_tag;
        }

        public SellerEntity getSeller() {
            return seller;
        }

        public void setSeller(SellerEntity seller) {
            this.seller = seller;
        }

        public UserEntity getUser() {
            return user;
        }

        public void setUser(UserEntity user) {
            this.user = user;
        }

        public List<OrderGoodsListEntity> getOrder_goods_list() {
            return order_goods_list;
        }

        public void setOrder_goods_list(List<OrderGoodsListEntity> order_goods_list) {
            this.order_goods_list = order_goods_list;
        }

        public static class OrderGoodsListEntity implements Serializable {

            /**
             * One ordered goods line; OrderInfo's list entries use this same class for their
             * goods.
             */
            private String id;
            private String order_id;
            private String goods_id;
            private String goods_name;
            private String img;
            /**
             * Unit price is a String here while real_price is a float, so arithmetic on
             * goods_price needs parsing first.
             */
            private String goods_price;
            /**
             * Flags come in mixed types: is_comment is a String while is_send and is_refund are
             * ints, so each check must compare by that field's own type.
             */
            private String is_comment;
            private String refund_id;
            private String comment;
            private float real_price;
            private int goods_nums;
            private int is_send;
            private int is_refund;
            private StatusTagEntity refund_status;
            /**
             * Defaults to false and changes only through setChecked; nothing in this class reads
             * it.
             */
            private boolean checked;
            /**
             * transient, so Java serialization skips it: a line that goes through a serialize and
             * deserialize round trip comes back with selectList null even if media had been set.
             */
            private transient List<LocalMedia> selectList;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            public String getIs_comment() {
                return is_comment;
            }

            public void setIs_comment(String is_comment) {
                this.is_comment = is_comment;
            }

            public String getRefund_id() {
                return refund_id;
            }

            public void setRefund_id(String refund_id) {
                this.refund_id = refund_id;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public float getReal_price() {
                return real_price;
            }

            public void setReal_price(float real_price) {
                this.real_price = real_price;
            }

            public int getGoods_nums() {
                return goods_nums;
            }

            public void setGoods_nums(int goods_nums) {
                this.goods_nums = goods_nums;
            }

            public int getIs_send() {
                return is_send;
            }

            public void setIs_send(int is_send) {
                this.is_send = is_send;
            }

            public int getIs_refund() {
                return is_refund;
            }

            public void setIs_refund(int is_refund) {
                this.is_refund = is_refund;
            }

            public StatusTagEntity getRefund_status() {
                return refund_status;
            }

            public void setRefund_status(StatusTagEntity refund_status) {
                this.refund_status = refund_status;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public List<LocalMedia> getSelectList() {
                return selectList;
            }

            public void setSelectList(List<LocalMedia> selectList) {
                this.selectList = selectList;
            }
        }

        /**
         * Status code plus label; OrderInfo subclasses it without adding fields, so the two types
         * hold the same data.
         */
        public static class StatusTagEntity implements Serializable {

            private int status;
            private String tag;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }
        }

        /**
         * Empty subclass that only gives the seller its own type name here; it is a distinct class
         * from the SellerEntity types in OrderInfo and PaymentInfo even though the fields match.
         */
        public static class SellerEntity extends UserInfo.ResultEntity {}

        public static class UserEntity extends UserInfo.ResultEntity {}
    }
}
