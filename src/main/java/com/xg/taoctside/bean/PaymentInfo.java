/*
 * Holds an address record and a cart split into CartStructureEntity groups, each with a seller, a
 * freight price and its goods. Each goods entry carries its price and stock count, and through
 * cart_list the chosen quantity. A caller building totals therefore walks group by group and then
 * goods by goods. None of these classes compute anything or implement Serializable.
 */
package com.xg.taoctside.bean;

import java.util.List;

public class PaymentInfo extends BaseInfo {

    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public static class ResultEntity {

        /**
         * Despite its name this is a single AddressListEntity, not a list; it is null when no
         * address was set.
         */
        private AddressListEntity address_list;
        /**
         * One entry per seller group; the list keeps whatever order it was filled in.
         */
        private List<CartStructureEntity> cart_structure;

        public AddressListEntity getAddress_list() {
            return address_list;
        }

        public void setAddress_list(AddressListEntity address_list) {
            this.address_list = address_list;
        }

        public List<CartStructureEntity> getCart_structure() {
            return cart_structure;
        }

        public void setCart_structure(List<CartStructureEntity> cart_structure) {
            this.cart_structure = cart_structure;
        }

        public static class AddressListEntity {

            private String id;
            private String accept_name;
            private String mobile;
            /**
             * areas_val and address are separate strings; nothing here joins them into one line.
             */
            private String areas_val;
            private String address;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getAccept_name() {
                return accept_name;
            }

            public void setAccept_name(String accept_name) {
                this.accept_name = accept_name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getAreas_val() {
                return areas_val;
            }

            public void setAreas_val(String areas_val) {
                this.areas_val = areas_val;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }
        }

        public static class CartStructureEntity {

            /**
             * Freight is held per group, not per goods entry, so a cart with two groups at 5.0 and
             * 8.0 carries 13.0 of freight once the two are added.
             */
            private float freight_price;
            private SellerEntity seller;
            private List<GoodsListEntity> goods_list;

            public float getFreight_price() {
                return freight_price;
            }

            public void setFreight_price(float freight_price) {
                this.freight_price = freight_price;
            }

            public SellerEntity getSeller() {
                return seller;
            }

            public void setSeller(SellerEntity seller) {
                this.seller = seller;
            }

            public List<GoodsListEntity> getGoods_list() {
                return goods_list;
            }

            public void setGoods_list(List<GoodsListEntity> goods_list) {
                this.goods_list = goods_list;
            }

            /**
             * Wraps only a quantity, and it sits in GoodsListEntity as a single object despite its
             * name.
             */
            public static class CartListEntity {

                private int quantity;

                public int getQuantity() {
                    return quantity;
                }

                public void setQuantity(int quantity) {
                    this.quantity = quantity;
                }
            }

            public static class GoodsListEntity {

                private String name;
                private String img;
                /**
                 * sell_price is a float, so a price of 19.9 times quantity 3 gives about 59.7 but
                 * not exactly, since float cannot store 19.9 exactly.
                 */
                private float sell_price;
                /**
                 * store_nums and the cart quantity are independent ints; nothing here keeps the
                 * quantity within the stock count.
                 */
                private int store_nums;
                /**
                 * Null when unset, in which case getCart_list().getQuantity() throws
                 * NullPointerException.
                 */
                private CartListEntity cart_list;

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

                public CartListEntity getCart_list() {
                    return cart_list;
                }

                public void setCart_list(CartListEntity cart_list) {
                    this.cart_list = cart_list;
                }
            }

            /**
             * Empty subclass of UserInfo.ResultEntity, so it carries exactly that type's fields.
             */
            public static class SellerEntity extends UserInfo.ResultEntity {}
        }
    }
}
