/*
 * List adapter for the seal verification screen. It turns each VerifyInfoShow into a row and picks
 * one of three layouts per item. The base adapter first asks getLayoutIndex for the index, then
 * passes that index to convert, which fills the matching views. View ids are resolved by name
 * through Utils.getDrawableId with type "id", so each layout must contain the names used for its
 * index.
 */
package com.renlatix.ofdsignsdk_cy.main;

import android.content.Context;

import com.renlatix.pdfsignsdk.bean.VerifyInfoShow;
import com.renlatix.ofdsignsdk.ui.adapter.listView.CommonViewHolder;
import com.renlatix.ofdsignsdk.ui.adapter.listView.MultiCommonAdapter;
import com.renlatix.ofdsignsdk.utils.Utils;

import java.util.List;

/**
 * Items must be VerifyInfoShow. Seal type "0", "1" or "2" chooses among three layouts.
 */
public final class SealVerifyAdapter extends MultiCommonAdapter {

    public final SealVerifyActivity activity;

    /**
     * The order of layoutIds sets which layout each index means: element 0 is used for seal type
     * "0", element 1 for "1" and element 2 for "2", so the array needs at least three entries.
     */
    public SealVerifyAdapter(SealVerifyActivity activity, Context context, List<?> list, int[] layoutIds) {
        super(context, list, layoutIds);
        this.activity = activity;
    }

    /**
     * Maps a seal type string to a layout index. Any type other than "1" or "2" falls back to 0;
     * for example, "5" gives 0. A null type throws NullPointerException at the first equals call.
     */
    private static int layoutIndexOf(VerifyInfoShow signInfo) {
        int index = 0;
        if (signInfo.getSealType().equals("0")) {
            index = 0;
        } else if (signInfo.getSealType().equals("1")){
            index = 1;
        } else if (signInfo.getSealType().equals("2")){
            index = 2;
        }
        return index;
    }

    /**
     * Writes the same fields for a given layout index as convert does below, including the shared
     * seal name and validity dates.
     */
    private void bindItem(CommonViewHolder holder, VerifyInfoShow signInfo, int layoutIndex) {
        switch (layoutIndex) {
            case 0:
                holder.setText(Utils.getDrawableId(context, "signer_txt", "id"), signInfo.getSealCN_Name());
                holder.setText(Utils.getDrawableId(context, "socialId_txt", "id"), signInfo.getSealCN_O());
                holder.setText(Utils.getDrawableId(context, "timeLocal_txt", "id"), signInfo.getSealSignTime());
                holder.setImage(context, 0, Utils.getDrawableId(context, "ItemImage", "id"), signInfo.getSealSignImg());
                break;
            case 1:
                holder.setText(Utils.getDrawableId(context, "signer_txt", "id"), signInfo.getSealCN());
                holder.setText(Utils.getDrawableId(context, "timeLocal_txt", "id"), signInfo.getSealSignTime());
                holder.setImage(context, 1, Utils.getDrawableId(context, "ItemImage", "id"), signInfo.getSealSignImg());
                break;
            case 2:
                holder.setText(Utils.getDrawableId(context, "signer_id", "id"), signInfo.getSealIdCard());
                holder.setText(Utils.getDrawableId(context, "signer_txt", "id"), signInfo.getSealCN());
                holder.setText(Utils.getDrawableId(context, "timeLocal_txt", "id"), signInfo.getSealSignTime());
                holder.setImage(context, 2, Utils.getDrawableId(context, "ItemImage", "id"), signInfo.getSealSignImg());
                break;
            default:
                return;
        }
        holder.setText(Utils.getDrawableId(context, "sealName_txt", "id"), signInfo.getSealName());
        holder.setText(Utils.getDrawableId(context, "sealBeginTime_txt", "id"), signInfo.getSealValiteBeginTime());
        holder.setText(Utils.getDrawableId(context, "sealEndTime_txt", "id"), signInfo.getSealValiteEndTime());
    }

    @Override
    public final void convert(CommonViewHolder holder, Object item, int position, int layoutIndex) {
        // The cast throws ClassCastException if the list holds anything other than VerifyInfoShow.
        VerifyInfoShow signInfo = (VerifyInfoShow) item;

        // The layout index comes from getLayoutIndex, so it is 0, 1 or 2. Example: type "2" gives
        // index 2, which fills the ID-card field, the signer name, the sign time and the image,
        // then the shared fields.
        switch (layoutIndex) {
            // Layout 0 shows the name and organisation pair from getSealCN_Name and getSealCN_O,
            // instead of the single getSealCN used by the other two layouts.
            case 0:
                holder.setText(Utils.getDrawableId(context, "signer_txt", "id"), signInfo.getSealCN_Name());
                holder.setText(Utils.getDrawableId(context, "socialId_txt", "id"), signInfo.getSealCN_O());
                holder.setText(Utils.getDrawableId(context, "timeLocal_txt", "id"), signInfo.getSealSignTime());
                // The second argument of setImage passes the layout index along with the image
                // data.
                holder.setImage(context, 0, Utils.getDrawableId(context, "ItemImage", "id"), signInfo.getSealSignImg());
                break;
            // Layout 1 has no ID-card or organisation field, only the signer, time and image.
            case 1:
                holder.setText(Utils.getDrawableId(context, "signer_txt", "id"), signInfo.getSealCN());
                holder.setText(Utils.getDrawableId(context, "timeLocal_txt", "id"), signInfo.getSealSignTime());
                holder.setImage(context, 1, Utils.getDrawableId(context, "ItemImage", "id"), signInfo.getSealSignImg());
                break;
            case 2:
                holder.setText(Utils.getDrawableId(context, "signer_id", "id"), signInfo.getSealIdCard());
                holder.setText(Utils.getDrawableId(context, "signer_txt", "id"), signInfo.getSealCN());
                holder.setText(Utils.getDrawableId(context, "timeLocal_txt", "id"), signInfo.getSealSignTime());
                holder.setImage(context, 2, Utils.getDrawableId(context, "ItemImage", "id"), signInfo.getSealSignImg());
                break;
            // Any other index returns before the shared fields below are set, so the row keeps
            // whatever text it held before.
            default:
                return;
        }
        // These seal name and validity date fields are written for all three layouts, so each of
        // the three layouts must define them.
        holder.setText(Utils.getDrawableId(context, "sealName_txt", "id"), signInfo.getSealName());
        holder.setText(Utils.getDrawableId(context, "sealBeginTime_txt", "id"), signInfo.getSealValiteBeginTime());
        holder.setText(Utils.getDrawableId(context, "sealEndTime_txt", "id"), signInfo.getSealValiteEndTime());
    }

    @Override
    public final int getLayoutIndex(Object item) {
        VerifyInfoShow signInfo = (VerifyInfoShow) item;
        // Repeats the rule of layoutIndexOf: any unknown seal type uses layout 0, and a null type
        // throws at equals.
        int index = 0;
        if (signInfo.getSealType().equals("0")) {
            index = 0;
        } else if (signInfo.getSealType().equals("1")){
            index = 1;
        } else if (signInfo.getSealType().equals("2")){
            index = 2;
        }
        return index;
    }
}
