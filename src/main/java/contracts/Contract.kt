package contracts

/**
 * Takes the contract description in [builder]; the body does nothing.
 */
@SinceKotlin("1.3")
@ContractDsl
@kotlin.contracts.ExperimentalContracts
public inline fun contract(builder: ContractBuilder.() -> Unit) {}
