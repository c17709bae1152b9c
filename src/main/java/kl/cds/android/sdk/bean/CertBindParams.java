/*
 * Collects a certificate's location through one setter per field and has no getters, so its values
 * come out only as text from toString. Every field stays null until it is set.
 */
package kl.cds.android.sdk.bean;

import kl.certdevice.bean.DeviceInfo;

/** Where a certificate is stored, reported to CDS when it is bound. */
public class CertBindParams {
    private CertEntity certEntity;
    private DeviceInfo deviceInfo;
    private String cspName;
    private String certType;
    private String devName;
    private String appName;
    private String conName;

    public void setCertEntity(CertEntity certEntity) {
        this.certEntity = certEntity;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setCspName(String cspName) {
        this.cspName = cspName;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setConName(String conName) {
        this.conName = conName;
    }

    @Override
    public String toString() {
        // Prints all seven fields, certType first and the two objects last, with unset ones as
        // "null"; deviceInfo and certEntity appear through their own toString.
        return "CertBindParams{certType=" + certType + ", cspName=" + cspName + ", devName=" + devName + ", appName=" + appName
                + ", conName=" + conName + ", deviceInfo=" + deviceInfo + ", certEntity=" + certEntity + "}";
    }
}
