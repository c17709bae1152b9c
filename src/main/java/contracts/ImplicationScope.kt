package contracts

/**
 * Scope that can be bound to a boolean condition.
 */
@SinceKotlin("1.3")
@ContractDsl
@jw.b_2
public interface ImplicationScope : Effect {
    /**
     * @param value condition bound to this scope
     * @return the resulting effect
     */
    @ContractDsl
    @jw.b_2
    public infix fun implies(value: Boolean): ReturnsEffect
}
