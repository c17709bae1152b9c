/*
 * ViewPager adapter that shows one signature image per gallery page. It uses the activity's list
 * of LinearLayouts as page objects and its signFiles array for image names. Each instantiateItem
 * refills that page's layout with a freshly decoded, enlarged image. getItemPosition makes every
 * page rebuild after notifyDataSetChanged, so deletions and additions show up.
 */
package com.renlatix.ofdsignsdk.main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.View;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renlatix.pdfsignsdk.utils.LogUtils;

import java.io.File;

public final class SignPagerAdapter extends PagerAdapter {
   public final SignViewActivity activity;
   private int cachedCount = 0;

   public SignPagerAdapter(SignViewActivity activity) {
      this.activity = activity;
   }

   /**
    * Removes the layout that instantiateItem added; the object here is that layout itself.
    */
   @Override
   public final void destroyItem(ViewGroup container, int position, Object object) {
      ((ViewPager)container).removeView((View)object);
   }

   @Override
   public final int getCount() {
      // The count follows the signViews list, while instantiateItem indexes signFiles by the same
      // position, so both must be kept the same length.
      return SignViewActivity.getSignViews(this.activity).size();
   }

   // POSITION_NONE: pages are always rebuilt on notifyDataSetChanged
   @Override
   public final int getItemPosition(Object object) {
      return -2;
   }

   @Override
   public final Object instantiateItem(ViewGroup container, int position) {
      // The layout is reused across rebuilds, so its old ImageView is removed first to avoid
      // stacking images.
      LinearLayout layout = (LinearLayout)SignViewActivity.getSignViews(this.activity).get(position);
      layout.removeAllViews();
      ImageView imageView = new ImageView(this.activity);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      params.gravity = Gravity.CENTER_VERTICAL;
      imageView.setLayoutParams(params);
      String fileName = SignViewActivity.getSignFiles(this.activity)[position].getName();

      Bitmap bitmap;
      try {
         File imageFile = new File(SignViewActivity.getSealDirPath(this.activity) + fileName);
         // A missing or undecodable file returns null and adds nothing to the container for that
         // position.
         if (!imageFile.exists()) {
            return null;
         }

         BitmapFactory.Options options = new BitmapFactory.Options();
         // A null preferred config lets the decoder pick the bitmap format.
         options.inPreferredConfig = null;
         options.inPurgeable = true;
         options.inInputShareable = true;
         bitmap = BitmapFactory.decodeFile(SignViewActivity.getSealDirPath(this.activity) + fileName, options);
         if (bitmap == null) {
            return null;
         }
      } catch (Exception e) {
         LogUtils.i("info", "异常：" + e);
         return null;
      }

      int width = bitmap.getWidth();
      int height = bitmap.getHeight();
      imageView.setScaleType(ImageView.ScaleType.MATRIX);
      Matrix matrix = new Matrix();
      // Scaling by 2.4 enlarges the image, so 100x40 becomes 240x96; the true flag filters the
      // scaled pixels.
      matrix.postScale(2.4F, 2.4F);
      bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
      imageView.setImageBitmap(bitmap);
      layout.addView(imageView);
      // The container gets the layout, not the ImageView, matching the object returned here and
      // compared by identity in isViewFromObject.
      container.addView((View)SignViewActivity.getSignViews(this.activity).get(position));
      return SignViewActivity.getSignViews(this.activity).get(position);
   }

   @Override
   public final boolean isViewFromObject(View view, Object object) {
      return view == object;
   }

   @Override
   public final void notifyDataSetChanged() {
      this.cachedCount = this.getCount();
      super.notifyDataSetChanged();
   }
}
