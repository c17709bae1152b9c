/*
 * Process-wide singleton holding one volatile flag; volatile makes a value written on one thread
 * visible to reads on other threads.
 */
package com.kl.saic.sso.ssoJW.helper;

/**
 * 进程前后台状态：记录切到后台前代理是否在运行
 */
public class ProcessLifecycleManager {
    private static final ProcessLifecycleManager INSTANCE = new ProcessLifecycleManager();
    private volatile boolean isPreProxyStart;

    public static ProcessLifecycleManager getInstance() {
        return INSTANCE;
    }

    public void setIsPreProxyStart(boolean isPreProxyStart) {
        this.isPreProxyStart = isPreProxyStart;
    }
}
