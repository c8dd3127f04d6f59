/*
 * Has a single no-argument method, so it can be implemented with a lambda.
 */
package com.xg.taoctside.callback;

/**
 * 完成以后的回调
 */
public interface DoneCallback {

    void onDone();
}
