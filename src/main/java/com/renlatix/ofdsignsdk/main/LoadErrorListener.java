/*
 * Viewer error callback. It appends the Throwable's message in parentheses to a text saying the
 * file failed to open as PDF or OFD, then returns through backActivity0001 with code 2012.
 */
package com.renlatix.ofdsignsdk.main;

import com.renlatix.pdfsignsdk.utils.BackActivityUtils;
import com.dorvador.ofdview.interfaces.OnErrorListener;

public final class LoadErrorListener implements OnErrorListener {
   public final OfdSignFileActivity activity;

   public LoadErrorListener(OfdSignFileActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onError(Throwable error) {
      String message = error.getMessage();
      BackActivityUtils.backActivity0001(this.activity, "文档打开失败，请确认是否PDF或者OFD文件 (" + message + ")", 2012);
   }
}
