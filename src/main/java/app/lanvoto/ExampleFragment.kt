/*
 * Hosts a Compose screen inside a fragment: the layout supplies a ComposeView, and once the view
 * exists it shows Content wrapped in ScreenContainer, while the init hooks stay empty.
 */
package app.lanvoto

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import com.dormetix.convforhome.R
import com.selrotra.api.base.BaseFragment
import unnamed.ScreenContainer

class ExampleFragment : BaseFragment() {
    /**
     * Looked up again on each access through requireView, so it can only be read while the
     * fragment's view exists.
     */
    private val composeView get() = requireView().findViewById<androidx.compose.ui.platform.ComposeView>(R.id.composeView)
    companion object {
        const val TAG = "ExampleFragment"
    }

    override fun initData(savedInstanceState: Bundle?) {}
    override fun initView() {}
    override fun initListener() {}

    override fun getLayoutId(): Int {
        return R.layout.compose_view
    }

    override fun onViewCreated(view: View?) {
        super.onViewCreated(view)
        composeView.setContent {
            ScreenContainer {
                Content()
            }
        }
    }

    @Composable
    fun Content() {

    }
}
