package contracts

/**
 * Model of some simple effect inside some contract.
 */
@SinceKotlin("1.3")
@ContractDsl
@jw.b_2
public interface Effect
