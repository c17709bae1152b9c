/*
 * Holds the shared SDK implementation object that certificate stub subclasses call through.
 */
package kl.cds.android.sdk.impl.certStub;

import kl.cds.android.sdk.impl.CdsSdkExImpl;

public class AbstractCert {

    public CdsSdkExImpl cdsSdkEx;

    public AbstractCert(CdsSdkExImpl cdsSdkEx) {
        this.cdsSdkEx = cdsSdkEx;
    }
}
