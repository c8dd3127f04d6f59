/*
 * Holds one result with an int page count and four lists: entries with img, link_type and h5_url
 * strings, category entries with id, name and icon, recommended users typed as
 * UserInfo.ResultEntity, and goods entries. Each goods entry implements MultiItemEntity by parsing
 * its type string into the adapter's item type, so a single list can mix several row layouts. A
 * goods entry carries its own fields and also a nested DataEntity with a near copy of them, plus a
 * seller that extends UserInfo.ResultEntity. The nested image type is also used by DynamicInfo.
 */
package com.xg.taoctside.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class HHInfo extends BaseInfo {

    /**
     * Null until set, and every list inside it may also be null, so callers must check each one
     * before iterating.
     */
    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public static class ResultEntity {

        /**
         * A primitive int, so a missing value reads as 0.
         */
        private int all_page;
        private List<AdvertEntity> advert;
        private List<CatListEntity> cat_list;
        /**
         * Typed as plain UserInfo.ResultEntity rather than SellerEntity, so last_time_val is not
         * available on these elements.
         */
        private List<UserInfo.ResultEntity> commend_user_list;
        /**
         * Goods entries; one list can hold several item types, which are told apart only by each
         * entry's type string.
         */
        private List<GoodsListEntity> goods_list;

        public int getAll_page() {
            return all_page;
        }

        public void setAll_page(int all_page) {
            this.all_page = all_page;
        }

        public List<AdvertEntity> getAdvert() {
            return advert;
        }

        public void setAdvert(List<AdvertEntity> advert) {
            this.advert = advert;
        }

        public List<CatListEntity> getCat_list() {
            return cat_list;
        }

        public void setCat_list(List<CatListEntity> cat_list) {
            this.cat_list = cat_list;
        }

        public List<UserInfo.ResultEntity> getCommend_user_list() {
            return commend_user_list;
        }

        public void setCommend_user_list(List<UserInfo.ResultEntity> commend_user_list) {
            this.commend_user_list = commend_user_list;
        }

        public List<GoodsListEntity> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<GoodsListEntity> goods_list) {
            this.goods_list = goods_list;
        }

        public static class AdvertEntity {

            private String img;
            private String link_type;
            /**
             * Stored exactly as given; this class never checks link_type against h5_url, so a
             * caller that acts on the link decides which one applies.
             */
            private String h5_url;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getLink_type() {
                return link_type;
            }

            public void setLink_type(String link_type) {
                this.link_type = link_type;
            }

            public String getH5_url() {
                return h5_url;
            }

            public void setH5_url(String h5_url) {
                this.h5_url = h5_url;
            }
        }

        public static class CatListEntity {

            private String id;
            private String name;
            private String cat_icon;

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

            public String getCat_icon() {
                return cat_icon;
            }

            public void setCat_icon(String cat_icon) {
                this.cat_icon = cat_icon;
            }
        }

        /**
         * Implements MultiItemEntity so that a mixed list can pick each row's layout from
         * getItemType; the int fields below default to 0 when unset.
         */
        public static class GoodsListEntity implements MultiItemEntity {

            private String id;
            private String rid;
            private String type;
            private String channel;
            private String name;
            private String title;
            private String img;
            private String video_img;
            /**
             * sell_price and comments are held as text, so any numeric use must parse them first.
             */
            private String sell_price;
            private String area_val;
            private String comments;
            /**
             * Width and height stay 0 when unset, so a 0 can mean either an unknown size or a real
             * zero, and nothing here tells the two apart.
             */
            private int width;
            private int height;
            /**
             * praise is an int here while DataEntity keeps praise as a String, so copying between
             * the two needs a conversion; is_praise is a plain int with no range check.
             */
            private int praise;
            private int is_praise;
            /**
             * Uses the nested ImgListEntity declared below, while DataEntity's img_list uses the
             * top-level com.xg.taoctside.bean.ImgListEntity; the two are different types, so a
             * list of one cannot be assigned to the other.
             */
            private List<ImgListEntity> img_list;
            private SellerEntity seller;
            /**
             * A second record with most of the same fields as this entry; the two sets are
             * independent, so reading the outer name never consults data, and reading data never
             * consults the outer name.
             */
            private DataEntity data;
            /**
             * Users attached to this single entry, typed the same way as the result's
             * commend_user_list.
             */
            private List<UserInfo.ResultEntity> commend_user;

            /**
             * Parses type on every call: null gives 0 and "3" gives 3. Any text that is not a
             * plain decimal integer, such as " 3" or "x", makes Integer.parseInt throw
             * NumberFormatException, and the exception passes to whatever asked for the item type.
             */
            @Override
            public int getItemType() {
                return type == null ? 0 : Integer.parseInt(type);
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getRid() {
                return rid;
            }

            public void setRid(String rid) {
                this.rid = rid;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getChannel() {
                return channel;
            }

            public void setChannel(String channel) {
                this.channel = channel;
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

            public String getVideo_img() {
                return video_img;
            }

            public void setVideo_img(String video_img) {
                this.video_img = video_img;
            }

            public String getSell_price() {
                return sell_price;
            }

            public void setSell_price(String sell_price) {
                this.sell_price = sell_price;
            }

            public String getArea_val() {
                return area_val;
            }

            public void setArea_val(String area_val) {
                this.area_val = area_val;
            }

            public String getComments() {
                return comments;
            }

            public void setComments(String comments) {
                this.comments = comments;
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

            public int getIs_praise() {
                return is_praise;
            }

            public void setIs_praise(int is_praise) {
                this.is_praise = is_praise;
            }

            public List<ImgListEntity> getImg_list() {
                return img_list;
            }

            public void setImg_list(List<ImgListEntity> img_list) {
                this.img_list = img_list;
            }

            public SellerEntity getSeller() {
                return seller;
            }

            public void setSeller(SellerEntity seller) {
                this.seller = seller;
            }

            public DataEntity getData() {
                return data;
            }

            public void setData(DataEntity data) {
                this.data = data;
            }

            public List<UserInfo.ResultEntity> getCommend_user() {
                return commend_user;
            }

            public void setCommend_user(List<UserInfo.ResultEntity> commend_user) {
                this.commend_user = commend_user;
            }

            /**
             * Mirrors the outer entry's fields except rid, type, width, height, is_praise, data
             * and commend_user, and keeps praise as text. It has its own seller reference,
             * separate from the outer one, and does not implement MultiItemEntity.
             */
            public static class DataEntity {

                private String id;
                private String channel;
                private String name;
                private String title;
                private String img;
                private String video_img;
                private String sell_price;
                private String area_val;
                private String comments;
                private String praise;
                /**
                 * Fully qualified because, inside GoodsListEntity, the simple name ImgListEntity
                 * resolves to the nested class below; without the package prefix this field would
                 * take the nested type instead.
                 */
                private List<com.xg.taoctside.bean.ImgListEntity> img_list;
                private SellerEntity seller;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getChannel() {
                    return channel;
                }

                public void setChannel(String channel) {
                    this.channel = channel;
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

                public String getVideo_img() {
                    return video_img;
                }

                public void setVideo_img(String video_img) {
                    this.video_img = video_img;
                }

                public String getSell_price() {
                    return sell_price;
                }

                public void setSell_price(String sell_price) {
                    this.sell_price = sell_price;
                }

                public String getArea_val() {
                    return area_val;
                }

                public void setArea_val(String area_val) {
                    this.area_val = area_val;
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

                public List<com.xg.taoctside.bean.ImgListEntity> getImg_list() {
                    return img_list;
                }

                public void setImg_list(List<com.xg.taoctside.bean.ImgListEntity> img_list) {
                    this.img_list = img_list;
                }

                public SellerEntity getSeller() {
                    return seller;
                }

                public void setSeller(SellerEntity seller) {
                    this.seller = seller;
                }
            }

            /**
             * Holds one image URL; DynamicInfo's item records use this type too, so a change here
             * affects both classes.
             */
            public static class ImgListEntity {

                private String img_url;

                public String getImg_url() {
                    return img_url;
                }

                public void setImg_url(String img_url) {
                    this.img_url = img_url;
                }
            }

            /**
             * Adds only last_time_val to the shared user fields, so a seller can be used wherever
             * UserInfo.ResultEntity is expected, while the plain users in commend_user lack this
             * field.
             */
            public static class SellerEntity extends UserInfo.ResultEntity {

                private String last_time_val;

                public String getLast_time_val() {
                    return last_time_val;
                }

                public void setLast_time_val(String last_time_val) {
                    this.last_time_val = last_time_val;
                }
            }
        }
    }
}
