/*
 * Keeps two control settings, a customer label and the revokeOptDeleteApp flag, with defaults, and
 * saves each one through the config store when its setter runs. A null store is allowed and makes
 * getCfgStore return the shared do-nothing store.
 */
package kl.cds.android.sdk.config;

import kl.common.config.ConfigObj;
import kl.common.config.store.IConfigStore;

public class ControlCfg extends ConfigObj {

    private IConfigStore configStore = null;
    public String customer = "default";
    public boolean revokeOptDeleteApp = true;

    public ControlCfg(IConfigStore configStore) {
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

    /**
     * A save failure surfaces as a RuntimeException after the field has already been changed.
     */
    private void saveQuietly() {
        try {
            this.save();
        } catch (Exception e) {
            throw new RuntimeException("配置写入文件失败" , e);
        }
    }

    public String getCustomer() {
        return customer;
    }

    public boolean isRevokeOptDeleteApp() {
        return revokeOptDeleteApp;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
        saveQuietly();
    }

    public void setRevokeOptDeleteApp(boolean revokeOptDeleteApp) {
        this.revokeOptDeleteApp = revokeOptDeleteApp;
        saveQuietly();
    }
}
