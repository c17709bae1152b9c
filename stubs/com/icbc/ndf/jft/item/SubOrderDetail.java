// Stand-in for the ICBC JFT pay SDK's sub-order of a combined order.
package com.icbc.ndf.jft.item;

import java.util.ArrayList;
import java.util.HashMap;

public class SubOrderDetail {
    public String subMerName;
    public String amount;
    public String realAmount;
    public String disCountAmount;
    public String classificationOrders;
    /** Promotion id to the discount it gave this sub-order. */
    public ArrayList<HashMap<String, String>> promotionId;
}
