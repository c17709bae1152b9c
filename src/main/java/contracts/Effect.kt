package contracts

/**
 * Model of some simple effect inside some contract.
 */
@SinceKotlin("1.3")
@ContractDsl
@kotlin.contracts.ExperimentalContracts
public interface Effect
