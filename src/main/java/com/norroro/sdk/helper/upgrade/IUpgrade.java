package com.norroro.sdk.helper.upgrade;

/**
 * 版本更新业务、网络服务接口
 */
public interface IUpgrade {

    /**
     * 检查更新
     * @return new version
     */
    Version checkNewVersion();

}
