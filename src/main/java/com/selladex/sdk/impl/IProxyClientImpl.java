/*
 * Configures and drives a native SSL proxy through a singleton client. The private constructor
 * copies client.conf out of the app assets into the data directory and loads it, and init() then
 * records the engine library paths, starts the socket event thread and initialises the proxy
 * controller. Settings pass through IProxyConfig, certificates through IProxyCertManager, and
 * status and policies are fetched as JSON text from the status thread. The policy map is cached in
 * a static field until stopProxy() clears it.
 */
package com.selladex.sdk.impl;

import android.content.Context;
import android.content.res.AssetManager;

import com.talrorix.sslproxy.IProxyCertManager;
import com.talrorix.sslproxy.IProxyConfig;
import com.talrorix.sslproxy.IProxyController;
import com.selladex.sdk.ProxyProfile;
import com.selladex.sdk.bean.PolicyBean;
import com.selladex.sdk.bean.StatusBean;
import com.selladex.sdk.core.IProxyClient;
import com.selladex.sdk.core.SocketEventThread;
import com.selladex.sdk.exception.SslSdkException;
import com.selladex.sdk.utils.Args;
import com.selladex.sdk.utils.JsonHelper;
import com.selladex.sdk.utils.LogSSLProxySdk;
import com.selladex.sdk.utils.NetUtils;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds one process-wide instance; most control methods are synchronized on it, so they are
 * serialized against each other.
 */
public class IProxyClientImpl implements IProxyClient {
    private Context mContext = null;
    private static IProxyClientImpl mIProxyClientImpl = null;
    /**
     * Cache of policy description to port, filled by getProxyPolicies() and reset to null by
     * stopProxy().
     */
    private static Map<String, Integer> mProxyPoliciesMap = null;
    /**
     * Prefixed to the downloaded policy text before it is stored under the "Policy" key.
     */
    private static final String SSL_POLICY_HEADER = "HTTP/1.1 200 OK\n";

    static {
        // Runs once on class load, so the native libraries are present before any IProxyConfig or
        // controller call below.
        System.loadLibrary("KLUtils");
        System.loadLibrary("ProxyModule");
        System.loadLibrary("InterFace");
    }

    private IProxyClientImpl(Context context) {
        mContext = context;
        IProxyConfig iProxyConfig = new IProxyConfig(context);
        iProxyConfig.SetClsRef();
        String assetName = "client.conf";

        // The copy is made only when the target is absent (replace is false), so an existing
        // client.conf in the data directory is kept as it is.
        releaseAssetsFiles(mContext , new String[]{assetName ,}, false);

        // Must match the directory releaseAssetsFiles writes to: dataDir + "/assets".
        String confPath = mContext.getApplicationInfo().dataDir + "/assets/" + assetName;


        File f = new File(confPath);
        LogSSLProxySdk.d("文件 " + "assets/" + assetName + (f.exists() ? "已找到" : "未找到"));

        // The return codes of loadFrom and reLoad are only logged, and construction carries on
        // whatever they report.
        int lf  = IProxyConfig.loadFrom(confPath);
        LogSSLProxySdk.d("loadFrom ret:" + lf);
        int lr = IProxyConfig.reLoad();
        LogSSLProxySdk.d("reLoad ret:" + lr);

    }

    public static IProxyClientImpl getInstance(Context context) {
        // Double-checked locking: only the first caller's context is stored, and contexts passed
        // on later calls are ignored.
        if (mIProxyClientImpl == null) {

            synchronized (IProxyClientImpl.class) {

                if (mIProxyClientImpl == null) {
                    mIProxyClientImpl = new IProxyClientImpl(context);
                }
            }
        }

        return mIProxyClientImpl;
    }

    // 释放assets文件
    private static void releaseAssetsFiles(Context context, String[] files, boolean replace) {
        // A null or empty list returns without creating the assets directory.
        if (files == null || files.length == 0) {
            return;
        }

        try {

            String assetsPath = context.getApplicationInfo().dataDir + "/assets";
            File pathFile = new File(assetsPath);
            pathFile.mkdirs();

            AssetManager am = context.getResources().getAssets();
            // A single 1 MiB buffer is reused for every file copied.
            int BUFSIZ = 1024 * 1024;
            byte[] buffer = new byte[BUFSIZ];
            for (String s : files) {
                // The asset is opened before the existence check, so a missing asset throws an
                // IOException that stops any remaining files from being copied.
                InputStream is = am.open(s);
                File file = new File(assetsPath, s);
                boolean exist = file.exists();
                if (!exist || replace) {
                    FileOutputStream fos = new FileOutputStream(file);
                    int c;
                    while ((c = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, c);
                    }
                    is.close();
                    fos.close();
                } else {
                    is.close();
                }
            }
        } catch (IOException e) {
            // Failures are only printed, and the constructor then logs whether the file was found.
            e.printStackTrace();
        }
    }

    /**
     * 服务端
     */
    public synchronized void startCSProxy() {
        // 启动代理
        new Thread(new StartCSProxyRunnable(this)).start();
    }

    /**
     * 启动代理
     * @param proxyProfile
     */
    @Override
    public synchronized void startProxy(ProxyProfile proxyProfile) {
        // 参数检查
        Args.notNull(proxyProfile, "ProxyProfile");

        // 启动代理线程
        Thread thread = new Thread(new StartProxyRunnable(this, proxyProfile));
        // Returns at once, because the proxy starts on its own thread and the caller gets no
        // result.
        thread.start();
    }

    /**
     * Java方式下载策略
     * @param ip
     * @param port
     * @throws IOException
     * @throws SslSdkException
     */
    final void downloadPolicyByJava(String ip, String port) throws IOException, SslSdkException {
        // The ip and port strings are inserted verbatim into a plain HTTP URL with a fixed path.
        String url = String.format("http://%s:%s/android/client.properties", ip, port);

        Request request = new Request.Builder().url(url).build();

        Response response = new OkHttpClient().newCall(request).execute();

        // Any status other than 200 throws before the body is read.
        if (response.code() != 200) {
            throw new SslSdkException("downloadPolicyByJava failed! wrong response code:" + response.code());
        }

        String policy = response.body().string();

        // 从策略中获取ssl协议
        Properties properties = new Properties();
        // The text is parsed as properties only to read proxy.ssl_protocol, while the raw text is
        // what gets stored.
        properties.load(new StringReader(policy));
        final String sslProtocol = properties.getProperty("proxy.ssl_protocol");// 如果支持国密,则这个值包含GMVPN这个字符串.
        // A null protocol means not GM. For example, a value containing "GMVPN" selects the
        // "gmvpn" method.
        boolean isGM = sslProtocol == null ? false : sslProtocol.contains("GMVPN");
        //获取设置证书类型
        String certType = IProxyConfig.getValue("CertType");
        String sslMethod;
        String ciphers;

        if (isGM) {
            sslMethod = "gmvpn";
            // Only a CertType of exactly "1" picks the RSA suite, and any other value, null
            // included, picks the ECC suite.
            if ("1".equals(certType)) {// RSA证书
                ciphers = "RSA-SM4-SM3";
            } else {// ECC证书
                ciphers = "ECC-SM4-SM3";
            }
        } else {
            sslMethod = "SSLv23";
            ciphers = "-ALL:+kRSA:+aRSA:AES256-SHA:RSA-ECDSA-AES256-SM3";
        }

        // These three values are set but not persisted here, because saveTo is not called.
        IProxyConfig.setValue("Policy", SSL_POLICY_HEADER + policy);
        IProxyConfig.setValue("SSLMethod", sslMethod);
        IProxyConfig.setValue("Cipher", ciphers);
        LogSSLProxySdk.d("ciphers:" + ciphers + " sslMethod:" + sslMethod + " certType:" + certType);
        LogSSLProxySdk.d("policy:\n" + policy);
    }

    @Override
    public synchronized int finish() {
        // The native controller is finished first, and the callback thread is stopped after it.
        int nRet = IProxyController.finish();

        // 关闭回调线程
        SocketEventThread.stopThread();

        LogSSLProxySdk.d("finish:" + nRet);
        return nRet;
    }

    @Override
    public int setValue(String key, String value) {
        Args.notNull(key, "key");
        IProxyConfig.setValue(key, value);
        // Each change is persisted at once, and the method returns saveTo's code rather than the
        // code from setValue.
        int nRet = IProxyConfig.saveTo();
        LogSSLProxySdk.d("setValue:\n" + "key:" + key + "\nvalue:" + value);
        return nRet;
    }

    @Override
    public String getValue(String key) {
        Args.notNull(key, "key");
        String value = IProxyConfig.getValue(key);
        LogSSLProxySdk.d("getValue:\n" + "key:" + key + "\nvalue:" + value);
        return value;
    }

    @Override
    public synchronized int init(String enginePath) throws SslSdkException {
        // 初始化路径与libSKFFileStore.so配置
        initConfigByJni(enginePath);

        // 启动回调服务端
        String ip   = IProxyConfig.getValue("SocketEventServer").trim();
        // Engine paths are saved first, then the event thread starts, then the controller is
        // initialised. A non-numeric port makes parseInt throw NumberFormatException.
        String port = IProxyConfig.getValue("SocketEventPort"  ).trim();

        LogSSLProxySdk.d("IProxyClientImpl#init: Ip:" + ip + " port:" + port);
        SocketEventThread.startThread(ip, Integer.parseInt(port), mContext);

        // 代理库初始化
        return IProxyController.init();
    }

    /**
     * 初始化路径与libSKFFileStore.so库路径
     * @param enginePath
     */
    private void initConfigByJni(String enginePath) throws SslSdkException {
        // Validates the directory by checking for libSKFEngine.so before any value is written.
        final File file = new File(enginePath + "/libSKFEngine.so");
        if (!file.exists()) {
            String err = "初始化失败！找不到 libSKFEngine.so! 请确认路径是否正确：" + enginePath;
            LogSSLProxySdk.e(err);
            throw new SslSdkException(err);
        }
        // 赋值路径
        Args.checkSuc(IProxyConfig.setValue("EnginePath", enginePath));
        // Default provider inside the engine directory, which listCert can later replace.
        Args.checkSuc(IProxyConfig.setValue("EngineSKFProvider", enginePath + "/libSKFFileStore.so"));
        File sslProxySdkDir = mContext.getExternalFilesDir(null);
        String absolutePath = sslProxySdkDir.getAbsolutePath();
        // For example, an external files directory of /x gives a LogPath of /x/SSLProxy-SDK.
        String LogPath = absolutePath + File.separator + "SSLProxy-SDK";
        Args.checkSuc(IProxyConfig.setValue("LogPath", LogPath));

        // 保存
        int ret = IProxyConfig.saveTo();
        Args.checkSuc(ret);

        LogSSLProxySdk.d("init:\n"
            + "EnginePath:\n" + IProxyConfig.getValue("EnginePath") + "\n"
            + "EngineSKFProvider:\n" + IProxyConfig.getValue("EngineSKFProvider") + "\n"
            + "LogPath:\n" + IProxyConfig.getValue("LogPath") + "\n"
            + "ret:" + ret
        );
    }


    /**
     * 代理停止
     * @return
     */
    @Override
    public synchronized int stopProxy() {
        // Clearing the cache makes the next getProxyPolicies() fetch again from the status thread.
        mProxyPoliciesMap = null;
        int nRet = IProxyController.stop();
        LogSSLProxySdk.d("stopProxy:" + nRet);
        return nRet;
    }

    /**
     * 获取当前证书列表
     * @param skfProvider
     * @return
     */
    @Override
    public synchronized Map<String, String> listCert(String skfProvider) throws SslSdkException {
        Args.notNull(skfProvider, "skfProvider");

        String enginePath = IProxyConfig.getValue("EnginePath");
        // The provider resolves relative to EnginePath, except for "VEBSKF_ForFRI.so", which
        // resolves under /vendor/lib.
        String skfProviderPath = enginePath + "/" + skfProvider;
        if (skfProvider.equals("VEBSKF_ForFRI.so")) {
            skfProviderPath = File.separator + "vendor" + File.separator + "lib" + File.separator + skfProvider;
        }
        File file = new File(skfProviderPath);
        if (!file.exists()) {
            String err = String.format("获取证书失败！ %s 不存在！请确认名称:%s 路径:%s 是否正确！", skfProviderPath, skfProvider, enginePath);
            LogSSLProxySdk.d(err);
            throw new SslSdkException(err);
        }

        // The provider is switched before listing, so the native call reads certificates through
        // it. The change is not saved to the config file.
        Args.checkSuc(IProxyConfig.setValue("EngineSKFProvider", skfProviderPath));

        String strCertJsonData = IProxyCertManager.listCert();

        Args.notEmptyStr(strCertJsonData, "strCertJsonData");
        Gson gson = new Gson();
        gson.fromJson(strCertJsonData, new CertBeanType(this).getType());

        // 证书列表
        Map<String, String> certMap = JsonHelper.getCertMapFromJsonStr(strCertJsonData);
        LogSSLProxySdk.d("listCert:\n" + "EngineSKFProvider:" + skfProviderPath);

        String json = gson.toJson(certMap);
        LogSSLProxySdk.d(certMap == null ? "certMap == null" : json);
        return certMap;
    }

    /**
     * 设置证书
     * @param nSelectCertIndex 索引
     * @param strPinCode PIN 码
     * @return
     */
    @Override
    public int setCert(String nSelectCertIndex, String strPinCode) {
        Args.notNull(nSelectCertIndex, "nSelectCertIndex");
        Args.notNull(strPinCode, "strPinCode");

        // The index arrives as a string and is parsed here, so a non-numeric value throws
        // NumberFormatException. The PIN is masked in the log.
        int nRet = IProxyCertManager.setCert(Integer.parseInt(nSelectCertIndex), strPinCode);
        LogSSLProxySdk.d("setCert:\n" + "nSelectCertIndex:" + nSelectCertIndex + "\n" + "strPinCode:" + "******" + "\n" + "ret:" + nRet);
        return nRet;
    }

    /**
     * 获取当前代理状态
     * @return
     */
    @Override
    public synchronized boolean getProxyStatus() throws SslSdkException {
        String jsonResult;
        try {
            // Sends the "status" request to the status thread, and I/O failures or interrupts are
            // rethrown as SslSdkException.
            jsonResult = NetUtils.getResponseFromStatusThread("status");
        } catch (IOException | InterruptedException e) {
            String err = "获取状态失败！原因：" + e.getMessage();
            LogSSLProxySdk.d(err, e);
            throw new SslSdkException(err, e);
        }

        Args.notEmptyStr(jsonResult, "jsonResult");

        Gson gson = new Gson();
        StatusBean statusBean = gson.fromJson(jsonResult, new StatusBeanType(this).getType());
        // Running is reported only when ProxyService equals 17 exactly.
        boolean isRunning = (statusBean.getProxyService() == 17);
        LogSSLProxySdk.d("getProxyStatus:" + isRunning);
        return isRunning;
    }

    /**
     * 策略校验，始终返回 0
     */
    @Override
    public synchronized int checkProxyPolicy(String ip, int port) {
        return 0;
    }

    /**
     * 获取服务器策略
     * @return 服务器策略Map
     */
    @Override
    public synchronized Map<String, Integer> getProxyPolicies() throws SslSdkException {
        // Refetches when the cache is null or empty, so an empty server list causes a fetch on
        // every call.
        if (mProxyPoliciesMap == null || mProxyPoliciesMap.isEmpty()) {


            // The empty map is installed before fetching, so if the fetch throws, the next call
            // retries.
            mProxyPoliciesMap = new HashMap<>();
            // 开启Socket线程
            String jsonResult;
            try {
                jsonResult = NetUtils.getResponseFromStatusThread("jservice");
            } catch (IOException | InterruptedException e) {
                String err = "获取策略失败！原因：" + e.getMessage();
                LogSSLProxySdk.e(err, e);
                throw new SslSdkException(err, e);
            }

            Args.notEmptyStr(jsonResult, "jsonResult");

            // 服务端策略封装
            Gson gson = new Gson();
            List<PolicyBean> policyList = gson.fromJson(jsonResult, new PolicyListType(this).getType());


            for (PolicyBean policy : policyList) {
                // If two policies share a description, the port of the later one wins.
                mProxyPoliciesMap.put(policy.getDesc(), policy.getPort());
            }
        }

        LogSSLProxySdk.d("getProxyPolicies:\n");
        String json = new Gson().toJson(mProxyPoliciesMap);
        LogSSLProxySdk.d(json);


        return mProxyPoliciesMap;
    }

    @Override
    public String getConfigFromStatusService(String jsonStr) throws SslSdkException {
        Args.notNull("request", jsonStr);
        try {
            // The request string goes to the status thread unchanged, and its raw reply is
            // returned.
            String responseFromStatusThread = NetUtils.getResponseFromStatusThread(jsonStr);
            return responseFromStatusThread;
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
            throw new SslSdkException("IOException.getResponseFromStatusThread:" + jsonStr, e);
        }

    }

}
