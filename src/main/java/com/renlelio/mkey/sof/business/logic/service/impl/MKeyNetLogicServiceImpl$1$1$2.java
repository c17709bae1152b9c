package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.interfaces.InitializeCallBack;

/**
 * Handles the initialize result reached through the to-be-effective failure path. On SAR_OK,
 * uploadLog runs before the original caller is notified.
 */
public class MKeyNetLogicServiceImpl$1$1$2 implements InitializeCallBack {
   public final MKeyNetLogicServiceImpl$1$1 outer;

   public MKeyNetLogicServiceImpl$1$1$2(MKeyNetLogicServiceImpl$1$1 outer) {
      this.outer = outer;
   }

   @Override
   public void initializeCallBack(ResultVo resultVo) {
      if(resultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
         MKeyNetLogicServiceImpl.uploadLog(this.outer.outer.service);
      }

      this.outer.outer.callback.initializeCallBack(resultVo);
   }
}
