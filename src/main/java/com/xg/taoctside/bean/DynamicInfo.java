/*
 * Holds a result made of an int page count and a list of entries, each with an int type, an rid
 * string, a create_time string and its own list of item records. Each entry implements
 * MultiItemEntity and returns its int type from getItemType, so a multi-type adapter from the same
 * library can pick a row layout for each entry straight from the data. Item records declare their
 * image list with HHInfo's nested image type, so this class's shape depends on that one. Every
 * getter returns the stored reference as it is, so lists read from here are the same objects that
 * later code sees.
 */
package com.xg.taoctside.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class DynamicInfo extends BaseInfo {

    /**
     * Null until setResult is called, and nothing here creates a default, so readers must check it
     * before walking into the entries.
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
         * A primitive int, so a value that was never set stays 0 and cannot be told apart from a
         * real zero.
         */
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

        public static class DataEntity implements MultiItemEntity {

            private int type;
            private String rid;
            private String create_time;
            /**
             * Each entry's own item records; getList returns this same reference, so adding to the
             * returned list changes the entry.
             */
            private List<ListEntity> list;

            /**
             * Returns the raw type with no mapping: an entry whose type is 2 is shown with
             * whatever layout the adapter has for 2, and an entry whose type was never set reports
             * 0.
             */
            @Override
            public int getItemType() {
                return type;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getRid() {
                return rid;
            }

            public void setRid(String rid) {
                this.rid = rid;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public List<ListEntity> getList() {
                return list;
            }

            public void setList(List<ListEntity> list) {
                this.list = list;
            }

            public static class ListEntity {

                private String id;
                private String name;
                private String img;
                private String video_img;
                private String sell_price;
                private String goods_nums;
                private String province;
                /**
                 * Declared with HHInfo's nested ImgListEntity, which holds one img_url per
                 * element, so renaming or reshaping that class changes this field as well.
                 */
                private List<HHInfo.ResultEntity.GoodsListEntity.ImgListEntity> img_list;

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

                public String getGoods_nums() {
                    return goods_nums;
                }

                public void setGoods_nums(String goods_nums) {
                    this.goods_nums = goods_nums;
                }

                public String getProvince() {
                    return province;
                }

                public void setProvince(String province) {
                    this.province = province;
                }

                public List<HHInfo.ResultEntity.GoodsListEntity.ImgListEntity> getImg_list() {
                    return img_list;
                }

                public void setImg_list(List<HHInfo.ResultEntity.GoodsListEntity.ImgListEntity> img_list) {
                    this.img_list = img_list;
                }
            }
        }
    }
}
