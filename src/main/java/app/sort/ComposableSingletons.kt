/*
 * Holds two empty composable lambdas that render nothing; one of them takes tab positions.
 */
package app.sort

import androidx.compose.runtime.Composable
import androidx.compose.material.TabPosition

object ComposableSingletons {

    val lambda1: @Composable (List<TabPosition>) -> Unit = {}

    val lambda2: @Composable () -> Unit = {}
}
