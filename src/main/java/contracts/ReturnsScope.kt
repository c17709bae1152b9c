package contracts

/**
 * Scope returned by [ContractBuilder.returns].
 */
@SinceKotlin("1.3")
@ContractDsl
@jw.b_2
public interface ReturnsScope : ImplicationScope
