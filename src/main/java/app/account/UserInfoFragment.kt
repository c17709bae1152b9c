/*
 * Shows the signed-in user's name, phone and cid in masked form, plus the authentication level.
 * Tapping the name opens the user-info editor, and tapping the level opens citizen certification.
 */
package app.account

import android.view.View
import android.widget.TextView
import app.util.IdentityUtil
import com.dormetix.convforhome.R
import com.dormetix.convforhome.pageUtils.PageType
import com.dormetix.convforhome.utils.UserInfoUtil
import com.selrotra.api.base.BaseFragment
import ui.PageNavigator

/** The signed-in user's data (masked) with the ways to edit the nickname and to verify the identity. */
class UserInfoFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_user_info

    override fun initView(view: View) {
        // The user may be null; the safe calls then pass null to each mask function.
        val user = UserInfoUtil.getUserBean()
        view.findViewById<TextView>(R.id.tv_user_name).text = IdentityUtil.maskName(user?.name)
        view.findViewById<TextView>(R.id.tv_user_phone).text = IdentityUtil.maskPhone(user?.telephone)
        view.findViewById<TextView>(R.id.tv_user_cid).text = IdentityUtil.maskBankCard(user?.cid)
        // The level is prefixed with "L", so a level of 2 shows as "L2".
        view.findViewById<TextView>(R.id.tv_auth_level).text = "L" + UserInfoUtil.getAuthLevel()
        view.findViewById<View>(R.id.tv_user_name).setOnClickListener {
            // Only the name row is clickable for editing; the phone and cid rows have no listener.
            PageNavigator.navigate(requireActivity(), PageType.MODIFY_USER_INFO)
        }
        view.findViewById<View>(R.id.tv_auth_level).setOnClickListener {
            PageNavigator.navigate(requireActivity(), PageType.CITIZEN_CERTIFICATION)
        }
    }
}
