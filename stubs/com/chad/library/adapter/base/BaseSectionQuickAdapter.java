// Stands in for BRVAH's BaseSectionQuickAdapter: a BaseQuickAdapter whose header items get their own layout and convertHead.
package com.chad.library.adapter.base;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

/**
 * Unlike BRVAH, this stub never makes header rows full-span in staggered grids.
 */
public abstract class BaseSectionQuickAdapter<T extends SectionEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private static final int SECTION_HEADER = 0x10000444;
    private final int sectionHeadResId;

    public BaseSectionQuickAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        super(layoutResId, data);
        this.sectionHeadResId = sectionHeadResId;
    }

    protected abstract void convertHead(K helper, T item);

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).isHeader ? SECTION_HEADER : 0;
    }

    @Override
    int getLayoutId(int viewType) {
        return viewType == SECTION_HEADER ? sectionHeadResId : super.getLayoutId(viewType);
    }

    @Override
    void bind(K helper, T item) {
        if (item.isHeader) convertHead(helper, item);
        else convert(helper, item);
    }
}
