/*
 * Builds the Retrofit service for the server's form-encoded POST endpoints and hands every caller
 * the same cached instance. getApi re-reads the base setting on each call and rebuilds the service
 * only when that setting has changed, so apiUrl always names the base the cached api was made
 * from. Endpoints return either a Call, whose callbacks run on the main thread, or an RxJava
 * Observable, and fastjson parses their bodies into bean classes. isSuccess is the shared check
 * callers apply to a parsed response.
 */
package com.xg.taoctside;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.xg.taoctside.bean.*;
import com.xg.taoctside.util.AppUtils;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The server API. The base URL is a setting: the system property "taoctside.api.base", else the
 * string resource api_base; baseUrl is that base followed by "%s" for the path.
 */
public class ApiClient {

    /**
     * Computed once when the class loads, which needs AppUtils.getAppContext() to be ready by
     * then; getApi overwrites it on every call, so it tracks the latest setting.
     */
    public static String baseUrl = setting();
    /**
     * The baseUrl the cached api was built with; comparing against it tells getApi whether the
     * setting moved since the last build.
     */
    private static String apiUrl;
    /**
     * Null until the first getApi call.
     */
    private static Api api;

    /**
     * Falls back to the api_base resource only when the system property is unset. The trailing
     * "%s" lets callers format a path onto the base: with a base B, String.format(baseUrl,
     * "user/info") gives B followed by user/info, and getApi formats it with an empty argument to
     * get B itself.
     */
    private static String setting() {
        return System.getProperty("taoctside.api.base", AppUtils.getAppContext().getString(R.string.api_base)) + "%s";
    }

    public static Api getApi() {
        // Re-reading here lets a system property set after startup take effect on the next call.
        baseUrl = setting();
        // Rebuild on first use or when the base changed; otherwise callers keep sharing the
        // existing instance.
        if (api == null || !baseUrl.equals(apiUrl)) {
            apiUrl = baseUrl;
            // Formatting strips the placeholder to leave the bare base, and Retrofit rejects a
            // base URL whose path does not end in a slash, so the configured base must end with
            // one. The fastjson converter parses bodies into the bean classes, the RxJava2 adapter
            // is what allows Observable return types, and the callback executor posts each Call
            // callback to the main looper so enqueue callbacks can touch views.
            api = new Retrofit.Builder().baseUrl(String.format(apiUrl, ""))
                    .addConverterFactory(Retrofit2ConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .callbackExecutor(r -> new Handler(Looper.getMainLooper()).post(r))
                    .build().create(Api.class);
        }
        return api;
    }

    /**
     * Returns true only when info is non-null and its status equals "success" exactly. On any
     * other status the server's message is shown as a short toast and false is returned; a null
     * info returns false with no toast. Because it shows a Toast, call it on a thread that may
     * show one, such as the main thread.
     */
    public static boolean isSuccess(Context context, BaseInfo info) {
        if (info != null && "success".equals(info.getStatus())) {
            return true;
        }
        if (info != null) {
            Toast.makeText(context, info.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * Every method is a form-encoded POST whose relative path resolves against the base, with the
     * map's entries sent as form fields. Retrofit refuses a field map holding a null value, and
     * the ApiParams builders never put one in. Call methods run through execute or enqueue,
     * Observable methods through an RxJava subscription.
     */
    public interface Api {
        /**
         * Several endpoints answer with the same bean type, such as UserInfo for both logins,
         * bind, oauth login, info, seller info, update and register, so one parser covers them.
         */
        @FormUrlEncoded @POST("user/login") Call<UserInfo> loginByPassword(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("user/login_code") Call<UserInfo> loginByCode(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("sms/send") Call<MsgInfo> sendSms(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("user/reset_password") Call<MsgInfo> resetPassword(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("user/change_mobile") Call<MsgInfo> checkVerifyCode(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("user/bind_mobile") Call<UserInfo> bindMobile(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("user/oauth_login") Call<UserInfo> thirdPartyLogin(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("user/rong_token") Call<RongYTokenInfo> getRongToken(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("user/info") Call<UserInfo> getUserInfo(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("user/seller_info") Call<UserInfo> getSellerInfo(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("user/update") Call<UserInfo> updateUserInfo(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("user/auth_info") Call<AuthenticationInfo> checkUserToken(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("user/auth_submit") Call<MsgInfo> submitAuth(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("upload/token") Call<TokenInfo> getUploadToken(@FieldMap Map<String, String> params);
        /**
         * The feed endpoints return Call, while the category feeds below return Observable; the
         * two styles are mixed across the interface, so check each method's return type before
         * choosing how to run it.
         */
        @FormUrlEncoded @POST("feed/list") Call<HHInfo> getHHList(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("feed/recommend") Call<RecommendInfo> getRecommendList(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("goods/category") Observable<HHInfo> getCategoryGoods(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("article/category") Observable<RecommendMoreInfo> getRecommendMore(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("user/recommend") Observable<RecommendUserInfo> getRecommendUsers(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("goods/categories") Call<SelCategoryInfo> getCategoryList(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("goods/detail") Call<DetailInfo> getGoodsDetail(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("article/detail") Call<ArticleDetailInfo> getArticleDetail(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("article/new_detail") Call<NewArticleDetailInfo> getNewArticleDetail(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("user/follow") Call<MsgInfo> followUser(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("praise/toggle") Call<MsgInfo> praise(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("favorite/toggle") Call<MsgInfo> favoriteArticle(@FieldMap Map<String, String> params);
        /**
         * Goods comments, article comments and replies are all paged lists returning CommentInfo;
         * goodsCommentsParams, articleCommentsParams and commentReplyListParams each pair an id
         * with a page number.
         */
        @FormUrlEncoded @POST("goods/comments") Call<CommentInfo> getGoodsComments(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("goods/comment") Call<MsgInfo> publishComment(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("article/comments") Call<CommentInfo> getArticleComments(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("article/comment") Call<MsgInfo> commentArticle(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("comment/reply") Call<MsgInfo> replyComment(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("comment/replies") Call<CommentInfo> getCommentReplies(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("user/nav") Call<NavInfo> getNavInfo(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("user/page_dynamic") Call<DynamicInfo> getUserPageDynamic(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("user/page_list") Call<PerGoodsInfo> getUserPageList(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("user/follows") Call<FollowInfo> getFollowList(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("user/fans") Call<FollowInfo> getFansList(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("user/praises") Call<FollowInfo> getPraiseList(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("favorite/nav") Call<NavInfo> getFavoriteNav(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("favorite/list") Call<FavListInfo> getFavorites(@FieldMap Map<String, String> params);
        /**
         * Goods publishing and article publishing are Call-based, but article/save returns an
         * Observable.
         */
        @FormUrlEncoded @POST("goods/publish") Call<MsgInfo> publishGoods(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("article/save") Observable<MsgInfo> saveArticle(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("article/publish") Call<MsgInfo> publishArticle(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("publish/list") Call<MyPublishInfo> getMyPublishList(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("publish/status") Call<MsgInfo> updateGoodsStatus(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("cart/update") Call<MsgInfo> updateCart(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("cart/list") Call<ShopcartInfo> getShopCart(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("cart/delete") Call<MsgInfo> deleteCart(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("order/confirm") Call<PaymentInfo> loadPaymentInfo(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("order/create") Call<PayInfo> createOrder(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("order/pay") Call<PayInfo> payOrder(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("order/nav") Call<NavInfo> getOrderNav(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("order/list") Call<OrderInfo> getOrderList(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("order/detail") Call<OrderDetailInfo> getOrderDetail(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("order/close") Call<MsgInfo> closeOrder(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("order/confirm_receipt") Call<MsgInfo> confirmReceipt(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("order/extend") Call<MsgInfo> extendDelivery(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("order/delete") Call<MsgInfo> deleteOrder(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("order/evaluate") Call<MsgInfo> commentGoods(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("sell/nav") Call<NavInfo> getMySellNav(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("sell/list") Call<SellOutInfo> getSellOrderList(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("sell/modify_price") Call<MsgInfo> modifyPrice(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("sell/deliver") Call<MsgInfo> deliverGoods(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("freight/list") Call<FreightInfo> getFreightInfo(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("logistics/order") Call<DeliveryInfo> getDeliveryInfo(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("logistics/query") Call<DeliveryInfo> getLogisticsDeliveryInfo(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("refund/apply_info") Call<ApplyRefundInfo> getRefundInfo(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("refund/submit") Call<ApplyRefundResultInfo> submitRefund(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("refund/detail") Call<RefundInfo> getRefundDetail(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("refund/cancel") Call<MsgInfo> cancelRefund(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("refund/agree") Call<MsgInfo> agreeRefund(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("refund/logistics") Call<MsgInfo> updateDeliveryNumber(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("refund/confirm_receipt") Call<MsgInfo> confirmRefundReceipt(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("complaint/submit") Call<MsgInfo> complain(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("complaint/cancel") Call<MsgInfo> cancelComplaint(@FieldMap Map<String, String> params);
        /**
         * The revenue and bank endpoints return Observable, while revenue/withdraw near the end is
         * a Call, so the two must be run differently.
         */
        @FormUrlEncoded @POST("revenue/info") Observable<RevenueInfo> getRevenueInfo(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("revenue/list") Observable<RevenueDetailedInfo> getRevenueList(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("revenue/bills") Observable<PresentCompleInfo> getBillList(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("revenue/trading") Observable<TradingInfo> getTradingList(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("bank/check") Observable<BankNumInfo> getBankNumInfo(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("bank/list") Observable<BankListInfo> getBankList(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("bank/replace") Observable<MsgInfo> replaceBankCard(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("address/list") Call<AddressInfo> getAddressList(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("address/save") Call<MsgInfo> saveAddress(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("address/delete") Call<MsgInfo> deleteAddress(@FieldMap Map<String, String> params);
        /**
         * Registration answers with a UserInfo like the logins; registerParams sends mobile, code,
         * pwd and seller_name.
         */
        @FormUrlEncoded @POST("user/register") Call<UserInfo> register(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("logistics/modify") Call<MsgInfo> modifyDelivery(@FieldMap Map<String, String> params);
        @FormUrlEncoded @POST("revenue/withdraw") Call<MsgInfo> withdraw(@FieldMap Map<String, String> params);
    }
}
