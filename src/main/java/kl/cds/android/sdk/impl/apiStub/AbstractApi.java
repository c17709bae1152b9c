/*
 * Base class for the API stubs: at construction it takes the user config and network operator from
 * the given SDK instance, so subclasses can use them.
 */
package kl.cds.android.sdk.impl.apiStub;

import kl.cds.android.sdk.config.UserInfoCfg;
import kl.cds.android.sdk.impl.CdsSdkExImpl;
import kl.cds.api.client.logic.net.NetworkOperator;

public class AbstractApi {

    public CdsSdkExImpl cdsSdkEx;

    public UserInfoCfg userInfoCfg;

    public NetworkOperator networkOperator;

    public AbstractApi(CdsSdkExImpl cdsSdkEx) {
        this.cdsSdkEx = cdsSdkEx;
        this.userInfoCfg = cdsSdkEx.getUserInfoCfg();
        this.networkOperator = cdsSdkEx.getNetworkOperator();
    }
}
