/*
 * Serves the pre-built page layouts of SignViewActivity to its ViewPager. The page count is the
 * size of pageViews, and each page is filled on demand by decoding the matching file in signFiles,
 * scaling it by 2.4 and placing it in that page's layout. Answering POSITION_NONE makes every
 * notifyDataSetChanged rebuild all pages, which reloadSignImages relies on.
 */
package com.renlatix.ofdsignsdk_cy.main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renlatix.pdfsignsdk.utils.LogUtils;

import java.io.File;

public final class SignViewPagerAdapter extends PagerAdapter {

    public final SignViewActivity activity;
    private int cachedCount = 0;


    public SignViewPagerAdapter(SignViewActivity activity) {
        this.activity = activity;
    }

    @Override

    public int getCount() { // 获得size

        return SignViewActivity.getPageViews(activity).size();

    }


    @Override
    public boolean isViewFromObject(View view, Object object) { // 判断是否由对象生成界面

        // Pages are matched by identity, since instantiateItem returns the page layout itself.
        return view == object;

    }

    @Override
    public int getItemPosition(Object object) {

        return POSITION_NONE;

    }

    /**
     * Removes the page from the pager; the layout stays in pageViews and is emptied and reused if
     * the page is instantiated again.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) { // 销毁position位置的界面

        ((ViewPager) container).removeView((View) object);

    }

    @Override
    public void notifyDataSetChanged() {

        this.cachedCount = this.getCount();

        super.notifyDataSetChanged();

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) { // 初始化position位置的界面

        LinearLayout pageLayout = (LinearLayout) SignViewActivity.getPageViews(activity).get(position);

        // Clearing first keeps a re-instantiated page from holding two images.
        pageLayout.removeAllViews();

        // 加入签名图片
        ImageView signImage = new ImageView(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        signImage.setLayoutParams(params);
        String imageName = SignViewActivity.getSignFiles(activity)[position].getName();

        Bitmap bmp;
        try {
            // A missing or undecodable file, or any exception while decoding, returns null without
            // adding anything to the container.
            if (!new File(SignViewActivity.getSignImageDir(activity) + imageName).exists()) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = null;
            options.inPurgeable = true;
            options.inInputShareable = true;
            bmp = BitmapFactory.decodeFile(SignViewActivity.getSignImageDir(activity) + imageName, options);
            if (bmp == null) {
                return null;
            }
        } catch (Exception e) {
            LogUtils.i("info", "异常：" + e);
            return null;
        }


        int bitWidth = bmp.getWidth();
        int bitHeight = bmp.getHeight();
        signImage.setScaleType(ImageView.ScaleType.MATRIX);
        // The bitmap is enlarged 2.4 times on both axes, so a 100 by 50 image becomes 240 by 120.
        float scale = 2.4f;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap outBitmap = Bitmap.createBitmap(bmp, 0, 0, bitWidth, bitHeight, matrix, true);
        signImage.setImageBitmap(outBitmap);

        pageLayout.addView(signImage);
        // The layout is added to the container and returned as the page key that isViewFromObject
        // compares against.
        container.addView(SignViewActivity.getPageViews(activity).get(position));
        return SignViewActivity.getPageViews(activity).get(position);

    }
}
