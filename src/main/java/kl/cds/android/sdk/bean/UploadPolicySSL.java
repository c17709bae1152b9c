/*
 * Plain holder with public String fields, ports and addresses included; callers set them directly
 * and nothing checks their format.
 */
package kl.cds.android.sdk.bean;

/** An SSL portal policy uploaded to CDS. */
public class UploadPolicySSL {
    public String portal_name;
    public String portal_ssl_server_type;
    public String portal_dest_type;
    public String portal_ssl_protocol;
    public String portal_local_port;
    public String portal_ssl_server_ip;
    public String portal_dest_ip;
    public String portal_dest_port;
}
