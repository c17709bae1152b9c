/*
 * Supplies one shared IConfigStore whose read, write and save calls do nothing. The config
 * classes' getCfgStore returns it when they hold no store, so loads and saves become no-ops
 * instead of null dereferences.
 */
package kl.cds.android.sdk.config;

import kl.common.config.ConfigObj;
import kl.common.config.store.IConfigStore;

public class NullConfigStore {

    private final static IConfigStore NULL_CONFIG_STORE = new IConfigStore() {
        @Override
        public final void getFromStore(ConfigObj cfgObj) {
            //do nothing
        }

        @Override
        public final void setToStore(ConfigObj cfgObj) {
            //do nothing
        }

        @Override
        public final void save() {
            //do nothing
        }
    };

    public static IConfigStore getNullConfigStore() {
        return NULL_CONFIG_STORE;
    }
}
