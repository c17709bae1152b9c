package functions

/** Function types under the names app/compose gives the composable lambda shapes. */
typealias SignTask<P1, P2, P3, R> = (P1, P2, P3) -> R
typealias ComposeContentFunction<P1, P2, R> = (P1, P2) -> R
