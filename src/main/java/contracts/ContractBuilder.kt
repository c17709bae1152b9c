package contracts

/**
 * Receiver of the [contract] builder.
 */
@SinceKotlin("1.3")
@ContractDsl
@jw.b_2
public interface ContractBuilder {
    /**
     * Describes contract effect that [callable] is called in place, as often as [kind] tells
     */
    @jw.b_2
    public fun <R> callsInPlace(callable: Function<R>, kind: InvocationKind = InvocationKind.UNKNOWN): ConditionalEffect

    /**
     * Describes contract effect that function returns normally
     */
    @jw.b_2
    public fun returns(): ReturnsScope

    /**
     * Describes contract effect that function returns normally when it returns [value] result
     */
    @jw.b_2
    public fun returns(value: Any?): ReturnsScope

    /** Describes contract effect that function returns normally with a non-null result */
    @jw.b_2
    public fun returnsNotNull(): NotNullScope
}
