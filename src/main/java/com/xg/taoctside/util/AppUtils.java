/*
 * Gathers stateless helpers used across screens: unit and size conversion, text checks and
 * formatting, cache-folder housekeeping, keyboard and network queries, image measurement, and
 * setup of tab indicators and titles. The methods stand alone, except that buildImageJson measures
 * the local file with getImageSize and serialises it through toJson, and validateMobile reports
 * through showToast.
 */
package com.xg.taoctside.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.xg.taoctside.AppApplication;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.ImgListEntity;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.b;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

/**
 * Small helpers shared by the screens.
 */
public class AppUtils {
    /** Set by AppApplication at start. */
    public static int screenWidth, screenHeight;

    public static Context getAppContext() {
        return AppApplication.getInstance();
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 0 without a connection, 1 on Wi-Fi, 2 on any other network. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A missing or disconnected active network counts as none, and this is checked before the
        // type is read.
        return info == null || !info.isConnected() ? 0 : info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    public static void hideKeyboard(EditText editText, Context context) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void showKeyboard(EditText editText, Context context) {
        editText.requestFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static String formatTwoDecimals(double value) {
        // Locale.US keeps the decimal point a '.' whatever the device language; 3.456 gives
        // "3.46".
        return String.format(Locale.US, "%.2f", value);
    }

    /** 13812345678 -> 138****5678. */
    public static String maskMiddle(String mobile) {
        // Null or shorter input comes back unchanged. Longer input keeps everything from index 7
        // on, so only the four characters at 3 to 6 are hidden.
        return mobile == null || mobile.length() < 11 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    public static boolean isNumeric(String text) {
        // Accepts digits with an optional fraction: "12" and "3.5" pass, while "-1", ".5" and "1."
        // do not.
        return text != null && text.matches("\\d+(\\.\\d+)?");
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static String joinWithSeparator(String province, String city, String district) {
        // The parts are joined with single spaces and then trimmed, so an empty first or last part
        // leaves no outer space: "A", "B", "" gives "A B".
        return TextUtils.join(" ", new String[]{province, city, district}).trim();
    }

    public static String decodeUrl(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    public static String formatFileSize(long size) {
        // Below 1024 the size prints as whole bytes, below 1 MiB as KB, otherwise as MB, with two
        // decimals: 1536 gives "1.50KB".
        return size < 1024 ? size + "B" : size < 1024 * 1024 ? String.format(Locale.US, "%.2fKB", size / 1024f)
                : String.format(Locale.US, "%.2fMB", size / 1024f / 1024f);
    }

    public static long getFolderSize(File file) {
        File[] children = file.listFiles();
        // listFiles answers null for a plain file, which ends the recursion with that file's own
        // length.
        if (children == null) return file.length();
        long size = 0;
        for (File child : children) size += getFolderSize(child);
        return size;
    }

    /** Deletes what the folder holds, and the folder itself when deleteSelf is set. */
    public static void deleteFile(File file, boolean deleteSelf) {
        File[] children = file.listFiles();
        if (children != null) {
            // Children are always deleted themselves, so deleteSelf decides only about the top
            // folder.
            for (File child : children) deleteFile(child, true);
        }
        if (deleteSelf) file.delete();
    }

    /** {width, height} of the image file. */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so no pixels are decoded; the sizes arrive in options rather
        // than as a bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    public static File saveBitmapToCache(Context context, Bitmap bitmap, String name) {
        // The name gets a .jpg suffix in the cache folder, and a file of the same name is
        // overwritten.
        File file = new File(context.getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // A failed write returns null instead of the file, so callers must check the result.
            return null;
        }
        return file;
    }

    /** The image as the server stores it: {"key": url, "w": width, "h": height}. */
    @SuppressWarnings("unchecked")
    public static JSONObject toJson(ImgListEntity entity) {
        // fastjson turns the bean into a map keyed by its field names, and the org.json object is
        // built from that map.
        return new JSONObject((Map<String, Object>) JSON.toJSON(entity));
    }

    /** The uploaded image at path, under the key the upload answered, as toJson gives it. */
    public static JSONObject buildImageJson(ResponseInfo info, LocalMedia media, String path, String domain) {
        int[] size = getImageSize(path);
        // The stored url is the domain followed by the key from the upload's response body; width
        // and height travel as strings.
        return toJson(new ImgListEntity(domain + info.response.optString("key"), String.valueOf(size[0]), String.valueOf(size[1])));
    }

    public static void setLeftDrawable(Context context, int resId, TextView view) {
        view.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(resId), null, null, null);
    }

    public static void setRightDrawable(Context context, int resId, TextView view) {
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(resId), null);
    }

    /** Makes the image as tall as it is wide, once laid out. */
    public static void setSquareSize(final ImageView view) {
        // Posting defers the resize until the view has been measured, when getWidth no longer
        // reports 0.
        view.post(new Runnable() {
            @Override
            public void run() {
                view.getLayoutParams().height = view.getWidth();
                view.requestLayout();
            }
        });
    }

    /** Shows a toast and answers true when the mobile number is not 11 digits. */
    public static boolean validateMobile(Context context, String mobile) {
        // The sense is inverted: false means valid, which here means a 1 followed by exactly ten
        // digits.
        if (mobile != null && mobile.matches("1\\d{10}")) return false;
        showToast(context, context.getString(R.string.input_right_mobile));
        return true;
    }

    public static IPagerIndicator createTabIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setLineHeight(UIUtil.dip2px(context, 2));
        indicator.setColors(context.getColor(R.color.main_toolbar_color));
        return indicator;
    }

    public static b createTabTitle(Context context, String title) {
        b titleView = new b(context);
        titleView.setText(title);
        titleView.setNormalColor(context.getColor(R.color.gray_808080));
        titleView.setSelectedColor(context.getColor(R.color.main_toolbar_color));
        return titleView;
    }
}
