/*
 * Base class that holds a NetApi and declares gen(), which subclasses implement to produce a T.
 */
package com.zentafen.kiamsso_sdk.init;

public abstract class NetGen<T> {
    private NetApi mNetApi;

    public NetGen(NetApi netApi) {
        mNetApi = netApi;
    }

    public abstract T gen();
}
