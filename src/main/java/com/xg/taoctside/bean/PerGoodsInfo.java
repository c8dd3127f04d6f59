/*
 * Holds one page of entries: ResultEntity pairs a page count with a list of DataEntity records,
 * each carrying text fields, times, a price string and a list of image URLs. DataEntity and its
 * ImgListEntity are Serializable while the page wrapper is not. Only single records can therefore
 * go through Java serialization on their own.
 */
package com.xg.taoctside.bean;

import java.io.Serializable;
import java.util.List;

public class PerGoodsInfo extends BaseInfo {

    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public static class ResultEntity {

        /**
         * Page count as given; it defaults to 0 when never set.
         */
        private int all_page;
        /**
         * Null until set; an empty list and a missing list are different states for callers.
         */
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

        public static class DataEntity implements Serializable {

            private String id;
            /**
             * name, title and goods_name are three separate strings; no getter falls back from one
             * to another when a value is null.
             */
            private String name;
            private String title;
            private String img;
            /**
             * Price is a String, not a number, so any sorting or arithmetic on it needs parsing
             * first.
             */
            private String sell_price;
            private String content;
            /**
             * create_time, comment_time and confirm_time are all stored as the strings given;
             * nothing here parses or orders them.
             */
            private String create_time;
            /**
             * head_ico and province are plain strings held per record, so each record carries its
             * own copy rather than pointing at a shared user object.
             */
            private String head_ico;
            private String province;
            private String comment_time;
            private String confirm_time;
            private String goods_name;
            /**
             * Image URLs for the record; an entry with no images has either a null or an empty
             * list, depending on what set it.
             */
            private List<ImgListEntity> img_list;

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

            public String getSell_price() {
                return sell_price;
            }

            public void setSell_price(String sell_price) {
                this.sell_price = sell_price;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getHead_ico() {
                return head_ico;
            }

            public void setHead_ico(String head_ico) {
                this.head_ico = head_ico;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getComment_time() {
                return comment_time;
            }

            public void setComment_time(String comment_time) {
                this.comment_time = comment_time;
            }

            public String getConfirm_time() {
                return confirm_time;
            }

            public void setConfirm_time(String confirm_time) {
                this.confirm_time = confirm_time;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public List<ImgListEntity> getImg_list() {
                return img_list;
            }

            public void setImg_list(List<ImgListEntity> img_list) {
                this.img_list = img_list;
            }

            /**
             * Same shape as PerCommentInfo's ImgListEntity but a separate class that also
             * implements Serializable, so neither can stand in for the other.
             */
            public static class ImgListEntity implements Serializable {

                private String img_url;

                public String getImg_url() {
                    return img_url;
                }

                public void setImg_url(String img_url) {
                    this.img_url = img_url;
                }
            }
        }
    }
}
