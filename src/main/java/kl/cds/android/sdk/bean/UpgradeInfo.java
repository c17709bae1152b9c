package kl.cds.android.sdk.bean;

/** A software or skin package offered by the CDS public service. */
public class UpgradeInfo {
    public String app_name;
    public String last_version;
    public String last_upload_package;
    public String md;
    public String ip;
    public String port;
    public String protocol;
    public String descript;
    public boolean forceUpdate;
    public String apkLogo;
}
