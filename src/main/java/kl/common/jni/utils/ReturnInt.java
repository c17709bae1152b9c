package kl.common.jni.utils;

/** Out-parameter of a JNI call: the native side stores its result in {@code value}. */
public class ReturnInt {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
