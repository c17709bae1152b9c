/*
 * Wraps one inflated row and caches its child views by id, so binding the row again skips repeated
 * lookups. The holder stores itself as the root view's tag. get reads that tag back to reuse a
 * recycled row whose layout id matches, and inflates a new row otherwise.
 */
package com.renlatix.pdfsignsdk.ui.adapter.listView;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlatix.pdfsignsdk.utils.Utils;

public class CommonViewHolder
{
  private View convertView = null;
  private int layoutId;
  private SparseArray<View> views = null;
  
  private CommonViewHolder(Context context, ViewGroup parent, int layoutId, int position)
  {
    this.layoutId = layoutId;
    views = new SparseArray();
    convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
    convertView.setTag(this);
  }
  
  public static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position)
  {
    if (convertView == null) {
      return new CommonViewHolder(context, parent, layoutId, position);
    }
    // A non-null convertView must carry a CommonViewHolder tag, as rows made by this class do. A
    // different layout id means the recycled row has the wrong shape, so a fresh one is inflated
    // instead.
    CommonViewHolder holder = (CommonViewHolder)convertView.getTag();
    if (holder.getLayoutId() == layoutId) {
      return holder;
    }
    return new CommonViewHolder(context, parent, layoutId, position);
  }
  
  public View getConvertView()
  {
    return convertView;
  }
  
  public int getLayoutId()
  {
    return layoutId;
  }
  
  public <T> T getView(int viewId)
  {
    // Lookups are cached per id. The return type is an unchecked cast, so a mismatched target type
    // fails with ClassCastException where the caller assigns the result.
    View view = (View)views.get(viewId);
    if (view == null)
    {
      view = convertView.findViewById(viewId);
      views.put(viewId, view);
    }
    return (T)view;
  }
  
  public void setImage(Context context, int type, int viewId, Bitmap bitmap)
  {
    // A null bitmap leaves whatever image the view, possibly a recycled one, already shows.
    if (bitmap == null) {
      return;
    }
    ImageView imageView = (ImageView)getView(viewId);
    // Example: a 200x100 bitmap gets a 120x48 dp frame and a 120 dp max width, while a 100x100 one
    // gets 48x48 dp; max height is 48 dp either way. Other types keep the view's layout size.
    if (type == 2)
    {
      int maxWidth;
      // Non-square images get a wide frame, square ones a square frame
      if (bitmap.getWidth() != bitmap.getHeight())
      {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = Utils.dip2px(context, 120.0F);
        layoutParams.height = Utils.dip2px(context, 48.0F);
        imageView.setLayoutParams(layoutParams);
        maxWidth = Utils.dip2px(context, 120.0F);
      }
      else
      {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = Utils.dip2px(context, 48.0F);
        layoutParams.height = Utils.dip2px(context, 48.0F);
        imageView.setLayoutParams(layoutParams);
        maxWidth = Utils.dip2px(context, 48.0F);
      }
      imageView.setMaxWidth(maxWidth);
      imageView.setMaxHeight(Utils.dip2px(context, 48.0F));
    }
    imageView.setImageBitmap(bitmap);
  }
  
  public void setImage(ImageView imageView, int resId)
  {
    imageView.setImageResource(resId);
  }
  
  public void setText(int viewId, String text)
  {
    ((TextView)getView(viewId)).setText(text);
  }
}
