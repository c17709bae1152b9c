/*
 * Shows a centred title and opens a fingerprint dialog as soon as the view exists. When the dialog
 * reports its click, a freshly generated UUID and an enabled flag are saved, and the host activity
 * closes.
 */
package login

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.dialog2.FingerprintDialog
import app.prefs2.SpUtils
import app.util.UuidGenerator
import com.dormetix.convforhome.R

/**
 * Fingerprint setup page (PageType.LOGIN_FINGER): one successful fingerprint check stores FINGERPRINT
 * and the FINGERPRINT_UUID that later fingerprint logins send as openId.
 */
class FingerLoginFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            setText(R.string.rs_str_title_login_finger)
            gravity = Gravity.CENTER
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val dialog = FingerprintDialog.newInstance()
        dialog.setOnCommDialogClickListener {
            SpUtils.put("FINGERPRINT_UUID", UuidGenerator.newUuid())
            SpUtils.put("FINGERPRINT", "1")
            // The fragment may already be detached when the callback runs, so activity can be null
            // and finishing is then skipped.
            activity?.finish()
        }
        // The child fragment manager ties the dialog to this fragment's lifecycle.
        dialog.show(childFragmentManager, "finger")
    }
}
