/*
 * OFD viewer page-change callback. It ignores the page and count it receives and asks the activity
 * to refresh its page-number display through callRefreshPageNumber.
 */
package com.renlatix.ofdsignsdk.main;

import com.dorvador.ofdview.interfaces.OnPageChangeListener;

public final class PageChangedListener implements OnPageChangeListener {
   public final OfdSignFileActivity activity;

   public PageChangedListener(OfdSignFileActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onPageChanged(int page, int pageCount) {
      OfdSignFileActivity.callRefreshPageNumber(this.activity);
   }
}
