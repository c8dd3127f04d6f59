package com.xg.taoctside.update;

import com.xg.taoctside.bean.CheckUpdateInfo;

/**
 * 服务端JSON数据解析接口
 */
public interface IUpdateParser {

    /**
     * 解析服务端返回的数据至JavaBean
     */
    CheckUpdateInfo.UpdateInfo parse(String response) throws Exception;

}
