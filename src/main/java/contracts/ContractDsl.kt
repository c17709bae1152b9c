package contracts

/**
 * Marks the declarations that make up the contract API.
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
@SinceKotlin("1.3")
public annotation class ContractDsl
