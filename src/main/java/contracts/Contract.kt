package contracts

/**
 * Takes the contract description in [builder]; the body does nothing.
 */
@SinceKotlin("1.3")
@ContractDsl
@jw.b_2
@jw.f_2
public inline fun contract(builder: ContractBuilder.() -> Unit) {}
