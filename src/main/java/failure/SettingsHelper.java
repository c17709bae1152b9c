package failure;

/**
 * A call failure: the {@link Throwable} the call ended with.
 */
public class SettingsHelper {
    private final Throwable throwable;

    public SettingsHelper(Throwable throwable) {
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
