package contracts

/**
 * Effect returned by [ContractBuilder.callsInPlace].
 */
@SinceKotlin("1.3")
@ContractDsl
@jw.b_2
public interface ConditionalEffect : Effect
