package ssl.verify;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

/**
 * Hostname verifier over the peer certificate's common names and DNS/IP subject alternative
 * names; subclasses decide in verify(host, cns, subjectAlts).
 */
public abstract class AbstractHostnameVerifier implements HostnameVerifier {

    public abstract void verify(String host, String[] cns, String[] subjectAlts) throws SSLException;

    /** Whether an IP-literal host may be checked against the names. */
    public boolean isAllowed(String ip) {
        return false;
    }

    public final boolean verify(String host, SSLSession session) {
        try {
            Certificate[] certs = session.getPeerCertificates();
            X509Certificate cert = (X509Certificate) certs[0];
            List<String> cns = new ArrayList<>();
            for (Rdn rdn : new LdapName(cert.getSubjectX500Principal().getName()).getRdns()) {
                if ("CN".equalsIgnoreCase(rdn.getType())) cns.add(0, rdn.getValue().toString());
            }
            List<String> alts = new ArrayList<>();
            Collection<List<?>> sans = cert.getSubjectAlternativeNames();
            if (sans != null) {
                for (List<?> san : sans) {
                    int type = (Integer) san.get(0);
                    if (type == 2 || type == 7) alts.add((String) san.get(1));
                }
            }
            verify(host, cns.toArray(new String[0]), alts.toArray(new String[0]));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Accepts the host when it matches a subject alternative name or, without any, the first
     * common name. A leading "*." matches one label; with strictWithSubDomains it matches exactly
     * one label, otherwise any number.
     */
    public final void checkHostname(String host, String[] cns, String[] subjectAlts,
            boolean strictWithSubDomains) throws SSLException {
        String h = host.trim().toLowerCase(Locale.ROOT);
        boolean ip = h.matches("[0-9.]+") || h.indexOf(':') >= 0;
        if (ip && !isAllowed(h)) throw new SSLException("IP address not allowed: " + host);
        List<String> names = new ArrayList<>();
        if (subjectAlts != null) for (String s : subjectAlts) names.add(s);
        if (names.isEmpty() && cns != null && cns.length > 0) names.add(cns[0]);
        for (String name : names) {
            String n = name.toLowerCase(Locale.ROOT);
            if (n.startsWith("*.") && !ip) {
                String suffix = n.substring(1);
                if (h.endsWith(suffix) && h.length() > suffix.length()) {
                    String label = h.substring(0, h.length() - suffix.length());
                    if (!strictWithSubDomains || label.indexOf('.') < 0) return;
                }
            } else if (h.equals(n)) {
                return;
            }
        }
        throw new SSLException("hostname " + host + " does not match " + names);
    }
}
