/*
 * Gives a prompter the new version's info and the choice to update or ignore it.
 */
package com.xg.taoctside.update;

import com.xg.taoctside.bean.CheckUpdateInfo;

public interface IUpdateAgent {

    /**
     * 获取软件的版本信息
     */
    CheckUpdateInfo.UpdateInfo getInfo();

    /**
     * 更新软件
     */
    void update();

    /**
     * 取消更新软件
     */
    void ignore();

}
