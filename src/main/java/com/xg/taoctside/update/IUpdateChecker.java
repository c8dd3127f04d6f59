package com.xg.taoctside.update;

/**
 * 版本更新检测的功能接口
 */
public interface IUpdateChecker {

    /**
     * 检测版本更新
     *
     * @param agent      {@link ICheckAgent}
     * @param updateFrom 服务端的url
     */
    void check(ICheckAgent agent, String updateFrom);

}
