/*
 * List adapter for seal verification results that picks one of three row layouts per item from its
 * seal type and fills that layout's views. The base adapter takes the layout index from
 * getLayoutIndex and passes it to convert, which casts the item to VerifyInfoShow and binds it;
 * every view id is looked up by name through Utils.getDrawableId on each bind.
 */
package com.renlatix.pdfsignsdk.main;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renlatix.pdfsignsdk.bean.VerifyInfoShow;
import com.renlatix.pdfsignsdk.ui.adapter.listView.CommonViewHolder;
import com.renlatix.pdfsignsdk.ui.adapter.listView.MultiCommonAdapter;
import com.renlatix.pdfsignsdk.utils.Utils;

import java.util.List;

public class PdfSealVerifyAdapter extends MultiCommonAdapter {

    public final PdfSealVerifyActivity activity;
    public PdfSealVerifyAdapter(PdfSealVerifyActivity activity, Context context, List objects, int[]layouts){
        super(context, objects, layouts);
        this.activity = activity;
    }

    /**
     * Seal type "0", "1" or "2" maps to the same index; any other string, such as "3" or "", falls
     * back to layout 0, and a null type throws NullPointerException on equals.
     */
    public int getSealTypeIndex(VerifyInfoShow data){
        int sealTypeIndex = 0;
        if(data.getSealType().equals("0")){
            sealTypeIndex = 0;
        }else if(data.getSealType().equals("1")){
            sealTypeIndex = 1;
        }else if(data.getSealType().equals("2")){
            sealTypeIndex = 2;
        }
        return sealTypeIndex;
    }

    /**
     * Layout 0 shows name and organisation, layout 1 the seal CN, layout 2 the seal CN plus the id
     * card; each passes its index to setImage, then all three fall through to the shared seal
     * name, validity and timestamp fields.
     */
    public void bindSealView(CommonViewHolder holder, VerifyInfoShow data, int position, int itemIndex) {
        switch (itemIndex) {
            case 0:
                holder.setText(Utils.getDrawableId(context, "signer_txt", "id"), data.getSealCN_Name());
                holder.setText(Utils.getDrawableId(context, "socialId_txt", "id"), data.getSealCN_O());
                holder.setText(Utils.getDrawableId(context, "timeLocal_txt", "id"), data.getSealSignTime());
                holder.setImage(context,0, Utils.getDrawableId(context, "ItemImage", "id"), data.getSealSignImg());
                break;
            case 1:
                holder.setText(Utils.getDrawableId(context, "signer_txt", "id"), data.getSealCN());
                holder.setText(Utils.getDrawableId(context, "timeLocal_txt", "id"), data.getSealSignTime());
                holder.setImage(context, 1, Utils.getDrawableId(context, "ItemImage", "id"), data.getSealSignImg());
                break;
            case 2:
                holder.setText(Utils.getDrawableId(context,"signer_id","id"),data.getSealIdCard());
                holder.setText(Utils.getDrawableId(context, "signer_txt", "id"), data.getSealCN());
                holder.setText(Utils.getDrawableId(context, "timeLocal_txt", "id"), data.getSealSignTime());
                holder.setImage(context,2, Utils.getDrawableId(context, "ItemImage", "id"), data.getSealSignImg());
                break;
            default:
                // An unknown index returns before the shared fields, so nothing in the row is set.
                return;
        }
        holder.setText(Utils.getDrawableId(context, "sealName_txt", "id"), data.getSealName());
        holder.setText(Utils.getDrawableId(context, "sealBeginTime_txt", "id"), data.getSealValiteBeginTime());
        holder.setText(Utils.getDrawableId(context, "sealEndTime_txt", "id"), data.getSealValiteEndTime());

        holder.setText(Utils.getDrawableId(context, "timeStamp_txt", "id"), data.getSealTimeStamp());

        // 只有布局类型 2 需要设置名称标签和有效期显示
        if (itemIndex != 2) {
            return;
        }

        //签名批注时隐藏有效起始日期和有效截至日期
        String salName = data.getSealName();
        // Example: for "动态生成" the labels switch to the annotation wording here, yet the validity
        // rows below stay visible, since only "签名批注" hides them.
        if(salName.equals("签名批注") || salName.equals("动态生成")){
            holder.setText(Utils.getDrawableId(context, "sealName_left", "id"), "签批名称");
            holder.setText(Utils.getDrawableId(context, "sealTime_left", "id"), "签批时间");
            holder.setText(Utils.getDrawableId(context, "sealTimeStamp_left", "id"), "签批时间戳");
        }else{
            holder.setText(Utils.getDrawableId(context, "sealName_left", "id"), "印章名称");
            holder.setText(Utils.getDrawableId(context, "sealTime_left", "id"), "盖章时间");
            holder.setText(Utils.getDrawableId(context, "sealTimeStamp_left", "id"), "盖章时间戳");
        }
        TextView sealBeginTime_left = (TextView)holder.getView(Utils.getDrawableId(context, "sealBeginTime_left", "id"));
        TextView sealEndTime_left = (TextView)holder.getView(Utils.getDrawableId(context, "sealEndTime_left", "id"));

        TextView sealBeginTime_txt = (TextView)holder.getView(Utils.getDrawableId(context, "sealBeginTime_txt", "id"));
        TextView sealEndTime_txt = (TextView)holder.getView(Utils.getDrawableId(context, "sealEndTime_txt", "id"));
        // Visibility is set in both branches, so each bind decides it from the current item alone.
        if(salName.equals("签名批注")){
            sealBeginTime_left.setVisibility(View.GONE);
            sealEndTime_left.setVisibility(View.GONE);
            sealBeginTime_txt.setVisibility(View.GONE);
            sealEndTime_txt.setVisibility(View.GONE);
        }else{
            sealBeginTime_left.setVisibility(View.VISIBLE);
            sealEndTime_left.setVisibility(View.VISIBLE);
            sealBeginTime_txt.setVisibility(View.VISIBLE);
            sealEndTime_txt.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void convert(CommonViewHolder holder, Object data, int position, int itemIndex) {
        VerifyInfoShow item = (VerifyInfoShow)data;
        bindSealView(holder, item, position,itemIndex);
    }

    @Override
    public int getLayoutIndex(Object data) {
        VerifyInfoShow item = (VerifyInfoShow)data;
        return getSealTypeIndex(item);
    }
}
