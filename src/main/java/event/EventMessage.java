/*
 * Carries one EventType between screens over the event bus; the type is set once in the
 * constructor and never changes afterwards.
 */
package event;

/** EventBus message of the payment screens. */
public class EventMessage {
    public enum EventType {
        REFRESH_CITIZEN_PAY_CODE, REQUEST_MORE_SETTING, FINISH_BS_QRCODE, H5_AUTH_REFRESH
    }

    private final EventType type;

    public EventMessage(EventType type) {
        this.type = type;
    }

    public EventType getType() {
        return type;
    }
}
