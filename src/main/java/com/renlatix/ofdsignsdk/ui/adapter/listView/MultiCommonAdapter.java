/*
 * Adapts a list to a list view whose rows can use different layouts: the subclass's getLayoutIndex
 * picks an entry of layout_ids for each item, CommonViewHolder inflates or reuses a row for that
 * layout, and convert fills it with the item and that same index.
 */
package com.renlatix.ofdsignsdk.ui.adapter.listView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 可以处理多种item的Adapter
 */
public abstract class MultiCommonAdapter<T> extends BaseAdapter {

    public List<T> data = null;

    public Context context = null;

    public int[] layout_ids;

    /**
     *
     * @param context  上下文
     * @param data 你要显示的数据
     * @param layout_ids 你的该条目显示需要的layout的id的数组
     */
    public MultiCommonAdapter(Context context, List<T> data, int[] layout_ids) {
        this.context = context;
        this.data = data;
        this.layout_ids = layout_ids;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getLayoutIndex runs twice per row, so it must give the same in-range index for an item
        // each time; a recycled row built for another layout is replaced by a new inflation.
        // Example: layout_ids {A, B} and index 1 builds B and passes type 1.
        CommonViewHolder viewHolder = CommonViewHolder.get(this.context, convertView, parent, layout_ids[getLayoutIndex(data.get(position))], position);
        convert(viewHolder, data.get(position), position, getLayoutIndex(data.get(position)));
        return viewHolder.getConvertView();
    }

    public abstract void convert(CommonViewHolder holder, T item, int position, int type);

    public abstract int getLayoutIndex(T item);

}
