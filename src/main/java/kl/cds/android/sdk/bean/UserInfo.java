/*
 * Plain holder of one user with public String fields only, so sex, the certificate's validity
 * bounds and the like are kept as text with no parsing or checks.
 */
package kl.cds.android.sdk.bean;

/** A CDS user record. */
public class UserInfo {
    public String user_name;
    public String user_user_type;
    public String user_sex;
    public String user_org_rid;
    public String user_org_unit;
    public String user_org_subunit;
    public String user_group;
    public String group_code;
    public String user_idno;
    public String user_country;
    public String user_mobileph;
    public String user_email;
    public String user_cert_type;
    public String user_cert_cn;
    public String user_cert_not_before;
    public String user_cert_not_after;
}
