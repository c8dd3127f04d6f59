/*
 * Describes one refund record and what is shown alongside it: order identifiers, amount, reasons,
 * logistics, images, status tags, return address, seller, and a complaint with its selectable
 * reasons. The outer BaseInfo subclass wraps a single ResultEntity. That type and its nested types
 * implement Serializable, so a whole record can go through Java serialization. Serialization
 * succeeds only if the runtime type of every non-null field is serializable too. Several fields
 * reuse nested types of ApplyRefundInfo, OrderDetailInfo and UserInfo, which ties this layout to
 * theirs.
 */
package com.xg.taoctside.bean;

import java.io.Serializable;
import java.util.List;

public class RefundInfo extends BaseInfo {

    /**
     * result is null until set, and every getter below sits behind it, so readers must check it
     * before dereferencing.
     */
    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    /**
     * Implementing Serializable lets the record travel as one object. A field added later must
     * itself be serializable, or be null when the record is written; otherwise writing fails with
     * NotSerializableException.
     */
    public static class ResultEntity implements Serializable {

        private String id;
        private String order_id;
        private String order_goods_id;
        /**
         * amount, time, processing_time and remain_time are all kept as strings. No numeric or
         * date parsing happens in this class, so any arithmetic needs a conversion by the caller.
         */
        private String amount;
        private String content;
        private String dispose_idea;
        /**
         * reason and refund_type are plain strings, separate from refundReson and refundType
         * below, which hold structured entities; setting one pair leaves the other unchanged.
         */
        private String reason;
        private String refund_type;
        private String time;
        private String processing_time;
        private String remain_time;
        private String logistics_company;
        private String logistics_no;
        /**
         * img_list and complaint_reason stay null, not empty, when never set.
         */
        private List<ImgListEntity> img_list;
        /**
         * refundReson is spelled as it stands. Anything that matches properties by name sees that
         * exact spelling, so renaming the field or its accessors changes what it picks up.
         */
        private ApplyRefundInfo.ResultEntity.RefundEntity.RefundReasonEntity refundReson;
        private ApplyRefundInfo.ResultEntity.RefundEntity.RefundType refundType;
        /**
         * refund_status and status_val have distinct types. Both extend
         * OrderDetailInfo.ResultEntity.StatusTagEntity without adding members, so they hold the
         * same shape of data in two independent fields.
         */
        private RefundStatusEntity refund_status;
        private StatusValEntity status_val;
        private RefundAddressEntity refund_address;
        /**
         * seller reuses UserInfo.ResultEntity, the same type RecommendUserInfo lists, so changing
         * that type changes this record as well.
         */
        private UserInfo.ResultEntity seller;
        private ComplaintEntity complaint;
        private List<ComplaintReasonEntity> complaint_reason;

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

        public String getOrder_goods_id() {
            return order_goods_id;
        }

        public void setOrder_goods_id(String order_goods_id) {
            this.order_goods_id = order_goods_id;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDispose_idea() {
            return dispose_idea;
        }

        public void setDispose_idea(String dispose_idea) {
            this.dispose_idea = dispose_idea;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getRefund_type() {
            return refund_type;
        }

        public void setRefund_type(String refund_type) {
            this.refund_type = refund_type;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getProcessing_time() {
            return processing_time;
        }

        public void setProcessing_time(String processing_time) {
            this.processing_time = processing_time;
        }

        public String getRemain_time() {
            return remain_time;
        }

        public void setRemain_time(String remain_time) {
            this.remain_time = remain_time;
        }

        public String getLogistics_company() {
            return logistics_company;
        }

        public void setLogistics_company(String logistics_company) {
            this.logistics_company = logistics_company;
        }

        public String getLogistics_no() {
            return logistics_no;
        }

        public void setLogistics_no(String logistics_no) {
            this.logistics_no = logistics_no;
        }

        public List<ImgListEntity> getImg_list() {
            return img_list;
        }

        public void setImg_list(List<ImgListEntity> img_list) {
            this.img_list = img_list;
        }

        public ApplyRefundInfo.ResultEntity.RefundEntity.RefundReasonEntity getRefundReson() {
            return refundReson;
        }

        public void setRefundReson(ApplyRefundInfo.ResultEntity.RefundEntity.RefundReasonEntity refundReson) {
            this.refundReson = refundReson;
        }

        public ApplyRefundInfo.ResultEntity.RefundEntity.RefundType getRefundType() {
            return refundType;
        }

        public void setRefundType(ApplyRefundInfo.ResultEntity.RefundEntity.RefundType refundType) {
            this.refundType = refundType;
        }

        public RefundStatusEntity getRefund_status() {
            return refund_status;
        }

        public void setRefund_status(RefundStatusEntity refund_status) {
            this.refund_status = refund_status;
        }

        public StatusValEntity getStatus_val() {
            return status_val;
        }

        public void setStatus_val(StatusValEntity status_val) {
            this.status_val = status_val;
        }

        public RefundAddressEntity getRefund_address() {
            return refund_address;
        }

        public void setRefund_address(RefundAddressEntity refund_address) {
            this.refund_address = refund_address;
        }

        public UserInfo.ResultEntity getSeller() {
            return seller;
        }

        public void setSeller(UserInfo.ResultEntity seller) {
            this.seller = seller;
        }

        public ComplaintEntity getComplaint() {
            return complaint;
        }

        public void setComplaint(ComplaintEntity complaint) {
            this.complaint = complaint;
        }

        public List<ComplaintReasonEntity> getComplaint_reason() {
            return complaint_reason;
        }

        public void setComplaint_reason(List<ComplaintReasonEntity> complaint_reason) {
            this.complaint_reason = complaint_reason;
        }

        /**
         * Complaint details: the complaint's own content, a reason value as text, and its own
         * image list, which is separate from the refund's img_list.
         */
        public static class ComplaintEntity implements Serializable {

            private String id;
            private String content;
            private String reason_val;
            private List<ImgListEntity> img_list;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getReason_val() {
                return reason_val;
            }

            public void setReason_val(String reason_val) {
                this.reason_val = reason_val;
            }

            public List<ImgListEntity> getImg_list() {
                return img_list;
            }

            public void setImg_list(List<ImgListEntity> img_list) {
                this.img_list = img_list;
            }
        }

        /**
         * Adds no members to RefundReasonEntity. It gives the complaint reason list its own
         * element type while sharing every inherited field.
         */
        public static class ComplaintReasonEntity extends ApplyRefundInfo.ResultEntity.RefundEntity.RefundReasonEntity {}

        /**
         * The return address fields are all strings, stored as given, with no formatting of the
         * mobile number or the area.
         */
        public static class RefundAddressEntity implements Serializable {

            private String id;
            private String accept_name;
            private String mobile;
            private String area_val;
            private String address;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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

            public String getArea_val() {
                return area_val;
            }

            public void setArea_val(String area_val) {
                this.area_val = area_val;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }
        }

        /**
         * This and the next type are empty subclasses of the order status tag. An instance of
         * either can be passed wherever that parent type is expected.
         */
        public static class RefundStatusEntity extends OrderDetailInfo.ResultEntity.StatusTagEntity {}

        public static class StatusValEntity extends OrderDetailInfo.ResultEntity.StatusTagEntity {}
    }
}
