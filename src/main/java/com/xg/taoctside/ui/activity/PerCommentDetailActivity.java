/*
 * Shows the details of a single buyer comment passed in the launching Intent under the "data"
 * extra. After the layout and top bar are set up, initData reads the extra and, when it is the
 * expected entity, fills in the avatar, province line, comment text, a three-column image grid,
 * the confirmation time, and the goods title and image. The entity is kept in goodsData so that a
 * tap on the goods area can open that goods' detail page through Navigator.
 */
package com.xg.taoctside.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.PerGoodsInfo;
import com.xg.taoctside.ui.BaseActivity;
import com.xg.taoctside.ui.adapter.PerCommentAdapter;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.widget.WrapContentGridLayoutManager;

import java.io.Serializable;

public class PerCommentDetailActivity extends BaseActivity  implements View.OnClickListener {
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.iv_ava)
    ImageView ivAva;
    @BindView(R.id.tv_title)
    TextView tvtitle;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_from_lct)
    TextView tvFromLct;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_goods_img)
    ImageView ivGoodsImg;
    @BindView(R.id.tv_goods_title)
    TextView tvGoodsTitle;
    @BindView(R.id.tv_corfime)
    TextView tvCorfime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_per_comment_detail;
    }


    @Override
    protected void initView() {
        super.initView();
        setupTopBar(mTopbar);
        // Fixed title meaning comment details.
        mTopbar.setTitle("评价详情");


    }

    /**
     * Set only by initData when the extra has the right type. It stays null when the extra is
     * missing or of another type, and onClick reads its id.
     */
    private PerGoodsInfo.ResultEntity.DataEntity goodsData;


    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            Serializable data = intent.getSerializableExtra("data");
            // The instanceof test also rejects null, so the extra is used only when present and of
            // the comment entity type. Any other value leaves every view unfilled.
            if (data != null && data instanceof PerGoodsInfo.ResultEntity.DataEntity) {
                goodsData = (PerGoodsInfo.ResultEntity.DataEntity) data;
                if (goodsData != null) {
                    //头像
                    ImageLoader.displayRounded(this, goodsData.getHead_ico(), R.mipmap.ico_no_login, R.mipmap.ico_no_login, ivAva);
                    //省份
                    tvFromLct.setText("来自"+goodsData.getProvince()+"的买家");
                    //描述
                    tvtitle.setText(goodsData.getContent());
                    //图片
                    WrapContentGridLayoutManager layoutManager = new WrapContentGridLayoutManager(this, 3);
                    // Lays out the comment images three per row, so seven images take three rows.
                    mRecyclerView.setLayoutManager(layoutManager);
                    // The adapter receives the comment's image list directly as its data.
                    PerCommentAdapter.InndrAdapter adapter  = new PerCommentAdapter.InndrAdapter(goodsData.getImg_list());

                    mRecyclerView.setAdapter(adapter);
                    // Turns off nested scrolling so the grid moves with the surrounding page
                    // instead of scrolling on its own.
                    mRecyclerView.setNestedScrollingEnabled(false);

                    //交易成功时间
                    tvCorfime.setText("交易成功时间" + goodsData.getConfirm_time());
                    //商品标题
                    tvGoodsTitle.setText(goodsData.getGoods_name());
                    //商品图片
                    ImageLoader.display(this,goodsData.getImg(),ivGoodsImg);


                }
            }
        }
    }

    /**
     * The binding class attaches this to the goods_rv view and routes its taps through a
     * debouncing listener.
     */
    @OnClick(R.id.goods_rv)
    @Override
    public void onClick(View v) {
        // Opens the detail page for the goods this comment belongs to, looked up by that goods'
        // id.
        Navigator.openDetail(this,goodsData.getId());
    }
}
