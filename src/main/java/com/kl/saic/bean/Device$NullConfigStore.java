package com.kl.saic.bean;

import kl.common.config.store.IConfigStore;

public class Device$NullConfigStore
{
	/**
	 * Stateless, so one shared instance serves every Device.
	 */
	private static final IConfigStore NULL_CONFIG_STORE = new Device$NullConfigStore$1();

	public static IConfigStore getNullConfigStore()
	{
		return NULL_CONFIG_STORE;
	}
}
