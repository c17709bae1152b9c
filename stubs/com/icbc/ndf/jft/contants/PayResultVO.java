// Stand-in for the ICBC JFT pay SDK's pay result.
package com.icbc.ndf.jft.contants;

public class PayResultVO {
    public String tranCode;
    public String payMethod;
    public String wxMiniprogramExtraData;
}
