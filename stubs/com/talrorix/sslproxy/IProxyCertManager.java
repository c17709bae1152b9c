// Stand-in for the SSL proxy engine's certificate manager (libInterFace): lists the sign certificates of the SKF device (the key device stand-in) and selects one when its application's user PIN is given.
package com.talrorix.sslproxy;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.List;

import kl.certdevice.loader.ShadowJNISKFProviderLoader;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.cert.X509CertificateHolder;

public class IProxyCertManager {
    /** The selected certificate (from 1), 0 while none is. */
    static volatile int selected;

    /** {"provider": the SKF provider, "count": n, "1": [subject CN, issuer CN, Base64 certificate], ...}; 1 = success. */
    public static String listCert() {
        JsonObject list = new JsonObject();
        list.addProperty("provider", IProxyConfig.getValue("EngineSKFProvider"));
        List<String[]> certs = ShadowJNISKFProviderLoader.signCerts();
        list.addProperty("count", certs.size());
        try {
            for (int i = 0; i < certs.size(); i++) {
                X509CertificateHolder c = new X509CertificateHolder(Base64.getDecoder().decode(certs.get(i)[0]));
                JsonArray entry = new JsonArray();
                entry.add(cn(c.getSubject()));
                entry.add(cn(c.getIssuer()));
                entry.add(certs.get(i)[0]);
                list.add(String.valueOf(i + 1), entry);
            }
        } catch (java.io.IOException e) {
            return null;
        }
        return list.toString();
    }

    /** 1 when the index-th certificate exists and pin is its application's user PIN (it is then the proxy's certificate), else 0. */
    public static int setCert(int index, String pin) {
        List<String[]> certs = ShadowJNISKFProviderLoader.signCerts();
        if (index < 1 || index > certs.size() || !certs.get(index - 1)[1].equals(pin)) return 0;
        selected = index;
        return 1;
    }

    /** The Base64 certificate the proxy runs with, null while none is selected. */
    public static String selectedCert() {
        List<String[]> certs = ShadowJNISKFProviderLoader.signCerts();
        return selected >= 1 && selected <= certs.size() ? certs.get(selected - 1)[0] : null;
    }

    private static String cn(X500Name name) {
        return name.getRDNs(BCStyle.CN).length == 0 ? "" : IETFUtils.valueToString(name.getRDNs(BCStyle.CN)[0].getFirst().getValue());
    }
}
