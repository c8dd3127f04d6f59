/*
 * Binds a feed of a user's activity, where each entry's item type selects a layout: types 1 and 2
 * share the goods layout, while 3, 5, 6 and 7 have their own. For every type but 5, convertDynamic
 * refills a flexbox with thumbnails from the first list element's images and then sets
 * type-specific content. It also writes a "published N" label chosen by getType and a month and
 * day taken from the create time. Type 6 nests a SellGoodsAdapter over the same list, and this
 * adapter handles that adapter's child clicks by opening the tapped goods' detail.
 */
package com.xg.taoctside.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.DynamicInfo;
import com.xg.taoctside.bean.HHInfo;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.widget.WrapContentLinearLayoutManager;

import java.util.List;

public class DynamicAdapter extends BaseMultiItemQuickAdapter<DynamicInfo.ResultEntity.DataEntity, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Each item's getItemType picks one of these layouts; types 1 and 2 reuse the same layout and
     * differ only in how convertDynamic fills it.
     */
    public DynamicAdapter(List data) {
        super(data);
        addItemType(1, R.layout.item_dynamic_goods);
        addItemType(2, R.layout.item_dynamic_goods);
        addItemType(3, R.layout.item_dynamic_video);
        addItemType(5, R.layout.item_dynamic_comment);
        addItemType(6, R.layout.item_dynamic_sell_shopping);
        addItemType(7, R.layout.item_dynamic_new_article);

    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicInfo.ResultEntity.DataEntity item) {
        convertDynamic(helper, item);
    }

    protected void convertDynamic(BaseViewHolder helper, final DynamicInfo.ResultEntity.DataEntity data) {
        // Type 5 rows get no binding here, so their layout shows whatever it holds by default or
        // from recycling.
        if (data.getItemType() != 5) {
            final FlexboxLayout flexboxLayout = helper.getView(R.id.flex_layout);
            final List<DynamicInfo.ResultEntity.DataEntity.ListEntity> list = data.getList();

            // entity1 is the first list element, or null when the list is missing or empty. The
            // title, price and image texts below use an empty string in the null case.
            DynamicInfo.ResultEntity.DataEntity.ListEntity entity1;
            if (list != null && list.size() > 0) {
                entity1 = list.get(0);
            } else {
                entity1 = null;
            }

            // Checked for null because a layout may lack the flex_layout view.
            if (flexboxLayout != null) {
                cn.qqtheme.framework.util.LogUtils.debug("convert --" + helper.getAdapterPosition() + "flexboxLayout =" + flexboxLayout);
                // Recycled holders still contain the previous item's thumbnails, so the flexbox is
                // cleared before it is refilled.
                flexboxLayout.removeAllViews();

                if (list != null && list.size() > 0) {
                    DynamicInfo.ResultEntity.DataEntity.ListEntity entity = list.get(0);
                    if (entity != null) {
                        List<HHInfo.ResultEntity.GoodsListEntity.ImgListEntity> img_list = entity.getImg_list();
                        if (img_list != null && img_list.size() > 0) {
                            for (HHInfo.ResultEntity.GoodsListEntity.ImgListEntity imgListEntity : img_list) {
                                ImageView imageView = new ImageView(mContext);
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Goods are matched on getItemType, but articles are
                                        // matched on getType. Any other combination does nothing
                                        // on tap. The cast needs mContext to be an Activity.
                                        if (data.getItemType() == 1) {//商品
                                            Navigator.openDetail((Activity) mContext, data.getRid());
                                        } else if (data.getType() == 2) {//好文
                                            Navigator.openNewArticleDetail((Activity) mContext, data.getRid());
                                        }
                                    }
                                });
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                                // Three thumbnails fit per line after 108dp of margins. If
                                // screenWidth is 1080 and dpToPx returns 324, each side is (1080 -
                                // 324) / 3 = 252 pixels.
                                int side = (AppUtils.screenWidth - AppUtils.dpToPx(mContext, 108)) / 3;
                                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(side, side);

                                imageView.setLayoutParams(layoutParams);
                                ImageLoader.display(mContext, imgListEntity.getImg_url(), imageView);
                                flexboxLayout.addView(imageView);

                            }
                        }
                    }
                }

                flexboxLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                    }
                });

            }

            // The switch uses the holder's view type, which is the item type registered in the
            // constructor.
            switch (helper.getItemViewType()) {
                case 1:

                    String name = entity1 == null ? "" : entity1.getName();
                    // The price gets a yuan-sign prefix only when there is an entity; otherwise
                    // the field is blank.
                    String sellPrice = entity1 == null ? "" : "¥" + entity1.getSell_price();
                    helper.setText(R.id.tv_title, name)
                            .setText(R.id.tv_price, sellPrice);
                    break;
                case 2:
                    name = entity1 == null ? "" : entity1.getName();
                    helper.setText(R.id.tv_title, name)
                            .setVisible(R.id.tv_price, false);
                    break;
                case 3:
                    name = entity1 == null ? "" : entity1.getName();
                    helper.setText(R.id.tv_title, name);
                    ImageView imageView = helper.getView(R.id._iv_video_img);
                    // Taps on the video image go to whatever child-click listener is set on this
                    // adapter from outside.
                    helper.addOnClickListener(R.id._iv_video_img);
                    FrameLayout.LayoutParams layoutParams_dynamic = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                    // The cover is sized against screen width, 30% wide and 50% high, so 1080
                    // gives 324 by 540 pixels.
                    layoutParams_dynamic.width = (int) (AppUtils.screenWidth * 0.3f);
                    layoutParams_dynamic.height = (int) (AppUtils.screenWidth * 0.5f);
                    if (entity1 != null) {
                        ImageLoader.display(mContext, entity1.getVideo_img(), imageView);
                    }

                    break;
                case 7:
                    name = entity1 == null ? "" : entity1.getName();
                    helper.setText(R.id.tv_title, name).setVisible(R.id.tv_price, false);
                    ImageView bigImageView = helper.getView(R.id.iv_big_img);

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bigImageView.getLayoutParams();
                    // The float result is truncated: 1080 * 0.42 = 453.6 becomes 453 pixels.
                    layoutParams.height = (int) (AppUtils.screenWidth * 0.42f);
                    if (entity1 != null) {
                        ImageLoader.display(mContext, entity1.getImg(), bigImageView);
                    }

                    break;
                case 6:
                    RecyclerView recyclerView = helper.getView(R.id.recycler);
                    recyclerView.setNestedScrollingEnabled(false);
                    recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
                    // The nested adapter shares this entry's list, so each sold item becomes one
                    // nested row.
                    SellGoodsAdapter sellGoodsAdapter = new SellGoodsAdapter(list);
                    // Routes nested clicks to onItemChildClick below, where the position indexes
                    // the nested adapter's data.
                    sellGoodsAdapter.setOnItemChildClickListener(this);
                    recyclerView.setAdapter(sellGoodsAdapter);
                    break;
            }

            TextView tv_publish_type = helper.getView(R.id.tv_publish_type);

            // The label follows getType, not the view type. A type with no branch leaves the text
            // from any earlier bind of a recycled holder.
            int type = data.getType();
            if (type == 1) {//好货
                tv_publish_type.setText("发布" + (list == null ? 0 : list.size()) + "件好货");
            } else if (type == 2 || type == 7) {//好文
                tv_publish_type.setText("发布" + (list == null ? 0 : list.size()) + "编好文");
            } else if (type == 3) {//短视频
                tv_publish_type.setText("发布" + (list == null ? 0 : list.size()) + "个短视频");
            } else if (type == 6) {//帮卖
                tv_publish_type.setText("卖出" + (list == null ? 0 : list.size()) + "件好货");
            }

            String createTime = data.getCreate_time();
            if (!TextUtils.isEmpty(createTime)) {
                // Fixed offsets assume a yyyy-MM-dd prefix: substring(5, 7) gives MM and
                // substring(8, 10) gives dd. A bare 10-character value fails the length check and
                // is skipped.
                if (createTime.length() > 10) {
                    String month = createTime.substring(5, 7);
                    String day = createTime.substring(8, 10);
                    helper.setText(R.id.tv_month, month).setText(R.id.tv_day, day);
                    cn.qqtheme.framework.util.LogUtils.debug("convertmonth:" + month + "day :" + day);
                }
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        DynamicInfo.ResultEntity.DataEntity.ListEntity item =
                (DynamicInfo.ResultEntity.DataEntity.ListEntity) adapter.getData().get(position);
        Navigator.openDetail((Activity) mContext, item.getId());
    }

    /**
     * One row per sold item: a square image, the name, the price, the buyer's province and the
     * income.
     */
    class SellGoodsAdapter extends BaseQuickAdapter<DynamicInfo.ResultEntity.DataEntity.ListEntity, BaseViewHolder> {
        public SellGoodsAdapter(List<DynamicInfo.ResultEntity.DataEntity.ListEntity> data) {
            super(R.layout.item_sell_goods, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DynamicInfo.ResultEntity.DataEntity.ListEntity item) {
            convertSellGoods(helper, item);
        }

        protected void convertSellGoods(BaseViewHolder helper, DynamicInfo.ResultEntity.DataEntity.ListEntity item) {

            ImageView imageView = helper.getView(R.id.iv_goods_img);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // The image is made square at 20% of screen width, so 1080 gives 216 pixels on each
            // side.
            layoutParams.width = (int) (AppUtils.screenWidth * 0.2f);
            layoutParams.height = layoutParams.width;
            ImageLoader.display(mContext, item.getImg(), imageView);

            helper.setText(R.id.tv_goods_title, item.getName())
                    .setText(R.id.tv_goods_price, "¥" + item.getSell_price())
                    .setText(R.id.tv_from_lct, "来自" + item.getProvince() + "的买家")
                    .addOnClickListener(R.id.goods_rv);
            // Income is price times quantity, so "12.5" and "3" give 37.5 before formatting to two
            // decimals. A non-numeric value makes parseFloat or parseInt throw
            // NumberFormatException. When either value is empty, tv_income keeps its earlier text.
            if (!TextUtils.isEmpty(item.getSell_price()) && !TextUtils.isEmpty(item.getGoods_nums())){
                helper.setText(R.id.tv_income,"赚了"+AppUtils.formatTwoDecimals(Float.parseFloat(item.getSell_price()) * Integer.parseInt(item.getGoods_nums())));
            }
        }
    }
}
