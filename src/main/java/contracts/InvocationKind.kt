package contracts

/**
 * Specifies how many times some function is called.
 */
@SinceKotlin("1.3")
@ContractDsl
@jw.b_2
public enum class InvocationKind {
    @jw.b_2 AT_MOST_ONCE,
    @jw.b_2 AT_LEAST_ONCE,
    @jw.b_2 EXACTLY_ONCE,
    /**
     * Default kind used by callsInPlace when none is given.
     */
    @jw.b_2 UNKNOWN
}
