/*
 * Holds one page of a recommendation feed: ResultEntity carries a page count, an advert list,
 * three commend lists and a main goods_list of the same GoodsListEntity type, plus a list of
 * users. GoodsListEntity implements MultiItemEntity from com.chad.library, so a multi-item adapter
 * asks each entry for its item type and gets template_id converted to an int. Adverts, users,
 * sellers and nested goods reuse types from HHInfo, UserInfo and ArticleDetailInfo.
 */
package com.xg.taoctside.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class RecommendInfo extends BaseInfo {

    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public static class ResultEntity {

        /**
         * Page count as given; it reads zero both when the data says so and when nothing set it.
         */
        private int all_page;
        /**
         * Adverts use HHInfo's advert class directly, so their fields are defined there, not here.
         */
        private List<HHInfo.ResultEntity.AdvertEntity> advert;
        /**
         * The three commend lists and goods_list share GoodsListEntity, so one item class serves
         * every section, and each item's template_id decides its item type wherever it appears.
         */
        private List<GoodsListEntity> commend_one_list;
        private List<GoodsListEntity> commend_two_list;
        private List<GoodsListEntity> commend_three_list;
        private List<GoodsListEntity> goods_list;
        /**
         * Users are UserInfo.ResultEntity itself, not an empty subclass as the order classes use.
         */
        private List<UserInfo.ResultEntity> commend_user_list;

        public int getAll_page() {
            return all_page;
        }

        public void setAll_page(int all_page) {
            this.all_page = all_page;
        }

        public List<HHInfo.ResultEntity.AdvertEntity> getAdvert() {
            return advert;
        }

        public void setAdvert(List<HHInfo.ResultEntity.AdvertEntity> advert) {
            this.advert = advert;
        }

        public List<GoodsListEntity> getCommend_one_list() {
            return commend_one_list;
        }

        public void setCommend_one_list(List<GoodsListEntity> commend_one_list) {
            this.commend_one_list = commend_one_list;
        }

        public List<GoodsListEntity> getCommend_two_list() {
            return commend_two_list;
        }

        public void setCommend_two_list(List<GoodsListEntity> commend_two_list) {
            this.commend_two_list = commend_two_list;
        }

        public List<GoodsListEntity> getCommend_three_list() {
            return commend_three_list;
        }

        public void setCommend_three_list(List<GoodsListEntity> commend_three_list) {
            this.commend_three_list = commend_three_list;
        }

        public List<GoodsListEntity> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<GoodsListEntity> goods_list) {
            this.goods_list = goods_list;
        }

        public List<UserInfo.ResultEntity> getCommend_user_list() {
            return commend_user_list;
        }

        public void setCommend_user_list(List<UserInfo.ResultEntity> commend_user_list) {
            this.commend_user_list = commend_user_list;
        }

        /**
         * Does not implement Serializable, unlike the goods classes in OrderDetailInfo and
         * PerGoodsInfo.
         */
        public static class GoodsListEntity implements MultiItemEntity {

            private String id;
            private String name;
            private String title;
            private String img;
            private String sell_price;
            private String category_id;
            private String cat_name;
            /**
             * cover_imgs is held as one String; nothing here splits it into separate entries.
             */
            private String cover_imgs;
            /**
             * Kept as a String and parsed on every getItemType call, so a value changed through
             * setTemplate_id takes effect the next time the type is asked for.
             */
            private String template_id;
            /**
             * visit is a String while favorite, is_praise and is_favorite are ints, so counters
             * and flags are compared by different types.
             */
            private String visit;
            private String channel;
            private String content;
            /**
             * content and content_json are stored side by side as strings; nothing here parses
             * content_json or keeps it matching content.
             */
            private String content_json;
            private String create_time;
            /**
             * share_url is held as given; nothing here builds or checks it.
             */
            private String share_url;
            /**
             * Ints default to 0 when nothing sets them, so an unset is_favorite reads the same as
             * an explicit 0.
             */
            private int favorite;
            private int is_praise;
            private int is_favorite;
            /**
             * Nested goods use ArticleDetailInfo's goods class, so one feed item can carry a list
             * of goods beside its own seller.
             */
            private List<ArticleDetailInfo.ResultEntity.ArticleEntity.GoodsListEntity> goods_list;
            /**
             * Seller is UserInfo.ResultEntity directly, so it is interchangeable with entries of
             * commend_user_list.
             */
            private UserInfo.ResultEntity seller;

            @Override
            public int getItemType() {
                // A null template_id gives type 0; otherwise Integer.parseInt runs, so "3" gives 3
                // and "-1" gives -1, while a value that is not a whole number, such as "3a",
                // throws NumberFormatException out of getItemType.
                return template_id == null ? 0 : Integer.parseInt(template_id);
            }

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

            public String getCategory_id() {
                return category_id;
            }

            public void setCategory_id(String category_id) {
                this.category_id = category_id;
            }

            public String getCat_name() {
                return cat_name;
            }

            public void setCat_name(String cat_name) {
                this.cat_name = cat_name;
            }

            public String getCover_imgs() {
                return cover_imgs;
            }

            public void setCover_imgs(String cover_imgs) {
                this.cover_imgs = cover_imgs;
            }

            public String getTemplate_id() {
                return template_id;
            }

            public void setTemplate_id(String template_id) {
                this.template_id = template_id;
            }

            public String getVisit() {
                return visit;
            }

            public void setVisit(String visit) {
                this.visit = visit;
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

            public List<ArticleDetailInfo.ResultEntity.ArticleEntity.GoodsListEntity> getGoods_list() {
                return goods_list;
            }

            public void setGoods_list(List<ArticleDetailInfo.ResultEntity.ArticleEntity.GoodsListEntity> goods_list) {
                this.goods_list = goods_list;
            }

            public UserInfo.ResultEntity getSeller() {
                return seller;
            }

            public void setSeller(UserInfo.ResultEntity seller) {
                this.seller = seller;
            }
        }
    }
}
