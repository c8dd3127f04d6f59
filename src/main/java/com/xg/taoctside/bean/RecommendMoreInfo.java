/*
 * Holds a paged list of recommended items. The BaseInfo subclass wraps one ResultEntity, which
 * carries the page count and a list of GoodsListEntity rows. Every member is a plain field with a
 * getter and setter. Values therefore arrive only through setters or through something that sets
 * fields by name. Nothing is validated or derived here.
 */
package com.xg.taoctside.bean;

import java.util.List;

public class RecommendMoreInfo extends BaseInfo {

    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public static class ResultEntity {

        /**
         * all_page is a primitive, so it reads 0 when never set. data_list stays null rather than
         * empty, so a loop over it must check for null first.
         */
        private int all_page;
        private List<GoodsListEntity> data_list;

        public int getAll_page() {
            return all_page;
        }

        public void setAll_page(int all_page) {
            this.all_page = all_page;
        }

        public List<GoodsListEntity> getData_list() {
            return data_list;
        }

        public void setData_list(List<GoodsListEntity> data_list) {
            this.data_list = data_list;
        }
    }

    public static class GoodsListEntity {

        private String id;
        private String title;
        private String img;
        /**
         * comments and praise are kept as text, while is_praise is an int that defaults to 0;
         * nothing here converts between them.
         */
        private String comments;
        private String praise;
        private int is_praise;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public String getPraise() {
            return praise;
        }

        public void setPraise(String praise) {
            this.praise = praise;
        }

        public int getIs_praise() {
            return is_praise;
        }

        public void setIs_praise(int is_praise) {
            this.is_praise = is_praise;
        }
    }
}
