/*
 * Second stage of network initialization: turns the key state and application state from the
 * server reply into a local initializeWithStatus call. Success and the NET_APP_TO_BE_EFFECTIVE
 * failure both take this path, each with its own wrapper callback that uploads the log on SAR_OK.
 * Any other failure is mapped and sent straight to the original caller.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;

public class MKeyStateResultCallBack implements NetResultCallBack {
   public final InitializeNetResultCallBack outer;

   public MKeyStateResultCallBack(InitializeNetResultCallBack outer) {
      this.outer = outer;
   }

   @Override
   public void getFailureResult(NetResultVo resultVo) {
      if(resultVo.getResultCode().equals(NetResultConstant.NET_APP_TO_BE_EFFECTIVE.getResultCode())) {
         // Both state fields must hold decimal integers; null or non-numeric text makes
         // Integer.parseInt throw NumberFormatException before any callback runs.
         int mKeyState = Integer.parseInt(resultVo.getMkeyState());
         int applicationState = Integer.parseInt(resultVo.getApplicationState());
         this.outer.service.initializeWithStatus(mKeyState, applicationState, this.outer.serviceType, new ToBeEffectiveInitializeCallBack(this));
      } else {
         ResultVo resultVo2 = NetResultConstant.transferSOFResultVo(resultVo);
         // A failure with no mapped result falls back to SAR_NOT_INITIALIZE, as in the first
         // stage.
         if(resultVo2 != null) {
            this.outer.callback.initializeCallBack(resultVo2);
         } else {
            resultVo2 = new ResultVo();
            resultVo2.setResultCode(ResultCodeConstant.SAR_NOT_INITIALIZE.getResultCode());
            resultVo2.setResultDesc(ResultCodeConstant.SAR_NOT_INITIALIZE.getResultDesc());
            this.outer.callback.initializeCallBack(resultVo2);
         }
      }

   }

   @Override
   public void getSuccessResult(NetResultVo netResultVo) {
      // The success path parses the same two state fields under the same rule and differs only in
      // the wrapper callback it passes.
      int mKeyState = Integer.parseInt(netResultVo.getMkeyState());
      int applicationState = Integer.parseInt(netResultVo.getApplicationState());
      this.outer.service.initializeWithStatus(mKeyState, applicationState, this.outer.serviceType, new MKeyStateInitializeCallBack(this));
   }
}
