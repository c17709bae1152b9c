/*
 * Declares certificate handling: parsing certificate bytes into CertInfo, listing UserCert
 * entries, and signing or verifying data against a certificate. ServiceProviderImpl picks the
 * implementation by secure_switch.
 */
package com.renlelio.mkey.sof.business.api;

import com.renlelio.mkey.sof.entity.CertInfo;
import com.renlelio.mkey.sof.entity.UserCert;

import java.util.List;

/**
 * 证书解释模块的接口
 */
public interface CertOperations {
    void clear();

    CertInfo parseCertInfo(byte[] cert);

    List<UserCert> listUserCerts();

    String verifyData(byte[] cert, int count,String  signRes);

    String signData(Long cloudHandle, String appCode, int type, byte[] cert, Integer intData, String cipher, int type2, int mockId);
}
