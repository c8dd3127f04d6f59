package com.xg.taoctside.update;

/**
 * 软件版本更新不同模式的提示接口
 */
public interface IUpdatePrompter {

    /**
     * 对于新版本，不同模式提示处理功能的实现
     */
    void prompt(IUpdateAgent agent);

}
