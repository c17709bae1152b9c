/*
 * Load-complete callback registered with the OFD viewer. Its loadComplete body is empty, so a
 * finished load triggers nothing here.
 */
package com.renlatix.ofdsignsdk.main;

import com.dorvador.ofdview.interfaces.OnLoadCompleteListener;

public final class LoadCompleteListener implements OnLoadCompleteListener {
   public final OfdSignFileActivity activity;

   public LoadCompleteListener(OfdSignFileActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void loadComplete() {
   }
}
