/*
 * Declares the certificate operations that take the PIN as an argument, on top of CertOper. Each
 * operation comes as a pair of overloads, one ending in a typed callback and one without it. The
 * exception is saveCert, which exists only with a callback. setContext returns this interface
 * type, so it can be chained in front of any of the operations.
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

/** Certificate operations whose private-key steps take the PIN from the caller. Results go to the given callback, or to the context when it implements the callback. */
public interface CertOperWithPin extends CertOper {
    /**
     * Returning CertOperWithPin keeps chained calls on the PIN overloads, for example
     * setContext(ctx).genUserCSR(user, pin).
     */
    CertOperWithPin setContext(Context context);

    /**
     * The apply calls carry apptype and strExtInfo besides the PIN, and so do their PIN-free
     * forms.
     */
    void applyEnterpriseCert(Enterprise enterprise, String pinCode, int apptype, String strExtInfo);

    void applyEnterpriseCert(Enterprise enterprise, String pinCode, int apptype, String strExtInfo, ApplyEnterpriseCertCallBack callBack);

    void applyUserCert(User user, String pinCode, int apptype, String strExtInfo);

    void applyUserCert(User user, String pinCode, int apptype, String strExtInfo, ApplyUserCertCallBack callBack);

    void genEnterpriseCSR(Enterprise enterprise, String pinCode);

    void genEnterpriseCSR(Enterprise enterprise, String pinCode, GenEnterpriseCSRCallBack callBack);

    void genUserCSR(User user, String pinCode);

    void genUserCSR(User user, String pinCode, GenUserCSRCallBack callBack);

    /**
     * Where the PIN-free reissue takes agentToken and subjectSign, this form takes pinCode, certSN
     * and p10.
     */
    void reApplyEnterpriseCert(Enterprise enterprise, String pinCode, String certSN, String p10);

    void reApplyEnterpriseCert(Enterprise enterprise, String pinCode, String certSN, String p10, ReApplyEnterpriseCertCallBack callBack);

    void reApplyUserCert(User user, String pinCode, String certSN, String p10);

    void reApplyUserCert(User user, String pinCode, String certSN, String p10, ReApplyUserCertCallBack callBack);

    /**
     * This is the only operation here without a callback-free overload.
     */
    void saveCert(String cert, String encryptkeycert, EncKeyInfo encKeyInfo, String oid, String pinCode, SaveCertCallBack callBack);

    /**
     * nOperCertType is an int here, while CertOper.updateCertStatus takes a long.
     */
    void updateCert(String pinCode, int nOperCertType, String strExtinfo);

    void updateCert(String pinCode, int nOperCertType, String strExtinfo, UpdateCertCallBack callBack);

    /**
     * Both info updates take pinCode and strExtinfo, where the PIN-free forms take only
     * agentToken.
     */
    void updateEntInfo(Enterprise enterprise, String pinCode, String strExtinfo);

    void updateEntInfo(Enterprise enterprise, String pinCode, String strExtinfo, UpdateEntInfoCallBack callBack);

    void updateUserInfo(User user, String pinCode, String strExtinfo);

    void updateUserInfo(User user, String pinCode, String strExtinfo, UpdateUserInfoCallBack callBack);
}
