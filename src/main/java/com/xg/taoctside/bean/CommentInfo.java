/*
 * Carries one page of comments: paging counts, the comment list and each comment's replies.
 * ResultEntity pairs all_page and all_total with data. Each DataEntity is a comment with author,
 * text and timing fields. Its child list holds replies of type ChildEntity, which is itself a
 * DataEntity.
 */
package com.xg.taoctside.bean;

import java.util.List;

public class CommentInfo extends BaseInfo {

    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public static class ResultEntity {

        /**
         * all_page and all_total read 0 when unset, so a loop such as page < all_page never runs,
         * and a total shown to the user would be 0.
         */
        private int all_page;
        private int all_total;
        private List<DataEntity> data;

        public int getAll_page() {
            return all_page;
        }

        public void setAll_page(int all_page) {
            this.all_page = all_page;
        }

        public int getAll_total() {
            return all_total;
        }

        public void setAll_total(int all_total) {
            this.all_total = all_total;
        }

        public List<DataEntity> getData() {
            return data;
        }

        public void setData(List<DataEntity> data) {
            this.data = data;
        }

        public static class DataEntity {

            private String id;
            private String user_id;
            private String name;
            private String head_ico;
            private String content;
            /**
             * is_seller is a String here, unlike the int flags in other holders, so it is compared
             * as text.
             */
            private String is_seller;
            private String last_time_val;
            private String reply_name;
            /**
             * child_total is stored on its own, and nothing here keeps it equal to child.size(). A
             * child_total of 12 beside a child list of 3 is accepted as is.
             */
            private int child_total;
            private List<ChildEntity> child;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getHead_ico() {
                return head_ico;
            }

            public void setHead_ico(String head_ico) {
                this.head_ico = head_ico;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getIs_seller() {
                return is_seller;
            }

            public void setIs_seller(String is_seller) {
                this.is_seller = is_seller;
            }

            public String getLast_time_val() {
                return last_time_val;
            }

            public void setLast_time_val(String last_time_val) {
                this.last_time_val = last_time_val;
            }

            public String getReply_name() {
                return reply_name;
            }

            public void setReply_name(String reply_name) {
                this.reply_name = reply_name;
            }

            public int getChild_total() {
                return child_total;
            }

            public void setChild_total(int child_total) {
                this.child_total = child_total;
            }

            public List<ChildEntity> getChild() {
                return child;
            }

            public void setChild(List<ChildEntity> child) {
                this.child = child;
            }

            /**
             * ChildEntity inherits every DataEntity field, including child and child_total, so a
             * reply can carry replies of its own and the shape can nest to any depth. Code that
             * walks it recursively must stop at a null child list.
             */
            public static class ChildEntity extends DataEntity {}
        }
    }
}
