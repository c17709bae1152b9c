/*
 * Developer screen that opens whatever address is typed into the field in the app's web view.
 */
package app.account

import android.view.View
import android.widget.Button
import android.widget.EditText
import app.menu.MenuDispatcher
import com.dormetix.convforhome.R
import com.selrotra.api.base.BaseFragment

/** Developer tool: opens a menu page under development by its address. */
class DevelopersMenuFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_developers_menu

    override fun initView(view: View) {
        view.findViewById<Button>(R.id.btn_open).setOnClickListener {
            // The text is trimmed and passed on as it is; an empty field is not checked here, so
            // an empty address goes to openWebView.
            MenuDispatcher.openWebView(requireActivity(), view.findViewById<EditText>(R.id.et_url).text.toString().trim())
        }
    }
}
