package menu

import android.content.Context
import android.widget.Toast
import com.dormetix.convforhome.R
import com.renlatix.fjcacertsdk.CertSDKInstance
import com.renlatix.itf.ApplyCertCallBack

/**
 * Hands the face-checked user's PKI data (name, idCard, sign, cert, reqDate) to the cert SDK,
 * which checks it with the cert service (checkUserByPki, type 802).
 */
object ESignLauncher {

    const val CHECK_USER_BY_PKI = 802

    @JvmStatic
    fun launch(context: Context, json: String) {
        val callBack = context as? ApplyCertCallBack ?: object : ApplyCertCallBack {
            override fun sendMessageCallBack(code: String?, info: String?) {
                Toast.makeText(context, info, Toast.LENGTH_SHORT).show()
            }

            override fun applyCertCallBack(code: String?, info: String?) {
                Toast.makeText(context, info, Toast.LENGTH_SHORT).show()
            }
        }
        CertSDKInstance.getInstance(
            context.getString(R.string.esign_business_user_name),
            context.getString(R.string.esign_business_no),
            context.getString(R.string.esign_business_key),
            context.getString(R.string.esign_cert_apply_no)
        ).sendMessage(callBack, json, CHECK_USER_BY_PKI)
    }
}
