/*
 * Holds shared composable lambdas: the list and placeholder ones draw nothing, and the item one
 * emits a single SpacerPreview inside a lazy list item.
 */
package app.lanvoto

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.selrotra.bean.NewTabsBean as ChannelItem
import app.ui.SpacerPreview

object ComposableSingletons {
    val itemListLambda: @Composable (List<ChannelItem>) -> Unit = {
    }

    val placeholderLambda: @Composable () -> Unit = {
    }

    val itemLambda: @Composable LazyItemScope.() -> Unit = {
        SpacerPreview()
    }
}
