/*
 * Holds four composable lambdas in two pairs of the same shape, each pair being a list lambda and
 * a content lambda. Each one is created once, when the object initializes, by
 * ComposeLambdas.composableLambda with its own integer key, and is then cast back to its
 * interface. If the returned object did not implement that interface, the cast would throw
 * ClassCastException during initialization.
 */
package app.compose

import androidx.compose.runtime.Composer

import composition.ComposeLambdas

import kotlin.Unit as UnitValue

import functions.ComposeContentFunction
import functions.SignTask

import ui.ListEntry

object ListComposables {

    val listItemsLambda: SignTask<List<ListEntry>, Composer, Int, UnitValue> = ComposeLambdas.composableLambda(
        -985531613,
        false,
        object : SignTask<List<ListEntry>, Composer, Int, UnitValue> {
            // Ignores its arguments and returns Unit.
            override fun invoke(items: List<ListEntry>, composer: Composer, changed: Int): UnitValue {
                return UnitValue
            }
        },
    ) as SignTask<List<ListEntry>, Composer, Int, UnitValue>

    val contentLambda: ComposeContentFunction<Composer, Int, UnitValue> = ComposeLambdas.composableLambda(
        -985531629,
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

    val listItemsPreviewLambda: SignTask<List<ListEntry>, Composer, Int, UnitValue> = ComposeLambdas.composableLambda(
        -985530508,
        false,
        object : SignTask<List<ListEntry>, Composer, Int, UnitValue> {
            // Like listItemsLambda, this returns Unit without reading the list or the composer.
            override fun invoke(items: List<ListEntry>, composer: Composer, changed: Int): UnitValue {
                return UnitValue
            }
        },
    ) as SignTask<List<ListEntry>, Composer, Int, UnitValue>

    val previewLambda: ComposeContentFunction<Composer, Int, UnitValue> = ComposeLambdas.composableLambda(
        -985530524,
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
