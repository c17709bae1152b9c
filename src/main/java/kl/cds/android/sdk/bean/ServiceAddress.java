package kl.cds.android.sdk.bean;

/** Public CA service addresses from the CDS public service. */
public class ServiceAddress {
    public String cacerts;
    public String crldp;
    public String ocsp;
    public String scep;
}
