/*
 * Adapts a fixed-length array to a list view: each row comes from CommonViewHolder, which inflates
 * layout_id or reuses a recycled row, and the subclass's convert then fills that row from the
 * array element at the same position.
 */
package com.renlatix.ofdsignsdk.ui.adapter.listView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 对数组进行封装的Adapter
 */
public abstract class CommonArrayAdapter<T> extends BaseAdapter {
    /**
     * Held by reference, so changes to elements show once the adapter is notified, but the row
     * count stays the array's length.
     */
    public T[] data = null;
    public Context context = null;
    public int layout_id = 0;

    /**
     *
     * @param context  上下文
     * @param data 你要显示的数据
     * @param layout_id 你的该条目显示需要的layout的id
     */
    public CommonArrayAdapter(Context context, T[] data, int layout_id) {
        this.context = context;
        this.data = data;
        this.layout_id = layout_id;
    }



    @Override
    public int getCount() {
        return data.length;
    }

    @Override
    public Object getItem(int position) {
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot rather than the element in it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 通过ViewHolder查找到需要的layout实例
        CommonViewHolder viewHolder = CommonViewHolder.get(this.context, convertView, parent, layout_id, position);
        // 调用abstract void
        convert(viewHolder, data[position], position);
        // The returned view carries its holder as a tag, which lets the next recycled use of this
        // row skip inflation.
        return viewHolder.getConvertView();
    }

    /**
     * 填充条目视图
     * @param holder  ViewHolder
     * @param item 数组里面的条目
     * @param position 当前的子项
     */
    public abstract void convert(CommonViewHolder holder, T item, int position);
}
