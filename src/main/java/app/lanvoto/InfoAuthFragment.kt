/*
 * Shows the current user's name, ID card and phone in masked form and, on submit, can record
 * consent before reopening the menu it was given. The menu arrives through the fragment arguments
 * in initView. submitAuth stores a UserAuthInfoRecord only when the checkbox is ticked, rewrites
 * the menu metadata, dispatches the menu again and then closes the host activity.
 */
package app.lanvoto

import android.os.Bundle
import android.view.View
import com.dormetix.convforhome.R
import com.dormetix.convforhome.utils.UserInfoUtil
import com.selrotra.api.base.BaseFragment
import com.selrotra.api.room.AppDatabase
import com.selrotra.bean.MenuBean
import com.selrotra.bean.UserAuthInfoRecord
import app.menu.MenuDispatcher
import app.util.IdentityUtil

class InfoAuthFragment :  BaseFragment(){
    private val tv_name get() = requireView().findViewById<android.widget.TextView>(R.id.tv_name)
    private val tv_idCard_number get() = requireView().findViewById<android.widget.TextView>(R.id.tv_idCard_number)
    private val tv_tele_phone get() = requireView().findViewById<android.widget.TextView>(R.id.tv_tele_phone)
    private val cb_switch get() = requireView().findViewById<android.widget.CheckBox>(R.id.cb_switch)
    private val bt_submit get() = requireView().findViewById<View>(R.id.bt_submit)

    private var menuBean: MenuBean? = null

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
    }

    override fun initData(savedInstanceState: Bundle) {
    }

    override fun initView() {
        tv_name!!.text = IdentityUtil.maskName(UserInfoUtil.getUserName())
        tv_idCard_number!!.text = IdentityUtil.maskBankCard(UserInfoUtil.getCid())
        tv_tele_phone!!.text = IdentityUtil.maskPhone(UserInfoUtil.getTelephone())
        // submitAuth dereferences menuBean, so it relies on this read of the MENU_BEAN argument
        // having already happened.
        menuBean = arguments!!.getSerializable("MENU_BEAN") as MenuBean?

    }


    override fun initListener() {
        bt_submit!!.setOnClickListener { submitAuth() }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_info_auth
    }


    private fun submitAuth() {
        // The record, built from the menu code and the phone number, is saved only when the box is
        // ticked; the rewrite and dispatch below run either way.
        if (cb_switch!!.isChecked) {
            val userAuthInfoDao = AppDatabase.getOrCreateDatabase(requireActivity()).getUserInfoDao()
            val userAuthInfoRecord = UserAuthInfoRecord()
            userAuthInfoRecord.menuCode = menuBean!!.menuCode
            userAuthInfoRecord.mobiles = UserInfoUtil.getTelephone()
            userAuthInfoDao.insert(userAuthInfoRecord)
        }

        // Every bsAuth in the metadata becomes closebsAuth, so type=bsAuth turns into
        // type=closebsAuth and the redispatched menu carries the changed marker.
        menuBean!!.menuMeta = menuBean!!.menuMeta!!.replace("bsAuth", "closebsAuth")
        MenuDispatcher.onMenuClick(requireActivity(), menuBean!!)
        requireActivity().finish()
    }


}
