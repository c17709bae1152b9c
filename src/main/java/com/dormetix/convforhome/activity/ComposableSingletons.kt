/*
 * Holds one shared composable lambda that wraps ContentLambda, created once and cast to a plain
 * (Composer, Int) function.
 */
package com.dormetix.convforhome.activity

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletons {
    val contentLambda = composableLambdaInstance(-985534339, false, ContentLambda) as (Composer, Int) -> Unit
}
