package com.renlelio.mkey.sof.mkey;

import android.content.Context;

import com.renlelio.mkey.sof.certoper.CertOperWithPin;
import com.renlelio.mkey.sof.entity.UserCert;

import java.util.List;

/**
 * Public entry of the mobile key SDK for callers that supply the PIN themselves. Results of
 * initialize reach the context, which implements InitializeCallBack.
 */
public interface MKeyWithPin {
    MKeyWithPin setContext(Context context);

    void initialize(String businessUserName, String businessNo, String appToken);

    List<UserCert> getAllUserList();

    boolean deleteKey();

    boolean modifyPIN(String oldPin, String newPin);

    CertOperWithPin getCertOperInstance(String certApplyNo, String certApplyDN, String algorithm, int algorithmLen, boolean isApplyCert);
}
