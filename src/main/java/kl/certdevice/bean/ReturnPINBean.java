package kl.certdevice.bean;

/** What a PIN prompt returned: the PIN, or that the user cancelled. */
public class ReturnPINBean {
    private String pin;
    private boolean userCanceled;

    public String getPin() {
        return pin;
    }

    public ReturnPINBean setPin(String pin) {
        this.pin = pin;
        return this;
    }

    public boolean isUserCanceled() {
        return userCanceled;
    }

    public ReturnPINBean setUserCanceled(boolean userCanceled) {
        this.userCanceled = userCanceled;
        return this;
    }
}
