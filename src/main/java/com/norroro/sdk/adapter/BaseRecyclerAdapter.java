/*
 * Base adapter for a RecyclerView list. It keeps the items in realDatas, inflates one fixed layout
 * per row into a RecyclerHolder, and leaves filling each row to the subclass's convert. The add,
 * remove and refresh methods change the list and then send a matching change notification, while
 * edits made directly on the list from getItems send none. At bind time each row gets click
 * handlers that read the row's live position.
 */
package com.norroro.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView基础适配器
 */
@SuppressWarnings("unused")
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerHolder> {
    /**
     * Shared with the caller: a non-null list given to the constructor or to refresh(List) is kept
     * as is, so outside changes reach the adapter without any notification.
     */
    public List<T> realDatas;
    public final int mItemLayoutId;
    OnItemClickListener listener;
    OnItemLongClickListener longClickListener;
    public Context cxt;

    public BaseRecyclerAdapter(RecyclerView rv, List<T> mData, int itemLayoutId) {
        // A null list becomes an empty ArrayList, so getItemCount never sees null.
        this.realDatas = mData == null ? new ArrayList<T>() : mData;
        this.mItemLayoutId = itemLayoutId;
        this.cxt = rv.getContext();
    }

    public void addItem(int positon, T item) {
        if (item != null) {
            realDatas.add(positon, item);
            // A null item is ignored; otherwise the whole list is redrawn, not just the new row.
            notifyDataSetChanged();
        }
    }

    public void addItem(T item) {
        addItem(getItemCount(), item);
    }

    public void addItems(int positon, List<T> items) {
        if (items != null && !items.isEmpty()) {
            realDatas.addAll(positon, items);
            // Only the inserted range is notified; a null or empty list changes nothing.
            notifyItemRangeInserted(positon, items.size());
        }
    }

    public void addItems(List<T> items) {
        addItems(getItemCount(), items);
    }

    //绑定数据的时候，再调用
    public abstract void convert(RecyclerHolder holder, T itemBean, int itemPosition);

    public T getItem(int positon) {
        return realDatas.get(positon);
    }

    @Override
    public int getItemCount() {
        return realDatas.size();
    }

    public List<T> getItems() {
        return realDatas;
    }

    /**
     * The row's current position is passed at click time; the item is read from the list then.
     */
    public View.OnClickListener getOnClickListener(final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(@Nullable View v) {
                if (listener != null && v != null) {
                    listener.onItemClick(v, realDatas.get(position), position);
                }
            }
        };

    }

    public View.OnLongClickListener getOnLongClickListener(final int position) {
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null && v != null) {
                    longClickListener.onItemLongClick(v, realDatas.get(position), position);
                }
                return true;
            }
        };
    }


    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(final RecyclerHolder holder, int position) {
        // 此为adapter，直接使用get方法获取holder完成绑定
        convert(holder, realDatas.get(position), position);
        // 设置监听，点击或长按
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time, so a row moved by later inserts or removes
                // reports its current index.
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    getOnClickListener(current).onClick(v);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int current = holder.getAdapterPosition();
                // A row that is being removed (NO_POSITION) still consumes the long press without
                // calling the listener.
                return current == RecyclerView.NO_POSITION || getOnLongClickListener(current).onLongClick(v);
            }
        });
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // lets the layout params from the XML apply.
        View view = LayoutInflater.from(cxt).inflate(mItemLayoutId, parent, false);
        return new RecyclerHolder(view);
    }


    public void refresh(int position, T item) {
        if (item != null) {
            // A null item keeps the old value, yet the row is still notified and rebound.
            realDatas.set(position, item);
        }
        notifyItemChanged(position);
    }

    /***
     * 刷新数据
     */
    public void refresh(List<T> tdata) {
        // A null or empty list leaves the current data in place, so this method cannot empty the
        // adapter.
        if (tdata != null && !tdata.isEmpty()) {
            this.realDatas = tdata;
            notifyDataSetChanged();
        }
    }

    public void removeItem(int positon) {
        realDatas.remove(positon);
        notifyItemRemoved(positon);
    }

    public void removeItem(T item) {
        // Uses equals and removes only the first match; an absent item changes nothing.
        if (item != null && realDatas.contains(item)) {
            removeItem(realDatas.indexOf(item));
        }
    }

    /**
     * 设置点击监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Object o, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, Object o, int position);
    }
}
