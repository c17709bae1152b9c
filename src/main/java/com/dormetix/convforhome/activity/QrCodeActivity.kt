/*
 * Hosts a QR scanner in which a zxing CaptureFragment decodes camera frames and an image picked
 * from the gallery is decoded through the same scanCallback. Each decode writes the decoded text
 * into the activity result; when the caller passed SCAN_INTENT_H5 under ST10000 the result code
 * becomes 10000, otherwise http or https links open in a web view and any other text shows an
 * error toast, and the page then closes. Readings from the light sensor show or hide the torch
 * control, and the lamp button toggles the torch.
 */
package com.dormetix.convforhome.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.dormetix.convforhome.R
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.UtilsTransActivity
import com.selrotra.api.base.BaseActivity
import com.selrotra.api.view.VerticalTextview
import com.uuzuche.lib_zxing.activity.CaptureFragment
import com.uuzuche.lib_zxing.activity.CodeUtils
import com.blankj.utilcode.util.UriUtils
import com.renlelio.mkey.sof.utils.Logger
import app.menu.MenuDispatcher
import ui.PageNavigator

class QrCodeActivity : BaseActivity(), View.OnClickListener, SensorEventListener {

    private var sensorManager: SensorManager? = null
    /**
     * Counts taps on the lamp button; its parity decides the torch state, with odd meaning on.
     */
    private var lampClickCount: Int = 0
    /**
     * Request code matched in onActivityResult to pick out the gallery image result.
     */
    private val pickImageRequestCode = 100
    private val hints = ArrayList<String>()
    /**
     * Read from the ST10000 intent extra; only the value SCAN_INTENT_H5 changes how a decoded
     * result is handled.
     */
    private var scanSource: String? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_qr_code
    }

    companion object {
        private const val TAG = "QrCodeActivity"

        fun start(context: Context) {
            val intent = Intent(context, QrCodeActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initData() {
        super.initData()
        val intent = intent
        scanSource = intent.getStringExtra("ST10000")
    }

    override fun initView() {
        super.initView()
        findViewById<View>(R.id.ly_back).setOnClickListener(this)
        findViewById<View>(R.id.iv_lamp).setOnClickListener(this)
        findViewById<View>(R.id.tv_go_album).setOnClickListener(this)

        val captureFragment = CaptureFragment()
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.fragment_qr_code_my_camera)
        // Camera decodes and gallery decodes from onActivityResult both report to this same
        // callback.
        captureFragment.setAnalyzeCallback(scanCallback)
        // replace keeps a single scanner fragment in fl_my_container.
        supportFragmentManager.beginTransaction().replace(R.id.fl_my_container, captureFragment).commit()

        hints.add(getString(R.string.rs_scan_code_hint_1))
        hints.add(getString(R.string.rs_scan_code_hint_2))
        // The two hint strings rotate in vt_info, each staying 5000 ms with a 300 ms transition;
        // the flipping itself starts in onResume.
        findViewById<VerticalTextview>(R.id.vt_info).setTextList(hints)
        findViewById<VerticalTextview>(R.id.vt_info).setTextStyle(
            12f, 5, resources.getColor(R.color.rs_font_color_white)
        )
        findViewById<VerticalTextview>(R.id.vt_info).setTextStillTime(5000)
        findViewById<VerticalTextview>(R.id.vt_info).setAnimTime(300)

        // Must run before onResume and onDestroy, which dereference sensorManager with !!.
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }


    /**
     * 二维码解析回调函数
     */
    var scanCallback: CodeUtils.AnalyzeCallback = object : CodeUtils.AnalyzeCallback {
        // The RESULT_OK result is set first so every branch leaves the raw decoded text for the
        // caller.
        override fun onAnalyzeSuccess(mBitmap: Bitmap, result: String) {
            Logger.log(TAG, result)
            val resultIntent = Intent()
            val bundle = Bundle()
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS)
            bundle.putString(CodeUtils.RESULT_STRING, result)
            resultIntent.putExtras(bundle)
            setResult(Activity.RESULT_OK, resultIntent)

            val escapedStr = result.trim { it.isWhitespace() || it == '\uFEFF' || it == '\u200B' }
            if ("SCAN_INTENT_H5" == scanSource) {
                // Replaces the RESULT_OK code with 10000 while keeping the same intent; for this
                // source no web view or toast is shown.
                setResult(10000, resultIntent)
            } else {
                if (escapedStr.startsWith("http://", true)
                    || escapedStr.startsWith("https://", true)
                ) {
                    //如果是网址
                    MenuDispatcher.openWebView(this@QrCodeActivity, escapedStr)
                } else {
                    PageNavigator.showToast(this@QrCodeActivity, "二维码解析出错")
                }
            }
            // Every success path closes the scanner, so one decode ends the page.
            finish()
        }

        // A failed decode still reports RESULT_OK, with RESULT_TYPE set to RESULT_FAILED and an
        // empty string, so callers must check RESULT_TYPE.
        override fun onAnalyzeFailed() {
            val resultIntent = Intent()
            val bundle = Bundle()
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_FAILED)
            bundle.putString(CodeUtils.RESULT_STRING, "")
            resultIntent.putExtras(bundle)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }

    private fun openAlbum() {
        // The picker opens only once both storage permissions are granted; a denial does nothing.
        PermissionUtils.permission(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
        ).callback(object : PermissionUtils.SimpleCallback {
            override fun onGranted() {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "image/*"
                startActivityForResult(intent, pickImageRequestCode)
            }

            override fun onDenied() {}
        })
            .rationale { activity, shouldRequest ->
                grantPermissionRequest(activity, shouldRequest)
            }
            .request()
    }

    private fun grantPermissionRequest(activity: UtilsTransActivity, shouldRequest: PermissionUtils.OnRationaleListener.ShouldRequest) {
        // When a rationale would be shown, the request is simply repeated.
        shouldRequest.again(true)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick returns null data and is ignored.
        if (requestCode == pickImageRequestCode && data != null) {
            val uri = data.data
            // path stays null when the Uri is null or uri2File gives no file, and is passed to
            // analyzeBitmap as is.
            val path = uri?.let { UriUtils.uri2File(it)?.absolutePath }
            CodeUtils.analyzeBitmap(path, scanCallback)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ly_back -> {
                finish()
            }
            R.id.iv_lamp -> {
                val imageView = findViewById<ImageView>(R.id.iv_lamp)
                lampClickCount++
                if ((lampClickCount % 2) == 0) {
                    imageView.setImageResource(R.mipmap.ic_lamp)
                    CodeUtils.isLightEnable(false)
                } else {
                    CodeUtils.isLightEnable(true)
                    imageView.setImageResource(R.mipmap.ic_lamp_press)
                }
            }
            R.id.tv_go_album -> {
                openAlbum()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the light listener added in onResume and stops the hint rotation started
        // there.
        sensorManager!!.unregisterListener(this)
        findViewById<VerticalTextview>(R.id.vt_info).stopFlipping()
    }

    override fun onResume() {
        super.onResume()
        // Devices without a light sensor get no listener, so the lamp control is shown and never
        // hidden by onSensorChanged.
        val tm = sensorManager!!.getDefaultSensor(Sensor.TYPE_LIGHT)
        //注册传感器
        if (null != tm) {
            sensorManager!!.registerListener(this, tm, SensorManager.SENSOR_DELAY_NORMAL)
        } else {
            findViewById<View>(R.id.ly_lamp).visibility = View.VISIBLE
        }
        // Restarted on each resume so the hints rotate whenever the page is visible.
        findViewById<VerticalTextview>(R.id.vt_info).startFlipping()
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        //don't care this
    }

    override fun onSensorChanged(event: SensorEvent) {
        //光线强度的数值，越大代表越亮
        val lightNum = event.values[0]
        Logger.log("onSensorChanged", "onSensorChanged:$lightNum")
        // Readings above 50 hide the lamp control and 50 or below show it, e.g. 120 hides it and
        // 30 shows it.
        if (lightNum > 50) {
            findViewById<View>(R.id.ly_lamp).visibility = View.GONE
        } else {
            findViewById<View>(R.id.ly_lamp).visibility = View.VISIBLE
        }
    }
}
