package com.renlelio.mkey.sof.certoper;

/** Certificate operations shared by every certificate-operation object; results go to the context's callbacks. */
public interface CertOper {
    String exportExChangeUserCert();

    String exportUserCert();

    String getCertInfo(int typeCert);

    String getCertInfoByOid(String definedOIDName);

    void checkWhiteList();

    void delayCert(int caId, String certSN);

    void updateCertStatus(long nOperCertType, String signdata);

    void finalize();
}
