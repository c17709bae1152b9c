package kl.common.jni.utils;

/** Out-parameter of a JNI call: the native side stores its result in {@code value}. */
public class ReturnBoolean {
    private boolean value;

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
