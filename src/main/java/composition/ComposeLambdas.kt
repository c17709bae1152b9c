package composition

import androidx.compose.runtime.internal.composableLambdaInstance

/** Builds the restartable lambda objects of hand-written ComposableSingletons (app/compose). */
object ComposeLambdas {
    fun composableLambda(key: Int, tracked: Boolean, block: Any): Any = composableLambdaInstance(key, tracked, block)
}
