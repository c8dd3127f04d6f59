/*
 * Static helpers that open the app's screens, send app-wide broadcasts and run the network steps
 * around chat and third-party login. Each open method builds an explicit Intent for one screen and
 * puts its arguments under fixed string keys that the target screen must read back with the same
 * key and type. It then calls startActivity, or startActivityForResult with code 100, or 123 for
 * the two address screens. The chat helpers fetch a token through ApiClient, store it in
 * UserSession and then call RongIM.connect. openPrivateChat opens the conversation only after that
 * connection succeeds, unless the client already reports status 0. loginWithThirdParty saves the
 * returned user, broadcasts the login change and then starts the chat connection.
 */
package com.xg.taoctside.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.qqtheme.framework.util.LogUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.AddressInfo;
import com.xg.taoctside.bean.ArticleInfo;
import com.xg.taoctside.bean.FillEvalInfo;
import com.xg.taoctside.bean.FreightInfo;
import com.xg.taoctside.bean.MyPublishInfo;
import com.xg.taoctside.bean.OrderDetailInfo;
import com.xg.taoctside.bean.PerGoodsInfo;
import com.xg.taoctside.bean.PresentCompleInfo;
import com.xg.taoctside.bean.RefundInfo;
import com.xg.taoctside.bean.RevenueInfo;
import com.xg.taoctside.bean.RongYTokenInfo;
import com.xg.taoctside.bean.ThirdInfoEntity;
import com.xg.taoctside.bean.UserInfo;
import com.xg.taoctside.session.UserSession;
import com.xg.taoctside.ui.WebViewActivity;
import com.xg.taoctside.ui.activity.AboutsActivity;
import com.xg.taoctside.ui.activity.AddReceivAddressActivity;
import com.xg.taoctside.ui.activity.ApplyForFefundActivity;
import com.xg.taoctside.ui.activity.AuthenticationActivity;
import com.xg.taoctside.ui.activity.BindMobileActivity;
import com.xg.taoctside.ui.activity.BuyersPendDeliveryActivity;
import com.xg.taoctside.ui.activity.CategoryListActivity;
import com.xg.taoctside.ui.activity.ChatCenterActivity;
import com.xg.taoctside.ui.activity.ComplainActivity;
import com.xg.taoctside.ui.activity.DeliveryInfoActivity;
import com.xg.taoctside.ui.activity.DetailActivity;
import com.xg.taoctside.ui.activity.FansListActivity;
import com.xg.taoctside.ui.activity.FillInEvaluateActivity;
import com.xg.taoctside.ui.activity.FollowListActivity;
import com.xg.taoctside.ui.activity.ForgetPasswordActivity;
import com.xg.taoctside.ui.activity.ForgetPasswordActivityV2;
import com.xg.taoctside.ui.activity.LoginActivity;
import com.xg.taoctside.ui.activity.LoginOrRegistPreActivity;
import com.xg.taoctside.ui.activity.MdfDeliveryActivity;
import com.xg.taoctside.ui.activity.ModifyNickActivity;
import com.xg.taoctside.ui.activity.ModifyPersonalProfileActivity;
import com.xg.taoctside.ui.activity.ModifyPriceActivity;
import com.xg.taoctside.ui.activity.MyCardActivity;
import com.xg.taoctside.ui.activity.MyFavoriteActivity;
import com.xg.taoctside.ui.activity.MyPublishActivity;
import com.xg.taoctside.ui.activity.MySellActivity;
import com.xg.taoctside.ui.activity.NewArticleDetailActivity;
import com.xg.taoctside.ui.activity.OrderActivity;
import com.xg.taoctside.ui.activity.PaySuccessActivity;
import com.xg.taoctside.ui.activity.PaymentActivity;
import com.xg.taoctside.ui.activity.PaymentPreActivity;
import com.xg.taoctside.ui.activity.PendingDeliveryV2Activity;
import com.xg.taoctside.ui.activity.PerCommentDetailActivity;
import com.xg.taoctside.ui.activity.PersonalHomePageActivity;
import com.xg.taoctside.ui.activity.PraiseListActivity;
import com.xg.taoctside.ui.activity.PreViewActivity;
import com.xg.taoctside.ui.activity.PresentCompleActivity;
import com.xg.taoctside.ui.activity.PublishArticleV2Activity;
import com.xg.taoctside.ui.activity.PublishV2Activity;
import com.xg.taoctside.ui.activity.PublishVideoActivity;
import com.xg.taoctside.ui.activity.ReceivAddressActivity;
import com.xg.taoctside.ui.activity.RecommendMoreActivity;
import com.xg.taoctside.ui.activity.RecommendUserActivity;
import com.xg.taoctside.ui.activity.RefundDetailActivity;
import com.xg.taoctside.ui.activity.RefusingArefundActivity;
import com.xg.taoctside.ui.activity.RegistActivity;
import com.xg.taoctside.ui.activity.RegistPreActivity;
import com.xg.taoctside.ui.activity.ReplaceBankActivity;
import com.xg.taoctside.ui.activity.ReplaceMobileActivity;
import com.xg.taoctside.ui.activity.ReplaceMobileActivityV2;
import com.xg.taoctside.ui.activity.RevenueActivity;
import com.xg.taoctside.ui.activity.RevenueDetailedActivity;
import com.xg.taoctside.ui.activity.SelLocationActivity;
import com.xg.taoctside.ui.activity.SelectExpressListActivity;
import com.xg.taoctside.ui.activity.SelectedGoodsActivity;
import com.xg.taoctside.ui.activity.SelectedTopicActivity;
import com.xg.taoctside.ui.activity.SellerOrderDetailActivity;
import com.xg.taoctside.ui.activity.SellerRefundDetailActivity;
import com.xg.taoctside.ui.activity.SettingActivity;
import com.xg.taoctside.ui.activity.SubmitOddNumberActivity;
import com.xg.taoctside.ui.activity.TradingActivity;
import com.xg.taoctside.ui.activity.UserInfoActivity;
import com.xg.taoctside.ui.activity.VideoDetailActivity;
import com.xg.taoctside.ui.activity.WithdrawalsActivity;
import com.xg.taoctside.ui.activity.WithdrawalsDetailedActivity;
import com.xg.taoctside.ui.activity.WithdrawalsPriceActivity;
import com.xg.taoctside.ui.activity.WithdrawalsResultActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.Serializable;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no fields, so every method depends only on its arguments, UserSession and the APIs it
 * calls. The Context or Activity passed in both builds the Intent and starts it.
 */
public class Navigator {

    /**
     * The entity goes under "data". Request code 100 is shared by most screens opened here, so a
     * caller that opens several of them cannot tell their results apart by request code alone.
     */
    public static void openPublishV2(Activity activity, MyPublishInfo.ResultEntity.DataEntity data) {
        Intent intent = new Intent(activity, PublishV2Activity.class);
        intent.putExtra("data", data);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * Same launch pattern as openPublishV2, but the target is the article publishing screen.
     */
    public static void openPublishArticleV2(Activity activity, MyPublishInfo.ResultEntity.DataEntity data) {
        Intent intent = new Intent(activity, PublishArticleV2Activity.class);
        intent.putExtra("data", data);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * Same launch pattern as openPublishV2, but the target is the video publishing screen.
     */
    public static void openPublishVideo(Activity activity, MyPublishInfo.ResultEntity.DataEntity data) {
        Intent intent = new Intent(activity, PublishVideoActivity.class);
        intent.putExtra("data", data);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * The SMS code is stored under the "name" key.
     */
    public static void openRegist(Context context, String phone, String code) {
        // The phone number goes under "mobile". No result comes back, so the caller learns nothing
        // about how registration ended.
        Intent intent = new Intent(context, RegistActivity.class);
        intent.putExtra("mobile", phone);
        intent.putExtra("name", code);
        context.startActivity(intent);
    }

    /**
     * 发送登录状态改变
     */
    public static void sendLoginStatusChanged(Context activity) {
        // The action string must match the receivers' IntentFilter exactly. No extras are
        // attached, so the broadcast only signals that a change happened.
        Intent intent = new Intent("action.login.status.change");
        activity.sendBroadcast(intent);
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty. The screen opens for an empty status or
     * for "2"; any other value, such as "1", returns without doing anything.
     */
    public static void requireAuthentication(Context activity) {
        String authStatus = UserSession.getAuthStatus();
        if (TextUtils.isEmpty(authStatus)
                || "2".equals(authStatus)
                ) {
            Intent intent = new Intent(activity, AuthenticationActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Only count, selectList and requestCode vary between calls; every other setting in the chain
     * is a fixed literal. Because the chain ends with the call that takes requestCode, callers
     * must check that same code in onActivityResult.
     */
    public static void pickImages(Activity activity, int count, int requestCode, List<LocalMedia> selectList) {
        PictureSelector.create(activity)
                .a(com.luck.picture.lib.config.PictureMimeType.a())
                .a(R.style.picture_default_style) // ----------主题样式
                .c(9)
                .d(1)
                .h(4)
                .b(count)
                .l(true)
                .k(true)
                .i(true)
                .a(true)
                .h(true)
                .b(320, 320)
                .b(true)
                .d(false)
                .j(true)
                .j(100)
                .i(100)
                .a(selectList) // ---------- 已选图片 List<LocalMedia> list
                .k(requestCode); // -------- 图片选择回调
    }

    /**
     * Same chain as pickImages except that it passes 6 instead of 9 to c and false instead of true
     * to a, and it leaves out the j(100) and i(100) calls.
     */
    public static void pickImagesWithoutCamera(Activity activity, int count, int requestCode, List<LocalMedia> selectList) {
        PictureSelector.create(activity)
                .a(com.luck.picture.lib.config.PictureMimeType.a())
                .a(R.style.picture_default_style) // ----------主题样式
                .c(6)
                .d(1)
                .h(4)
                .b(count)
                .l(true)
                .k(true)
                .i(true)
                .a(false)
                .h(true)
                .b(320, 320)
                .b(true)
                .d(false)
                .j(true)
                .a(selectList) // ---------- 已选图片 List<LocalMedia> list
                .k(requestCode); // -------- 图片选择回调

    }

    public static void openUserInfo(Context activity) {
        Intent intent = new Intent(activity, UserInfoActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The parameter named requestCode is sent as the "type" extra. The request code actually used
     * is always 123, so the caller's onActivityResult must check for 123.
     */
    public static void openReceivAddress(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ReceivAddressActivity.class);
        intent.putExtra("type", requestCode);
        activity.startActivityForResult(intent, 123);
    }


    /**
     * The address is wrapped in a Bundle under "data", and that Bundle is itself stored under
     * "data". The receiver must first read the Bundle extra and then the serializable inside it. A
     * null address still produces a Bundle, with a null entry.
     */
    public static void openAddReceivAddress(Activity activity, AddressInfo.ResultEntity addressInfo, int type) {
        Intent intent = new Intent(activity, AddReceivAddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", addressInfo);
        intent.putExtra("data", bundle);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, 123);
    }

    /**
     * The result comes back with request code 100, like the profile screen below.
     */
    public static void openModifyNick(Activity activity) {
        Intent intent = new Intent(activity, ModifyNickActivity.class);
        activity.startActivityForResult(intent, 100);
    }

    public static void openModifyProfile(Activity activity) {
        Intent intent = new Intent(activity, ModifyPersonalProfileActivity.class);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * Unlike most callers, "type" holds a boolean here, so the receiver must read it with
     * getBooleanExtra. The user entity goes under "seller".
     */
    public static void openPersonalHomePage(Context activity, boolean isOtherUser, UserInfo.ResultEntity resultEntity) {
        Intent intent = new Intent(activity, PersonalHomePageActivity.class);
        intent.putExtra("type", isOtherUser);
        intent.putExtra("seller", resultEntity);
        activity.startActivity(intent);
    }

    /**
     * The item id goes under "id" as a String. Request code 100 lets the caller refresh when the
     * detail screen closes.
     */
    public static void openDetail(Activity activity, String id) {
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.putExtra("id", id);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * All three values, quantity included, are passed as Strings. The receiver must read them with
     * getStringExtra.
     */
    public static void openPaymentPre(Context context, String goodsList, String product, String quantity) {
        Intent intent = new Intent(context, PaymentPreActivity.class);
        intent.putExtra("goodslist", goodsList);
        intent.putExtra("product", product);
        intent.putExtra("quantity", quantity);
        context.startActivity(intent);
    }


    /**
     * Passes eight String extras. "order_id" is the only key with an underscore, and each key must
     * match the receiving screen exactly, or that value arrives as null.
     */
    public static void openPayment(Context context, String addressId, String goodsList, String postscript, String name, String price, String orderId, String product, String quantity) {
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra("addressid", addressId);
        intent.putExtra("goodslist", goodsList);
        intent.putExtra("postscript", postscript);
        intent.putExtra("name", name);
        intent.putExtra("price", price);
        intent.putExtra("order_id", orderId);
        intent.putExtra("product", product);
        intent.putExtra("quantity", quantity);
        context.startActivity(intent);
    }


    /**
     * imageUrl is stored under "url"; the receiving screen reads it by that key.
     */
    public static void openVideoDetail(Activity activity, String id, String imageUrl) {
        Intent intent = new Intent(activity, VideoDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("url", imageUrl);
        // Opens for a result with the shared request code 100.
        activity.startActivityForResult(intent, 100);
    }


    /**
     * The toast is shown before the screen opens. Nothing here checks whether the user is already
     * logged in, so callers such as openPrivateChat test UserSession.isLogin() first.
     */
    public static void requireLogin(Activity activity) {
        AppUtils.showToast(activity, "需要登陆才能继续操作哦");
        Intent intent = new Intent(activity, LoginOrRegistPreActivity.class);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * The order type goes under "data", not "type".
     */
    public static void openOrder(Context context, int type) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra("data", type);
        context.startActivity(intent);
    }

    public static void openReplaceMobile(Context context) {
        Intent intent = new Intent(context, ReplaceMobileActivity.class);
        context.startActivity(intent);
    }

    public static void openReplaceMobileV2(Context context) {
        Intent intent = new Intent(context, ReplaceMobileActivityV2.class);
        context.startActivity(intent);
    }

    /**
     * type 1他的关注 2.她的关注 3.我的关注
     */

    public static void openFollowList(Context context, int type, String userid) {
        // Values 1 to 3 pick a title. Any other value leaves the title as "", so the screen
        // receives an empty string rather than null; for example, type 3 yields "我的关注". The user
        // id goes under "id".
        Intent intent = new Intent(context, FollowListActivity.class);
        String title = "";
        if (type == 1) {
            title = "他的关注";
        } else if (type == 2) {
            title = "她的关注";
        } else if (type == 3) {
            title = "我的关注";
        }
        intent.putExtra("title", title);
        intent.putExtra("id", userid);
        context.startActivity(intent);
    }


    /**
     * The int type is passed unchanged under "type".
     */
    public static void openMyPublish(Context context, int type) {
        Intent intent = new Intent(context, MyPublishActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    public static void sendRefreshData(Context context) {
        // Uses the same action as broadcastRefresh but attaches no "data" extra. A receiver
        // reading "data" with getIntExtra gets its default value for this broadcast.
        Intent intent = new Intent("action_refresh_data");
        context.sendBroadcast(intent);
    }

    public static void openMyFavorite(Activity activity) {
        Intent intent = new Intent(activity, MyFavoriteActivity.class);
        activity.startActivityForResult(intent, 100);
    }


    public static void openMySell(Context context) {
        Intent intent = new Intent(context, MySellActivity.class);
        context.startActivity(intent);
    }

    /**
     * Price and freight are put as floats, so the receiver must read them with getFloatExtra to
     * get these values back.
     */
    public static void openModifyPrice(Activity activity, String id, float price, float freight) {
        Intent intent = new Intent(activity, ModifyPriceActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("price", price);
        intent.putExtra("freight", freight);
        activity.startActivityForResult(intent, 100);
    }

    public static void openSellerOrderDetail(Activity activity, String id) {
        Intent intent = new Intent(activity, SellerOrderDetailActivity.class);
        intent.putExtra("id", id);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * The freight entity goes under "data" and the currently chosen express name under "name", so
     * the list can mark the current choice.
     */
    public static void openSelectExpressList(Activity activity, FreightInfo freightInfo, String selectedName) {
        Intent intent = new Intent(activity, SelectExpressListActivity.class);
        intent.putExtra("data", freightInfo);
        intent.putExtra("name", selectedName);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * Passes the whole order entity under "data" rather than just an id.
     */
    public static void openPendingDeliveryV2(Activity activity, OrderDetailInfo.ResultEntity resultEntity) {
        Intent intent = new Intent(activity, PendingDeliveryV2Activity.class);
        intent.putExtra("data", resultEntity);
        activity.startActivityForResult(intent, 100);
    }


    public static void openBuyersPendDelivery(Context context, String orderId) {
        Intent intent = new Intent(context, BuyersPendDeliveryActivity.class);
        intent.putExtra("id", orderId);
        context.startActivity(intent);
    }

    /**
     * Uses startActivity even though it takes an Activity, so no result comes back. The refund
     * entity, type, id and order_id all travel as separate extras.
     */
    public static void openApplyForRefund(Activity activity, int type, RefundInfo.ResultEntity resultEntity,String id,String order_id) {
        Intent intent = new Intent(activity, ApplyForFefundActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        intent.putExtra("order_id", order_id);
        intent.putExtra("data", resultEntity);
        activity.startActivity(intent);
    }

    public static void openRefundDetail(Context context, String id) {
        Intent intent = new Intent(context, RefundDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void broadcastRefresh(Context context, int data) {
        // Shares the action string with sendRefreshData, but carries an int under "data". For
        // example, broadcastRefresh(ctx, 2) delivers data = 2, which lets receivers tell which
        // list to refresh.
        Intent intent = new Intent("action_refresh_data");
        intent.putExtra("data", data);
        context.sendBroadcast(intent);
    }


    public static void openSellerRefundDetail(Context context, String id) {
        Intent intent = new Intent(context, SellerRefundDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * The price is passed as a String under "price", in the form the caller already holds.
     */
    public static void openPaySuccess(Context context, String price) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra("price", price);
        context.startActivity(intent);
    }


    /**
     * The isseller flag goes under "isshowmdf". No "type" extra is set here, unlike
     * openDeliveryInfoWithLogistics, so the receiver sees its default type.
     */
    public static void openDeliveryInfo(Context context, String id, boolean isseller) {
        Intent intent = new Intent(context, DeliveryInfoActivity.class);
        intent.putExtra("isshowmdf", isseller);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void openRefusingRefund(Activity activity, String id) {
        Intent intent = new Intent(activity, RefusingArefundActivity.class);
        intent.putExtra("id", id);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * Wraps the goods list and the order id in a new FillEvalInfo, so a single "data" extra
     * carries both to the evaluation screen.
     */
    public static void openFillInEvaluate(Context context, List<OrderDetailInfo.ResultEntity.OrderGoodsListEntity> goodlist, String id) {
        Intent intent = new Intent(context, FillInEvaluateActivity.class);

        FillEvalInfo eval = new FillEvalInfo();
        eval.setId(id);
        eval.setOrder_goods_list(goodlist);

        intent.putExtra("data", eval);
        context.startActivity(intent);
    }


    public static void openComplain(Activity activity, RefundInfo.ResultEntity resultEntity) {
        Intent intent = new Intent(activity, ComplainActivity.class);
        intent.putExtra("data", resultEntity);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * The order id goes under "id". Request code 100 lets the caller reload the order after the
     * number is submitted.
     */
    public static void openSubmitOddNumber(Activity activity, String orderId) {
        Intent intent = new Intent(activity, SubmitOddNumberActivity.class);
        intent.putExtra("id", orderId);
        activity.startActivityForResult(intent, 100);
    }

    public static void openPerCommentDetail(Context context, PerGoodsInfo.ResultEntity.DataEntity entity) {
        Intent intent = new Intent(context, PerCommentDetailActivity.class);
        intent.putExtra("data", entity);
        context.startActivity(intent);
    }

    public static void openSetting(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    public static void openForgetPassword(Context context) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        context.startActivity(intent);
    }

    /**
     * The mobile number is prefilled under "mobile".
     */
    public static void openForgetPasswordV2(Context context,String mobile) {
        Intent intent = new Intent(context, ForgetPasswordActivityV2.class);
        intent.putExtra("mobile",mobile);
        context.startActivity(intent);
    }

    public static void openAbouts(Context context) {
        Intent intent = new Intent(context, AboutsActivity.class);
        context.startActivity(intent);
    }

    public static void openChatCenter(Context context) {
        Intent intent = new Intent(context, ChatCenterActivity.class);
        context.startActivity(intent);
    }


    /**
     * Same screen as openDeliveryInfo, but it also sets "type" to 2 and adds the logistics company
     * and number. The receiver can therefore show them without looking them up.
     */
    public static void openDeliveryInfoWithLogistics(Context context, String id, String company, String code, boolean isseller) {
        Intent intent = new Intent(context, DeliveryInfoActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", 2);
        intent.putExtra("logistics_company", company);
        intent.putExtra("logistics_no", code);
        intent.putExtra("isshowmdf", isseller);
        context.startActivity(intent);
    }

    /**
     * Both type and delivery_type are ints under separate keys.
     */
    public static void openMdfDelivery(Activity activity, String id, int type, int delivery_type) {
        Intent intent = new Intent(activity, MdfDeliveryActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("delivery_type", delivery_type);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * The checks run in order. Empty data shows a toast, a logged-out user is sent to the login
     * screen with a toast, and a missing RongIM instance returns silently. Only after all three
     * checks pass does any chat or network work start.
     */
    public static void openPrivateChat(Activity activity, UserInfo.ResultEntity entity) {

        if (entity == null) {
            AppUtils.showToast(activity, "打开聊天窗口失败,数据为空!");
            return;
        }

        if (!UserSession.isLogin()) {
            requireLogin(activity);
            return;
        }

        if (RongIM.getInstance() == null) {
            return;
        }

        // A status value of 0 opens the conversation at once. Any other value fetches a fresh
        // token and connects first.
        if (RongIM.getInstance().getCurrentConnectionStatus().getValue() == 0) {
            RongIM.getInstance().startPrivateChat(activity, entity.getId(), entity.getSeller_name());
        } else {
            AppUtils.showToast(activity, "正在尝试打开聊天窗口..请稍后");
            // The token is fetched for the current user with the parameters from
            // ApiParams.userTokenCheckParams.
            ApiClient.getApi().getRongToken(ApiParams.userTokenCheckParams()).enqueue(new Callback<RongYTokenInfo>() {
                @Override
                public void onResponse(Call<RongYTokenInfo> call, Response<RongYTokenInfo> response) {
                    RongYTokenInfo info = response.body();
                    // Retrofit returns a null body for unsuccessful responses. In that case, or
                    // when the result is null, nothing more happens and no chat opens.
                    if (info == null || info.getResult() == null) {
                        return;
                    }
                    LogUtils.debug("token ==" + info.getResult().getToken());
                    // The token is stored in the session before connecting, so later code can read
                    // the same token from UserSession.
                    UserSession.setRyToken(info.getResult().getToken());

                    // Connect, then open the private chat once connected
                    RongIM.connect(info.getResult().getToken(), new RongIMClient.ConnectCallback() {
                        @Override
                        public void onSuccess(String s) {
                            // The conversation opens with the entity's id and seller name, which
                            // are captured from the outer call.
                            if (activity != null) {
                                RongIM.getInstance().startPrivateChat(activity, entity.getId(), entity.getSeller_name());
                            }
                        }

                        // Errors and a rejected token are not handled, so the user sees only the
                        // earlier waiting toast and no chat window.
                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }

                        @Override
                        public void onTokenIncorrect() {

                        }
                    });

                }

                @Override
                public void onFailure(Call<RongYTokenInfo> call, Throwable t) {
                    // A failed request is only logged, with no toast.
                    LogUtils.debug("token == onFailure");
                }
            });
        }
    }

    /**
     * 连接融云
     */
    public static void connectRongIM(Activity activity, UserInfo.ResultEntity entity) {

        // Runs the same token fetch, save and connect sequence as openPrivateChat. It opens no
        // screen on success and does nothing on a connection error.
        ApiClient.getApi().getRongToken(ApiParams.userTokenCheckParams()).enqueue(new Callback<RongYTokenInfo>() {
            @Override
            public void onResponse(Call<RongYTokenInfo> call, Response<RongYTokenInfo> response) {
                RongYTokenInfo info = response.body();
                // A null body or result ends the call without connecting.
                if (info == null || info.getResult() == null) {
                    return;
                }
                LogUtils.debug("token ==" + info.getResult().getToken());
                UserSession.setRyToken(info.getResult().getToken());

                //----开始连接融云
                RongIM.connect(info.getResult().getToken(), new RongIMClient.ConnectCallback() {
                    @Override
                    public void onSuccess(String s) {
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }

                    @Override
                    public void onTokenIncorrect() {

                    }
                });

            }

            @Override
            public void onFailure(Call<RongYTokenInfo> call, Throwable t) {
                // A failed request is only logged.
                LogUtils.debug("token == onFailure");
            }
        });
    }


    /**
     * 第三方登陆,直接登录
     */
    public static void loginWithThirdParty(Activity activity, ThirdInfoEntity thirdInfo) {
        // Sends the third-party account's id, platform, nickname, avatar and sex to the login API,
        // with sex converted through Integer.valueOf.
        ApiClient.getApi().thirdPartyLogin(ApiParams.oauthParams(
                thirdInfo.getOpenId(),
                thirdInfo.getPlatform(),
                thirdInfo.getNickname(),
                thirdInfo.getAvatar(),
                Integer.valueOf(thirdInfo.getSex())

        )).enqueue(new Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                // The user is saved before the login broadcast, so receivers handling it can read
                // the new user from UserSession. Chat connects next, and then the login and
                // registration screen classes are passed to ActivityStack.
                if (ApiClient.isSuccess(activity, response.body())) {
                    UserSession.saveUser(response.body());
                    Navigator.sendLoginStatusChanged(activity);
                    connectRongIM(null,null);
                    ActivityStack.getInstance().finishActivityOfClass(LoginActivity.class);
                    ActivityStack.getInstance().finishActivityOfClass(RegistPreActivity.class);
                }
            }

            // A failed request does nothing, so the caller gets no feedback from this method.
            @Override
            public void onFailure(Call<UserInfo> call, Throwable t) {

            }
        });
    }


    public static void openBindMobile(Context activity) {
        Intent intent = new Intent(activity, BindMobileActivity.class);
        activity.startActivity(intent);
    }


    /**
     * The title and the address to load go under "title" and "url".
     */
    public static void openWebView(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }


    /**
     * Uses the same 1 to 3 mapping as openFollowList but with follower titles. Any other type
     * gives an empty title; for example, type 1 yields "他的粉丝".
     */
    public static void openFansList(Context context, int type, String id) {
        Intent intent = new Intent(context, FansListActivity.class);
        String title = "";
        if (type == 1) {
            title = "他的粉丝";
        } else if (type == 2) {
            title = "她的粉丝";
        } else if (type == 3) {
            title = "我的粉丝";
        }
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }


    public static void openPraiseList(Context context, String id) {
        Intent intent = new Intent(context, PraiseListActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * 打开余额
     */
    public static void openRevenue(Context context) {
        Intent intent = new Intent(context, RevenueActivity.class);
        context.startActivity(intent);
    }


    /**
     * 提现价格页面
     */
    public static void openWithdrawalsPrice(Context activity, RevenueInfo.ResultEntity revenue) {
        // The revenue entity goes under "data", so the screen can show the amount without
        // reloading it.
        Intent intent = new Intent(activity, WithdrawalsPriceActivity.class);
        intent.putExtra("data", revenue);
        activity.startActivity(intent);
    }


    public static void openWithdrawals(Context activity, RevenueInfo.ResultEntity revenue) {
        Intent intent = new Intent(activity, WithdrawalsActivity.class);
        intent.putExtra("data", revenue);
        activity.startActivity(intent);
    }


    /**
     * Uses its own action, "action_update_withdr", with no extras. It reaches only receivers
     * registered for that action, not those listening for action_refresh_data.
     */
    public static void sendWithdrawalsUpdate(Context context) {
        Intent intent = new Intent("action_update_withdr");
        context.sendBroadcast(intent);
    }


    /**
     * The status goes under "data", and the amount and fee are Strings under "price" and "fee".
     */
    public static void openWithdrawalsResult(Context context, String status, String price, String fee) {
        Intent intent = new Intent(context, WithdrawalsResultActivity.class);
        intent.putExtra("data", status);
        intent.putExtra("price", price);
        intent.putExtra("fee", fee);
        context.startActivity(intent);
    }

    /**
     * Passes the same revenue entity type as the withdrawal screens, under "data".
     */
    public static void openMyCard(Context activity, RevenueInfo.ResultEntity data) {
        Intent intent = new Intent(activity, MyCardActivity.class);
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }


    public static void openReplaceBank(Activity activity, String userName, String title) {
        Intent intent = new Intent(activity, ReplaceBankActivity.class);
        // The user name goes under "name" and the title under "title".
        intent.putExtra("name", userName);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, 100);
    }

    public static void openRevenueDetailed(Context activity) {
        Intent intent = new Intent(activity, RevenueDetailedActivity.class);
        activity.startActivity(intent);
    }


    public static void openTrading(Context context) {
        Intent intent = new Intent(context, TradingActivity.class);
        context.startActivity(intent);
    }


    public static void openPresentComple(Context context) {
        Intent intent = new Intent(context, PresentCompleActivity.class);
        context.startActivity(intent);
    }


    /**
     * The category name is used as the screen title under "title", and the id goes under "id".
     */
    public static void openCategoryList(Context context, String categoryName, String id) {
        Intent intent = new Intent(context, CategoryListActivity.class);
        intent.putExtra("title", categoryName);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }


    /**
     * The topic id goes under "id". The result comes back with request code 100.
     */
    public static void openSelectedTopic(Activity activity, String id) {
        Intent intent = new Intent(activity, SelectedTopicActivity.class);
        intent.putExtra("id", id);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * The id and an int type are passed, and the result comes back with code 100.
     */
    public static void openSelectedGoods(Activity activity, String id, int type) {
        Intent intent = new Intent(activity, SelectedGoodsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, 100);

    }


    /**
     * The cast compiles for any List, but at runtime the list must be a Serializable class such as
     * ArrayList, or it throws ClassCastException before the screen opens. The preview info goes
     * separately under "preData".
     */
    public static void openPreView(Activity activity, ArticleInfo.PreViewInfo preViewInfo, List<ArticleInfo> details) {
        Intent intent = new Intent(activity, PreViewActivity.class);
        intent.putExtra("preData", preViewInfo);
        intent.putExtra("data", (Serializable) details);
        activity.startActivityForResult(intent, 100);
    }


    /**
     * The district is stored under "county", not "district", and the receiver must use that key.
     */
    public static void openSelLocation(Activity activity, String privince, String city, String district) {
        Intent intent = new Intent(activity, SelLocationActivity.class);
        intent.putExtra("province", privince);
        intent.putExtra("city", city);
        intent.putExtra("county", district);
        activity.startActivityForResult(intent, 100);
    }



    /**
     * Takes an Activity despite the parameter name, because startActivityForResult needs one.
     */
    public static void openNewArticleDetail(Activity context, String id) {
        Intent intent = new Intent(context, NewArticleDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivityForResult(intent, 100);
    }



    /**
     * The category name becomes the title under "title".
     */
    public static void openRecommendMore(Context context, String id, String categoryName) {
        Intent intent = new Intent(context, RecommendMoreActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", categoryName);
        context.startActivity(intent);
    }


    public static void openRecommendUser(Context context) {
        Intent intent = new Intent(context, RecommendUserActivity.class);
        context.startActivity(intent);
    }


    /**
     * The bill entry goes under "data" for the detail screen.
     */
    public static void openWithdrawalsDetailed(Context context, PresentCompleInfo.ResultEntity.BillListEntity entity) {
        Intent intent = new Intent(context, WithdrawalsDetailedActivity.class);
        intent.putExtra("data", entity);
        context.startActivity(intent);
    }
}
