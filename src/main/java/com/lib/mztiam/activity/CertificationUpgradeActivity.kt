/*
 * Offers face and bank-card certification, depending on the level passed in, and reports the level
 * reached back to the caller under "intent_int", the key CertificationActivity reads. Both flows
 * are launched with request code 11, so the isFace and isBank flags record which one was started
 * last. On an OK result the level becomes 4 or 5, the finished rows show the done label in gray
 * and are disabled, and a result is set. Because setResult runs on every OK return, the caller
 * gets the value from the latest one.
 */
package com.lib.mztiam.activity

import android.app.Activity
import android.content.Intent
import com.lib.mztiam.R
import com.lib.mztiam.api.viewmodel.BaseViewModel
import com.lib.mztiam.databinding.ActivityCertificationUpgradeBinding
import com.lib.mztiam.utils.expend.click
import com.lib.mztiam.utils.expend.getLocalColor

class CertificationUpgradeActivity :
    BaseActivity<BaseViewModel, ActivityCertificationUpgradeBinding>() {
    private var mLevel = 0
    private var isFace = false
    private var isBank = false

    private fun setFaceAuthDone() {
        vBinding.tvFaceCertificate.text = "已认证"
        vBinding.tvFaceCertificate.setTextColor(getLocalColor(R.color.text_gray))
        vBinding.tvFaceCertificate.setEnabled(false)
    }

    override fun initView() {
        mLevel = intent.getIntExtra("intent_int", 0)
        // For example, level 3 enables both rows, level 4 enables only the bank-card row, and
        // level 5 or higher leaves both rows with their layout text and no click handler.
        if (mLevel < 4) {
            vBinding.tvFaceCertificate.text = "去认证>"
            vBinding.tvFaceCertificate.setTextColor(getLocalColor(R.color.text_blue))
            vBinding.tvFaceCertificate.click {
                // Both flows use request code 11, so these flags, not the code, tell which one
                // returned. Starting one flow clears the other's flag.
                isFace = true
                isBank = false
                val intent = Intent(this, FaceAuthenticationActivity::class.java)
                intent.putExtra("intent_userinfo", getIntent().getSerializableExtra("intent_userinfo"))
                startActivityForResult(intent, 11)
            }
        }
        if (mLevel < 5) {
            vBinding.tvBankCertificate.text = "去认证>"
            vBinding.tvBankCertificate.setTextColor(getLocalColor(R.color.text_blue))
            vBinding.tvBankCertificate.click {
                isBank = true
                isFace = false
                val intent = Intent(this, BankCardCertificationActivity::class.java)
                intent.putExtra("intent_userinfo", getIntent().getSerializableExtra("intent_userinfo"))
                startActivityForResult(intent, 11)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled flow leaves the level, the labels and the flags unchanged.
        if (resultCode != Activity.RESULT_OK) return
        if (isFace) {
            mLevel = 4
            setFaceAuthDone()
        }
        if (isBank) {
            // Bank card certification implies the face level as well
            mLevel = 5
            setFaceAuthDone()
            vBinding.tvBankCertificate.text = "已认证"
            vBinding.tvBankCertificate.setTextColor(getLocalColor(R.color.text_gray))
            vBinding.tvBankCertificate.setEnabled(false)
        }
        // After a face result and then a bank result, the second setResult overwrites the first,
        // so the caller receives 5.
        val intent = Intent()
        intent.putExtra("intent_int", mLevel)
        setResult(Activity.RESULT_OK, intent)
    }
}
