/*
 * Holds one binding-resource name: id 0 maps to "_all", which
 * DataBinderMapperImpl.convertBrIdToString reads.
 */
package com.kl.saic;

import android.util.SparseArray;

public class InnerBrLookup {
	public static final SparseArray<String> sKeys;

	static {
		sKeys = new SparseArray<String>(1);
		sKeys.put(0, "_all");
	}

	private InnerBrLookup() {
	}
}
