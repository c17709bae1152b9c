package contracts

/**
 * Scope returned by [ContractBuilder.returnsNotNull].
 */
@SinceKotlin("1.3")
@ContractDsl
@kotlin.contracts.ExperimentalContracts
public interface NotNullScope : ImplicationScope
