// Stand-in for the ICBC JFT pay SDK's order shown at the cashier.
package com.icbc.ndf.jft.item;

import java.util.ArrayList;
import java.util.HashMap;

public class DisplayBean {
    public ArrayList<SubOrderDetail> subOrderDetails = new ArrayList<>();
    public HashMap<String, PromotionInfoItem> promotionInfo = new HashMap<>();
}
