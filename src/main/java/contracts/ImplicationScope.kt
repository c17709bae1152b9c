package contracts

/**
 * Scope that can be bound to a boolean condition.
 */
@SinceKotlin("1.3")
@ContractDsl
@kotlin.contracts.ExperimentalContracts
public interface ImplicationScope : Effect {
    /**
     * @param value condition bound to this scope
     * @return the resulting effect
     */
    @ContractDsl
    @kotlin.contracts.ExperimentalContracts
    public infix fun implies(value: Boolean): ReturnsEffect
}
