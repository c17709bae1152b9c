/*
 * Binds seal verification results to list rows, with a separate layout for each seal type.
 * getLayoutIndex turns an item's seal type into a layout index from 0 to 2, and convert fills the
 * row's views for the index it receives. The layout ids themselves are handed to
 * MultiCommonAdapter in the constructor. Every view is looked up through Utils.getDrawableId by
 * its name with type "id", so each layout must contain views with those names.
 */
package com.renlatix.ofdsignsdk.main;

import android.content.Context;

import com.renlatix.pdfsignsdk.bean.VerifyInfoShow;
import com.renlatix.ofdsignsdk.ui.adapter.listView.CommonViewHolder;
import com.renlatix.ofdsignsdk.ui.adapter.listView.MultiCommonAdapter;
import com.renlatix.ofdsignsdk.utils.Utils;

import java.util.List;

public final class SealVerifyAdapter extends MultiCommonAdapter {

    public final SealVerifyActivity activity;

    /**
     * data holds the VerifyInfoShow items and layoutIds lists the row layouts; both are passed
     * unchanged to MultiCommonAdapter.
     */
    public SealVerifyAdapter(SealVerifyActivity activity, Context context, List<?> data, int[] layoutIds) {
        super(context, data, layoutIds);
        this.activity = activity;
    }

    /**
     * Maps seal type "1" to 1 and "2" to 2. "0" and any other value fall back to 0, so an unknown
     * type is given index 0.
     */
    private static int sealTypeToIndex(VerifyInfoShow data) {
        int index = 0;
        if (!data.getSealType().equals("0")) {
            if (data.getSealType().equals("1")) {
                index = 1;
            } else if (data.getSealType().equals("2")) {
                index = 2;
            }
        }
        return index;
    }

    private void bindViews(CommonViewHolder viewHolder, VerifyInfoShow signVerifyInfo, int layoutIndex) {
        switch (layoutIndex) {
            case 0:
                viewHolder.setText(Utils.getDrawableId(this.context, "signer_txt", "id"), signVerifyInfo.getSealCN_Name());
                viewHolder.setText(Utils.getDrawableId(this.context, "socialId_txt", "id"), signVerifyInfo.getSealCN_O());
                viewHolder.setText(Utils.getDrawableId(this.context, "timeLocal_txt", "id"), signVerifyInfo.getSealSignTime());
                viewHolder.setImage(this.context, 0, Utils.getDrawableId(this.context, "ItemImage", "id"), signVerifyInfo.getSealSignImg());
                break;
            case 1:
                viewHolder.setText(Utils.getDrawableId(this.context, "signer_txt", "id"), signVerifyInfo.getSealCN());
                viewHolder.setText(Utils.getDrawableId(this.context, "timeLocal_txt", "id"), signVerifyInfo.getSealSignTime());
                viewHolder.setImage(this.context, 1, Utils.getDrawableId(this.context, "ItemImage", "id"), signVerifyInfo.getSealSignImg());
                break;
            case 2:
                viewHolder.setText(Utils.getDrawableId(this.context, "signer_id", "id"), signVerifyInfo.getSealIdCard());
                viewHolder.setText(Utils.getDrawableId(this.context, "signer_txt", "id"), signVerifyInfo.getSealCN());
                viewHolder.setText(Utils.getDrawableId(this.context, "timeLocal_txt", "id"), signVerifyInfo.getSealSignTime());
                viewHolder.setImage(this.context, 2, Utils.getDrawableId(this.context, "ItemImage", "id"), signVerifyInfo.getSealSignImg());
                break;
            default:
                return;
        }
        viewHolder.setText(Utils.getDrawableId(this.context, "sealName_txt", "id"), signVerifyInfo.getSealName());
        viewHolder.setText(Utils.getDrawableId(this.context, "sealBeginTime_txt", "id"), signVerifyInfo.getSealValiteBeginTime());
        viewHolder.setText(Utils.getDrawableId(this.context, "sealEndTime_txt", "id"), signVerifyInfo.getSealValiteEndTime());
    }

    @Override
    public final void convert(CommonViewHolder viewHolder, Object data, int position, int layoutIndex) {
        // Each data item must be a VerifyInfoShow, or this cast throws ClassCastException.
        VerifyInfoShow signVerifyInfo = (VerifyInfoShow) data;
        switch (layoutIndex) {
            // Type 0 rows show getSealCN_Name in signer_txt and getSealCN_O in socialId_txt, next
            // to the sign time; setImage also receives the layout index.
            case 0:
                viewHolder.setText(Utils.getDrawableId(this.context, "signer_txt", "id"), signVerifyInfo.getSealCN_Name());
                viewHolder.setText(Utils.getDrawableId(this.context, "socialId_txt", "id"), signVerifyInfo.getSealCN_O());
                viewHolder.setText(Utils.getDrawableId(this.context, "timeLocal_txt", "id"), signVerifyInfo.getSealSignTime());
                viewHolder.setImage(this.context, 0, Utils.getDrawableId(this.context, "ItemImage", "id"), signVerifyInfo.getSealSignImg());
                break;
            // Type 1 rows show only getSealCN and the sign time.
            case 1:
                viewHolder.setText(Utils.getDrawableId(this.context, "signer_txt", "id"), signVerifyInfo.getSealCN());
                viewHolder.setText(Utils.getDrawableId(this.context, "timeLocal_txt", "id"), signVerifyInfo.getSealSignTime());
                viewHolder.setImage(this.context, 1, Utils.getDrawableId(this.context, "ItemImage", "id"), signVerifyInfo.getSealSignImg());
                break;
            // Type 2 rows add getSealIdCard in signer_id to the type 1 fields.
            case 2:
                viewHolder.setText(Utils.getDrawableId(this.context, "signer_id", "id"), signVerifyInfo.getSealIdCard());
                viewHolder.setText(Utils.getDrawableId(this.context, "signer_txt", "id"), signVerifyInfo.getSealCN());
                viewHolder.setText(Utils.getDrawableId(this.context, "timeLocal_txt", "id"), signVerifyInfo.getSealSignTime());
                viewHolder.setImage(this.context, 2, Utils.getDrawableId(this.context, "ItemImage", "id"), signVerifyInfo.getSealSignImg());
                break;
            // An index outside 0 to 2 returns before any view is set, including the shared seal
            // fields below.
            default:
                return;
        }
        // Seal name and the validity start and end times are common to all three layouts.
        viewHolder.setText(Utils.getDrawableId(this.context, "sealName_txt", "id"), signVerifyInfo.getSealName());
        viewHolder.setText(Utils.getDrawableId(this.context, "sealBeginTime_txt", "id"), signVerifyInfo.getSealValiteBeginTime());
        viewHolder.setText(Utils.getDrawableId(this.context, "sealEndTime_txt", "id"), signVerifyInfo.getSealValiteEndTime());
    }

    @Override
    public final int getLayoutIndex(Object data) {
        return sealTypeToIndex((VerifyInfoShow) data);
    }
}
