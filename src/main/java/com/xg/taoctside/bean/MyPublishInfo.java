/*
 * Holds one page of a user's published items as parsed from a response: a result object with a
 * page count and a list of entries. Each entry carries both goods fields (price, stock, delivery
 * price, category) and article fields (title, cover images, content JSON, linked goods), so the
 * same type serves goods, article and video lists and fields that do not apply stay at their
 * defaults. Field names use the same underscored keys that the request maps send, such as
 * sell_price, store_nums, content_json and cover_imgs. DataEntity and everything nested in it
 * implement Serializable, while ResultEntity and the outer class do not, so only single entries
 * can go through Java serialization on their own.
 */
package com.xg.taoctside.bean;

import java.io.Serializable;
import java.util.List;

public class MyPublishInfo extends BaseInfo {

    /**
     * Null until set, so callers must check it before reading the page count or the data.
     */
    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    /**
     * Wraps the total page count together with the entries of the page that was requested.
     */
    public static class ResultEntity {

        /**
         * A primitive int, so a response without all_page leaves it at 0.
         */
        private int all_page;
        /**
         * Stays null when the response has no data list, which is different from an empty list.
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

        /**
         * One published item; goods and articles share this one class, so a reader must know which
         * list it came from to decide which fields are meaningful.
         */
        public static class DataEntity implements Serializable {

            private String id;
            private String name;
            private String title;
            private String img;
            private String sell_price;
            private String store_nums;
            /**
             * Held as an int while sell_price is a String, so a whole amount such as 10 fits but a
             * fractional delivery price does not.
             */
            private int delivery_price;
            private String sale;
            private String praise;
            /**
             * Kept as the raw text of the response; nothing in this class parses it into a date.
             */
            private String create_time;
            private String video_img;
            private String content;
            /**
             * Raw JSON text of the content blocks, kept unparsed here; the article editor turns it
             * back into blocks.
             */
            private String content_json;
            /**
             * Cover images as a single string exactly as the server sends them, not a parsed list.
             */
            private String cover_imgs;
            private String cat_name;
            private String category_id;
            private String province;
            private String city;
            private String area;
            /**
             * Goods id linked to an article, separate from the goods_list entries below.
             */
            private String article_goods_id;
            /**
             * width and height are primitive ints, so they read 0 when the response omits them.
             */
            private int width;
            private int height;
            /**
             * A single object holding only an id, distinct from the flat category_id string above.
             */
            private CatListEntity cat_list;
            /**
             * Image entries use the shape of the goods detail images through the subclass declared
             * at the end of this class.
             */
            private List<ImgListEntity> img_list;
            /**
             * Short goods summaries (id, name, image, price) attached to an entry; null when
             * absent.
             */
            private List<GoodsList> goods_list;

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

            public String getStore_nums() {
                return store_nums;
            }

            public void setStore_nums(String store_nums) {
                this.store_nums = store_nums;
            }

            public int getDelivery_price() {
                return delivery_price;
            }

            public void setDelivery_price(int delivery_price) {
                this.delivery_price = delivery_price;
            }

            public String getSale() {
                return sale;
            }

            public void setSale(String sale) {
                this.sale = sale;
            }

            public String getPraise() {
                return praise;
            }

            public void setPraise(String praise) {
                this.praise = praise;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getVideo_img() {
                return video_img;
            }

            public void setVideo_img(String video_img) {
                this.video_img = video_img;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getContent_json() {
                return content_json;
            }

            public void setContent_json(String content_json) {
                this.content_json = content_json;
            }

            public String getCover_imgs() {
                return cover_imgs;
            }

            public void setCover_imgs(String cover_imgs) {
                this.cover_imgs = cover_imgs;
            }

            public String getCat_name() {
                return cat_name;
            }

            public void setCat_name(String cat_name) {
                this.cat_name = cat_name;
            }

            public String getCategory_id() {
                return category_id;
            }

            public void setCategory_id(String category_id) {
                this.category_id = category_id;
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

            public String getArticle_goods_id() {
                return article_goods_id;
            }

            public void setArticle_goods_id(String article_goods_id) {
                this.article_goods_id = article_goods_id;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public CatListEntity getCat_list() {
                return cat_list;
            }

            public void setCat_list(CatListEntity cat_list) {
                this.cat_list = cat_list;
            }

            public List<ImgListEntity> getImg_list() {
                return img_list;
            }

            public void setImg_list(List<ImgListEntity> img_list) {
                this.img_list = img_list;
            }

            public List<GoodsList> getGoods_list() {
                return goods_list;
            }

            public void setGoods_list(List<GoodsList> goods_list) {
                this.goods_list = goods_list;
            }

            /**
             * Category reference with an id only.
             */
            public static class CatListEntity implements Serializable {

                private String id;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }
            }

            /**
             * Summary of one goods item shown alongside an entry; price stays text as in the
             * parent entry.
             */
            public static class GoodsList implements Serializable {

                private String id;
                private String name;
                private String img;
                private String sell_price;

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
            }

            /**
             * Adds no fields; it reuses the detail image entry so image data from this list and
             * from the goods detail share one shape.
             */
            public static class ImgListEntity extends DetailInfo.ResultEntity.GoodsEntity.ImgListEntity {}
        }
    }
}
