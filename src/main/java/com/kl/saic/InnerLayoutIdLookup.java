/*
 * An empty tag-to-layout-id map, so DataBinderMapperImpl.getLayoutId returns 0 for any tag while
 * nothing is added.
 */
package com.kl.saic;

import java.util.HashMap;

public class InnerLayoutIdLookup {
	public static final HashMap<String, Integer> sKeys;

	static {
		sKeys = new HashMap<String, Integer>(0);
	}

	private InnerLayoutIdLookup() {
	}
}
