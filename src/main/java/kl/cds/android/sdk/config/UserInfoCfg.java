/*
 * Stores the terminal's identity values (tid, uid, cid, mid, imei), each defaulting to an empty
 * string, and saves each one through the config store when its setter runs. The store may be null,
 * in which case getCfgStore returns the shared do-nothing store and saves have no effect. setCid
 * also logs the old and new values before replacing the value.
 */
package kl.cds.android.sdk.config;

import com.norroro.sdk.helper.log.LogLiteSdk;

import kl.common.config.ConfigObj;
import kl.common.config.store.IConfigStore;

/**
 * 终端配置项
 */
public class UserInfoCfg extends ConfigObj {
    private static final long serialVersionUID = 2504967102065110005L;

    private final IConfigStore configStore;
    /*终端id*/
    public String tid = "";

    /*用户id*/
    public String uid = "";

    /*终端持有证书id*/
    public String cid = "";

    public String mid = "";

    /*终端设备IMEI号*/
    public String imei = "";

    /**
     * The store is assigned before init is called explicitly, so getCfgStore already returns it
     * while init runs.
     */
    public UserInfoCfg(IConfigStore configStore) {
        this.configStore = configStore;
        super.init();
    }

    @Override
    public void verifyConfig() {
        //用于校验配置项目是否有逻辑错误
    }

    @Override
    public IConfigStore getCfgStore() {
        return (configStore == null) ? NullConfigStore.getNullConfigStore() : configStore;
    }

    private void saveQuietly() {
        try {
            this.save();
        } catch (Exception e) {
            throw new RuntimeException("配置写入文件失败" , e);
        }
    }


    public String getCid() {
        return cid;
    }

    public String getImei() {
        return imei;
    }

    public String getMid() {
        return mid;
    }

    public String getTid() {
        return tid;
    }

    public String getUid() {
        return uid;
    }

    public void setCid(String cid) {
        // This is logged before the assignment so that the message still holds the previous cid.
        LogLiteSdk.d("Warning important change!Cid changed from " + this.cid + " to " + cid);
        this.cid = cid;
        saveQuietly();
    }

    public void setImei(String imei) {
        this.imei = imei;
        saveQuietly();
    }

    public void setMid(String mid) {
        this.mid = mid;
        saveQuietly();
    }

    public void setTid(String tid) {
        this.tid = tid;
        saveQuietly();
    }

    public void setUid(String uid) {
        this.uid = uid;
        saveQuietly();
    }
}
