/*
 * Shows the stored user's birthday and a masked form of their cid on a card page. The views are
 * filled once, in initData, from UserInfoUtil; when cid is empty, both views keep their layout
 * text.
 */
package app.account

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.dormetix.convforhome.R
import com.dormetix.convforhome.utils.UserInfoUtil
import com.selrotra.api.base.BaseFragment
import com.selrotra.bean.UserBean
import app.util.ObjectUtils
import app.util.IdentityUtil
import ui.PageNavigator

class MyCardFragment : BaseFragment() {

    private var userBean: UserBean? = null

    override fun getLayoutId() = R.layout.fragment_package_certificate_my

    override fun initView(savedInstanceState: Bundle?) {}

    override fun initListener() {}

    override fun initData() {
        userBean = UserInfoUtil.getUserBean()
        // The same cid feeds both views: parseCertificate builds a map whose "birthday" entry
        // fills the birth view, and maskBankCard gives the text for the ID view.
        if (ObjectUtils.isNotEmpty(userBean!!.cid)) {
            val certificateMap = IdentityUtil.parseCertificate(userBean!!.cid)
            requireView().findViewById<TextView>(R.id.tv_my_card_birth).text =
                certificateMap.get("birthday")
            requireView().findViewById<TextView>(R.id.tv_my_card_idcard).text =
                IdentityUtil.maskBankCard(userBean!!.cid)
        }
    }

    /**
     * Acts only for the btn_more_card id; any other view passed in is ignored.
     */
    fun onMoreClick(view: View) {
        if (view.id == R.id.btn_more_card) {
            PageNavigator.showMessage(activity, "")
        }
    }
}
