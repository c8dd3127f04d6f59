/*
 * A single-method listener that receives an UpdateError.
 */
package com.xg.taoctside.update;

public interface OnFailureListener {

    /**
     * 检测新版本、下载新版本时如果出错，调用此方法
     */
    void onFailure(UpdateError error);
}
