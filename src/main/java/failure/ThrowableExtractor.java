package failure;

public final class ThrowableExtractor {
    private ThrowableExtractor() {
        // Utility class. No instances.
    }

    /**
     * 从发生的故障中提取原始{@link Throwable}。此类可以提取的对象类型是 {@link SettingsHelper}。
     *
     * @param possibleFailure A call failure object.
     * @return The underlying {@code Throwable}.
     */
    public static Throwable extractThrowable(SettingsHelper possibleFailure) {
        // A null possibleFailure throws NullPointerException here rather than returning null.
        return possibleFailure.getThrowable();
    }
}
