/*
 * Holds a result with an int page count and a list of entries, each carrying two time strings, a
 * detail_type string, one ListEntity of id and img, and one UserEntity. UserEntity adds nothing to
 * UserInfo.ResultEntity, so every user field comes from that class and any change there shows up
 * here. As with the other result holders, getters return the stored references and parts that were
 * never set stay null.
 */
package com.xg.taoctside.bean;

import java.util.List;

public class FollowInfo extends BaseInfo {

    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public static class ResultEntity {

        private int all_page;
        private List<DataEntity> data;

        public int getAll_page() {
            return all_page;
        }

        public void setAll_page(int all_page) {
            this.all_page = all_page;
        }

        public List<DataEntity> getData() {
            return data;
        }

        public void setData(List<DataEntity> data) {
            this.data = data;
        }

        public static class DataEntity {

            private String create_time;
            private String time;
            /**
             * Kept as a String here, while FavListInfo holds a field of the same name as an int,
             * so code that compares the two must convert one side.
             */
            private String detail_type;
            /**
             * A single record, not a collection, despite the field name.
             */
            private ListEntity list;
            private UserEntity user;

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getDetail_type() {
                return detail_type;
            }

            public void setDetail_type(String detail_type) {
                this.detail_type = detail_type;
            }

            public ListEntity getList() {
                return list;
            }

            public void setList(ListEntity list) {
                this.list = list;
            }

            public UserEntity getUser() {
                return user;
            }

            public void setUser(UserEntity user) {
                this.user = user;
            }

            public static class ListEntity {

                private String id;
                private String img;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }
            }

            /**
             * An empty subclass, so a user from this class can be passed anywhere a
             * UserInfo.ResultEntity is accepted.
             */
            public static class UserEntity extends UserInfo.ResultEntity {}
        }
    }
}
