package contracts

/**
 * Scope returned by [ContractBuilder.returns].
 */
@SinceKotlin("1.3")
@ContractDsl
@kotlin.contracts.ExperimentalContracts
public interface ReturnsScope : ImplicationScope
