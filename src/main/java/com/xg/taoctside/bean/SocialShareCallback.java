/*
 * Adds a no-argument shareSuccess signal to StringCallback's onResult.
 */
package com.xg.taoctside.bean;

import com.xg.taoctside.callback.StringCallback;

public interface SocialShareCallback extends StringCallback {

    void shareSuccess();

}
