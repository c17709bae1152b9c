/*
 * Wraps one inflated list row: it inflates the layout, stores itself as the row's tag, and caches
 * child views by id so repeated binding skips findViewById. Adapters call get with the recycled
 * view; when its stored layout id matches, the same holder comes back, otherwise a fresh row is
 * inflated. The setters look up children through getView and apply text or bitmaps.
 */
package com.renlatix.ofdsignsdk.ui.adapter.listView;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlatix.ofdsignsdk.utils.Utils;

/**
 * ListView万能通用适配器Adapter中的ViewHolder
 * 简单的定义
 * view （ListView的layout）
 * layoutID  layout的ID
 */
public class CommonViewHolder {
    // 放入view，通过View的ID就可以获得View
    private SparseArray<View> views = null;
    /**
     * Root of the inflated row, set once in the constructor and tagged with this holder.
     */
    private View convertView = null;
    // 当前控件的layoutID
    private int layoutId;

    // 传入上下文，ListView视图，layoutID
    private CommonViewHolder(Context context, ViewGroup parent, int layoutId) {
        this.layoutId = layoutId;
        this.views = new SparseArray<View>();
        // ListView中的layout不需要涨到ViewGroup中
        this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Tagging lets get recover this holder from a recycled view; get casts the tag without a
        // check, so a recycled view passed to it must have been built here.
        this.convertView.setTag(this);
    }

    //直接调用当前类的方法
    public static CommonViewHolder get(Context context, View view, ViewGroup viewGroup, int layoutId, int position) {
        // 如果view为空，则返回创建好的ViewHolder
        if (view == null) {
            return new CommonViewHolder(context, viewGroup, layoutId);
        }
        CommonViewHolder commonViewHolder = (CommonViewHolder) view.getTag();
        // Comparing layout ids keeps a row built for one layout from being bound as another, which
        // matters when a list mixes layouts.
        if (commonViewHolder.getLayoutId() == layoutId) {
            // 如果ViewHolder所加载的View的layout与当前需要加载的一样，则直接返回该ViewHolder
            return (CommonViewHolder) view.getTag();
        } else {
            // layout不同，重新创建一个ViewHolder
            return new CommonViewHolder(context, viewGroup, layoutId);
        }
    }

    public View getConvertView() {
        return this.convertView;
    }

    public int getLayoutId() {
        return this.layoutId;
    }

    // 获取当前的View
    public <T> T getView(int viewId) {
        // Looks in the cache first; on a miss the id is searched in the row and the result stored.
        // The return is cast unchecked to whatever T the caller assigns, so a wrong type fails at
        // that assignment with ClassCastException.
        View view = this.views.get(viewId);
        if (view == null) {
            view = this.convertView.findViewById(viewId);
            this.views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 给TextView设置text
     * ListView的layout中的TextView实例通过resID.
     *
     * @param resID ListView的layout中的TextView实例id。
     * @param text  给TextView设置的文本
     */
    public void setText(int resID, String text) {
        TextView textView = getView(resID);
        textView.setText(text);
    }

    /**
     * @param context 上下文
     * @param mType   为2时按图片宽高调整ImageView的大小
     * @param resID   ImageView的id
     * @param bitmap  要显示的图片，为null时不处理
     */
    public void setImage(Context context, int mType, int resID, Bitmap bitmap) {

        // A null bitmap leaves the ImageView untouched, so a reused row keeps whatever image it
        // showed before.
        if (bitmap == null) return;
        ImageView imageView = getView(resID);
        ViewGroup.LayoutParams lp;
        int picWidth = bitmap.getWidth();
        int picHeight = bitmap.getHeight();
        //根据图片宽度，高度，去动态的调整长宽：宽高相等时为48*48，否则为120*48
        if (mType == 2) {
            // Example: with mType 2, a 64x64 bitmap gets a 48x48 dp box and a 200x80 one gets
            // 120x48 dp, both sized through Utils.dip2px; any other mType keeps the current size.
            if (picWidth == picHeight) {
                lp = imageView.getLayoutParams();
                lp.width = Utils.dip2px(context, 48);
                lp.height = Utils.dip2px(context, 48);
                imageView.setLayoutParams(lp);
                imageView.setMaxWidth(Utils.dip2px(context, 48));
                imageView.setMaxHeight(Utils.dip2px(context, 48));
            } else {
                lp = imageView.getLayoutParams();
                lp.width = Utils.dip2px(context, 120);
                lp.height = Utils.dip2px(context, 48);
                imageView.setLayoutParams(lp);
                imageView.setMaxWidth(Utils.dip2px(context, 120));
                imageView.setMaxHeight(Utils.dip2px(context, 48));
            }
        }
        imageView.setImageBitmap(bitmap);
    }

    /**
     * 关于一些简单操作的、直接使用即可
     */
    public void setImage(ImageView imageView, int resID) {
        // Sets the resource on the view passed in; the holder's cache and resID lookup are not
        // used.
        imageView.setImageResource(resID);
    }
}
