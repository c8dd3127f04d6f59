/*
 * Gives an article detail view its data: the article's text, media, counters and linked goods,
 * plus the seller who posted it. Result ties an ArticleEntity to a SellerEntity. The article
 * reuses DetailInfo's image entry type for its picture list, and the seller reuses the user
 * profile shape, so changes to either of those classes reach this one too. Every value is stored
 * through setters and read back unchanged, with no checks and no derived fields.
 */
package com.xg.taoctside.bean;

import java.util.List;

public class ArticleDetailInfo extends BaseInfo {

    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public static class ResultEntity {

        private ArticleEntity article;
        private SellerEntity seller;

        public ArticleEntity getArticle() {
            return article;
        }

        public void setArticle(ArticleEntity article) {
            this.article = article;
        }

        public SellerEntity getSeller() {
            return seller;
        }

        public void setSeller(SellerEntity seller) {
            this.seller = seller;
        }

        public static class ArticleEntity {

            private String title;
            private String content;
            private String img;
            /**
             * video_img is a separate field beside img. Nothing here chooses between them, so the
             * caller decides which one to show.
             */
            private String video_img;
            private String channel;
            private String create_time;
            private String area_val;
            /**
             * visit is a String while praise and favorite are ints. A visit count therefore needs
             * parsing before arithmetic, and praise and favorite read 0 when never set.
             */
            private String visit;
            private String share_url;
            /**
             * width and height default to 0 when unset, so guard any ratio against division by
             * zero. Cast before dividing: with width 800 and height 600, height / width in int
             * arithmetic gives 0, while (float) height / width gives 0.75.
             */
            private int width;
            private int height;
            private int praise;
            private int favorite;
            /**
             * is_praise and is_favorite are int flags, not booleans, so callers test them as
             * numbers. The setters never touch each other, so after a toggle the caller must also
             * update the matching praise or favorite count.
             */
            private int is_praise;
            private int is_favorite;
            /**
             * Borrows DetailInfo.ResultEntity.GoodsEntity.ImgListEntity, so an article image
             * carries the same img_url, width and height as a goods image. The element type here
             * changes whenever that class does.
             */
            private List<DetailInfo.ResultEntity.GoodsEntity.ImgListEntity> img_list;
            private List<GoodsListEntity> goods_list;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getVideo_img() {
                return video_img;
            }

            public void setVideo_img(String video_img) {
                this.video_img = video_img;
            }

            public String getChannel() {
                return channel;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getArea_val() {
                return area_val;
            }

            public void setArea_val(String area_val) {
                this.area_val = area_val;
            }

            public String getVisit() {
                return visit;
            }

            public void setVisit(String visit) {
                this.visit = visit;
            }

            public String getShare_url() {
                return share_url;
            }

            public void setShare_url(String share_url) {
                this.share_url = share_url;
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

            public int getPraise() {
                return praise;
            }

            public void setPraise(int praise) {
                this.praise = praise;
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

            public List<DetailInfo.ResultEntity.GoodsEntity.ImgListEntity> getImg_list() {
                return img_list;
            }

            public void setImg_list(List<DetailInfo.ResultEntity.GoodsEntity.ImgListEntity> img_list) {
                this.img_list = img_list;
            }

            public List<GoodsListEntity> getGoods_list() {
                return goods_list;
            }

            public void setGoods_list(List<GoodsListEntity> goods_list) {
                this.goods_list = goods_list;
            }

            /**
             * Linked goods in a trimmed form: id, name, img and sell_price, all Strings. The price
             * is kept as stored and must be parsed before it is added to anything.
             */
            public static class GoodsListEntity {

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
        }

        /**
         * Adds no members, so a seller has exactly the fields and accessors of
         * UserInfo.ResultEntity. It is still a type of its own, distinct from DetailInfo's
         * identically declared SellerEntity, so one cannot be assigned to the other.
         */
        public static class SellerEntity extends UserInfo.ResultEntity {}
    }
}
