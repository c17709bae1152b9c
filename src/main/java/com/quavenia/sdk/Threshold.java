/*
 * Holds the SKF settings as public fields with defaults and keeps them in an IConfigStore. The
 * constructor stores the given store before calling the parent init. Each setter assigns its field
 * and then saves at once, turning any save failure into a RuntimeException. Without a store,
 * getCfgStore hands back a shared store whose methods do nothing.
 */
package com.quavenia.sdk;

import kl.common.config.ConfigObj;
import kl.common.config.store.IConfigStore;

public class Threshold extends ConfigObj {

  private static final long serialVersionUID = -7753881453801045476L;
  /**
   * updateCfg in SkfProviderFileStore writes only 1 or 0 here.
   */
  public int KeySegmentEnable = 1;
  public int AuthDevEnable = 1;
  public String SksServerIp = "";
  public String SksServerPort = "";
  public String SksServerProtocol = "";
  public int SocetTimeOut = 15;
  /**
   * Being transient, it is skipped by serialization, so a deserialized instance has a null store
   * and falls back to the no-op store.
   */
  private transient IConfigStore mConfigStore;

  public Threshold(IConfigStore configStore) {
    // Assigned before super.init() so that getCfgStore already returns this store while init runs.
    this.mConfigStore = configStore;
    super.init();
  }

  /**
   * Rethrows any save failure unchecked; the field keeps its new value even when saving fails.
   */
  private void saveQuietly() {
    try {
      save();
    } catch (Exception e) {
      e.printStackTrace();
      throw new RuntimeException("写入配置文件失败", e);
    }
  }

  public int getAuthDevEnable() {
    return AuthDevEnable;
  }

  /**
   * 获取当前配置数据存储实体
   *
   * @return 当前配置数据存储实体
   */
  @Override
  public IConfigStore getCfgStore() {
    return mConfigStore == null ? NullConfigStore
        .getNullConfigStore()
        : mConfigStore;
  }

  public int getKeySegmentEnable() {
    return KeySegmentEnable;
  }

  public String getSksServerIp() {
    return SksServerIp;
  }

  public String getSksServerPort() {
    return SksServerPort;
  }

  public String getSksServerProtocol() {
    return SksServerProtocol;
  }

  public int getSocetTimeOut() {
    return SocetTimeOut;
  }

  public void setAuthDevEnable(
      int isAuthDevEnable) {
    AuthDevEnable = isAuthDevEnable;
    saveQuietly();
  }

  public void setKeySegmentEnable(
      int keySegmentEnable) {
    KeySegmentEnable = keySegmentEnable;
    saveQuietly();
  }

  public void setSksServerIp(String sksServerIp) {
    SksServerIp = sksServerIp;
    saveQuietly();
  }

  public void setSksServerPort(String sksServerPort) {
    SksServerPort = sksServerPort;
    saveQuietly();
  }

  public void setSksServerProtocol(String sksServerProtocol) {
    SksServerProtocol = sksServerProtocol;
    saveQuietly();
  }

  public void setSocetTimeOut(int socetTimeOut) {
    SocetTimeOut = socetTimeOut;
    saveQuietly();
  }

  @Override
  public String toString() {
    return "Threshold{" +
        "mConfigStore=" + mConfigStore +
        ", KeySegmentEnable=" + KeySegmentEnable +
        ", AuthDevEnable=" + AuthDevEnable +
        ", SksServerIp='" + SksServerIp + '\'' +
        ", SksServerPort='" + SksServerPort + '\'' +
        ", SksServerProtocol='" + SksServerProtocol + '\'' +
        ", SocetTimeOut=" + SocetTimeOut +
        '}';
  }

  /**
   * Empty, so any field values are accepted.
   */
  @Override
  public void verifyConfig() {
  }

  /**
   * 空配置对象
   */
  public static class NullConfigStore {

    /**
     * One shared instance whose three operations all do nothing, so values set on a Threshold
     * using it are never written anywhere.
     */
    private static final IConfigStore NULL_CONFIG_STORE = new IConfigStore() {

      @Override
      public final void getFromStore(ConfigObj cfgObj) {
        // NOOP
      }

      @Override
      public final void setToStore(ConfigObj cfgObj) {
        // NOOP
      }

      @Override
      public final void save() {
        // NOOP
      }

    };

    /**
     * 获取空配置对象
     */
    public static IConfigStore getNullConfigStore() {
      return NULL_CONFIG_STORE;
    }

  }
}
