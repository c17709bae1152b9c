package com.renlelio.mkey.sof.factory;

import com.renlelio.mkey.sof.mkey.MKeyWithPin;
import com.renlelio.mkey.sof.mkey.impl.MKeyWithPinImpl;

/** Entry of the SDK: hands out the mobile key facade. */
public class MKeyFactory {
    public static MKeyWithPin getMKeyWithPinInstance() {
        return new MKeyWithPinImpl();
    }
}
