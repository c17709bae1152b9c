/*
 * Backs a list view with rows of several layouts. For each position the subclass's getLayoutIndex
 * picks an entry of layout_ids, and CommonViewHolder.get reuses or inflates a row for that layout.
 * convert then fills the row and receives the same index, so it knows which views exist.
 */
package com.renlatix.pdfsignsdk.ui.adapter.listView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class MultiCommonAdapter<T>
  extends BaseAdapter
{
  public Context context = null;
  public List<T> data = null;
  public int[] layout_ids;
  
  public MultiCommonAdapter(Context context, List<T> data, int[] layoutIds)
  {
    this.context = context;
    this.data = data;
    this.layout_ids = layoutIds;
  }
  
  public abstract void convert(CommonViewHolder holder, T item, int position, int layoutIndex);
  
  public int getCount()
  {
    return data.size();
  }
  
  public Object getItem(int position)
  {
    return data.get(position);
  }
  
  public long getItemId(int position)
  {
    return position;
  }
  
  public abstract int getLayoutIndex(T item);
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // getLayoutIndex must return 0 to layout_ids.length - 1. It is called again below, so it must
    // give the same answer for the same item.
    int layoutId = layout_ids[getLayoutIndex(data.get(position))];
    CommonViewHolder holder = CommonViewHolder.get(context, convertView, parent, layoutId, position);
    convert(holder, data.get(position), position, getLayoutIndex(data.get(position)));
    return holder.getConvertView();
  }
}
