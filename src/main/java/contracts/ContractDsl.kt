package contracts

/**
 * Marks the declarations that make up the contract API.
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@xv.b1_2
@SinceKotlin("1.3")
@xv.p_2
public annotation class ContractDsl
