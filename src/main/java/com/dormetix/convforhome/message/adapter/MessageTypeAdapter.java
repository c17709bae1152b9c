/*
 * Binds one MessageType per list row: its icon, its business name, the content and MM-dd date of
 * the first message in its list, and an unread-count badge.
 */
package com.dormetix.convforhome.message.adapter;

import com.dormetix.convforhome.R;
import com.selrotra.bean.MessageType;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import image.ImageLoader;

import app.util.DateUtils;

import org.jetbrains.annotations.NotNull;

public class MessageTypeAdapter extends BaseQuickAdapter<MessageType, BaseViewHolder> {
    /**
     * i is handed to BaseQuickAdapter as the row layout, which must contain every view id used in
     * convert.
     */
    public MessageTypeAdapter(int i) {
        super(i);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, MessageType item) {

        ImageLoader.load(mContext, item.getBusiIcon(), holder.getView(R.id.iv_icon));
        holder.setText(com.selrotra.resource.R.id.tv_title, item.getBusiName());
        // Reads element 0 of getMsg(), outside the try below, so each item must carry at least one
        // message.
        holder.setText(R.id.tv_subtitle, item.getMsg().get(0).getContent());
        // Only the date formatting is guarded; when it fails, the time view keeps the text it
        // already had.
        try {
            holder.setText(R.id.tv_time, DateUtils.formatTimestamp(item.getMsg().get(0).getCreateTime(), "MM-dd"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any non-zero count, negative included, is written to the badge as text; zero takes the
        // branch that passes false to setGone.
        if (item.getUnreadNum() != 0) {
            holder.setGone(R.id.tv_msg_num_tip, true);
            holder.setText(R.id.tv_msg_num_tip, item.getUnreadNum() + "");
        } else {
            holder.setGone(R.id.tv_msg_num_tip, false);
        }

    }
}
