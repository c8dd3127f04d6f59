/*
 * Implementers must handle both onThirdInfo entities and inherited onResult strings.
 */
package com.xg.taoctside.callback;

import com.xg.taoctside.bean.ThirdInfoEntity;

/**
 * 获取第三方登陆信息的回调
 */
public interface ThirdInfoCallback extends StringCallback {

    void onThirdInfo(ThirdInfoEntity thirdInfo);
}
