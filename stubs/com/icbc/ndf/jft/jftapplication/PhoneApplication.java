// Stand-in for the ICBC JFT pay SDK's session state (the pay method chosen for the order).
package com.icbc.ndf.jft.jftapplication;

public class PhoneApplication {
    private static final PhoneApplication INSTANCE = new PhoneApplication();
    public String payMethod;

    public static PhoneApplication getInstance() {
        return INSTANCE;
    }
}
