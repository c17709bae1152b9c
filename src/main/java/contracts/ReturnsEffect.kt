package contracts

/**
 * Effect returned by [ImplicationScope.implies].
 */
@SinceKotlin("1.3")
@ContractDsl
@jw.b_2
public interface ReturnsEffect : Effect
