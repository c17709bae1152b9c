package payment.sdk;

/** Receives the menu parameters (JSON) of a tapped scene or banner, for the host app to open. */
public interface PayCallback {
    void onJump(String menuJson);
}
