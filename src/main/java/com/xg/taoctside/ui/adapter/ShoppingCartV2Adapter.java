/*
 * Routes section headers and regular items of ShoppingCartSection data to fillHead and fillItem,
 * which subclasses can override. The constructor passes zero layout ids and no data to
 * BaseSectionQuickAdapter.
 */
package com.xg.taoctside.ui.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xg.taoctside.bean.ShoppingCartSection;

/**
 * 购物车适配器
 */

public class ShoppingCartV2Adapter extends BaseSectionQuickAdapter<ShoppingCartSection, BaseViewHolder> {
    /**
     * Being protected, this constructor is reachable only from subclasses or this package.
     */
    protected ShoppingCartV2Adapter() {
        super(0, 0, null);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ShoppingCartSection item) {
        fillHead(helper, item);
    }

    protected void fillHead(BaseViewHolder holder, ShoppingCartSection data) {

    }


    @Override
    protected void convert(BaseViewHolder holder, ShoppingCartSection data) {
        fillItem(holder, data);
    }

    protected void fillItem(BaseViewHolder holder, ShoppingCartSection data) {

    }


}
