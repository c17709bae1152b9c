/*
 * Builds an API client configuration with a null config store and TLS-PSK set for both the service
 * and public-service protocols, then checks that URLHelper turns each of two request URIs into a
 * URL whose protocol is https.
 */
package kl.cds.api.client.logic.helper;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import kl.cds.android.sdk.config.ApiClientCfg;
import kl.cds.android.sdk.config.NullConfigStore;
import kl.cds.api.client.logic.constant.ApisURI;
import kl.cds.api.client.logic.constant.Protocol;
import kl.cds.api.client.logic.head.JsonHeadParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** TLS-PSK services, public and resource alike, are addressed with an https URL. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class URLHelperTest {

    @Test
    public void tlsPskServicesGetHttpsUrls() throws Exception {
        ApiClientCfg cfg = new ApiClientCfg(NullConfigStore.getNullConfigStore());
        // Both protocol fields are set because the two URIs below share one assertion; a URI built
        // from whichever field was left unset would not be covered by this setup.
        cfg.serviceHost = "127.0.0.1";
        cfg.serviceProtocol = Protocol.HTTPS_TLS_PSK;
        cfg.publicServiceProtocol = Protocol.HTTPS_TLS_PSK;
        for (ApisURI uri : new ApisURI[]{ApisURI.SERVICES_ADDRESS_QUERY, ApisURI.TERM_REGISTER}) {
            assertEquals("https", URLHelper.getUrl(cfg, new JsonHeadParams(uri)).getProtocol());
        }
    }
}
