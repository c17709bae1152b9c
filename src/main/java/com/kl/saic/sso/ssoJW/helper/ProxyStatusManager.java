package com.kl.saic.sso.ssoJW.helper;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.kl.saic.kit.CheckKit;
import com.kl.saic.sso.ssoJW.LiteCertSSOImpl;
import com.kl.saic.sso.ssoJW.bean.CertApp;
import com.kl.saic.sso.ssoJW.bean.Policy;
import com.kl.saic.sso.ssoJW.helper.policy.PolicyCacheHelper;
import com.kl.saic.sso.ssoJW.helper.policy.PolicyParseHelper;
import com.norroro.sdk.helper.log.LogLiteSdk;
import com.norroro.sdk.helper.storage.StorageManager;
import com.selladex.sdk.ProxyProfile;
import com.selladex.sdk.exception.SslSdkException;

import java.io.IOException;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kl.cds.android.sdk.constant.TypePolicy;
import androidx.lifecycle.LifecycleObserver;


/**
 * @Description: checks the ssl proxy state, stops and restarts the proxy
 */
public class ProxyStatusManager {
    //instance
    private static ProxyStatusManager mInstance = null;
    //liteCerSSO impl object
    static LiteCertSSOImpl liteCertSSO = null;

    //thread pool executor
    private static ExecutorService executor = null;

    /**
     * @Description: constructor
     * @param instance : lite sso instance
     */
    public ProxyStatusManager(LiteCertSSOImpl instance) {
        this.liteCertSSO = instance;
        executor = Executors.newCachedThreadPool();
    }

    /**
     * @Description: stop proxy if it is running, errors are only logged
     * @param timeOut : seconds to wait for the proxy to stop
     */
    public static void checkAndStopProxy(int timeOut) {
        try {
            if (LiteCertSSOImpl.mProxyControl == null) {
                LogLiteSdk.e("proxy init error,so stop proxy failed!");
            }
            if (getProxyStatus(true)) {
                ProcessLifecycleManager.getInstance().setIsPreProxyStart(false);
                stopProxy(timeOut);
            }
        } catch (Throwable e) {
            LogLiteSdk.e("try check and stop proxy failed!" + CheckKit.getStringFromThrow(e));
        }
    }


    /**
     * </p>
     * return a instance
     * </p>
     * @param instance : lite sso instance
     * @return ProxyStatusManager instance
     */
    public static synchronized ProxyStatusManager getInstance(LiteCertSSOImpl instance) {
        if (mInstance == null) {
            mInstance = new ProxyStatusManager(instance);
        }
        return mInstance;
    }

    /**
     * check proxy state by connecting to the local port
     * @param port : port
     * @return proxy state
     */
    public static boolean getProxyStateLocal(int port) {
        try {
            LogLiteSdk.d("try to get sslproxy by test socket.");
            Socket socket = new Socket("127.0.0.1", port);
            socket.close();
            LogLiteSdk.d("try to get sslproxy by test socket end,socket close.");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            String throwErrorInfo = CheckKit.getStringFromThrow(e);
            if (throwErrorInfo.toLowerCase().contains("refused")) {
                LogLiteSdk.d("try to get sslproxy by test socket end,socket refused,proxy not start!.");
                return false;
            } else {
                LogLiteSdk.w("try to get sslproxy by test socket end,socket error!" + CheckKit.getStringFromThrow(e));

                //try stop proxy,keep proxy state same with sslproxy server
                try {
                    LiteCertSSOImpl.mProxyControl.stopProxy();
                    ExecutorService executor = Executors.newCachedThreadPool();
                    //reset policy
                    PolicyCacheHelper.resetProxyPolicyCache();
                    Future<Boolean> proxyResult = executor.submit(new SSLStopResultTask(0));
                    boolean ret = proxyResult.get(2, TimeUnit.SECONDS);
                    LogLiteSdk.w("try to get sslproxy by test socket error,try stop proxy ret=" + ret);
                } catch (Throwable e2) {
                    e2.printStackTrace();
                    LogLiteSdk.e("try to get sslproxy by test socket error " + CheckKit.getStringFromThrow(e));
                }

                return false;
            }
        }
    }

    /**
     * get proxy status
     * @param port : port, 0 to ask the proxy control
     * @return proxy state
     */
    public static boolean getProxyStatus(int port, boolean stopCheck) throws SslSdkException {
        boolean proxyStatus = false;
        if (0 != port) {
            //check socket
            proxyStatus = getProxyStateLocal(port);
        } else {
            proxyStatus = LiteCertSSOImpl.mProxyControl.getProxyStatus();
        }
        LogLiteSdk.d("Timer is trying get proxy stop state task,state=" + proxyStatus);

        return proxyStatus;
    }

    /**
     * get proxy status by port get from offline storage
     * @return proxy state
     */
    public static boolean getProxyStatus(boolean stopCheck) throws SslSdkException {
        String portString = StorageManager.getInstance().query("LOCAL_STATUS_PORT", String.class);
        int port = 0;
        if (!TextUtils.isEmpty(portString)) {
            port = Integer.parseInt(portString);
        }
        LogLiteSdk.d("try to get proxy status by port=" + port);

        return getProxyStatus(port, stopCheck);
    }



    /**
     * @return boolean
     * @throws SslSdkException if stop proxy failed
     * @Description: stop proxy and check result
     */
    public static boolean stopProxy(int timeOut) throws SslSdkException {

        //reset last version ssl type
        StorageManager.getInstance().insert("SSO_LATEST_VER", "");
        if (getProxyStatus(true)) {
            //if proxy status = 1,stop success
            int stopRet = LiteCertSSOImpl.mProxyControl.stopProxy();
            if (1 == stopRet) {
                //check true end or not
                ExecutorService executor = Executors.newCachedThreadPool();
                //check proxy stop state from socket by proxy port
                String portString = StorageManager.getInstance().query("LOCAL_STATUS_PORT", String.class);
                int port = 0;
                if (!TextUtils.isEmpty(portString)) {
                    port = Integer.parseInt(portString);
                }

                //reset policy
                PolicyCacheHelper.resetProxyPolicyCache();

                Future<Boolean> proxyResult = executor.submit(new SSLStopResultTask(port));
                boolean stopProxySuccess = false;
                try {
                    return (boolean) proxyResult.get(timeOut, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    LogLiteSdk.d("get proxy start result error,task interupted:" + CheckKit.getStringFromThrow(e));
                } catch (ExecutionException e) {
                    LogLiteSdk.d("get proxy start result error,excute error:" + CheckKit.getStringFromThrow(e));
                } catch (TimeoutException e) {
                    LogLiteSdk.d("get proxy start result error,time out:" + CheckKit.getStringFromThrow(e));
                    //cancel still running task
                    proxyResult.cancel(true);
                }
                executor.shutdownNow();
                return stopProxySuccess;
            } else {
                LogLiteSdk.e("get proxy start result error,can't stop proxy!");
            }
        }

        return true;
    }


    /**
     * Description : stop the proxy and start it again with the given policy and server
     * @param policyText : policy sent to the proxy
     * @param certApp : app holding the server ip and port
     */
    final void tryRestartProxy(String policyText, CertApp certApp) throws SslSdkException {
        stopProxy(2);

         String SSL_MODE = "gmvpn";
         String SSL_CIPHER="-ALL:+kRSA:+aRSA:AES256-SHA:RSA-ECDSA-AES256-SM3:ECC-SM4-SM3";

        ProxyProfile pp = new ProxyProfile("Default-ZHJW-SSL");
        pp.mServerIp = certApp.serverIP;
        pp.mServerPort = certApp.serverPort;

        LiteCertSSOImpl.mProxyControl.setValue("SSLMethod",SSL_MODE);
        LiteCertSSOImpl.mProxyControl.setValue("Cipher",SSL_CIPHER);
        LiteCertSSOImpl.mProxyControl.setValue("Policy",policyText);

        //start proxy
        LiteCertSSOImpl.mProxyControl.startProxy(pp);
    }

    /**
     * @return boolean
     * @Description: checkSslProxy start status,default try time = 2 seconds
     */
    public boolean getSSLProxyStartStatus(String portString) {

        //check start state
        int port = 0;
        if (!TextUtils.isEmpty(portString)) {
            port = Integer.parseInt(portString);
        }
        SSLResultTask sslResultTask = new SSLResultTask(port);

        Future<Boolean> proxyResult = null;
        boolean startProxySuccess = false;

        proxyResult = executor.submit(sslResultTask);
        try {
            return (boolean) proxyResult.get(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            LogLiteSdk.d("get proxy start result error,task interupted:" + CheckKit.getStringFromThrow(e));
        } catch (ExecutionException e) {
            LogLiteSdk.d("get proxy start result error,excute error:" + CheckKit.getStringFromThrow(e));
        } catch (TimeoutException e) {
            LogLiteSdk.d("get proxy start result error,time out:" + CheckKit.getStringFromThrow(e));
            //cancel still running task
            proxyResult.cancel(true);
        }
        proxyResult.cancel(true);
        return startProxySuccess;
    }

    /**
     * @return boolean
     * @Description: checkSslProxy stop status,default try time = 5 seconds
     */
    public boolean getSSLProxyStopStatus() {
        //check socket
        String portString = StorageManager.getInstance().query("LOCAL_STATUS_PORT", String.class);

        StorageManager.getInstance().insert("LOCAL_STATUS_PORT", "");

        int port = 0;
        if (!TextUtils.isEmpty(portString)) {
            port = Integer.parseInt(portString);
        }
        //check stop state
        SSLStopResultTask sslResultTask = new SSLStopResultTask(port);

        Future<Boolean> proxyResult = null;
        boolean startProxySuccess = false;

        proxyResult = executor.submit(sslResultTask);
        try {
            return (boolean) proxyResult.get(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            LogLiteSdk.d("get proxy start result error,task interupted:" + CheckKit.getStringFromThrow(e));
        } catch (ExecutionException e) {
            LogLiteSdk.d("get proxy start result error,excute error:" + CheckKit.getStringFromThrow(e));
        } catch (TimeoutException e) {
            LogLiteSdk.d("get proxy start result error,time out:" + CheckKit.getStringFromThrow(e));
            //cancel still running task
            proxyResult.cancel(true);
        }
        proxyResult.cancel(true);
        return startProxySuccess;
    }

    /**
     * @Description: watches the app going to background and foreground,
     * restarts the proxy on foreground when it is not running
     */
    public class ApplicationObserver  implements LifecycleObserver {
        //observer
        public Boolean isFirstObserve;

        /**
         * @Description: SetisFirstObserve
         */
        public void SetisFirstObserve(boolean observer){
            isFirstObserve = observer;
        }

        /**
         * @Description: constructor
         */
        private ApplicationObserver() {
            this.isFirstObserve = true;
        }


        /**
         * Description : app went to background, only logged
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onBackground() {
            LogLiteSdk.d("SSLSTATE GroundListener find app from fore to Background!");
        }

        /**
         * Description : app came to foreground, first call is skipped,
         * later calls restart the proxy if it is not running and a cert exists
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onForeground() {

            if (isFirstObserve){
                isFirstObserve = Boolean.FALSE;
                LogLiteSdk.d("SSLSTATE GroundListener first foreground skip!");
                return;
            }

            LogLiteSdk.d("SSLSTATE GroundListener find app from back to Foreground!");
            //new thread,can't interplay with ui thread
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        //check sslproxy state
                        boolean sslProxyState = getProxyStateLocal(8081);

                        if (sslProxyState) {
                            LogLiteSdk.d("SSLProxy work well!");
                        } else {
                            //check ssl state == false,check cert state,make sure have cert
                            if (!LiteCertSSOImpl.mPinManager.checkCertExist(false)) {
                                LogLiteSdk.w("don't try start proxy without cert!");
                                return;
                            }

                            //just re start proxy
                            TypePolicy types = TypePolicy.E_SSL;
                            //download policy
                            Map<String, Object> policyList = LiteCertSSOImpl.ismf.sdk.downloadPolicy(null, new TypePolicy[]{types});

                            //load policy
                            Map<TypePolicy, Policy> loadSSLContext = PolicyParseHelper.getPolicyMap(policyList);

                            //load CertApp info,for server ar port,sslproxy need
                            List<CertApp> certApps = PolicyParseHelper.getCertAppsFromPolicy(loadSSLContext);

                            String policyString = "HTTP/1.1 200 OK\n" + PolicyParseHelper.getUTF8Name(loadSSLContext.get(types).getPolicy_content());

                            //restart proxy
                            tryRestartProxy(policyString,certApps.get(0));
                        }
                    } catch (Throwable e) {
                        LogLiteSdk.d("SSLSTATE GroundListener try control app failed error=" + CheckKit.getStringFromThrow(e));
                    }
                }
            }).start();
        }
    }

    /**
     * description : check ssl start status every 100 ms until it is started
     */
    public static class SSLResultTask implements Callable<Boolean> {
        private int port = 0;

        /**
         * description : port
         *
         * @param port: port
         */
        public SSLResultTask(int port) {
            this.port = port;
        }

        /**
         * description : check ssl proxy status every 100 ms
         *
         * @return true once the proxy is started
         * @throws InterruptedException
         * @throws SslSdkException
         */
        public Boolean call() throws SslSdkException, InterruptedException {
            while (true) {
                Thread.sleep(100);
                boolean state = getProxyStatus(port, false);
                LogLiteSdk.d("Timer is trying get proxy start state task,state=" + state);
                if (state) return true;
            }
        }
    }

    /**
     * description : check ssl stop status every 100 ms until it is stopped
     */
    public static class SSLStopResultTask implements Callable<Boolean> {
        //port to probe, 0 to ask the proxy control
        private int port = 0;

        /**
         * description : initlize class
         *
         * @param port: sslproxy port
         */
        public SSLStopResultTask(int port) {
            this.port = port;
        }

        /**
         * description : check ssl proxy status every 100 ms
         *
         * @return true once the proxy is stopped
         */
        public Boolean call() throws SslSdkException, InterruptedException {
            while (true) {
                Thread.sleep(100);
                boolean proxyStatus = getProxyStatus(port, true);
                LogLiteSdk.d("Timer is trying get proxy stop state task,state=" + proxyStatus);
                if (!proxyStatus) return true;
            }
        }
    }
}
