/*
 * Plain holder with public String fields, server mask and ports included; callers set them
 * directly and nothing checks their format.
 */
package kl.cds.android.sdk.bean;

/** A VPN portal policy uploaded to CDS. */
public class UploadPolicyVPN {
    public String portal_name;
    public String portal_ssl_protocol;
    public String portal_ssl_server_ip;
    public String portal_ssl_server_port;
    public String portal_dest_ip;
    public String portal_dest_port;
    public String portal_uri;
    public String portal_server_mask;
}
