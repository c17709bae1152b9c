/*
 * Functional interface whose one method receives an Android Context and a WhiteListInfo.
 */
package com.renlelio.mkey.sof.interfaces;

import android.content.Context;

import com.renlelio.mkey.sof.entity.WhiteListInfo;

/** SDK callback. */
public interface WhiteListPhoneCallBack {
    void whiteListPhoneCallBack(Context context, WhiteListInfo whiteListInfo);
}
