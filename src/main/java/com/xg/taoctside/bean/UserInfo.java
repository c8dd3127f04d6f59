/*
 * Holds one user profile. UserInfo wraps a single ResultEntity that carries the id, two tokens,
 * images, birthday, mobile, description, location and counters. There is no behaviour beyond
 * get/set pairs, and each value is stored and returned exactly as given. Text fields start as null
 * and int fields as 0 until they are set.
 */
package com.xg.taoctside.bean;

import java.io.Serializable;

public class UserInfo extends BaseInfo {

    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    /**
     * Serializable, and every field is a String or an int, so the whole entity serializes as one
     * value, for example as an Intent extra. A field of a non-serializable type would make that
     * serialization throw.
     */
    public static class ResultEntity implements Serializable {

        private String id;
        /**
         * token and rongyun_token are two separate strings. Nothing here checks, refreshes or
         * clears either one.
         */
        private String token;
        private String rongyun_token;
        private String seller_name;
        private String head_ico;
        private String background_img;
        /**
         * Kept as unparsed text. Any date handling is left to the caller.
         */
        private String birthday;
        private String mobile;
        private String info;
        private String tag_val;
        private String area_val;
        /**
         * province, city and area are three independent strings. Nothing keeps them consistent
         * with area_val.
         */
        private String province;
        private String city;
        private String area;
        private String open_status;
        /**
         * fans and goods_num are Strings, unlike follow and praise below, which are ints. Parse
         * them before doing arithmetic, and expect null when they were never set.
         */
        private String fans;
        private String goods_num;
        /**
         * sex, follow, praise and is_follow are ints, so an absent value reads as 0, not null.
         * Code that tests them cannot tell "unset" from a real 0.
         */
        private int sex;
        private int follow;
        private int praise;
        /**
         * An int flag rather than a boolean, so callers compare it against numbers themselves.
         */
        private int is_follow;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getRongyun_token() {
            return rongyun_token;
        }

        public void setRongyun_token(String rongyun_token) {
            this.rongyun_token = rongyun_token;
        }

        public String getSeller_name() {
            return seller_name;
        }

        public void setSeller_name(String seller_name) {
            this.seller_name = seller_name;
        }

        public String getHead_ico() {
            return head_ico;
        }

        public void setHead_ico(String head_ico) {
            this.head_ico = head_ico;
        }

        public String getBackground_img() {
            return background_img;
        }

        public void setBackground_img(String background_img) {
            this.background_img = background_img;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getTag_val() {
            return tag_val;
        }

        public void setTag_val(String tag_val) {
            this.tag_val = tag_val;
        }

        public String getArea_val() {
            return area_val;
        }

        public void setArea_val(String area_val) {
            this.area_val = area_val;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getOpen_status() {
            return open_status;
        }

        public void setOpen_status(String open_status) {
            this.open_status = open_status;
        }

        public String getFans() {
            return fans;
        }

        public void setFans(String fans) {
            this.fans = fans;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getFollow() {
            return follow;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public int getPraise() {
            return praise;
        }

        public void setPraise(int praise) {
            this.praise = praise;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }
    }
}
