/*
 * Extended by ThirdInfoCallback and SocialShareCallback, which each add their own method.
 */
package com.xg.taoctside.callback;

public interface StringCallback {
    /**
     * 返回String类型
     */
    void onResult(String string);
}
