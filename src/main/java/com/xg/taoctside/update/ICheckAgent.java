/*
 * Receives the outcome of a version check: an error or the raw response.
 */
package com.xg.taoctside.update;

public interface ICheckAgent {

    /**
     * 设置检测新版本的错误信息
     */
    void setError(UpdateError error);

    /**
     * 设置检测新版本的接口返回信息
     */
    void setInfo(String response);

}
