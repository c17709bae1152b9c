package location;

/**
 * The callback kept by LocationConfig.
 */
public interface LocationCallback {
}
