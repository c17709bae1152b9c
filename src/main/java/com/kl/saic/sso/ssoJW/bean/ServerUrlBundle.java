/*
 * Keeps the CDS, SSO and gateway policy URLs in process-wide static fields. It persists the first
 * two, together with the latest user id and ticket, through StorageManager. Callers set the URLs,
 * can check isUrlEmpty, then call saveBundle to store them.
 */
package com.kl.saic.sso.ssoJW.bean;

import com.norroro.sdk.helper.storage.StorageManager;

import org.apache.commons.lang3.StringUtils;

public class ServerUrlBundle {
    
    private static String cdsUrl;
    private static String ssoServerUrl;

    /**
     * Unlike the other two, this field is public, and it is not covered by isUrlEmpty or
     * saveBundle.
     */
    public static String gwPolicyUrl;

    public static String getCdsUrl() {
        return cdsUrl;
    }

    public static String getGwPolicyUrl() {
        return gwPolicyUrl;
    }

    public static String getSsoServerUrl() {
        return ssoServerUrl;
    }

    public static void setCdsUrl(String cdsUrl) {
        ServerUrlBundle.cdsUrl = cdsUrl;
    }

    public static void setGwPolicyUrl(String gwPolicyUrl) {
        ServerUrlBundle.gwPolicyUrl = gwPolicyUrl;
    }

    public static void setSsoServerUrl(String ssoServerUrl) {
        ServerUrlBundle.ssoServerUrl = ssoServerUrl;
    }

    /**
     * True when either the CDS or the SSO URL is null or empty.
     */
    public static boolean isUrlEmpty() {
        return StringUtils.isEmpty(cdsUrl) || StringUtils.isEmpty(ssoServerUrl);
    }

    public static void saveBundle(String lastUid,String lastTgt) {
        savetoSTM(cdsUrl,ssoServerUrl,lastUid,lastTgt);
    }

    private static void savetoSTM(String cdsUrl,String ssoUrl,String lastUid,String lastTgt) {
        // Values are stored under fixed keys, with the ticket under SSO_LATEST_TID.
        StorageManager.getInstance().insert("CDS_URL",cdsUrl);
        StorageManager.getInstance().insert("SSO_URL",ssoUrl);
        StorageManager.getInstance().insert("SSO_LATEST_UID",lastUid);
        StorageManager.getInstance().insert("SSO_LATEST_TID",lastTgt);
    }

}
