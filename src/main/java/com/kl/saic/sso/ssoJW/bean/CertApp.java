/*
 * Holds one application's connection settings (server and app address, port, protocol, certificate
 * used) plus display policy, as a data-binding observable that can also be serialized. Each string
 * field starts with a placeholder or an empty string, so a fresh instance's toString shows no
 * nulls.
 */
package com.kl.saic.sso.ssoJW.bean;

import java.io.Serializable;

public class CertApp extends androidx.databinding.BaseObservable implements Serializable {
    public CertApp(){}
    public String serverType = "default-empty-type";
    public String serverIP = "default-empty-ip";
    public String serverPort = "default-empty-port";
    public String appAddress = "default-empty-address";
    public String appIP = "default-empty-app-ip";
    public String appPort = "default-empty-app-port";

    public boolean isGreen = false;
    public boolean isProviderType = false;
    public String thirdSkipInfo = "";
    /**
     * Each instance gets its own ExtPolicy; its logo is transient, so serializing a CertApp drops
     * the bitmap.
     */
    public ExtPolicy extPolicy = new ExtPolicy();

    /**
     * Defaults to GMVPN unless a caller assigns another protocol.
     */
    public String protocol = "GMVPN";
    public String certUsed = "";

    @Override
    public String toString() {
        return "CertApp{" +
                "serverType='" + serverType + '\'' +
                ", serverIP='" + serverIP + '\'' +
                ", serverPort='" + serverPort + '\'' +
                ", appAddress='" + appAddress + '\'' +
                ", appIP='" + appIP + '\'' +
                ", appPort='" + appPort + '\'' +
                ", isGreen=" + isGreen +
                ", isProviderType=" + isProviderType +
                ", thirdSkipInfo='" + thirdSkipInfo + '\'' +
                ", extPolicy=" + extPolicy +
                ", protocol='" + protocol + '\'' +
                ", certUsed='" + certUsed + '\'' +
                '}';
    }
}
