// Stand-in for the ICBC JFT pay SDK's promotion description.
package com.icbc.ndf.jft.item;

import java.util.ArrayList;

public class PromotionInfoItem {
    /** Pay methods the promotion applies to. */
    public ArrayList<String> payTypeSupports;
}
