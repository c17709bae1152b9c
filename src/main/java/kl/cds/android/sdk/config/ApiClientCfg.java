/*
 * Holds the SDK client's service connection settings as public fields with defaults, exposes them
 * through the IApiClientCfg getters, and writes changes through a config store. The constructor
 * requires a store, assigns it, then calls init, and getCfgStore hands that store back to the
 * ConfigObj base. Most setters assign the field and then call saveQuietly, which turns a failed
 * save into a RuntimeException. getPublicServicePort lets a JVM system property override the
 * stored port.
 */
package kl.cds.android.sdk.config;

import com.norroro.sdk.util.ArgsUtils;

import kl.cds.android.sdk.utils.LogCdsAndroidSdk;
import kl.cds.api.client.logic.config.IApiClientCfg;
import kl.cds.api.client.logic.constant.Protocol;
import kl.common.config.ConfigObj;
import kl.common.config.store.IConfigStore;

public class ApiClientCfg extends ConfigObj implements IApiClientCfg {
    private static final long serialVersionUID = 1L;

    private IConfigStore configStore = null;

    /**
     * Public fields can also be assigned directly, which skips saveQuietly, so nothing is written
     * until a setter or save runs.
     */
    public Protocol serviceProtocol = Protocol.HTTP;
    public Protocol publicServiceProtocol = Protocol.HTTP;

    public String serviceDomain = "localhost";
    public String serviceHost = "127.0.0.1";
    public String servicePort = "8888";
    public String publicServicePort = "8889";
    public String serviceBasePath = "";

    /**
     * The int product 5 * 60 * 1000 evaluates to 300000 before it is widened to long.
     */
    public long defendDosTime = 5 * 60 * 1000;    //缺省时间点位

    /**
     * 30*1000 gives 30000 ms, so both timeouts default to 30 seconds.
     */
    public int connectTimeOut =  30*1000; //连接超时时间，毫秒
    public int readTimeOut = 30*1000;    //读取数据超时时间，毫秒

    public String cipheredPskId = "";

    public boolean isIPPortMode = true;

    /**
     * The store must be non-null here. It is assigned after the field defaults above are already
     * in place and before init is called explicitly, so anything init reaches through getCfgStore
     * sees this store.
     */
    public ApiClientCfg(IConfigStore configStore) {
        ArgsUtils.notNull(configStore,"configStore");
        this.configStore = configStore;
        LogCdsAndroidSdk.d("read api config start");
        super.init();
        LogCdsAndroidSdk.d("read api config success,protocol=" + this.serviceProtocol);
    }

    @Override
    public void verifyConfig() {
    }

    @Override
    public IConfigStore getCfgStore() {
        // Falls back to the shared do-nothing store when no store is held, so callers never
        // receive null.
        return (configStore == null) ? NullConfigStore.getNullConfigStore() : configStore;
    }

    /**
     * Wraps any exception from save in an unchecked RuntimeException, so setters need no throws
     * clause. Each setter has already changed its field by then, so after a failed save the
     * in-memory value differs from what was stored.
     */
    private void saveQuietly() {
        try {
            this.save();
        } catch (Exception e) {
            throw new RuntimeException("配置写入文件失败" , e);
        }
    }

    @Override
    public String getCipheredPskId() {
        return cipheredPskId;
    }

    @Override
    public int getConnectTimeOut() {
        return connectTimeOut;
    }

    @Override
    public long getDefendDosTime() {
        return defendDosTime;
    }

    /**
     * The stored field is returned only when the system property is absent. For example, with the
     * property at 9000 and the field at 8889 the result is 9000, and setPublicServicePort still
     * saves the field but does not change this result.
     */
    @Override
    public String getPublicServicePort() {
        // the setting "certsdk.cds.publicServicePort" points the public service at this machine's CDS stand-in
        return System.getProperty("certsdk.cds.publicServicePort", publicServicePort);
    }

    @Override
    public Protocol getPublicServiceProtocol() {
        return publicServiceProtocol;
    }

    @Override
    public int getReadTimeOut() {
        return readTimeOut;
    }

    @Override
    public String getServiceBasePath() {
        return serviceBasePath;
    }

    public String getServiceDomain() {
        return serviceDomain;
    }

    @Override
    public String getServiceHost() {
        return serviceHost;
    }

    @Override
    public String getServicePort() {
        return servicePort;
    }

    @Override
    public Protocol getServiceProtocol() {
        return serviceProtocol;
    }

    public boolean isIPPortMode() {
        return isIPPortMode;
    }

    @Override
    public void setCipheredPskId(String cipheredPskId) {
        this.cipheredPskId = cipheredPskId;
        saveQuietly();
    }

    @Override
    public void setConnectTimeOut(int connectTimeOut) {
        this.connectTimeOut = connectTimeOut;
        saveQuietly();
    }

    @Override
    public void setDefendDosTime(long defendDosTime) {
        this.defendDosTime = defendDosTime;
    }

    public void setIPPortMode(boolean isIPPortMode) {
        this.isIPPortMode = isIPPortMode;
        saveQuietly();
    }

    @Override
    public void setPublicServicePort(String publicServicePort) {
        this.publicServicePort = publicServicePort;
        saveQuietly();
    }

    @Override
    public void setPublicServiceProtocol(Protocol publicServiceProtocol) {
        this.publicServiceProtocol = publicServiceProtocol;
        saveQuietly();
    }

    @Override
    public void setReadTimeOut(int readTimeOut) {
        this.readTimeOut = readTimeOut;
        saveQuietly();
    }

    @Override
    public void setServiceBasePath(String serviceBasePath) {
        this.serviceBasePath = serviceBasePath;
        saveQuietly();
    }

    public void setServiceDomain(String serviceDomain) {
        this.serviceDomain = serviceDomain;
        saveQuietly();
    }

    @Override
    public void setServiceHost(String serviceHost) {
        this.serviceHost = serviceHost;
        saveQuietly();
    }

    @Override
    public void setServicePort(String servicePort) {
        this.servicePort = servicePort;
        saveQuietly();
    }

    @Override
    public void setServiceProtocol(Protocol serviceProtocol) {
        this.serviceProtocol = serviceProtocol;
        saveQuietly();
    }
}
