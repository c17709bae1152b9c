package contracts

/**
 * Scope returned by [ContractBuilder.returnsNotNull].
 */
@SinceKotlin("1.3")
@ContractDsl
@jw.b_2
public interface NotNullScope : ImplicationScope
