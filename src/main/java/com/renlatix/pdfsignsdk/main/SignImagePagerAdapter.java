package com.renlatix.pdfsignsdk.main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.renlatix.pdfsignsdk.utils.LogUtils;

import java.io.File;

/**
 * Pager adapter that shows one saved signature image per page of PdfSignViewActivity. The page
 * count comes from the activity's page view list. instantiateItem fills the prebuilt layout at
 * each position with an enlarged copy of the image file at the same index in the sign image files
 * array, so the list and the array must stay aligned.
 */
public class SignImagePagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    private int pageCount = 0;

    public final PdfSignViewActivity activity;

    public SignImagePagerAdapter(PdfSignViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        // 返回图片的个数
        return PdfSignViewActivity.getPageViews(activity).size();
    }

    /**
     * -2 is PagerAdapter.POSITION_NONE. After a delete, notifyDataSetChanged destroys and rebuilds
     * every page, so no stale image is left showing.
     */
    @Override
    public int getItemPosition(Object object) {
        // 每次刷新都重新创建页面
        return -2;
    }

    @Override
    public Object instantiateItem(final ViewGroup containter, final int position) {
        LinearLayout pageView = (LinearLayout) PdfSignViewActivity.getPageViews(activity).get(position);
        // The same layout object is reused on every rebuild, so its old ImageView is removed first
        // to keep images from stacking.
        pageView.removeAllViews();
        ImageView image = new ImageView(activity);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        imageParams.gravity = Gravity.CENTER_VERTICAL;
        image.setLayoutParams(imageParams);

        String fileNmae = PdfSignViewActivity.getSignImageFiles(activity)[position].getName();

        // Both sides are scaled by 2.4 with filtering on, so a 200x100 bitmap becomes 480x240.
        float scale = 2.4f;

        Bitmap map = null;
        try {
            File file = new File(PdfSignViewActivity.getSignImageDir(activity) + fileNmae);
            // A missing file, a failed decode or an exception returns null and adds nothing to the
            // container.
            if (!file.exists()) return null;

            BitmapFactory.Options options = new BitmapFactory.Options();
            // A null config lets the decoder choose the best matching pixel format.
            options.inPreferredConfig = null;
            options.inPurgeable = true;
            options.inInputShareable = true;
            map = BitmapFactory.decodeFile(PdfSignViewActivity.getSignImageDir(activity) + fileNmae, options);
            if (map == null) return null;
        } catch (Exception err) {
            LogUtils.i("info", "异常：" + err);
            return null;
        }

        int width = map.getWidth();
        int height = map.getHeight();
        image.setScaleType(ImageView.ScaleType.MATRIX);   //required
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale); //长和宽放大缩小的比例
        Bitmap resizeBmp = Bitmap.createBitmap(map, 0, 0, width, height, matrix, true);
        image.setImageBitmap(resizeBmp);

        pageView.addView(image);
        containter.addView(PdfSignViewActivity.getPageViews(activity).get(position));
        return PdfSignViewActivity.getPageViews(activity).get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the page layout itself as the
        // key object.
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        this.pageCount = this.getCount();
        super.notifyDataSetChanged();
    }
}
