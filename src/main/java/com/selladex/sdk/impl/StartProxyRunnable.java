/*
 * Starts the proxy for one gateway profile. It writes the gateway address and port into the proxy
 * config, downloads the policy through the owner when none is stored, checks the profile, then
 * starts the controller and logs its return code. A download failure or a failed profile check
 * ends the run before the controller starts.
 */
package com.selladex.sdk.impl;

import com.talrorix.sslproxy.IProxyConfig;
import com.talrorix.sslproxy.IProxyController;
import com.selladex.sdk.ProxyProfile;
import com.selladex.sdk.constant.EVENT_STATUS;
import com.selladex.sdk.core.ProxyStatus;
import com.selladex.sdk.exception.SslSdkException;
import com.selladex.sdk.utils.LogSSLProxySdk;

import java.io.IOException;

// 启动代理线程
public class StartProxyRunnable implements Runnable {

    public final IProxyClientImpl owner;
    private final ProxyProfile mProxyProfile;

    public StartProxyRunnable(IProxyClientImpl owner, ProxyProfile proxyProfile) {
        this.owner = owner;
        mProxyProfile = proxyProfile;
    }

    @Override
    public void run() {
        // 设置网关地址与端口
        IProxyConfig.setValue("GWAddress", mProxyProfile.mServerIp);
        // The address and port are stored before anything can fail, so a run that stops later
        // still leaves this gateway in the config.
        IProxyConfig.setValue("GWPort", mProxyProfile.mServerPort);

        String s = IProxyConfig.getValue("Policy");
        if (s == null || s.length() == 0) {
            // 下载策略
            try {
                // A download failure is sent out as a status event with the error message, then
                // the run ends.
                owner.downloadPolicyByJava(mProxyProfile.mServerIp, mProxyProfile.mServerPort);
            } catch (IOException | SslSdkException e) {
                String err = "下载策略失败！原因：" + e.getMessage();
                ProxyStatus.updateStateString(EVENT_STATUS.EVENT_DOWNLOAD_POLIXY_FAILD, err);
                LogSSLProxySdk.e(err, e);
                return;
            }
        }

        // The check comes after the download, so a profile with no ip or with a port such as 0 or
        // 70000 still attempts a download first.
        int checkProfile = mProxyProfile.checkProfile();
        if (1 != checkProfile) {
            LogSSLProxySdk.e("checkProfile failed:"+ checkProfile);
            return;
        }

        // 启动代理
        int nRet = IProxyController.start();
        LogSSLProxySdk.d("startProxy:\n"
                + "mServerIp:" + mProxyProfile.mServerIp + "\n"
                +"mServerPort:" + mProxyProfile.mServerPort + "\n"
                + "ret:" + nRet);
    }
}
