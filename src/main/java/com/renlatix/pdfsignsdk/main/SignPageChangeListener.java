package com.renlatix.pdfsignsdk.main;

import androidx.viewpager.widget.ViewPager;

import com.renlatix.fjcacertsdk.CommonUtils;
import com.renlatix.pdfsignsdk.utils.Global;

/**
 * Keeps the page indicators and the default-signature checkbox in step with the pager. On each
 * selection it greys the previous indicator, stores the new position as the activity's current
 * page and colours that indicator green. It ticks the checkbox only when that page's image is the
 * global default.
 */
public class SignPageChangeListener implements ViewPager.OnPageChangeListener {

    public final PdfSignViewActivity activity;

    public SignPageChangeListener(PdfSignViewActivity activity) {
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
        // 更新页面指示器，并同步默认签名的勾选状态
        if (PdfSignViewActivity.getCurrentPage(this.activity) <= PdfSignViewActivity.getPageIndicators(this.activity).length - 1) {
            PdfSignViewActivity.getPageIndicators(this.activity)[PdfSignViewActivity.getCurrentPage(this.activity)].setBackgroundResource(CommonUtils.getDrawableId(activity, "renlatix_page_grey", "drawable"));
        }

        PdfSignViewActivity.setCurrentPage(this.activity, position);
        PdfSignViewActivity.getPageIndicators(this.activity)[position].setBackgroundResource(CommonUtils.getDrawableId(activity, "renlatix_page_green", "drawable"));

        // Absolute paths are compared, matching how DefaultSignClickListener stores the default.
        // An empty default never matches, so the box is cleared.
        if (Global.DefaultSignPicPath.equals(PdfSignViewActivity.getSignImageFiles(this.activity)[PdfSignViewActivity.getCurrentPage(this.activity)].getAbsolutePath()))
            PdfSignViewActivity.getDefaultCheck(this.activity).setChecked(true);
        else PdfSignViewActivity.getDefaultCheck(this.activity).setChecked(false);
    }
}
