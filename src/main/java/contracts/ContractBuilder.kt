package contracts

/**
 * Receiver of the [contract] builder.
 */
@SinceKotlin("1.3")
@ContractDsl
@kotlin.contracts.ExperimentalContracts
public interface ContractBuilder {
    /**
     * Describes contract effect that [callable] is called in place, as often as [kind] tells
     */
    @kotlin.contracts.ExperimentalContracts
    public fun <R> callsInPlace(callable: Function<R>, kind: InvocationKind = InvocationKind.UNKNOWN): ConditionalEffect

    /**
     * Describes contract effect that function returns normally
     */
    @kotlin.contracts.ExperimentalContracts
    public fun returns(): ReturnsScope

    /**
     * Describes contract effect that function returns normally when it returns [value] result
     */
    @kotlin.contracts.ExperimentalContracts
    public fun returns(value: Any?): ReturnsScope

    /** Describes contract effect that function returns normally with a non-null result */
    @kotlin.contracts.ExperimentalContracts
    public fun returnsNotNull(): NotNullScope
}
