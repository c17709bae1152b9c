/*
 * Renders one fixed URL in two forms: a square QR code with the round launcher icon as its logo,
 * and a wide barcode strip drawn by BarcodeImage.
 */
package app.lanvoto

import android.graphics.BitmapFactory
import android.os.Bundle
import app.barcode.BarcodeImage
import com.dormetix.convforhome.R
import com.selrotra.api.base.BaseFragment
import com.uuzuche.lib_zxing.activity.CodeUtils

class PayAndScanFragment : BaseFragment() {
    private val qr_code get() = requireView().findViewById<android.widget.ImageView>(R.id.qr_code)
    private val qr_code_long get() = requireView().findViewById<android.widget.ImageView>(R.id.qr_code_long)
    override fun initData(savedInstanceState: Bundle) {
    }

    override fun initView() {
        showQrCode("www.baidu.com")
        // The strip is 800 by 200 pixels, with share_text coloured bars on a transparent
        // background, and is loaded straight into qr_code_long.
        val builder = BarcodeImage.of("www.baidu.com").backgroundColor(resources.getColor(com.selrotra.api.R.color.transparent))
                .codeColor(resources.getColor(com.selrotra.api.R.color.share_text)).width(800).height(200)
        builder.into(qr_code_long)
    }

    override fun initListener() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_pay_and_scan
    }

    private fun showQrCode(url: String) {
        // Builds the 600 by 600 bitmap before setting it on qr_code.
        val bitmap = CodeUtils.createImage(
            url,
            600,
            600,
            BitmapFactory.decodeResource(resources,
                R.mipmap.ic_launcher_round)
        )
        qr_code!!.setImageBitmap(bitmap)

    }
}
