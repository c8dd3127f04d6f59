/*
 * Models the reply of the address list endpoint: fastjson fills result through the setters, and
 * each entry carries one saved address as text fields. The snake_case field and accessor names
 * match the JSON keys, so renaming them would break parsing. Entries are Serializable, so a single
 * address can be put in an Intent or Bundle extra.
 */
package com.xg.taoctside.bean;

import java.io.Serializable;
import java.util.List;

public class AddressInfo extends BaseInfo {

    /**
     * Null until setResult runs, for example when the reply has no result key.
     */
    private List<ResultEntity> result;

    public List<ResultEntity> getResult() {
        return result;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    public static class ResultEntity implements Serializable {

        private String id;
        private String accept_name;
        private String mobile;
        private String province;
        private String city;
        private String area;
        private String area_val;
        private String address;
        /**
         * Kept as text, not a boolean, mirroring the isDefault string that saveAddressParams
         * sends.
         */
        private String is_default;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Fastjson takes the property name from the accessor, so setAccept_name maps the
         * accept_name key.
         */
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

        public String getIs_default() {
            return is_default;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }
    }
}
