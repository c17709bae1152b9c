package com.renlelio.mkey.sof.business.core.api;

import com.renlelio.mkey.sof.entity.AppInfo;
import com.renlelio.mkey.sof.entity.ResultVo;

/** Result of a network step that registers an application. */
public interface UploadAppCallBack {
    void callBackMethod(AppInfo newAppInfo, ResultVo resultVo);
}
