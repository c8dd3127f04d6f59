/*
 * Serializable holder that pairs an id with a list of order goods entries using OrderDetailInfo's
 * nested type. It only stores and returns the two values, and the setters assign the caller's list
 * directly without checking it.
 */
package com.xg.taoctside.bean;

import java.io.Serializable;
import java.util.List;

public class FillEvalInfo implements Serializable{

    private String id;
    private List<OrderDetailInfo.ResultEntity.OrderGoodsListEntity> order_goods_list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<OrderDetailInfo.ResultEntity.OrderGoodsListEntity> getOrder_goods_list() {
        return order_goods_list;
    }

    public void setOrder_goods_list(List<OrderDetailInfo.ResultEntity.OrderGoodsListEntity> order_goods_list) {
        this.order_goods_list = order_goods_list;
    }
}
