/*
 * Reads a title and channel id from the fragment arguments, shows the title on the hosting
 * SimpleBackActivity and renders LanvoToPage inside ScreenContainer in the layout's Compose view;
 * all setup happens in onViewCreated.
 */
package app.lanvoto

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ComposeView
import com.dormetix.convforhome.R
import com.dormetix.convforhome.pageUtils.SimpleBackActivity
import com.selrotra.api.base.BaseFragment
import unnamed.ScreenContainer

class LanvoToFragment : BaseFragment() {

    companion object {
        const val TAG = "LanvoToFragment"
        /**
         * Argument keys read in onViewCreated.
         */
        const val ARG_TITLE = "title"
        const val ARG_CHANNEL_ID = "channelId"
    }

    override fun initView() {
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initListener() {

    }

    override fun getLayoutId() = R.layout.compose_view

    override fun onViewCreated(view: View?) {
        super.onViewCreated(view)
        // Throws if the fragment was created without arguments.
        val args = arguments!!
        val title = args.getString(ARG_TITLE)
        val channelId = args.getString(ARG_CHANNEL_ID)
        // The cast throws when the host is any other activity type.
        val activity = activity as SimpleBackActivity
        activity.setTitle(title)

        // The compose view is looked up on the fragment's own view, not on the parameter
        this.view!!.findViewById<ComposeView>(R.id.composeView).setContent {
            ScreenContainer {
                // Throws when ARG_CHANNEL_ID was not supplied, although a missing title is passed
                // on as null.
                LanvoToPage(id = channelId!!)
            }
        }
    }
}
