/*
 * Base type: each provider returns one identifier string from val, possibly null.
 */
package com.norroro.sdk.imeiprovider;

public abstract class AbstractIMEIProvider {

    public abstract String val();

}
