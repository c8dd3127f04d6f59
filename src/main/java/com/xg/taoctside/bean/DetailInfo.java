/*
 * Gives a goods detail page its data: the goods with prices, stock, text, images, counters, flags
 * and related videos and articles, plus the seller. Result pairs a GoodsEntity with a SellerEntity
 * that adds nothing to UserInfo.ResultEntity. GoodsEntity and its image entry are Serializable, so
 * goods can be passed around whole. ArticleDetailInfo also reuses ImgListEntity for article
 * pictures. Every field is stored as set, with no parsing or checks.
 */
package com.xg.taoctside.bean;

import java.io.Serializable;
import java.util.List;

public class DetailInfo extends BaseInfo {

    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public static class ResultEntity {

        private GoodsEntity goods;
        private SellerEntity seller;

        public GoodsEntity getGoods() {
            return goods;
        }

        public void setGoods(GoodsEntity goods) {
            this.goods = goods;
        }

        public SellerEntity getSeller() {
            return seller;
        }

        public void setSeller(SellerEntity seller) {
            this.seller = seller;
        }

        /**
         * No serialVersionUID is declared, so the id is computed from the class shape. Adding,
         * removing or retyping a field makes older serialized copies fail to load. The video and
         * article element type must also be serializable for the whole object to serialize.
         */
        public static class GoodsEntity implements Serializable {

            private String name;
            /**
             * Prices and stock are Strings, so totals need parsing first. For sell_price "19.90"
             * and delivery_price "5.00", new BigDecimal gives 24.90, while joining the Strings
             * with + yields "19.905.00".
             */
            private String sell_price;
            private String delivery_price;
            private String store_nums;
            private String area_val;
            private String channel;
            private String content;
            /**
             * content_json sits beside content as a second field for the body. Neither is derived
             * from the other, so updating one leaves the other unchanged.
             */
            private String content_json;
            private String create_time;
            /**
             * praise is a String here but an int in ArticleDetailInfo, so code shared between the
             * two must convert it. The int counters and flags below read 0 when unset.
             */
            private String praise;
            private String img;
            private String share_url;
            private int favorite;
            private int is_praise;
            private int is_favorite;
            /**
             * is_valid reads 0 when never set, so a caller that treats non-zero as valid sees a
             * fresh object as not valid.
             */
            private int is_valid;
            private List<ImgListEntity> img_list;
            /**
             * video and article share the element type PerGoodsInfo.ResultEntity.DataEntity, and
             * both are null, not empty, until set.
             */
            private List<PerGoodsInfo.ResultEntity.DataEntity> video;
            private List<PerGoodsInfo.ResultEntity.DataEntity> article;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSell_price() {
                return sell_price;
            }

            public void setSell_price(String sell_price) {
                this.sell_price = sell_price;
            }

            public String getDelivery_price() {
                return delivery_price;
            }

            public void setDelivery_price(String delivery_price) {
                this.delivery_price = delivery_price;
            }

            public String getStore_nums() {
                return store_nums;
            }

            public void setStore_nums(String store_nums) {
                this.store_nums = store_nums;
            }

            public String getArea_val() {
                return area_val;
            }

            public void setArea_val(String area_val) {
                this.area_val = area_val;
            }

            public String getChannel() {
                return channel;
            }

            public void setChannel(String channel) {
                this.channel = channel;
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

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getPraise() {
                return praise;
            }

            public void setPraise(String praise) {
                this.praise = praise;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getShare_url() {
                return share_url;
            }

            public void setShare_url(String share_url) {
                this.share_url = share_url;
            }

            public int getFavorite() {
                return favorite;
            }

            public void setFavorite(int favorite) {
                this.favorite = favorite;
            }

            public int getIs_praise() {
                return is_praise;
            }

            public void setIs_praise(int is_praise) {
                this.is_praise = is_praise;
            }

            public int getIs_favorite() {
                return is_favorite;
            }

            public void setIs_favorite(int is_favorite) {
                this.is_favorite = is_favorite;
            }

            public int getIs_valid() {
                return is_valid;
            }

            public void setIs_valid(int is_valid) {
                this.is_valid = is_valid;
            }

            public List<ImgListEntity> getImg_list() {
                return img_list;
            }

            public void setImg_list(List<ImgListEntity> img_list) {
                this.img_list = img_list;
            }

            public List<PerGoodsInfo.ResultEntity.DataEntity> getVideo() {
                return video;
            }

            public void setVideo(List<PerGoodsInfo.ResultEntity.DataEntity> video) {
                this.video = video;
            }

            public List<PerGoodsInfo.ResultEntity.DataEntity> getArticle() {
                return article;
            }

            public void setArticle(List<PerGoodsInfo.ResultEntity.DataEntity> article) {
                this.article = article;
            }

            /**
             * A picture with its pixel size. width and height read 0 if unset, so a ratio needs a
             * zero check and a cast: 600 / 800 in int arithmetic is 0, while 600f / 800 is 0.75.
             */
            public static class ImgListEntity implements Serializable {

                private String img_url;
                private int width;
                private int height;

                public String getImg_url() {
                    return img_url;
                }

                public void setImg_url(String img_url) {
                    this.img_url = img_url;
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
            }

            /**
             * Pairs an img with a title. The video list above uses a different element type, so
             * objects of this class cannot be added to it.
             */
            public static class Video {

                private String img;
                private String title;

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }

        /**
         * Adds no members, so it has exactly the fields of UserInfo.ResultEntity, yet it stays a
         * distinct type from ArticleDetailInfo's seller class.
         */
        public static class SellerEntity extends UserInfo.ResultEntity {}
    }
}
