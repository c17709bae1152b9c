/*
 * Privacy page with three entries: the privacy policy URL opened in the web view, the app's system
 * permission settings, and the account security page of the identity SDK. Cancelling from the
 * security page signs the user out locally and closes the activity.
 */
package app.account

import android.app.Activity
import android.view.View
import app.menu.MenuDispatcher
import app.sdk.MztUtils
import app.util.AppHelper
import com.dormetix.convforhome.R
import com.lib.mztiam.sdk.BCMZTSDK
import com.selrotra.api.base.BaseFragment
import com.selrotra.api.RequestUrls

/** Privacy: the privacy policy, the app's system permissions and the account's security settings. */
class PrivacyProtectionFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_privacy_protection

    override fun initView(view: View) {
        view.findViewById<View>(R.id.tv_privacy_policy).setOnClickListener {
            MenuDispatcher.openWebView(requireActivity(), RequestUrls.urlFor("privacy_policy"))
        }
        view.findViewById<View>(R.id.tv_permission_settings).setOnClickListener {
            AppHelper.openProfile(requireActivity())
        }
        view.findViewById<View>(R.id.tv_account_security).setOnClickListener {
            // The callback is passed to the SDK page; its reason text is not used here.
            MztUtils.openAccountSecurityWithCallback(requireActivity() as Activity, object : BCMZTSDK.OnUserCancelCallback {
                override fun onCancel(reason: String) {
                    // The login state is cleared before finish(), so the signed-out state is saved
                    // even if the screen closes first.
                    AppHelper.clearLoginState()
                    requireActivity().finish()
                }
            })
        }
    }
}
