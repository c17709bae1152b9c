/*
 * Keeps the gallery's page dots and default checkbox in step with the ViewPager selection; only
 * onPageSelected does any work. It greys the previous page's dot, stores the new position and
 * greens its dot. It ticks the checkbox only when that page's file path equals
 * Global.DefaultSignPicPath.
 */
package com.renlatix.ofdsignsdk.main;

import androidx.viewpager.widget.ViewPager;

import com.renlatix.gecert_smf.utils.CommonUtils;
import com.renlatix.pdfsignsdk.utils.Global;

public final class SignPageChangeListener implements ViewPager.OnPageChangeListener {
   public final SignViewActivity activity;

   public SignPageChangeListener(SignViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onPageScrollStateChanged(int state) {
   }

   @Override
   public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   @Override
   public final void onPageSelected(int position) {
      // The stored index can be past the dots array (for example page 3 with 3 dots), and then the
      // grey reset is skipped.
      if (SignViewActivity.getCurrentPage(this.activity) <= SignViewActivity.getPageDots(this.activity).length - 1) {
         SignViewActivity.getPageDots(this.activity)[SignViewActivity.getCurrentPage(this.activity)].setBackgroundResource(CommonUtils.getDrawableId(this.activity, "renlatix_page_grey", "drawable"));
      }

      SignViewActivity.setCurrentPage(this.activity, position);
      SignViewActivity.getPageDots(this.activity)[position].setBackgroundResource(CommonUtils.getDrawableId(this.activity, "renlatix_page_green", "drawable"));
      // setChecked here does not fire DefaultSignCheckClickListener, so the checkbox only mirrors
      // Global and leaves it unchanged.
      if (Global.DefaultSignPicPath.equals(SignViewActivity.getSignFiles(this.activity)[SignViewActivity.getCurrentPage(this.activity)].getAbsolutePath())) {
         SignViewActivity.getDefaultCheckBox(this.activity).setChecked(true);
      } else {
         SignViewActivity.getDefaultCheckBox(this.activity).setChecked(false);
      }

   }
}
