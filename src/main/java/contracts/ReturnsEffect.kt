package contracts

/**
 * Effect returned by [ImplicationScope.implies].
 */
@SinceKotlin("1.3")
@ContractDsl
@kotlin.contracts.ExperimentalContracts
public interface ReturnsEffect : Effect
