/*
 * An IConfigStore whose three operations do nothing, so loading leaves a config object's values as
 * they are and saving is discarded.
 */
package com.kl.saic.bean;

import kl.common.config.ConfigObj;
import kl.common.config.store.IConfigStore;

public final class NoOpConfigStore
        implements IConfigStore
{
	@Override
	public final void getFromStore(ConfigObj cfgObj) {}

	@Override
	public final void save() {}

	@Override
	public final void setToStore(ConfigObj cfgObj) {}
}
