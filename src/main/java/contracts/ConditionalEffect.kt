package contracts

/**
 * Effect returned by [ContractBuilder.callsInPlace].
 */
@SinceKotlin("1.3")
@ContractDsl
@kotlin.contracts.ExperimentalContracts
public interface ConditionalEffect : Effect
