/*
 * Base class that stores the shared CdsSdkExImpl instance in cdsSdkEx for device stubs.
 */
package kl.cds.android.sdk.impl.deviceStub;

import kl.cds.android.sdk.impl.CdsSdkExImpl;

public class AbstractDev {
    public CdsSdkExImpl cdsSdkEx = null;
    public AbstractDev(CdsSdkExImpl _cdsSdkEx){
        this.cdsSdkEx = _cdsSdkEx;
    }
}
