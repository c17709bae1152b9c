package app.annotations

/**
 * Opt-in marker: using a declaration annotated with it produces a compiler warning
 * unless the call site opts in.
 *
 * The annotation is kept in the binary but is not visible at runtime.
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
annotation class BinaryDeprecatedMarker
