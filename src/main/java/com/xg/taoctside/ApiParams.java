/*
 * Builds the string-to-string parameter maps that request calls send, one factory per request
 * shape. Every factory hands alternating key and value arguments to of, which reads the current
 * token from UserSession on each call, so a map reflects whoever is logged in at the moment it is
 * built and not when the request later runs. Values go through String.valueOf, so int and Integer
 * arguments arrive as decimal text. Keys are inserted in argument order after the token, so a
 * later duplicate key replaces an earlier one, including "uniqid".
 */
package com.xg.taoctside;

import com.xg.taoctside.session.UserSession;

import java.util.HashMap;

/**
 * Request parameters of ApiClient. Every map carries the login token under "uniqid" when there is
 * one; null values are left out.
 */
public class ApiParams {

    /**
     * Expects an even number of arguments with a String at each even index; an odd count throws
     * ArrayIndexOutOfBoundsException when it reads keyValues[i + 1], and a non-String key throws
     * ClassCastException. Called with no arguments, it returns only the token entry, or an empty
     * map when no one is logged in.
     */
    private static HashMap<String, String> of(Object... keyValues) {
        HashMap<String, String> map = new HashMap<>();
        // The token is put before the pairs, so a caller that passes its own "uniqid" pair
        // overrides it, as updateSellerParams does.
        String token = UserSession.getToken();
        if (token != null) {
            map.put("uniqid", token);
        }
        for (int i = 0; i < keyValues.length; i += 2) {
            // A null value skips its key entirely rather than sending the text "null"; for
            // example, of("page", 2, "type", null) with token t gives {uniqid=t, page=2}.
            if (keyValues[i + 1] != null) {
                // String.valueOf turns an int page 3 into "3" and an Integer sex 1 into "1".
                map.put((String) keyValues[i], String.valueOf(keyValues[i + 1]));
            }
        }
        return map;
    }

    public static HashMap<String, String> loginParams(String mobile, String pwd) {
        return of("mobile", mobile, "pwd", pwd);
    }

    public static HashMap<String, String> checkCodeParams(String mobile, String code) {
        return of("mobile", mobile, "code", code);
    }

    public static HashMap<String, String> sendSmsParams(String mobile) {
        return of("mobile", mobile);
    }

    public static HashMap<String, String> resetPasswordParams(String mobile, String code, String pwd) {
        return of("mobile", mobile, "code", code, "pwd", pwd);
    }

    public static HashMap<String, String> verifyCodeParams(String mobile, String code) {
        return of("mobile", mobile, "code", code);
    }

    public static HashMap<String, String> mobileCodeTokenParams(String mobile, String code) {
        return of("mobile", mobile, "code", code);
    }

    /**
     * sex is a boxed Integer, so passing null leaves "sex" out of the map, while 0 is sent as "0".
     */
    public static HashMap<String, String> oauthParams(String openId, String platform, String nickname, String headIco, Integer sex) {
        return of("openid", openId, "platform", platform, "nickname", nickname, "head_ico", headIco, "sex", sex);
    }

    /**
     * Carries nothing but the session token; with no token the map is empty.
     */
    public static HashMap<String, String> userTokenCheckParams() {
        return of();
    }

    public static HashMap<String, String> userTokenParams() {
        return of();
    }

    public static HashMap<String, String> tokenSignParams() {
        return of();
    }

    public static HashMap<String, String> signedParams() {
        return of();
    }

    public static HashMap<String, String> bankListParams() {
        return of();
    }

    /**
     * The explicit token pair is added after the session token, so a non-null token argument
     * replaces the session value under "uniqid", and a null one leaves the session value in place.
     */
    public static HashMap<String, String> updateSellerParams(String sellerName, String headIco, String sex, String birthday, String backgroundImg,
                                                             String info, String province, String city, String area, String token) {
        return of("seller_name", sellerName, "head_ico", headIco, "sex", sex, "birthday", birthday, "background_img", backgroundImg,
                "info", info, "province", province, "city", city, "area", area, "uniqid", token);
    }

    public static HashMap<String, String> realNameAuthParams(String type, String trueName, String phone, String positivePaperImg,
                                                             String negativePaperImg, String paperImg) {
        return of("type", type, "true_name", trueName, "phone", phone, "positive_paper_img", positivePaperImg,
                "negative_paper_img", negativePaperImg, "paper_img", paperImg);
    }

    public static HashMap<String, String> chatParams(String id) {
        return of("id", id);
    }

    public static HashMap<String, String> userIdParams(String userId) {
        return of("user_id", userId);
    }

    /**
     * page is a primitive int, so it can never be null and "page" is always present, even when it
     * is 0.
     */
    public static HashMap<String, String> userIdPageParams(String userId, int page) {
        return of("user_id", userId, "page", page);
    }

    public static HashMap<String, String> userIdOptParams(String userId) {
        return of("user_id", userId);
    }

    public static HashMap<String, String> channelPageParams(String channel, int page) {
        return of("channel", channel, "page", page);
    }

    public static HashMap<String, String> pageParams(int page) {
        return of("page", page);
    }

    public static HashMap<String, String> userPageParams(int page) {
        return of("page", page);
    }

    public static HashMap<String, String> categoryGoods(String categoryId, int page) {
        return of("category_id", categoryId, "page", page);
    }

    public static HashMap<String, String> categoryPageParams(String categoryId, int page) {
        return of("category_id", categoryId, "page", page);
    }

    /**
     * Any of userId or type may be null and is then omitted, while page is always sent.
     */
    public static HashMap<String, String> typeUserPageParams(String userId, String type, int page) {
        return of("user_id", userId, "type", type, "page", page);
    }

    public static HashMap<String, String> goodsDetailParams(String id) {
        return of("id", id);
    }

    public static HashMap<String, String> articleUserParams(String id) {
        return of("id", id);
    }

    public static HashMap<String, String> followParams(String userId, String type) {
        return of("user_id", userId, "type", type);
    }

    public static HashMap<String, String> channelRidCancelParams(String channel, String rid, String type) {
        return of("channel", channel, "rid", rid, "type", type);
    }

    public static HashMap<String, String> channelRidParams(String channel, String rid, String type) {
        return of("channel", channel, "rid", rid, "type", type);
    }

    public static HashMap<String, String> goodsCommentsParams(String goodsId, int page) {
        return of("goods_id", goodsId, "page", page);
    }

    public static HashMap<String, String> goodsCommentParams(String goodsId, String content, String parentId) {
        return of("goods_id", goodsId, "content", content, "parent_id", parentId);
    }

    public static HashMap<String, String> articleCommentsParams(String articleId, int page) {
        return of("article_id", articleId, "page", page);
    }

    public static HashMap<String, String> articleCommentParams(String articleId, String content) {
        return of("article_id", articleId, "content", content);
    }

    public static HashMap<String, String> replyCommentParams(String parentId, String content) {
        return of("parent_id", parentId, "content", content);
    }

    public static HashMap<String, String> commentReplyListParams(String parentId, int page) {
        return of("parent_id", parentId, "page", page);
    }

    /**
     * All twelve values are Strings, so each field the caller leaves null is simply absent from
     * the request instead of being cleared.
     */
    public static HashMap<String, String> publishGoodsParams(String id, String imgList, String name, String province, String city, String area,
                                                             String categoryId, String sellPrice, String storeNums, String isPostFreight,
                                                             String deliveryPrice, String content) {
        return of("id", id, "img_list", imgList, "name", name, "province", province, "city", city, "area", area, "category_id", categoryId,
                "sell_price", sellPrice, "store_nums", storeNums, "is_post_freight", isPostFreight, "delivery_price", deliveryPrice,
                "content", content);
    }

    public static HashMap<String, String> saveArticleParams(String id, String coverImgs, String title, String imgList, String contentJson,
                                                            String province, String city, String area, String categoryId, String goodsId) {
        return of("id", id, "cover_imgs", coverImgs, "title", title, "img_list", imgList, "content_json", contentJson,
                "province", province, "city", city, "area", area, "category_id", categoryId, "goods_id", goodsId);
    }

    /**
     * type is an int and is always sent, unlike the String fields around it, which drop out when
     * null.
     */
    public static HashMap<String, String> publishArticleParams(String id, int type, String img, String title, String content, String province,
                                                               String city, String area, String goodsId, String video) {
        return of("id", id, "type", type, "img", img, "title", title, "content", content, "province", province, "city", city,
                "area", area, "goods_id", goodsId, "video", video);
    }

    public static HashMap<String, String> typedStatusPageParams(String type, String status, int page) {
        return of("type", type, "status", status, "page", page);
    }

    public static HashMap<String, String> typeIdStatusParams(String type, String id, String status) {
        return of("type", type, "id", id, "status", status);
    }

    public static HashMap<String, String> cartUpdateParams(String id, String goodsId, String productId, String quantity) {
        return of("id", id, "goods_id", goodsId, "product_id", productId, "quantity", quantity);
    }

    public static HashMap<String, String> cartIdsParams(String ids) {
        return of("ids", ids);
    }

    public static HashMap<String, String> idTokenParams(String id) {
        return of("id", id);
    }

    /**
     * goodslist, product and quantity are passed through as given; any list encoding inside them
     * is the caller's job.
     */
    public static HashMap<String, String> cartAddParams(String goodslist, String product, String quantity) {
        return of("goodslist", goodslist, "product", product, "quantity", quantity);
    }

    /**
     * Only non-null fields reach the map, so a null postscript sends no "postscript" key at all.
     */
    public static HashMap<String, String> orderCreateParams(String addressId, String payment, String goodslist, String product,
                                                            String postscript, String quantity) {
        return of("address_id", addressId, "payment", payment, "goodslist", goodslist, "product", product, "postscript", postscript,
                "quantity", quantity);
    }

    public static HashMap<String, String> payParams(String orderId, String payment) {
        return of("order_id", orderId, "payment", payment);
    }

    public static HashMap<String, String> typePageParams(String type, int page) {
        return of("type", type, "page", page);
    }

    public static HashMap<String, String> orderIdTokenParams(String id) {
        return of("id", id);
    }

    public static HashMap<String, String> orderIdParams(String id) {
        return of("id", id);
    }

    public static HashMap<String, String> extendDeliveryParams(String id) {
        return of("id", id);
    }

    /**
     * status is an int, so "status" is always present, with 0 sent as "0".
     */
    public static HashMap<String, String> statusParams(int status) {
        return of("status", status);
    }

    public static HashMap<String, String> statusPageParams(int status, int page) {
        return of("status", status, "page", page);
    }

    public static HashMap<String, String> orderAmountParams(String id, String realAmount, String realFreight) {
        return of("id", id, "real_amount", realAmount, "real_freight", realFreight);
    }

    public static HashMap<String, String> deliveryParams(String id, String goodsId, String deliveryType, String freightId, String invoiceNo) {
        return of("id", id, "goods_id", goodsId, "delivery_type", deliveryType, "freight_id", freightId, "invoice_no", invoiceNo);
    }

    public static HashMap<String, String> buildDeliveryInfoParams(String id) {
        return of("id", id);
    }

    public static HashMap<String, String> buildLogisticsInfoParams(String id, String logisticsCompany, String logisticsNo) {
        return of("id", id, "logistics_company", logisticsCompany, "logistics_no", logisticsNo);
    }

    public static HashMap<String, String> orderGoodsParams(String orderGoodsId, String orderId) {
        return of("order_goods_id", orderGoodsId, "order_id", orderId);
    }

    /**
     * The trailing int type is always sent; every String argument that is null is left out.
     */
    public static HashMap<String, String> refundParams(String orderId, String orderGoodsId, String refundType, String reasonId, String amount,
                                                       String deliveryPrice, String content, String imgList, int type) {
        return of("order_id", orderId, "order_goods_id", orderGoodsId, "refund_type", refundType, "reason_id", reasonId, "amount", amount,
                "delivery_price", deliveryPrice, "content", content, "img_list", imgList, "type", type);
    }

    public static HashMap<String, String> refundIdParams(String id) {
        return of("id", id);
    }

    public static HashMap<String, String> refundIdOptParams(String id) {
        return of("id", id);
    }

    public static HashMap<String, String> itemTokenParams(String id) {
        return of("id", id);
    }

    /**
     * disposeIdea and addressId may be null and are then omitted, so one builder serves calls that
     * need only id and status.
     */
    public static HashMap<String, String> refundStatusParams(String id, String status, String disposeIdea, String addressId) {
        return of("id", id, "status", status, "dispose_idea", disposeIdea, "address_id", addressId);
    }

    public static HashMap<String, String> complaintParams(String id) {
        return of("id", id);
    }

    public static HashMap<String, String> complain(String id, String reason, String content, String imgList) {
        return of("id", id, "reason", reason, "content", content, "img_list", imgList);
    }

    public static HashMap<String, String> refundLogisticsParams(String id, String freightId, String logisticsNo) {
        return of("id", id, "freight_id", freightId, "logistics_no", logisticsNo);
    }

    public static HashMap<String, String> commentImgParams(String goodsId, String orderId, String content, String imgList) {
        return of("goods_id", goodsId, "order_id", orderId, "content", content, "img_list", imgList);
    }

    public static HashMap<String, String> bankNumParams(String bankCard) {
        return of("bank_card", bankCard);
    }

    public static HashMap<String, String> replaceBankParams(String bankCard, String account, String cardType) {
        return of("bank_card", bankCard, "account", account, "card_type", cardType);
    }

    /**
     * isDefault is sent as whatever text the caller passes; null omits it.
     */
    public static HashMap<String, String> saveAddressParams(String id, String acceptName, String mobile, String province, String city,
                                                            String area, String address, String isDefault) {
        return of("id", id, "accept_name", acceptName, "mobile", mobile, "province", province, "city", city, "area", area,
                "address", address, "is_default", isDefault);
    }

    public static HashMap<String, String> deleteAddressParams(String id) {
        return of("id", id);
    }

    /**
     * Unlike loginParams, this also sends seller_name when it is non-null.
     */
    public static HashMap<String, String> registerParams(String mobile, String code, String pwd, String sellerName) {
        return of("mobile", mobile, "code", code, "pwd", pwd, "seller_name", sellerName);
    }

    public static HashMap<String, String> modifyDeliveryParams(String id, String deliveryType, String freightId, String invoiceNo) {
        return of("id", id, "delivery_type", deliveryType, "freight_id", freightId, "invoice_no", invoiceNo);
    }

    /**
     * amount is passed as text unchanged; this map does no number parsing or range check.
     */
    public static HashMap<String, String> withdrawParams(String amount) {
        return of("amount", amount);
    }
}
