package kl.common.jni.utils;

/** Out-parameter of a JNI call: the native side stores its result in {@code value}. */
public class ReturnLong {
    private long value;

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }
}
