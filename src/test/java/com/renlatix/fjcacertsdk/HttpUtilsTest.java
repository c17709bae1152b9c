/*
 * Sends checkUserByPki requests through HttpUtils.postRequest to a CertSdkServer started for the
 * test, and reads the JSON replies with Gson. A registered ID number gets its apply id in "info".
 * The same body with another ID number gets code "0002".
 */
package com.renlatix.fjcacertsdk;

import static org.junit.Assert.assertEquals;

import certsdkserver.CertSdkServer;

import com.google.gson.JsonParser;
import org.junit.Test;

/** The cert SDK's user check (checkUserByPki, what ESign's PKI data goes to) against the cert-service stand-in. */
public class HttpUtilsTest {

    @Test
    public void checkUserByPkiKnowsRegisteredUsersOnly() throws Exception {
        // The server is stopped in finally, so a failing assertion does not leave it running.
        CertSdkServer server = CertSdkServer.start();
        try {
            String known = "{\"name\":\"张三\",\"idCard\":\"350102199001011234\",\"sign\":\"c2ln\",\"cert\":\"Y2VydA==\",\"reqDate\":\"2026-12-14 22:00:00\"}";
            String reply = HttpUtils.postRequest("/bjcySdk/checkUserByPki", known);
            assertEquals("APPLY-0001", JsonParser.parseString(reply).getAsJsonObject().get("info").getAsString());

            // Only the ID number changes, so the other fields cannot explain the different reply.
            String unknown = known.replace("350102199001011234", "110101199003077777");
            assertEquals("0002", JsonParser.parseString(HttpUtils.postRequest("/bjcySdk/checkUserByPki", unknown)).getAsJsonObject().get("code").getAsString());
        } finally {
            server.stop();
        }
    }
}
