/*
 * Shows the signed-in user's identity-verification state and lets them start level-2 or level-4
 * verification or open a deregistration dialog. onResume reloads the user from UserInfoUtil and
 * refreshViews fills the views by authLevel. The show-info checkbox fetches the user's record from
 * the server and shows the decrypted fields. Unchecking it restores the local values. A
 * CLOSE_IDENTITY_AUTH_PAGE UiEvent finishes the host activity.
 */
package app.account

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import app.api2.MainApiPlainHolder
import app.event2.UiEvent
import app.logout.IdentityAuthDialog
import app.rx.BaseObserver
import app.rx.MainThreadScheduler
import app.rx.RxSchedulers
import app.sdk.MztUtils
import app.crypto.CryptoUtils
import com.dormetix.convforhome.R
import com.dormetix.convforhome.activity.UserAuthActivity
import com.dormetix.convforhome.utils.UserInfoUtil
import com.selrotra.api.RequestUrls
import com.selrotra.api.base.BaseFragment
import com.selrotra.bean.UserBean
import com.selrotra.bean.UserInfoBean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IdentityAuthFragment : BaseFragment() {
    companion object {
        private const val TAG = "IdentityAuthFragment"
    }

    /**
     * Refreshed on every onResume. Every handler except refreshViews uses !! on it, so they throw
     * if it is still null.
     */
    private var user: UserBean? = null

    /**
     * Created on first logout click and reused for later clicks.
     */
    private val logoutDialog: IdentityAuthDialog by lazy {
        IdentityAuthDialog()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_identity_auth
    }

    override fun onFragmentCreated(bundle: Bundle?) {}
    /**
     * After base setup, this hands off to MztUtils.openInfoPage and finishes the host activity at
     * once.
     */
    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        MztUtils.openInfoPage(activity)
        requireActivity().finish()
    }

    override fun initDrawingBar() {
    }

    /**
     * Uses view!!, so it must run only after the fragment's view exists.
     */
    override fun initListener() {
        view!!.findViewById<CheckBox>(R.id.cb_show_user_info).setOnCheckedChangeListener { compoundButton, isChecked -> onShowInfoChanged(compoundButton, isChecked) }

        view!!.findViewById<TextView>(R.id.tv_approve_state_two_go).setOnClickListener { onLevelTwoAuthClick(it) }

        view!!.findViewById<TextView>(R.id.tv_approve_state_four_go).setOnClickListener { onLevelFourAuthClick(it) }

        view!!.findViewById<TextView>(R.id.tv_cert_logout).setOnClickListener { onLogoutClick(it) }
    }

    /**
     * Runs on the main thread, which lets it call finish() directly. All other event types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(eventMsg: UiEvent) {
        when (eventMsg.type) {
            UiEvent.EventType.CLOSE_IDENTITY_AUTH_PAGE -> {
                requireActivity().finish()
            }
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        this.user = UserInfoUtil.getUserBean()
        refreshViews()
        // Setting isChecked from code still fires the change listener, but onShowInfoChanged
        // returns early because the box is not pressed. So this only resets the checkbox and does
        // not trigger a request.
        view!!.findViewById<CheckBox>(R.id.cb_show_user_info).isChecked = false
    }

    /**
     * 刷新视图
     */
    private fun refreshViews() {
        // With no user, every view keeps whatever it showed before.
        if (user != null) {
            val string = requireActivity().getString(com.selrotra.api.R.string.rs_mine_level_text)
            // The level is appended to the label text, for example the label followed by 4.
            view!!.findViewById<TextView>(R.id.tv_level_text).text = string + user!!.authLevel
            when (user!!.authLevel) {
            // 2级
                2 -> {
                    //用户名
                    view!!.findViewById<TextView>(R.id.tv_username).text = user?.name
                    //电话
                    view!!.findViewById<TextView>(R.id.tv_telephone).text = user!!.telephone
                    // Only level-4 users see the deregistration entry. Levels 2 and all others
                    // hide it.
                    view!!.findViewById<TextView>(R.id.tv_cert_logout).visibility = View.GONE
                    //二级认证
                    view!!.findViewById<TextView>(R.id.tv_approve_state_two).text = requireActivity().getString(com.selrotra.api.R.string.rs_lv2_certified)
                    view!!.findViewById<TextView>(R.id.tv_approve_state_two_go).text = requireActivity().getString(com.selrotra.api.R.string.rs_go_to_edit)
                }
            // 4级
                4 -> {
                    //用户名 第四级别设置用户名字
                    view!!.findViewById<TextView>(R.id.tv_username).text = user?.name
                    //电话 第四级别设置身份证
                    view!!.findViewById<TextView>(R.id.tv_telephone).text = user!!.cid
                    // At level 4, the telephone view holds the ID number, and both "go" buttons
                    // are hidden because no further step is offered.
                    view!!.findViewById<TextView>(R.id.tv_cert_logout).visibility = View.VISIBLE

                    // 该隐藏隐藏，该显示显示
                    view!!.findViewById<TextView>(R.id.tv_approve_state_two).text = requireActivity().getString(com.selrotra.api.R.string.rs_lv2_certified)
                    view!!.findViewById<TextView>(R.id.tv_approve_state_two_go).visibility = View.GONE
                    view!!.findViewById<TextView>(R.id.tv_approve_state_two_result).visibility = View.VISIBLE

                    view!!.findViewById<TextView>(R.id.tv_approve_state_four).setText(com.selrotra.api.R.string.rs_lv4_certified)
                    view!!.findViewById<TextView>(R.id.tv_approve_state_four_result).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(R.id.tv_approve_state_four_go).visibility = View.GONE
                }
            // 其他级别显示昵称和手机号
                else -> {
                    //用户名
                    view!!.findViewById<TextView>(R.id.tv_username).text = user?.nickname
                    //电话
                    view!!.findViewById<TextView>(R.id.tv_telephone).text = user!!.telephone

                    // Any level other than 2 or 4 shows the nickname instead of the name.
                    view!!.findViewById<TextView>(R.id.tv_cert_logout).visibility = View.GONE
                }
            }
        }
    }

    /** 二级认证 */
    private fun onLevelTwoAuthClick(view: View) {
        val bundle = Bundle()
        // Both verification handlers open the same activity and differ only in this extra's value.
        bundle.putString("CERT_INTENT", "CERT_INTENT_LV2")
        UserAuthActivity.startActivityWithExtras(requireActivity(), bundle)
    }

    /** 四级认证 */
    private fun onLevelFourAuthClick(view: View) {
        val bundle = Bundle()
        bundle.putString("CERT_INTENT", "CERT_INTENT_LV4")
        UserAuthActivity.startActivityWithExtras(requireActivity(), bundle)
    }

    /**
     * 注销
     */
    private fun onLogoutClick(view: View) {
        // The tag "logoutDialog" identifies the dialog in the activity's fragment manager.
        logoutDialog.show(requireActivity().supportFragmentManager, "logoutDialog")
    }

    /**
     * 查看用户信息：选中时请求用户信息，取消时恢复本地显示
     */
    private fun onShowInfoChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        // This ignores changes made from code, such as the reset in onResume, and reacts only to
        // the user's touch.
        if (!compoundButton.isPressed()) {
            return
        }
        if (isChecked) {
            loadUserInfo()
        } else {
            // Unchecking restores the local values. Outside level 4, this prefers a non-blank name
            // over the nickname, so it can show a different name than refreshViews does.
            if (user!!.authLevel == 4) {
                //四级设置用户名字
                view!!.findViewById<TextView>(R.id.tv_username).setText(user!!.name)
                //四级设置身份证
                view!!.findViewById<TextView>(R.id.tv_telephone).setText(user!!.cid)
            } else {
                if (!user!!.name.isNullOrBlank()) {
                    view!!.findViewById<TextView>(R.id.tv_username).setText(user!!.name)
                } else {
                    view!!.findViewById<TextView>(R.id.tv_username).setText(user!!.nickname)
                }
                view!!.findViewById<TextView>(R.id.tv_telephone).setText(user!!.telephone)
            }
        }

    }

    /**
     * 加载用户信息
     */
    private fun loadUserInfo() {
        // The endpoint is looked up by its key rather than written out here.
        val url = RequestUrls.urlFor("get_user_info")
        // The fields are filled only when a response arrives, and only while the view exists and
        // the box is still checked.
        MainApiPlainHolder.getMainApi()
                .getUserInfo(url)
                .compose(MainThreadScheduler.get())
                .compose(RxSchedulers.getInstance().schedulerTransformer())
                .subscribe(object : BaseObserver<UserInfoBean>() {
                    override fun onNext(userInfo: UserInfoBean) {
                        val root = getView() ?: return
                        if (!root.findViewById<CheckBox>(R.id.cb_show_user_info).isChecked) return
                        // The branch follows the locally stored level, not anything in the
                        // response.
                        if (user!!.authLevel == 4) {
                            //第四级设置
                            getView()!!.findViewById<TextView>(R.id.tv_username).text = CryptoUtils.decrypt(userInfo.name)
                            getView()!!.findViewById<TextView>(R.id.tv_telephone).text = CryptoUtils.decrypt(userInfo.cid)//身份证
                        } else {
                            // Outside level 4, the telephone is always replaced. The username
                            // changes only when the server returns a non-blank name, otherwise the
                            // current text stays.
                            getView()!!.findViewById<TextView>(R.id.tv_telephone).text = CryptoUtils.decrypt(userInfo.telephone)
                            if (!userInfo.name.isNullOrBlank()) {
                                getView()!!.findViewById<TextView>(R.id.tv_username).text = CryptoUtils.decrypt(userInfo.name)
                            }
                        }
                    }
                })
    }

}
