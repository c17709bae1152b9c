/*
 * Keeps SignViewActivity in step with the pager. On each page selection it greys the dot of the
 * old currentPage, stores the new position and greens its dot. It then sets the default checkbox
 * by whether that page's file is Global.DefaultSignPicPath.
 */
package com.renlatix.ofdsignsdk_cy.main;

import androidx.viewpager.widget.ViewPager;

import com.renlatix.fjcacertsdk.CommonUtils;
import com.renlatix.pdfsignsdk.utils.Global;

public final class SignViewPageChangeListener implements ViewPager.OnPageChangeListener {
    public final SignViewActivity activity;

    public SignViewPageChangeListener(SignViewActivity activity) {
        this.activity = activity;
    }



    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The old index is checked against the dot count because a reload can shrink pageDots
        // below currentPage; for example, with 3 dots an old page 3 is skipped.
        if (SignViewActivity.getCurrentPage(activity) <= SignViewActivity.getPageDots(activity).length - 1) {
            SignViewActivity.getPageDots(activity)[SignViewActivity.getCurrentPage(activity)].setBackgroundResource(CommonUtils.getDrawableId(activity, "renlatix_page_grey", "drawable"));
        }
        SignViewActivity.setCurrentPage(activity, position);
        SignViewActivity.getPageDots(activity)[position].setBackgroundResource(CommonUtils.getDrawableId(activity, "renlatix_page_green", "drawable"));
        // Unlike the activity's own setup, this comparison does not look at Global.bDefalut, and
        // it can also untick the box.
        if (Global.DefaultSignPicPath.equals(SignViewActivity.getSignFiles(activity)[SignViewActivity.getCurrentPage(activity)].getAbsolutePath())) {
            SignViewActivity.getDefaultCheckBox(activity).setChecked(true);
        } else {
            SignViewActivity.getDefaultCheckBox(activity).setChecked(false);
        }
    }

}
