package kl.common.jni.utils;

/** Out-parameter of a JNI call: the native side stores its result in {@code value}. */
public class ReturnBytes {
    private byte[] value;

    public byte[] getValue() {
        return value;
    }

    public void setValue(byte[] value) {
        this.value = value;
    }
}
