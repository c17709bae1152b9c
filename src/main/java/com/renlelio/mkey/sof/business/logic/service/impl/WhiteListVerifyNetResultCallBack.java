/*
 * Last step of the white-list phone check: it turns the server's answer to the typed SMS code into
 * a ResultVo and hands it to the caller's white-list callback, so each method ends with exactly
 * one call to that callback.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.activity.CheckWhiteListActivity;
import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.constant.ParamConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;

public class WhiteListVerifyNetResultCallBack implements NetResultCallBack {
   public final WhiteListVertificationCodeBack outer;

   public WhiteListVerifyNetResultCallBack(WhiteListVertificationCodeBack outer) {
      this.outer = outer;
   }

   @Override
   public void getFailureResult(NetResultVo netResult) {
      ResultVo sofResult = NetResultConstant.transferSOFResultVo(netResult);
      // outer.outer.outer walks from WhiteListVertificationCodeBack to
      // WhiteListSmsNetResultCallBack to CheckingWhiteListPhoneCallBack, whose callBack belongs to
      // the caller.
      this.outer.outer.outer.callBack.checkWhiteListCallBack(sofResult);
   }

   @Override
   public void getSuccessResult(NetResultVo netResult) {
      ResultVo result = new ResultVo();
      // Only a check mark equal to ADOPT passes. Any other mark is reported as
      // SAR_USER_ID_ILLEGAL, and the activity stays open.
      if (netResult.getCheckMark().equals(ParamConstant.ADOPT)) {
         ResultCodeConstant success = ResultCodeConstant.SAR_OK;
         result.setResultCode(success.getResultCode());
         result.setResultDesc(success.getResultDesc());
         // The activity closes before the caller's callback fires.
         CheckWhiteListActivity.closeActivity();
      } else {
         ResultCodeConstant failure = ResultCodeConstant.SAR_USER_ID_ILLEGAL;
         result.setResultCode(failure.getResultCode());
         result.setResultDesc(failure.getResultDesc());
      }

      this.outer.outer.outer.callBack.checkWhiteListCallBack(result);
   }
}
