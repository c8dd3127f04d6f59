/*
 * Holds a result that is a bare list of id and freight_name pairs rather than a wrapper object,
 * and both levels implement Serializable so that a loaded list can be written with Java
 * serialization.
 */
package com.xg.taoctside.bean;

import java.io.Serializable;
import java.util.List;

public class FreightInfo extends BaseInfo implements Serializable {

    private List<ResultEntity> result;

    public List<ResultEntity> getResult() {
        return result;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    public static class ResultEntity implements Serializable {

        private String id;
        private String freight_name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFreight_name() {
            return freight_name;
        }

        public void setFreight_name(String freight_name) {
            this.freight_name = freight_name;
        }
    }
}
