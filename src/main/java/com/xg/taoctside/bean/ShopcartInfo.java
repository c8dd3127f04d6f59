/*
 * Describes a shopping cart split into two lists. cart_structure groups valid goods by seller,
 * with a freight price per group. invalid_cart_structure holds entries whose seller is only a
 * string. Each goods item has a price, a stock count and a CartListEntityX holding the cart line
 * id and quantity. The headerChecked and contentChecked flags sit beside the other fields and
 * start false. The invalid list reuses the valid goods type, so both share its fields and its
 * flag.
 */
package com.xg.taoctside.bean;

import java.util.List;

public class ShopcartInfo extends BaseInfo {

    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public static class ResultEntity {

        private List<CartStructureEntity> cart_structure;
        private List<InvalidCartStructureEntity> invalid_cart_structure;

        public List<CartStructureEntity> getCart_structure() {
            return cart_structure;
        }

        public void setCart_structure(List<CartStructureEntity> cart_structure) {
            this.cart_structure = cart_structure;
        }

        public List<InvalidCartStructureEntity> getInvalid_cart_structure() {
            return invalid_cart_structure;
        }

        public void setInvalid_cart_structure(List<InvalidCartStructureEntity> invalid_cart_structure) {
            this.invalid_cart_structure = invalid_cart_structure;
        }

        public static class CartStructureEntity {

            /**
             * freight_price is one value per seller group, not per item, and reads 0.0 when never
             * set.
             */
            private float freight_price;
            private UserInfo.ResultEntity seller;
            private List<GoodsListEntity> goods_list;
            /**
             * headerChecked belongs to the group and contentChecked to each item. The class never
             * links them: setting the header leaves every item's flag unchanged, so any select-all
             * behaviour must update both.
             */
            private boolean headerChecked;

            public float getFreight_price() {
                return freight_price;
            }

            public void setFreight_price(float freight_price) {
                this.freight_price = freight_price;
            }

            public UserInfo.ResultEntity getSeller() {
                return seller;
            }

            public void setSeller(UserInfo.ResultEntity seller) {
                this.seller = seller;
            }

            public List<GoodsListEntity> getGoods_list() {
                return goods_list;
            }

            public void setGoods_list(List<GoodsListEntity> goods_list) {
                this.goods_list = goods_list;
            }

            public boolean isHeaderChecked() {
                return headerChecked;
            }

            public void setHeaderChecked(boolean headerChecked) {
                this.headerChecked = headerChecked;
            }

            /**
             * CartListEntity holds only an id and is used by the invalid entries. Valid goods use
             * CartListEntityX, which adds a quantity.
             */
            public static class CartListEntity {

                private String id;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }
            }

            public static class GoodsListEntity {

                private String id;
                private String name;
                private String img;
                /**
                 * sell_price is a float and store_nums an int, both 0 when never set. Nothing here
                 * compares the quantity in cart_list against store_nums.
                 */
                private float sell_price;
                private int store_nums;
                /**
                 * cart_list is a single CartListEntityX object rather than a list, so each goods
                 * item carries exactly one cart line.
                 */
                private CartListEntityX cart_list;
                private boolean contentChecked;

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

                public float getSell_price() {
                    return sell_price;
                }

                public void setSell_price(float sell_price) {
                    this.sell_price = sell_price;
                }

                public int getStore_nums() {
                    return store_nums;
                }

                public void setStore_nums(int store_nums) {
                    this.store_nums = store_nums;
                }

                public CartListEntityX getCart_list() {
                    return cart_list;
                }

                public void setCart_list(CartListEntityX cart_list) {
                    this.cart_list = cart_list;
                }

                public boolean isContentChecked() {
                    return contentChecked;
                }

                public void setContentChecked(boolean contentChecked) {
                    this.contentChecked = contentChecked;
                }

                public static class CartListEntityX {

                    private String id;
                    /**
                     * quantity defaults to 0 and has no bounds here; it is neither checked against
                     * stock nor kept positive.
                     */
                    private int quantity;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public int getQuantity() {
                        return quantity;
                    }

                    public void setQuantity(int quantity) {
                        this.quantity = quantity;
                    }
                }
            }
        }

        public static class InvalidCartStructureEntity {

            /**
             * The invalid entry's seller is a plain string rather than the UserInfo.ResultEntity
             * used in valid groups. Its cart_list is the id-only CartListEntity.
             */
            private String seller;
            private CartStructureEntity.CartListEntity cart_list;
            /**
             * Because GoodsListEntity is reused, invalid goods also carry contentChecked and a
             * CartListEntityX, even though the entry's own cart_list is the id-only type.
             */
            private List<CartStructureEntity.GoodsListEntity> goods_list;

            public String getSeller() {
                return seller;
            }

            public void setSeller(String seller) {
                this.seller = seller;
            }

            public CartStructureEntity.CartListEntity getCart_list() {
                return cart_list;
            }

            public void setCart_list(CartStructureEntity.CartListEntity cart_list) {
                this.cart_list = cart_list;
            }

            public List<CartStructureEntity.GoodsListEntity> getGoods_list() {
                return goods_list;
            }

            public void setGoods_list(List<CartStructureEntity.GoodsListEntity> goods_list) {
                this.goods_list = goods_list;
            }
        }
    }
}
