package com.renlelio.mkey.sof.constant;

/** Return codes of the soft key device (GM/T 0016 SKF values). */
public enum SecureResultConstant {
    SAR_OK(0x00000000), SAR_PIN_INCORRECT(0x0A000024), SAR_PIN_LOCKED(0x0A000025), SAR_PIN_INVALID(0x0A000026);

    private final int resultCode;

    SecureResultConstant(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
