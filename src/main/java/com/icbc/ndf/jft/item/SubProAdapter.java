/*
 * Renders one list row per sub-order, showing the merchant name, amount, real amount, discount and
 * an optional classification label. When a sub-order carries promotion ids, getView sums the
 * discounts of promotions whose supported pay types exclude the app's current pay method. It then
 * adds that sum back to the real amount and takes it out of the discount. The constructor
 * shallow-copies the bean's sub-order list but shares its promotion map. Rows are recycled through
 * a ViewHolder stored as the view's tag.
 */
package com.icbc.ndf.jft.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.icbc.ndf.jft.R;
import com.icbc.ndf.jft.jftapplication.PhoneApplication;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 处理子订单的 更新UI
 */
public class SubProAdapter extends BaseAdapter {

    /**
     * A shallow clone of the bean's list, made in the constructor: adding or removing entries in
     * the bean afterwards does not change the row count, but the SubOrderDetail objects are
     * shared.
     */
    private ArrayList<SubOrderDetail> subOrderDetails = new ArrayList<SubOrderDetail>();
    /**
     * Maps each promotion id to its info. getView looks up every key of a sub-order's promotionId
     * maps here. The map is the bean's own instance, not a copy.
     */
    public HashMap<String, PromotionInfoItem> promotionInfo = null;
    private LayoutInflater inflater = null;
    private Context context;

    public SubProAdapter(DisplayBean displayBean, Context context) {
        super();
        this.context = context;
        this.subOrderDetails = (ArrayList<SubOrderDetail>) (displayBean.subOrderDetails.clone());
        this.promotionInfo = displayBean.promotionInfo;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return subOrderDetails.size();
    }


    @Override
    public Object getItem(int position) {
        return subOrderDetails.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflate and look up the child views only when there is no recycled view; the holder kept
        // in the tag lets reused rows skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_jftsublist, null);
            viewHolder.tv_mername = (TextView) convertView.findViewById(R.id.tv_mername);
            viewHolder.realAmount = (TextView) convertView.findViewById(R.id.realAmount);
            viewHolder.payAmount = (TextView) convertView.findViewById(R.id.pay_amount);
            viewHolder.discontAmount = (TextView) convertView.findViewById(R.id.discount_amount);
            //根据分类订单显示
            viewHolder.item_cla = (TextView) convertView.findViewById(R.id.tv_class);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //遍历promotionID  得 list即可

        ArrayList<HashMap<String, String>> promotionId = subOrderDetails.get(position).promotionId;
        // Amounts are adjusted only for sub-orders that list at least one promotion; otherwise the
        // stored strings are shown as they are.
        if (null!=promotionId  && promotionId.size() > 0) {

            // Running total of promotion discounts that do not apply to the current pay method.
            BigDecimal disCountDecimal = new BigDecimal(0);
            for (HashMap<String, String> hashMap : promotionId) {
                // Each map pairs a promotion id (key) with that promotion's discount amount
                // (value, as a decimal string).
                for (String key : hashMap.keySet()) {
                    //得出单个的 promotionid  去PromotionInfo 找到对应的 value
                    PromotionInfoItem promotionInfoItem = promotionInfo.get(key);
                    if (null != promotionInfoItem) {


                        ArrayList<String> paytypeSupport = promotionInfoItem.payTypeSupports;

                        // A promotion whose payTypeSupports is null or empty is treated as valid
                        // for every pay method, so its amount is never removed.
                        if (null != paytypeSupport && paytypeSupport.size() > 0) {
                            Log.e("Paysdk", "promotionId:" + key + "promotionInfoItem: " + promotionInfoItem.toString());

                            Log.e("Paysdk", "" + promotionInfoItem.payTypeSupports.contains
                                    (PhoneApplication.getInstance().payMethod));
                            // Example: promotion P worth "5.00" supports only method A while
                            // payMethod is B, so 5.00 is added to the total.
                            if (!promotionInfoItem.payTypeSupports.contains(PhoneApplication.getInstance().payMethod)) {
                                Log.e("Paysdk", "该活动" + key + "不支持该支付方式" + PhoneApplication.getInstance().payMethod);
                                // new BigDecimal(String) throws NumberFormatException if the value
                                // is not a decimal number.
                                disCountDecimal = disCountDecimal.add(new BigDecimal(hashMap.get(key)));

                            }
                        }

                    }
                }
            }
            Log.e("Paysdk", "总计去除的优惠金额" + disCountDecimal);
            // Example: realAmount "95.00", disCountAmount "10.00" and 5.00 removed give ￥100.00
            // for the real amount and ￥5.00 for the discount.
            BigDecimal disCount = new BigDecimal(subOrderDetails.get(position).disCountAmount);//总计优惠
            BigDecimal realA = new BigDecimal(subOrderDetails.get(position).realAmount);
            viewHolder.realAmount.setText("￥" + (realA.add(disCountDecimal)));
            viewHolder.discontAmount.setText("￥" + (disCount.subtract(disCountDecimal)));//从discountamount 里减
        } else {
            viewHolder.realAmount.setText("￥" + subOrderDetails.get(position).realAmount);
            viewHolder.discontAmount.setText("￥" + subOrderDetails.get(position).disCountAmount);
        }
        viewHolder.tv_mername.setText(subOrderDetails.get(position).subMerName);
        viewHolder.payAmount.setText("￥" + subOrderDetails.get(position).amount);

        // The label must be hidden explicitly in the else branch, because a recycled row may still
        // show it from an earlier position.
        if (!TextUtils.isEmpty(subOrderDetails.get(position).classificationOrders)) {
            viewHolder.item_cla.setText("" + subOrderDetails.get(position).classificationOrders);
            viewHolder.item_cla.setVisibility(View.VISIBLE);
        } else {
            viewHolder.item_cla.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds a row's child views so recycled rows can be filled without searching the layout again.
     */
    public static class ViewHolder {
        public TextView tv_mername;
        public TextView realAmount;//实际支付
        public TextView payAmount;
        public TextView discontAmount;
        public TextView item_cla;
    }
}
