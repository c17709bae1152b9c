/*
 * Functional interface delivering an Android Context together with one WhiteListInfo.
 */
package com.renlelio.mkey.sof.interfaces;

import android.content.Context;

import com.renlelio.mkey.sof.entity.WhiteListInfo;

/** SDK callback. */
public interface VertificationCodeBack {
    void vertificationCodeBack(Context context, WhiteListInfo info);
}
