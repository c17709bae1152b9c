/*
 * Shows one row per card kind and opens that kind's add screen, unless the intent's existing-type
 * list already contains a matching entry. A RESULT_OK from any add screen is passed back to this
 * screen's own caller.
 */
package com.lib.mztiam.activity

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityAddCardsBinding
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.showToast

class AddCardsActivity : BaseActivity<BaseViewModel, ActivityAddCardsBinding>() {
    /**
     * Read once on first use; it is null if the extra is absent, and then every row opens its add
     * screen.
     */
    private val mExistCardTypes by lazy { intent.getStringArrayListExtra("intent_list") }
    override fun initView() {

        with(vBinding) {

            layoutIdentity.clIndex.click {
                startDetailActivity(
                    layoutIdentity.getLeftText(),
                    AddIdentityCardActivity::class.java
                )
            }
            layoutSocial.clIndex.click {
                startDetailActivity(layoutSocial.getLeftText(), AddSocialCardActivity::class.java)
            }
            layoutPassport.clIndex.click {
                startDetailActivity(layoutPassport.getLeftText(), AddPassportActivity::class.java)
            }
            layoutHkMac.clIndex.click {
                startDetailActivity(layoutHkMac.getLeftText(), AddHkMacCardActivity::class.java)
            }
            layoutDriving.clIndex.click {
                startDetailActivity(layoutDriving.getLeftText(), AddDrivingCardActivity::class.java)
            }
            layoutTW.clIndex.click {
                startDetailActivity(layoutTW.getLeftText(), AddTWCardActivity::class.java)
            }
        }

    }

    private fun startDetailActivity(title: String?, c: Class<out FragmentActivity>) {
        // 查询是否已添加
        val exists = mExistCardTypes?.firstOrNull { it.contains(title ?: "") }
        if (exists == null)
            // The request code 11 is not checked when the result comes back.
            startActivityForResult(Intent(this, c), 11)
        else{
            showToast(title + "已添加")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only sets the result; this screen stays open, so the user can add another card.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK)
        }
    }

}
