/*
 * Keeps the logged-in user's profile in key-value storage through SpUtils, always using the
 * application context from AppUtils. saveUser writes each field plus an is_login flag, loadUser
 * rebuilds a UserInfo.ResultEntity from the same keys with defaults, and clearUser removes a
 * subset of those keys. refresh fetches the user from the server and hands it to saveUser. The
 * three showAuthStatus methods map a status of empty, 1, 2 or 3 to a text, and two of them also
 * set a left icon.
 */
package com.xg.taoctside.session;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.UserInfo;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.SpUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserSession {

    //region 保存用户数据
    public static void saveUser(UserInfo userInfo){
        // A null input or null result saves nothing, so is_login and every stored field keep their
        // earlier values.
        if (userInfo != null&&userInfo.getResult()!=null){
            UserInfo.ResultEntity userInfoResult=userInfo.getResult();
            // isLogin reads only this flag and never checks the token.
            SpUtils.put(AppUtils.getAppContext(), "is_login", true);
            SpUtils.put(AppUtils.getAppContext(), "area_val", userInfoResult.getArea_val());
            SpUtils.put(AppUtils.getAppContext(), "birthday", userInfoResult.getBirthday());
            SpUtils.put(AppUtils.getAppContext(), "background", userInfoResult.getBackground_img());
            SpUtils.put(AppUtils.getAppContext(), "is_authentication", userInfoResult.getOpen_status());
            SpUtils.put(AppUtils.getAppContext(), "user_name", userInfoResult.getSeller_name());
            SpUtils.put(AppUtils.getAppContext(), "user_id", userInfoResult.getId());
            SpUtils.put(AppUtils.getAppContext(), "head_portrait", userInfoResult.getHead_ico());
            // Sex is stored as a boolean: 2 becomes true, and any other value, including 1,
            // becomes false.
            SpUtils.put(AppUtils.getAppContext(), "is_fe_male", userInfoResult.getSex() == 2);
            SpUtils.put(AppUtils.getAppContext(), "mobile", userInfoResult.getMobile());
            SpUtils.put(AppUtils.getAppContext(), "ry_token", userInfoResult.getRongyun_token());
            // The server token is stored under uniqid, the key getToken reads.
            SpUtils.put(AppUtils.getAppContext(), "uniqid", userInfoResult.getToken());
            SpUtils.put(AppUtils.getAppContext(), "follow", userInfoResult.getFollow());
            SpUtils.put(AppUtils.getAppContext(), "praise", userInfoResult.getPraise());
            SpUtils.put(AppUtils.getAppContext(), "fans", userInfoResult.getFans());
            SpUtils.put(AppUtils.getAppContext(), "province", userInfoResult.getProvince());
            SpUtils.put(AppUtils.getAppContext(), "city", userInfoResult.getCity());
            SpUtils.put(AppUtils.getAppContext(), "area", userInfoResult.getArea());
            // The tag value goes under the key historical process, with its space, and loadUser
            // must read the same key.
            SpUtils.put(AppUtils.getAppContext(),"historical process", userInfoResult.getTag_val());
            SpUtils.put(AppUtils.getAppContext(),"info", userInfoResult.getInfo());
        }
    }

    //endregion

    //region 获取用户数据
    public static UserInfo.ResultEntity loadUser(){
        // Returns a new entity on every call and never null, even when nobody is logged in,
        // because each missing key falls back to the default passed to SpUtils.get.
        UserInfo.ResultEntity result=new UserInfo.ResultEntity();
        result.setArea_val(SpUtils.get(AppUtils.getAppContext(), "area_val", ""));
        result.setBirthday(SpUtils.get(AppUtils.getAppContext(), "birthday",""));
        result.setOpen_status(SpUtils.get(AppUtils.getAppContext(), "is_authentication",""));
        result.setSeller_name(SpUtils.get(AppUtils.getAppContext(), "user_name",""));
        // user_id, head_portrait, uniqid and ry_token default to null here, while most text fields
        // default to an empty string.
        result.setId(SpUtils.get(AppUtils.getAppContext(), "user_id",null));
        result.setHead_ico(SpUtils.get(AppUtils.getAppContext(), "head_portrait",null));
        // With the default true, a missing flag gives sex 2, and a stored false gives 1.
        result.setSex(SpUtils.get(AppUtils.getAppContext(), "is_fe_male",true) ? 2 : 1);
        result.setMobile(SpUtils.get(AppUtils.getAppContext(), "mobile",""));
        result.setToken(SpUtils.get(AppUtils.getAppContext(), "uniqid",null));
        result.setRongyun_token(SpUtils.get(AppUtils.getAppContext(), "ry_token",null));
        result.setFollow(SpUtils.get(AppUtils.getAppContext(), "follow",0));
        result.setPraise(SpUtils.get(AppUtils.getAppContext(), "praise",0));
        result.setFans(SpUtils.get(AppUtils.getAppContext(), "fans","0"));
        result.setBackground_img(SpUtils.get(AppUtils.getAppContext(), "background",""));
        result.setProvince(SpUtils.get(AppUtils.getAppContext(), "province",""));
        result.setCity(SpUtils.get(AppUtils.getAppContext(), "city",""));
        result.setTag_val(SpUtils.get(AppUtils.getAppContext(),"historical process",""));
        result.setInfo(SpUtils.get(AppUtils.getAppContext(),"info",""));
        result.setArea(SpUtils.get(AppUtils.getAppContext(), "area", ""));
        return result;
    }
    //endregion

    public static String getToken() {
        // Returns null rather than an empty string when no token is stored, unlike getUserName or
        // getMobile.
        return SpUtils.get(AppUtils.getAppContext(), "uniqid",null);
    }

    /**
     * 保存融云的token
     */
    public static void setRyToken(String ry_token) {
        // Overwrites only ry_token and leaves every other stored field untouched.
        SpUtils.put(AppUtils.getAppContext(), "ry_token", ry_token);
    }

    public static String getUserName(){
        return SpUtils.get(AppUtils.getAppContext(), "user_name", "");
    }

    public static String getHeadPortrait(){
        // Defaults to an empty string here, while loadUser uses null for the same key.
        return SpUtils.get(AppUtils.getAppContext(), "head_portrait", "");
    }

    public static String getMobile() {
        return SpUtils.get(AppUtils.getAppContext(), "mobile", "");
    }

    public static void setMobile(String mobile){
        SpUtils.put(AppUtils.getAppContext(), "mobile", mobile);
    }

    public static String getInfo(){
        return SpUtils.get(AppUtils.getAppContext(),"info","");
    }

    public static boolean isLogin(){
        return SpUtils.get(AppUtils.getAppContext(), "is_login", false);
    }

    public static String getAuthStatus() {
        return SpUtils.get(AppUtils.getAppContext(), "is_authentication", "");
    }

    public static String getUserId(){
        // Empty string when missing, whereas loadUser sets a null id in that case.
        return SpUtils.get(AppUtils.getAppContext(), "user_id", "");
    }

    /**
     * Removes the login flag, both tokens and most profile keys. area_val, birthday, province,
     * city, area, historical process and info stay in storage, so loadUser still returns them
     * after this call.
     */
    public static void clearUser(){
        SpUtils.remove(AppUtils.getAppContext(),"background");
        SpUtils.remove(AppUtils.getAppContext(),"is_authentication");
        SpUtils.remove(AppUtils.getAppContext(),"user_name");
        SpUtils.remove(AppUtils.getAppContext(),"user_id");
        SpUtils.remove(AppUtils.getAppContext(),"head_portrait");
        SpUtils.remove(AppUtils.getAppContext(),"is_fe_male");
        SpUtils.remove(AppUtils.getAppContext(),"mobile");
        SpUtils.remove(AppUtils.getAppContext(),"ry_token");
        SpUtils.remove(AppUtils.getAppContext(),"follow");
        SpUtils.remove(AppUtils.getAppContext(),"praise");
        SpUtils.remove(AppUtils.getAppContext(),"fans");
        // With the flag removed, isLogin falls back to its default and returns false.
        SpUtils.remove(AppUtils.getAppContext(),"is_login");
        SpUtils.remove(AppUtils.getAppContext(),"uniqid");
    }

    /**
     * 获取记录的融云的token
     */
    public static String getRyToken() {
        return SpUtils.get(AppUtils.getAppContext(), "ry_token", null);
    }

    /**
     * Fetches the logged-in user from the server again and stores it.
     */
    public static void refresh() {
        // enqueue runs the request asynchronously, so stored data changes only when the response
        // arrives, and this method returns at once.
        ApiClient.getApi().getUserInfo(ApiParams.userTokenCheckParams()).enqueue(new Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                // Any response is passed on, including an error status, and a null body makes
                // saveUser store nothing.
                saveUser(response.body());
            }

            // Network failures are ignored, and the stored user stays as it was.
            @Override
            public void onFailure(Call<UserInfo> call, Throwable t) {
            }
        });
    }

    /**
     * Empty or null shows tip_smrz_error, 1 shows tip_smrz_ing and 2 shows tip_smrz_faild, all
     * with the gray detail icon, while 3 shows tip_smrz_success with ico_detail_smrz. Any other
     * value leaves the view unchanged.
     */
    public static void showAuthStatusDetail(String status, TextView view, Context context){
        // TextUtils.isEmpty treats null and an empty string alike, so a null status does not throw
        // here.
        if (TextUtils.isEmpty(status)) {
            view.setText(context.getString(R.string.tip_smrz_error));
            AppUtils.setLeftDrawable(context, R.mipmap.ico_detail_smrz_gray, view);
        } else if (status.equals("1")) {
            AppUtils.setLeftDrawable(context, R.mipmap.ico_detail_smrz_gray, view);
            view.setText(context.getString(R.string.tip_smrz_ing));
        } else if (status.equals("2")) {
            AppUtils.setLeftDrawable(context, R.mipmap.ico_detail_smrz_gray, view);
            view.setText(context.getString(R.string.tip_smrz_faild));
        } else if (status.equals("3")) {
            AppUtils.setLeftDrawable(context, R.mipmap.ico_detail_smrz, view);
            view.setText(context.getString(R.string.tip_smrz_success));
        }
    }

    /**
     * Same status mapping as showAuthStatusDetail but with the ico_smrz and ico_smrz_gray icons.
     */
    public static void showAuthStatusIcon(String status, TextView view, Context context){
        if (TextUtils.isEmpty(status)) {
            view.setText(context.getString(R.string.tip_smrz_error));
            AppUtils.setLeftDrawable(context, R.mipmap.ico_smrz_gray, view);
        } else if (status.equals("1")) {
            AppUtils.setLeftDrawable(context, R.mipmap.ico_smrz_gray, view);
            view.setText(context.getString(R.string.tip_smrz_ing));
        } else if (status.equals("2")) {
            AppUtils.setLeftDrawable(context, R.mipmap.ico_smrz_gray, view);
            view.setText(context.getString(R.string.tip_smrz_faild));
        } else if (status.equals("3")) {
            AppUtils.setLeftDrawable(context, R.mipmap.ico_smrz, view);
            view.setText(context.getString(R.string.tip_smrz_success));
        }
    }

    /**
     * Text-only variant: any status other than empty, 1, 2 or 3 leaves the view's current text.
     */
    public static void showAuthStatusText(String status, TextView view, Context context){
        if (TextUtils.isEmpty(status)) {
            view.setText(context.getString(R.string.tip_smrz_error));
        } else if (status.equals("1")) {
            view.setText(context.getString(R.string.tip_smrz_ing));
        } else if (status.equals("2")) {
            view.setText(context.getString(R.string.tip_smrz_faild));
        } else if (status.equals("3")) {
            view.setText(context.getString(R.string.tip_smrz_success));
        }
    }
}
