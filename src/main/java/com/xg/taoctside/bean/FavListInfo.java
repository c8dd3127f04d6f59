/*
 * Holds a result with an int page count and a list of entries, each pairing an int detail_type
 * with exactly one ListEntity record of id, name, title, img and sell_price strings. Nothing here
 * reads detail_type or chooses between name and title, so any caller that shows an entry has to
 * decide which text applies. Getters return the stored references, so a null from getResult or
 * getData means that part was never set.
 */
package com.xg.taoctside.bean;

import java.util.List;

public class FavListInfo extends BaseInfo {

    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public static class ResultEntity {

        /**
         * Stays 0 when never set, which looks the same as a real zero.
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

        public static class DataEntity {

            private int detail_type;
            /**
             * Despite its name this is a single ListEntity object, not a collection, unlike the
             * List-typed list field in DynamicInfo.
             */
            private ListEntity list;

            public int getDetail_type() {
                return detail_type;
            }

            public void setDetail_type(int detail_type) {
                this.detail_type = detail_type;
            }

            public ListEntity getList() {
                return list;
            }

            public void setList(ListEntity list) {
                this.list = list;
            }

            public static class ListEntity {

                private String id;
                private String name;
                private String title;
                private String img;
                /**
                 * The price is kept as text, so any arithmetic on it must parse it first and
                 * handle null.
                 */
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
            }
        }
    }
}
