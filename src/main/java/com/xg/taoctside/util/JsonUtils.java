/*
 * Thin static pass-throughs to fastjson's JSON class that parse one object, parse a list, or write
 * any object back to text; no options are set.
 */
package com.xg.taoctside.util;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON text to and from objects (fastjson, so @JSONField names apply).
 */
public class JsonUtils {
    public static <T> T fromJson(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }

    public static <T> List<T> fromJsonList(String json, Class<T> cls) {
        return JSON.parseArray(json, cls);
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
