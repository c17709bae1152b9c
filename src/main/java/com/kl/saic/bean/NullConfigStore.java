/*
 * Returns the same single NoOpConfigStore instance to every caller; Device uses it when it has no
 * store.
 */
package com.kl.saic.bean;

import kl.common.config.store.IConfigStore;

public class NullConfigStore
{
	private static final IConfigStore NULL_CONFIG_STORE = new NoOpConfigStore();

	public static IConfigStore getNullConfigStore()
	{
		return NULL_CONFIG_STORE;
	}
}
