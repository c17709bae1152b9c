package kl.common.config.store;

import kl.common.config.ConfigObj;

/** Where a ConfigObj's public fields are read from and written to. */
public interface IConfigStore {
    void getFromStore(ConfigObj cfgObj);

    void setToStore(ConfigObj cfgObj) throws Exception;

    void save() throws Exception;
}
