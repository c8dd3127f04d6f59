/*
 * Package-private helpers for the social login code: reading an HTTPS response as UTF-8 text, and
 * mapping gender strings to the codes "1" or "2".
 */
package com.xg.taoctside.social;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

final class NetUtils {

    /**
     * 抓取文本数据，仅适用于少量数据
     */
    static String fetchText(URL url) throws Exception {
        // Because of the cast, a URL that does not open an HTTPS connection throws
        // ClassCastException.
        HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
        // Any status other than 200 yields null instead of a body.
        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
            return getStringFromInputStream(connection.getInputStream());
        } else {
            return null;
        }
    }

    private static String getStringFromInputStream(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[(1024)];
        while (true) {
            int len = 0;
            len = in.read(buffer);
            if (-1 == len) break;
            out.write(buffer, 0, len);
            out.flush();
        }
        // Decoding once at the end keeps multi-byte UTF-8 characters intact even when they
        // straddle two reads.
        return out.toString("utf-8");
    }

    /**
     * Gender like "m" maps to "1", anything else to "2"
     */
    static String shortGenderCode(String gender) {
        return "m".equals(gender)?"1":"2";
    }

    /**
     * QQ:Gender like "男"
     */
    static String genderCode(String gender) {
        return "男".equals(gender)?"1":"2";
    }
}
