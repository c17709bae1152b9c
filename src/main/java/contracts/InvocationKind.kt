package contracts

/**
 * Specifies how many times some function is called.
 */
@SinceKotlin("1.3")
@ContractDsl
@kotlin.contracts.ExperimentalContracts
public enum class InvocationKind {
    @kotlin.contracts.ExperimentalContracts AT_MOST_ONCE,
    @kotlin.contracts.ExperimentalContracts AT_LEAST_ONCE,
    @kotlin.contracts.ExperimentalContracts EXACTLY_ONCE,
    /**
     * Default kind used by callsInPlace when none is given.
     */
    @kotlin.contracts.ExperimentalContracts UNKNOWN
}
