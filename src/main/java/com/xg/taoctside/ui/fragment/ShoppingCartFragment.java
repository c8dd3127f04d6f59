/*
 * Shows the user's shopping cart as a list of seller groups with per-item check states, and below
 * it a footer list of invalid items that can be deleted one at a time or all at once.
 * loadOnActivityCreated fetches the cart and is the one reload path. Initial view creation,
 * pull-to-refresh, the broadcast receiver, item deletion in the adapter and a successful
 * invalid-item deletion all call it. Any check change, whether it comes through the adapter's
 * listeners or the select-all control, recomputes the total price and checked count from the
 * adapter's data. Settlement gathers the checked items into comma-separated strings and opens the
 * payment screen.
 */
package com.xg.taoctside.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.MsgInfo;
import com.xg.taoctside.bean.ShopcartInfo;
import com.xg.taoctside.ui.BaseListFragment;
import com.xg.taoctside.ui.activity.MainActivity;
import com.xg.taoctside.ui.adapter.ShoppingCartAdapter;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.widget.CircleProgressView;
import com.xg.taoctside.widget.WrapContentLinearLayoutManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself for several adapter callbacks; onItemClick, onItemChildClick and
 * onCheckedChanged have empty bodies, so only the header-check, delete, cart-change and view-click
 * callbacks affect the screen.
 */
public class ShoppingCartFragment extends BaseListFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, ShoppingCartAdapter.HeaderCheckListener, ShoppingCartAdapter.DeleteListener {

    private RecyclerView mFooterRecycler;
    /**
     * Header of the invalid-items footer list; it stays hidden until a cart response contains at
     * least one invalid item, and its count text then shows how many.
     */
    private View mInvalidHeaderView;
    private TextView mInvalidNumView;

    @BindView(R.id.tv_top_title)
    TextView mTvTopTitle;
    @BindView(R.id.iv_all_check_box)
    ImageView mAllSelectedCbx;
    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.tv_go_settlement)
    TextView mTvGoSettlement;
    @BindView(R.id.empty_view)
    View mEmptyView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;

    private ShoppingCartAdapter mAdapter;
    private ShoppingCartAdapter.InvalidAdapter mInvalidAdapter;
    /**
     * Select-all state; only the select-all control flips it, and applyAllCheckedState pushes it
     * down to every group and item. onHeaderCheckedChanged changes the icon but leaves this flag
     * as it is.
     */
    private boolean mAllChecked;
    /**
     * Registered in initView and unregistered in onDestroy.
     */
    private CartReceiver mReceiver;
    /**
     * Cart line of the most recent checked item visited while building the settlement strings;
     * only its quantity is read.
     */
    private ShopcartInfo.ResultEntity.CartStructureEntity.GoodsListEntity.CartListEntityX mSelectedCartItem;

    /**
     * Any broadcast with action "action_refresh_data" or a login change reloads the cart from the server.
     */
    class CartReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadOnActivityCreated();
        }
    }

    @Override
    protected void initView(View viewRoot) {
        super.initView(viewRoot);

        // The title shows a count of zero until the first cart response arrives.
        mTvTopTitle.setText(String.format(getString(R.string.shopcart_title), "0"));

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadOnActivityCreated();
            }
        });
        mRecyclerView.setHasFixedSize(true);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new ShoppingCartAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setHeaderCheckListener(this);
        mAdapter.setPreLoadNumber(4);
        mAdapter.setHeaderCheckListener(this);
        mAdapter.setDeleteListener(this);

        // Any check change made inside the adapter recomputes the total price and the settlement
        // count from the current data.
        mAdapter.setCartChangeListener(new ShoppingCartAdapter.CartChangeListener() {
            @Override
            public void onCartChanged() {
                updateTotalPrice();
            }
        });

        // Invalid items live in a nested RecyclerView that is set as the main adapter's footer, so
        // they scroll below the valid seller groups.
        View footerView = View.inflate(context, R.layout.footer_shopping_cart, null);
        mFooterRecycler = (RecyclerView) footerView.findViewById(R.id.footer_recycler);
        mAdapter.setFooterView(footerView);
        mFooterRecycler.setHasFixedSize(true);
        WrapContentLinearLayoutManager footerLayoutManager = new WrapContentLinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mFooterRecycler.setLayoutManager(footerLayoutManager);

        mInvalidAdapter = new ShoppingCartAdapter.InvalidAdapter();

        mInvalidHeaderView = View.inflate(context, R.layout.header_invalid, null);
        mInvalidAdapter.setHeaderView(mInvalidHeaderView);

        mInvalidAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the first goods entry of the tapped invalid group,
                // so that group's goods list must be non-empty.
                String goodId = ((ShopcartInfo.ResultEntity.InvalidCartStructureEntity)adapter.getData().get(position)).getGoods_list().get(0).getId();
                Navigator.openDetail((Activity) context, goodId);
            }
        });

        mInvalidAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ShopcartInfo.ResultEntity.InvalidCartStructureEntity invalidInfo = (ShopcartInfo.ResultEntity.InvalidCartStructureEntity) adapter.getData().get(position);
                // Contact-seller opens the detail screen with the group's seller value; delete
                // removes only this row's invalid item by passing its position.
                switch (view.getId()) {
                    case R.id.tv_contact_seller:
                        Navigator.openDetail((Activity) context, invalidInfo.getSeller());
                        break;
                    case R.id.tv_delete:
                        List<ShopcartInfo.ResultEntity.InvalidCartStructureEntity> data = adapter.getData();
                        deleteInvalidGoods(data, position);
                        break;
                }
            }
        });
        mFooterRecycler.setAdapter(mInvalidAdapter);

        // Hidden until loadOnActivityCreated finds invalid items in the response.
        mInvalidHeaderView.setVisibility(View.GONE);

        mInvalidNumView = (TextView) mInvalidHeaderView.findViewById(R.id.tv_invalid_num);
        // Delete-all is routed to this fragment's onClick, which calls deleteInvalidGoods with
        // position -1 to remove every invalid item.
        TextView tvDeleteAll = (TextView) mInvalidHeaderView.findViewById(R.id.tv_delete_all);
        tvDeleteAll.setOnClickListener(this);

        // A data-refresh or login-status broadcast reloads the cart; the receiver must stay
        // registered until onDestroy unregisters it.
        mReceiver = new CartReceiver();
        IntentFilter filter = new IntentFilter("action_refresh_data");
        filter.addAction("action.login.status.change");
        context.registerReceiver(mReceiver, filter);
    }

    /**
     * Deletes the invalid item at the given position, or all invalid items when the position is negative.
     */
    private void deleteInvalidGoods(List<ShopcartInfo.ResultEntity.InvalidCartStructureEntity> data, int position) {
        // Cart ids go to the server as a JSON array of strings, e.g. cart ids 12 and 15 become
        // ["12","15"].
        JSONArray jsonArray = new JSONArray();
        if (position >= 0) {
            jsonArray.put(data.get(position).getCart_list().getId() + "");
        } else {
            // In the delete-all case, groups whose cart line is null are skipped, so an all-null
            // list sends an empty array.
            for (ShopcartInfo.ResultEntity.InvalidCartStructureEntity structureEntity : data) {
                ShopcartInfo.ResultEntity.CartStructureEntity.CartListEntity cartListX = structureEntity.getCart_list();
                if (cartListX != null) {
                    jsonArray.put(cartListX.getId() + "");
                }
            }
        }

        // The blocking Retrofit execute runs on the io scheduler, and both consumers run on the
        // main thread, so they can touch views and show toasts. A null body makes fromCallable
        // emit an error, which goes to the error consumer.
        Observable.fromCallable(() -> ApiClient.getApi().deleteCart(ApiParams.cartIdsParams(jsonArray.toString())).execute().body())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MsgInfo>() {
                    @Override
                    public void accept(MsgInfo msgInfo) throws Exception {
                        handleDeleteResult(msgInfo);
                    }

                    private void handleDeleteResult(MsgInfo msgInfo) throws Exception {
                        // Stops when isSuccess rejects the message; on success the server's
                        // message is toasted and the whole cart is reloaded, so both lists and the
                        // title match the server after the deletion.
                        if (!ApiClient.isSuccess(context, msgInfo)) {
                            return;
                        }

                        AppUtils.showToast(context, msgInfo.getResult().getMsg());
                        loadOnActivityCreated();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleDeleteError(throwable);
                    }

                    // A failed request is only logged at debug level; the lists are left
                    // unchanged.
                    private void handleDeleteError(Throwable throwable) throws Exception {
                        cn.qqtheme.framework.util.LogUtils.debug("tv_contact_seller");
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initView.
        context.unregisterReceiver(mReceiver);
    }

    /**
     * Sums sell price times quantity over every checked item, using a quantity of 1 when the cart
     * line is missing. It adds a group's freight only when that group's first item is checked.
     * Example: a group with freight 10 whose first item (price 5, quantity 2) is checked gives
     * 5*2+10 = 20. If only its second item were checked, the group would add just that item's
     * price times its quantity. totalNum counts checked items, not quantities.
     */
    private void updateTotalPrice() {
        float totalPrice = 0;
        List<ShopcartInfo.ResultEntity.CartStructureEntity> data = mAdapter.getData();
        int totalNum = 0;
        for (int i = 0; i < data.size(); i++) {
            ShopcartInfo.ResultEntity.CartStructureEntity cartStructureEntity = data.get(i);
            List<ShopcartInfo.ResultEntity.CartStructureEntity.GoodsListEntity> goodsList = cartStructureEntity.getGoods_list();
            if (goodsList == null) {
                continue;
            }

            for (int j = 0; j < goodsList.size(); j++) {
                ShopcartInfo.ResultEntity.CartStructureEntity.GoodsListEntity goodsListEntity = goodsList.get(j);

                if (!goodsListEntity.isContentChecked()) {
                    continue;
                }
                totalNum++;

                ShopcartInfo.ResultEntity.CartStructureEntity.GoodsListEntity.CartListEntityX listEntity = goodsListEntity.getCart_list();
                totalPrice += (goodsListEntity.getSell_price() * (listEntity == null ? 1 : listEntity.getQuantity()));

                if (j == 0) {
                    totalPrice += cartStructureEntity.getFreight_price(); // 运费
                }
            }
        }

        mTvTotalPrice.setText("¥" + AppUtils.formatTwoDecimals(totalPrice));
        mTvGoSettlement.setText(String.format(getString(R.string.settlement), String.valueOf(totalNum)));
    }

    /**
     * Copies mAllChecked onto every group header and every item, then redraws the whole list.
     * Groups without a goods list get only the header flag. Totals are not recomputed here; the
     * caller runs updateTotalPrice afterwards.
     */
    private void applyAllCheckedState() {
        List<ShopcartInfo.ResultEntity.CartStructureEntity> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            ShopcartInfo.ResultEntity.CartStructureEntity structureEntity = data.get(i);
            structureEntity.setHeaderChecked(mAllChecked);
            List<ShopcartInfo.ResultEntity.CartStructureEntity.GoodsListEntity> goodsList = structureEntity.getGoods_list();
            if (goodsList == null) {
                continue;
            }

            for (ShopcartInfo.ResultEntity.CartStructureEntity.GoodsListEntity goodsListEntity : goodsList) {
                goodsListEntity.setContentChecked(mAllChecked);
            }

        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shipping_cart;
    }

    @Override
    protected void afterViewCreated() {
        super.afterViewCreated();
        // The spinner stays visible until the first response or failure calls hideLoading.
        mProgress.startProgress();
        mProgress.setVisibility(View.VISIBLE);
        loadOnActivityCreated();
    }

    /**
     * 隐藏加载视图
     */
    public void hideLoading() {
        // mProgress is null until view binding has run.
        if (mProgress != null) {
            mProgress.stopProgress();
            mProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Loading goes through loadOnActivityCreated, so this hook has nothing to do.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void loadOnActivityCreated() {
        // Fetches the cart asynchronously with the user token; Retrofit's Android callbacks run on
        // the main thread, so views are updated directly in them.
        ApiClient.getApi().getShopCart(ApiParams.userTokenParams()).enqueue(new Callback<ShopcartInfo>() {
            @Override
            public void onResponse(Call<ShopcartInfo> call, Response<ShopcartInfo> response) {
                // Each response first resets the totals, ends the refresh animation and clears the
                // list, so the branches below only fill in what the response supports.
                hideLoading();
                mTvTotalPrice.setText("¥0.00");
                mTvGoSettlement.setText(String.format(getString(R.string.settlement), String.valueOf(0)));
                finishRefresh();
                mAdapter.setNewData(null); // a failed or empty answer (such as after logging out) lists nothing

                // When isSuccess rejects the body, the empty view and a network-error toast are
                // shown and the title and totals are zeroed.
                if (!ApiClient.isSuccess(context, response.body())) {
                    mEmptyView.setVisibility(View.VISIBLE);
                    AppUtils.showToast(context, "网络连接断开，请检查网络设置");
                    mTvTotalPrice.setText("¥0.00");
                    mTvTopTitle.setText(String.format(getString(R.string.shopcart_title), "0"));
                    mTvGoSettlement.setText(String.format(getString(R.string.settlement), String.valueOf(0)));
                    return;
                }

                ShopcartInfo.ResultEntity resultEntity = response.body().getResult();
                // A missing result or no valid groups means an empty cart; this return comes
                // before the invalid list is updated.
                if (resultEntity == null || resultEntity.getCart_structure() == null || resultEntity.getCart_structure().size() < 1) {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mTvTopTitle.setText(String.format(getString(R.string.shopcart_title), "0"));
                    return;
                }

                mEmptyView.setVisibility(View.GONE);

                List<ShopcartInfo.ResultEntity.InvalidCartStructureEntity> invalidCartStructureEntityList = resultEntity.getInvalid_cart_structure();
                // Non-empty invalid items fill the footer and show its header with the count;
                // otherwise the header is hidden and the footer list is cleared.
                if (invalidCartStructureEntityList != null && invalidCartStructureEntityList.size() > 0) {
                    mInvalidAdapter.setNewData(invalidCartStructureEntityList);
                    mInvalidHeaderView.setVisibility(View.VISIBLE);
                    String invalidStr = String.format(getString(R.string.invalid_num), invalidCartStructureEntityList == null ? "0" : (invalidCartStructureEntityList.size() + ""));
                    mInvalidNumView.setText(invalidStr);
                } else {
                    mInvalidHeaderView.setVisibility(View.GONE);
                    mInvalidAdapter.setNewData(null);
                }

                List<ShopcartInfo.ResultEntity.CartStructureEntity> cartStructureEntityList = resultEntity.getCart_structure();
                int totalCount = 0;

                // Counts items across the groups for the title, e.g. groups of 2 and 3 items give
                // a title count of 5.
                for (int i = 0; i < cartStructureEntityList.size(); i++) {
                    ShopcartInfo.ResultEntity.CartStructureEntity cartStructureEntity = cartStructureEntityList.get(i);
                    List<ShopcartInfo.ResultEntity.CartStructureEntity.GoodsListEntity> goodsListEntityList = cartStructureEntity.getGoods_list();
                    if (goodsListEntityList == null || goodsListEntityList.size() < 1) {
                        break;
                    }

                    totalCount += goodsListEntityList.size();
                }

                // The total price stays at the ¥0.00 set above until a check change calls
                // updateTotalPrice.
                mAdapter.setNewData(cartStructureEntityList);
                mTvTopTitle.setText(String.format(getString(R.string.shopcart_title), totalCount + ""));
                mTvGoSettlement.setText(String.format(getString(R.string.settlement), String.valueOf(0)));
            }

            @Override
            public void onFailure(Call<ShopcartInfo> call, Throwable t) {
                // A network failure shows the empty view and a network-error toast, and zeroes the
                // title and totals.
                hideLoading();
                mEmptyView.setVisibility(View.VISIBLE);
                AppUtils.showToast(context, "网络连接断开，请检查网络设置");
                mTvTotalPrice.setText("¥0.00");
                mTvTopTitle.setText(String.format(getString(R.string.shopcart_title), "0"));
                mTvGoSettlement.setText(String.format(getString(R.string.settlement), String.valueOf(0)));
            }
        });


    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @OnClick({R.id.tv_go_settlement, R.id.iv_all_checked_checkbox_rv, R.id.btn_go_shop})
    @Override
    public void onClick(View view) {
        List<ShopcartInfo.ResultEntity.CartStructureEntity> data = mAdapter.getData();

        int i = view.getId();
        if (i == R.id.iv_all_checked_checkbox_rv) {
            // Flips the select-all state, updates its icon, pushes the state to every row, then
            // recomputes the totals from the new checks.
            mAllChecked = !mAllChecked;
            mAllSelectedCbx.setImageResource(mAllChecked ? R.mipmap.ico_cart_selected
                    : R.mipmap.ico_cart_un_selected);
            applyAllCheckedState();
            updateTotalPrice();

        } else if (i == R.id.tv_delete_all) {
            List<ShopcartInfo.ResultEntity.InvalidCartStructureEntity> invalidData = mInvalidAdapter.getData();
            deleteInvalidGoods(invalidData, -1);
        } else if (i == R.id.tv_go_settlement) {
            // comma-separated goods ids, market flags and quantities of the checked items
            String idsJsonStr = "";
            String totalMarketJsonStr = "";
            String numJsonStr = "";
            // Builds three parallel lists in the same item order, with a comma after each item;
            // every market flag is "0". Example: checked items with ids 7 and 9 and quantities 2
            // and 1 give "7,9", "0,0" and "2,1" after trimming.
            for (int j = 0; j < data.size(); j++) {
                ShopcartInfo.ResultEntity.CartStructureEntity cartStructureEntity = data.get(j);
                List<ShopcartInfo.ResultEntity.CartStructureEntity.GoodsListEntity> goodsListEntityList = cartStructureEntity.getGoods_list();
                for (int k = 0; k < goodsListEntityList.size(); k++) {
                    ShopcartInfo.ResultEntity.CartStructureEntity.GoodsListEntity goodsListEntity = goodsListEntityList.get(k);
                    if (!goodsListEntity.isContentChecked()) {
                        continue;
                    }
                    mSelectedCartItem = goodsListEntity.getCart_list();
                    idsJsonStr += goodsListEntity.getId();
                    totalMarketJsonStr += "0";
                    numJsonStr += mSelectedCartItem == null ? 1 : mSelectedCartItem.getQuantity();

                    idsJsonStr += ",";
                    totalMarketJsonStr += ",";
                    numJsonStr += ",";
                }
            }

            // An empty id string means no item is checked; returning here also keeps the trimming
            // below from running on an empty string.
            if (TextUtils.isEmpty(idsJsonStr)) {
                AppUtils.showToast(context, "您还未选择结算商品。");
                return;
            }

            // Drops the trailing comma that the loop leaves after the last item.
            idsJsonStr = idsJsonStr.substring(0, idsJsonStr.length() - 1);
            totalMarketJsonStr = totalMarketJsonStr.substring(0, totalMarketJsonStr.length() - 1);
            numJsonStr = numJsonStr.substring(0, numJsonStr.length() - 1);
            Navigator.openPaymentPre(context, idsJsonStr, totalMarketJsonStr, numJsonStr);
        } else if (i == R.id.btn_go_shop) {
            ((MainActivity) context).selectHomeTab();
        }

    }


    @Override
    public void onHeaderCheckedChanged(boolean isHeaderChecked) {
        // A group header toggle from the adapter sets the select-all icon to match and recomputes
        // the totals; mAllChecked keeps its value.
        mAllSelectedCbx.setImageResource(isHeaderChecked ? R.mipmap.ico_cart_selected
                : R.mipmap.ico_cart_un_selected);
        updateTotalPrice();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    @Override
    public void onItemDeleted() {
        // Reloads the whole cart after the adapter deletes an item, so both lists and the title
        // are rebuilt from the server.
        loadOnActivityCreated();
    }
}
