/*
 * Backs a list view with an array: getView gets a recycled or newly inflated CommonViewHolder for
 * the single layout_id, lets the subclass's convert fill it with the row's item, and returns the
 * holder's root view.
 */
package com.renlatix.pdfsignsdk.ui.adapter.listView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class CommonArrayAdapter<T>
  extends BaseAdapter
{
  public Context context = null;
  public T[] data = null;
  public int layout_id = 0;
  
  public CommonArrayAdapter(Context context, T[] data, int layoutId)
  {
    this.context = context;
    this.data = data;
    this.layout_id = layoutId;
  }
  
  public abstract void convert(CommonViewHolder holder, T item, int position);
  
  public int getCount()
  {
    // The row count is the array length, so data must be non-null before the list asks for it.
    return data.length;
  }
  
  public Object getItem(int position)
  {
    return data[position];
  }
  
  public long getItemId(int position)
  {
    return position;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    CommonViewHolder holder = CommonViewHolder.get(context, convertView, parent, layout_id, position);
    convert(holder, data[position], position);
    return holder.getConvertView();
  }
}
