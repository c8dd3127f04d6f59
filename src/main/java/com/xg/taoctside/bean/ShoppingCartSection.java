/*
 * Section entry for cart goods: the (isHeader, header) constructor makes a header row, and the
 * other wraps one GoodsListEntity.
 */
package com.xg.taoctside.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ShoppingCartSection
        extends SectionEntity<ShopcartInfo.ResultEntity.CartStructureEntity.GoodsListEntity> {


    public ShoppingCartSection(boolean isHeader, String header) {
        super(isHeader, header);

    }

    public ShoppingCartSection(ShopcartInfo.ResultEntity.CartStructureEntity.GoodsListEntity m) {
        super(m);
    }
}
