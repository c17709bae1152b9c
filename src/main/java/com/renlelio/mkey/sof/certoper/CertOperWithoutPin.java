/*
 * Declares the same certificate operations as CertOperWithPin with pinCode removed from every
 * signature, on top of CertOper. Except for saveCert, each operation is a pair, with and without a
 * trailing callback. Where the PIN form takes extra values, this one takes others. Reissue takes
 * agentToken and subjectSign, updateCert takes signdata, and the info updates take agentToken.
 */
package com.renlelio.mkey.sof.certoper;

import android.content.Context;
import com.renlelio.mkey.sof.entity.EncKeyInfo;
import com.renlelio.mkey.sof.entity.Enterprise;
import com.renlelio.mkey.sof.entity.User;
import com.renlelio.mkey.sof.interfaces.ApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.GenEnterpriseCSRCallBack;
import com.renlelio.mkey.sof.interfaces.GenUserCSRCallBack;
import com.renlelio.mkey.sof.interfaces.ReApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ReApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.SaveCertCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateCertCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateEntInfoCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateUserInfoCallBack;

/** Certificate operations that ask for the PIN themselves (PIN screen or cache). Results go to the given callback, or to the context when it implements the callback. */
public interface CertOperWithoutPin extends CertOper {
    /**
     * Returning CertOperWithoutPin keeps chained calls on the PIN-free overloads.
     */
    CertOperWithoutPin setContext(Context context);

    /**
     * The apply calls keep apptype and strExtInfo and differ from the PIN form only by the missing
     * pinCode.
     */
    void applyEnterpriseCert(Enterprise enterprise, int apptype, String strExtInfo);

    void applyEnterpriseCert(Enterprise enterprise, int apptype, String strExtInfo, ApplyEnterpriseCertCallBack callBack);

    void applyUserCert(User user, int apptype, String strExtInfo);

    void applyUserCert(User user, int apptype, String strExtInfo, ApplyUserCertCallBack callBack);

    void genEnterpriseCSR(Enterprise enterprise);

    /**
     * The callback parameter is named back in the CSR overloads. Only its type selects the
     * overload.
     */
    void genEnterpriseCSR(Enterprise enterprise, GenEnterpriseCSRCallBack back);

    void genUserCSR(User user);

    void genUserCSR(User user, GenUserCSRCallBack back);

    void reApplyEnterpriseCert(Enterprise enterprise, String agentToken, String subjectSign);

    void reApplyEnterpriseCert(Enterprise enterprise, String agentToken, String subjectSign, ReApplyEnterpriseCertCallBack callBack);

    void reApplyUserCert(User user, String agentToken, String subjectSign);

    void reApplyUserCert(User user, String agentToken, String subjectSign, ReApplyUserCertCallBack callBack);

    /**
     * As in the PIN form, saveCert exists only with a callback.
     */
    void saveCert(String cert, String encryptkeycert, EncKeyInfo encKeyInfo, String oid, SaveCertCallBack callBack);

    /**
     * updateCert takes nOperCertType as an int, while CertOper.updateCertStatus takes a long along
     * with the same signdata.
     */
    void updateCert(int nOperCertType, String signdata);

    void updateCert(int nOperCertType, String signdata, UpdateCertCallBack callBack);

    /**
     * agentToken takes the place of both pinCode and strExtinfo from the PIN form.
     */
    void updateEntInfo(Enterprise enterprise, String agentToken);

    void updateEntInfo(Enterprise enterprise, String agentToken, UpdateEntInfoCallBack callBack);

    void updateUserInfo(User user, String agentToken);

    void updateUserInfo(User user, String agentToken, UpdateUserInfoCallBack callBack);
}
