/*
 * Carries the category list directly as result, unlike the sibling responses that wrap one
 * ResultEntity. Each entry is an id and a name kept as strings, and the list is null until set.
 */
package com.xg.taoctside.bean;

import java.util.List;

public class SelCategoryInfo extends BaseInfo {

    private List<ResultEntity> result;

    public List<ResultEntity> getResult() {
        return result;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    public static class ResultEntity {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
