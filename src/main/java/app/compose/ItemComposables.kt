/*
 * Holds two composable lambdas that are each built once by ComposeLambdas.composableLambda from an
 * integer key, a false flag and an anonymous implementation. Each result is then cast back to its
 * interface type.
 */
package app.compose

import androidx.compose.runtime.Composer

import composition.ComposeLambdas

import kotlin.Unit as UnitValue

import functions.ComposeContentFunction
import functions.SignTask

import ui.ListEntry

object ItemComposables {

    val listItemsLambda: SignTask<List<ListEntry>, Composer, Int, UnitValue> =
        ComposeLambdas.composableLambda(
            -985531420,
            false,
            object : SignTask<List<ListEntry>, Composer, Int, UnitValue> {
                // Returns Unit at once and reads neither the list nor the composer.
                override fun invoke(items: List<ListEntry>, composer: Composer, changed: Int): UnitValue {
                    return UnitValue
                }
            },
        ) as SignTask<List<ListEntry>, Composer, Int, UnitValue>

    val contentLambda: ComposeContentFunction<Composer, Int, UnitValue> =
        ComposeLambdas.composableLambda(
            -985531436,
            false,
            object : ComposeContentFunction<Composer, Int, UnitValue> {
                override fun invoke(composer: Composer, changed: Int): UnitValue {
                    // Nothing changed and the composer may skip: jump to the end of the group.
                    if (((changed and 0xb) xor 2) == 0 && composer.skipping) {
                        composer.skipToGroupEnd()
                    }
                    return UnitValue
                }
            },
        ) as ComposeContentFunction<Composer, Int, UnitValue>
}
