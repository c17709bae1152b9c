package app.menu

import android.app.Activity
import android.widget.Toast
import com.dormetix.convforhome.R
import com.renlatix.fjcacertsdk.CertSDKInstance
import com.renlatix.itf.GetMessageCallBack
import com.renlatix.pdfsignsdk.main.PdfSignFileSDKInstance

/**
 * WebViewActivity's e-sign steps on the PDF signing SDK: every start ends in PdfSignFileActivity or
 * PhotoSignActivity, which answer with request and result code 2022 ("code"/"info" extras).
 */
object SignLauncher {

    private fun sdk(activity: Activity): PdfSignFileSDKInstance = PdfSignFileSDKInstance.getInstance(
        activity,
        activity.getString(R.string.esign_business_user_name),
        activity.getString(R.string.esign_business_no),
        activity.getString(R.string.esign_business_key),
        activity.getString(R.string.esign_cert_apply_no),
        activity.getString(R.string.esign_transaction_id),
        activity.getString(R.string.esign_platform_symbol)
    )

    /** Opens the document given in [json] (mode 1 look, 2 sign and save to savePath). */
    @JvmStatic
    fun startSign(activity: Activity, json: String) {
        sdk(activity).signFile(activity, json)
    }

    /** Signs at the given seal areas of page [pageNum] (mode 3). */
    @JvmStatic
    fun startSignWithPositions(activity: Activity, json: String, positions: Array<FloatArray>?, pageNum: Int) {
        sdk(activity).signFile(activity, json, positions ?: emptyArray(), pageNum)
    }

    /** Takes a handwritten signature with the certificate and saves it to savePath (mode 2). */
    @JvmStatic
    fun startSaveSign(activity: Activity, json: String) {
        sdk(activity).photoSign(activity, json)
    }

    /**
     * Starts the certificate check that precedes every signing step; the result arrives at the
     * activity's GetMessageCallBack (WebViewActivity), which then opens the signing page.
     */
    @JvmStatic
    fun openSignPage(activity: Activity) {
        CertSDKInstance.getInstance(
            activity.getString(R.string.esign_business_user_name),
            activity.getString(R.string.esign_business_no),
            activity.getString(R.string.esign_business_key),
            activity.getString(R.string.esign_cert_apply_no)
        ).getCertMessage(activity, activity as GetMessageCallBack)
    }

    /** Sets the watermark the signing page draws on each page and switches its drawing on. */
    @JvmStatic
    fun drawWaterMark(
        activity: Activity, content: String, size: Float, colA: Int, colR: Int, colG: Int, colB: Int,
        rot: Int, rowSpacing: Int, colSpacing: Int, letterSpacing: Float
    ) {
        sdk(activity).setWaterMark(content, size, colA, colR, colG, colB, rot, rowSpacing, colSpacing, letterSpacing)
        sdk(activity).isOpenWaterMark(1)
    }

    /** The certificate check before signing failed: no signing step is started. */
    @JvmStatic
    fun onSignFailed(activity: Activity) {
        Toast.makeText(activity, R.string.esign_no_cert, Toast.LENGTH_SHORT).show()
    }
}
