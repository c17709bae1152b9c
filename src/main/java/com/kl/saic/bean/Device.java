/*
 * A configuration object with two string settings that default to "" and two int settings that
 * default to 0. Reads and writes go through an IConfigStore passed in at construction, and
 * getCfgStore falls back to the shared no-op store when none is held.
 */
package com.kl.saic.bean;

import kl.common.config.ConfigObj;
import kl.common.config.store.IConfigStore;

public class Device
  extends ConfigObj
{
  private static final long serialVersionUID = -7753881453871045456L;
  public String DevInfoType = "";
  public String RandType = "";
  public int MultiProcSupport = 0;
  public int VerifyKeyPair = 0;
  /**
   * Transient, so it is not written when the object is serialized and is null after Java
   * deserialization, where getCfgStore falls back to the no-op store.
   */
  private transient IConfigStore mConfigStore;
  
  public Device(IConfigStore configStore)
  {
    this.mConfigStore = configStore;
    // The store is assigned first, so anything that calls getCfgStore during init already sees it.
    super.init();
  }
  
  @Override
  public IConfigStore getCfgStore()
  {
    // With a null store, loads and saves become no-ops instead of failing.
    if (this.mConfigStore == null) {
      return NullConfigStore.getNullConfigStore();
    }
    return this.mConfigStore;
  }
  
  public String getDevInfoType()
  {
    return this.DevInfoType;
  }
  
  public int getMultiProcSupport()
  {
    return this.MultiProcSupport;
  }
  
  public String getRandType()
  {
    return this.RandType;
  }
  
  public int getVerifyKeyPair()
  {
    return this.VerifyKeyPair;
  }
  
  public void setDevInfoType(String devInfoType)
  {
    this.DevInfoType = devInfoType;
  }
  
  public void setMultiProcSupport(int multiProcSupport)
  {
    this.MultiProcSupport = multiProcSupport;
  }
  
  public void setRandType(String randType)
  {
    this.RandType = randType;
  }
  
  public void setVerifyKeyPair(int verifyKeyPair)
  {
    this.VerifyKeyPair = verifyKeyPair;
  }
  
  /**
   * Performs no checks, so any values are accepted.
   */
  @Override
  public void verifyConfig() {}
}
