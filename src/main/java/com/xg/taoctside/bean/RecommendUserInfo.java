/*
 * Holds a paged list of users. The BaseInfo subclass wraps a ResultEntity whose data list reuses
 * UserInfo.ResultEntity as its element type, so any change to that type changes every row here.
 */
package com.xg.taoctside.bean;

import java.util.List;

public class RecommendUserInfo extends BaseInfo {

    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public static class ResultEntity {

        private int all_page;
        private List<UserInfo.ResultEntity> data;

        public int getAll_page() {
            return all_page;
        }

        public void setAll_page(int all_page) {
            this.all_page = all_page;
        }

        public List<UserInfo.ResultEntity> getData() {
            return data;
        }

        public void setData(List<UserInfo.ResultEntity> data) {
            this.data = data;
        }
    }
}
