/*
 * ViewHolder that caches child views by id, so each id is searched with findViewById once per row,
 * and offers chained setters for image and text views.
 */
package com.norroro.sdk.adapter;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView的ViewHolder，缓存子View并实现链式调用
 */
public class RecyclerHolder extends RecyclerView.ViewHolder {


    private final SparseArray<View> mViews;


    public RecyclerHolder(View itemView) {
        super(itemView);
        this.mViews = new SparseArray<View>(8);
    }

    public SparseArray<View> getAllView() {
        return mViews;
    }


    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {

        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A missing id caches null, so the search is repeated on the next call.
            mViews.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type throws ClassCastException where the
        // result is used.
        return (T) view;
    }


    public RecyclerHolder setImageBitmap(int viewId, Bitmap bm) {
        ((ImageView) getView(viewId)).setImageBitmap(bm);
        return this;
    }


    public RecyclerHolder setImageResource(int viewId, int drawableId) {
        ((ImageView) getView(viewId)).setImageResource(drawableId);
        return this;
    }

    public RecyclerHolder setText(int viewId, String str) {
        ((TextView) getView(viewId)).setText(str);
        return this;
    }
}
