/*
 * Lets the user turn the gesture lock on or off and sends them to the setting, verifying or
 * account-recovery screens. Both the on/off flag and whether a pattern exists come from PrefUtil.
 * The switch writes the on/off flag. The other screens are left to write the pattern flag, and
 * openForgot rereads both.
 */
package com.lib.mztiam.activity

import android.content.Intent
import android.view.View
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityMzGesturePasswordBinding
import com.lib.mztiam.utils.PrefUtil
import com.lib.mztiam.utils.expend.click

/**
 * 手势密码
 */
class MZGesturePasswordActivity : BaseActivity<BaseViewModel, ActivityMzGesturePasswordBinding>() {

    override fun initView() {
        if (PrefUtil.isGestureOpen()) {
            // Set before the listener is attached, so restoring the saved state does not save it
            // again or call openForgot.
            vBinding.switchOpen.isChecked = true
            vBinding.llGesturePwd.visibility = View.VISIBLE
        }
        vBinding.switchOpen.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                vBinding.llGesturePwd.visibility = View.VISIBLE
                PrefUtil.saveGestureOpen(true)
                // Shows the recovery row only if a pattern already exists.
                openForgot()
            } else {
                vBinding.llGesturePwd.visibility = View.GONE
                vBinding.llAccountForgot.visibility = View.GONE
                PrefUtil.saveGestureOpen(false)
            }
        }
        if (PrefUtil.isGestureSet())
            vBinding.tvLabelSet.text = "修改手势密码"
        vBinding.llGesturePwd.click {
            // An existing pattern must be verified before it can be replaced; with none, the user
            // goes straight to drawing a new one.
            if (PrefUtil.isGestureSet()) {
                startActivity(Intent(this, MZGestureVerifyActivity::class.java))
            } else {
                startActivity(Intent(this, MZGestureSettingActivity::class.java))
            }
        }
        vBinding.llAccountForgot.click {
            MZAccountVerifyActivity.startVerify(this, 1)
        }
    }

    private fun openForgot() {
        // All three must hold: lock on, row not yet on screen, pattern saved; otherwise visibility
        // is left unchanged.
        if (PrefUtil.isGestureOpen() && !vBinding.llAccountForgot.isShown && PrefUtil.isGestureSet()) {
            vBinding.llAccountForgot.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // Rechecks on return from other screens, where a pattern may just have been saved, so the
        // recovery row appears without toggling the switch.
        openForgot()
    }
}
