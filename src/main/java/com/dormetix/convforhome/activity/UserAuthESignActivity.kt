/*
 * Collects a user's identity details and runs a face-liveness check inside an e-signature flow.
 * The submit button asks for storage, camera and phone-state permissions, then fetches PKI signing
 * data, encrypts the name and ID, and launches the e-sign SDK, whose answer returns through
 * onActivityResult. On a pass, the flow branches on certType from the launch extras: mobile-card
 * certification saves the liveness image, sends it to a system crop activity and posts the cropped
 * file as an event, while face recognition posts the name and ID at once. Each successful branch
 * ends by finishing the activity.
 */
package com.dormetix.convforhome.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.FileProvider
import app.api2.MainApiPlainHolder
import app.constants.AppConstants
import app.event2.UiEvent
import app.image.BitmapUtils
import menu.ESignLauncher
import app.rx.RxSchedulers
import app.util.DateUtils
import app.util.FileUtil
import app.util.FileUtils
import com.dormetix.convforhome.R
import com.dormetix.convforhome.utils.UserInfoUtil
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UtilsTransActivity
import com.selrotra.api.BuriedPointUtils
import com.selrotra.api.RequestUrls
import com.selrotra.api.base.BaseActivity
import com.selrotra.bean.ESignPkiBean
import com.selrotra.bean.UserBean
import com.renlatix.facelivedetectionsdk.sdk.activity.FaceLiveDetectionActivity
import com.renlatix.facelivedetectionsdk.sdk.activity.SilentLivenessImageHolder
import com.kongzue.dialogx.dialogs.PopNotification
import app.crypto.CryptoUtils
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import ui.PageNavigator
import app.rx.BaseObserver
import app.rx.MainThreadScheduler
import java.io.File

/**
 * 基础信息采集
 *
 */
class UserAuthESignActivity : BaseActivity() {
    /**
     * Stays empty unless initData reads CERT_INTENT; an empty value matches neither success
     * branch, so a passed check then leaves the activity open.
     */
    private var certType = ""
    /**
     * Loaded once in initData. Edits to the name and ID fields are never read back, so the posted
     * values come from this object.
     */
    private var user : UserBean?= null

    /**
     * 初始化View
     */
    override fun initView() {
        super.initView()
        //设置主标题
        val tvTitle = findViewById<TextView>(R.id.tv_titlebar_title)
        tvTitle.setText(R.string.rs_str_title_user_info_auth)
    }

    /**
     * 初始化Data
     */
    override fun initData() {
        user = UserInfoUtil.getUserBean()
        findViewById<EditText>(R.id.et_username).setText(user?.name)
        findViewById<EditText>(R.id.et_identity_number).setText(user?.cid)

        val bundle = intent.extras
        if (bundle != null) {
            // When extras are present, CERT_INTENT is required; the !! throws if it is missing.
            certType = bundle.getString("CERT_INTENT")!!
        }
    }

    /**
     * 初始化监听
     */
    override fun initListener() {
        //1、返回按钮
        findViewById<ImageView>(R.id.iv_titlebar_back).setOnClickListener {
            finish()
        }
        //2、人脸识别
        findViewById<AppCompatButton>(R.id.bt_submit).setOnClickListener {
            // Starts the chain: permissions, then fetchESignPki, then the e-sign SDK.
            requestCameraPermission()
        }
    }

    /**
     * 回调数据获取
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both codes must match. Any other result code for this request falls through to the crop
        // check below.
        if (requestCode == ESignLauncher.REQUEST_CODE && resultCode == FaceLiveDetectionActivity.RESULT_CODE) {
            val bundle = data!!.extras
            val code = bundle!!.getString("code")
            // Only code "0000" counts as a pass; any other code, null included, shows the returned
            // info text as a failure.
            if ("0000" == code) {
                BuriedPointUtils.trackFaceRecognitionResult(1, null)
                ToastUtils.showShort("核验成功")
                //1、裁剪头像
                if (certType == "CERT_TYPE_MOBILE_CARD") {
                    // Does not finish here; the activity waits for the crop result under
                    // cropRequestCode.
                    cropHeadImage()
                } else if (certType == "FACE_RECOGNITION"){
                    //返回用户数据
                    val jsonObject = JSONObject()
                    jsonObject.put("realName", user?.name)
                    jsonObject.put("identityNumber", user?.cid)
                    // Listeners for FACE_RECOGNITION_RETURN receive a JSON string with realName
                    // and identityNumber.
                    EventBus.getDefault().post(UiEvent(UiEvent.EventType.FACE_RECOGNITION_RETURN, jsonObject.toString()))
                    finish()
                }
            } else {
                val msg = bundle.getString("info")
                BuriedPointUtils.trackFaceRecognitionResult(1, "失败:$msg")
                ToastUtils.showShort("失败:$msg")
            }
        } else if (requestCode == cropRequestCode && resultCode == Activity.RESULT_OK) {
            BuriedPointUtils.trackFaceRecognitionResult(1, null)
            uploadCroppedImage()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_auth_face
    }

    /**
     * Requests PKI data for the given seal mode (the only caller passes 0) and launches the e-sign
     * SDK with a JSON payload. Errors go only to BaseObserver's handling, so nothing is launched.
     */
    private fun fetchESignPki(sealMode: Int){
        val url = RequestUrls.urlFor("esign")
        MainApiPlainHolder.mainApi.eSignPki(url, sealMode)
            .compose(MainThreadScheduler.get())
            .compose(RxSchedulers.getInstance().schedulerTransformer())
            .subscribe(object : BaseObserver<ESignPkiBean>() {
                override fun onNext(t: ESignPkiBean) {
                    //跳电子签章sdk
                    val jsonObject = JSONObject()
                    // The name and ID are encrypted before they are handed on; sign and cert pass
                    // through as returned.
                    val name = CryptoUtils.encrypt(t.name)
                    val cid = CryptoUtils.encrypt(t.cid)
                    jsonObject.put("name", name)
                    jsonObject.put("idCard", cid)
                    jsonObject.put("sign", t.`object`.sign)
                    jsonObject.put("cert", t.`object`.cert)
                    // The request time comes from the device clock, formatted as yyyy-MM-dd
                    // HH:mm:ss.
                    val requestDateTime = DateUtils.getCurrTime("yyyy-MM-dd HH:mm:ss")
                    jsonObject.put("reqDate", requestDateTime)
                    BuriedPointUtils.trackFaceRecognitionStart("应用权限")
                    // onActivityResult expects the SDK's answer under ESignLauncher.REQUEST_CODE.
                    ESignLauncher.launch(
                        this@UserAuthESignActivity,
                        jsonObject.toString()
                    )
                }
            })
    }

    /**
     * Shows a notice that stays until dismissed, then requests all three permissions together. The
     * notice is dismissed in both outcomes, and only a full grant continues to fetchESignPki(0).
     * The rationale handler always asks again.
     */
    @SuppressLint("WrongConstant")
    private fun requestCameraPermission(){
        //申请权限
        val popNotification = PopNotification.show("为获取人脸信息，需要申请相机权限").noAutoDismiss()
        PermissionUtils.permission(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE
        )
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    popNotification.dismiss()
                    fetchESignPki(0)
                }

                override fun onDenied() {
                    popNotification.dismiss()
                    PageNavigator.showMessage(this@UserAuthESignActivity,"用户已拒绝权限申请")
                }
            }).rationale { activity: UtilsTransActivity, callback: PermissionUtils.OnRationaleListener.ShouldRequest ->
                callback.again(true)
            }.request()
    }

    /**
     * 1、裁剪头像
     */
    private val cropRequestCode = 30
    /**
     * The crop output path; uploadCroppedImage reads this same file, so the two must agree.
     */
    private val outPath = AppConstants.pictureDir + "eSignHeadImg.png"
    /**
     * Writes the liveness image to headImg.png, then asks a system crop activity for a 295x413
     * image at outPath.
     */
    private fun cropHeadImage() {
        //1、识别成功后，裁剪头像
        val headImageData = SilentLivenessImageHolder.getImageData()
        //保存图片
        val headImg = AppConstants.pictureDir + "headImg.png"
        val headImgFile = File(headImg)
        // If the save fails, a message is shown and the method returns before any crop intent is
        // built; the !! throws on a null result.
        BitmapUtils.saveBytesToFile(headImageData, headImg)!!.apply {
            if (!this){
                PageNavigator.showMessage(this@UserAuthESignActivity, "保存头像失败")
                return
            }
        }

        val oktIntent = Intent("com.android.camera.action.CROP")
        // These flags let the crop app read the input URI carried as the intent's data.
        oktIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        oktIntent.putExtra("crop", "true")
        oktIntent.putExtra("outputX", 295) // 输出图片大小
        oktIntent.putExtra("outputY", 413)
        var uri: Uri? = null
        var photoUri: Uri? = null
        //版本处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val packageName = applicationContext.packageName
            uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", headImgFile)
            oktIntent.setDataAndType(uri, "image/*")
            photoUri = FileProvider.getUriForFile(this, "$packageName.fileprovider", File(outPath))
            oktIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        } else {
            uri = Uri.fromFile(headImgFile)
            oktIntent.setDataAndType(uri, "image/*")
            photoUri = Uri.fromFile(File(outPath))
            oktIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        }
        // Keeps the bitmap out of the result Intent; the image is read from outPath instead.
        oktIntent.putExtra("return-data", false)
        // The output URI is not covered by the intent's data grant, so it is granted to each
        // activity that can handle the crop.
        val resolveInfoList = packageManager.queryIntentActivities(oktIntent, PackageManager.MATCH_DEFAULT_ONLY)
        for (resolveInfo in resolveInfoList){
            grantUriPermission(resolveInfo.activityInfo.packageName,photoUri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
        startActivityForResult(oktIntent, cropRequestCode)
    }

    /**
     * 2、裁剪完成，上传图片
     */
    private fun uploadCroppedImage() {
        // Reads the file the crop activity wrote and posts it as MOBILE_CARD_CERT_SUCCESS with
        // fileType image/png.
        val croppedImage: File = File(outPath)
        val fileSize = FileUtil.getFileSize(croppedImage)
        // The limit is 1024*1024*5 = 5,242,880 bytes; a larger file shows a message and keeps the
        // activity open.
        if (fileSize > (1024 * 1024 * 5)) {
            PageNavigator.showMessage(this, "上传文件太大,最大5M")
            return
        }
        // fileBase64 receives whatever FileUtils.readFileText returns; no encoding is done in this
        // method.
        val imageBase64 = FileUtils.readFileText(croppedImage)
        //返回
        val jsonObject = JSONObject()
        jsonObject.put("fileType", "image/png")
        jsonObject.put("fileBase64", imageBase64)
        EventBus.getDefault().post(UiEvent(UiEvent.EventType.MOBILE_CARD_CERT_SUCCESS, jsonObject.toString()))
        finish()
    }

    companion object {
        private const val TAG = "UserAuthESignActivity"

        /**
         * Pass CERT_INTENT as CERT_TYPE_MOBILE_CARD or FACE_RECOGNITION. launch() sends no extras,
         * which leaves certType empty.
         */
        fun launchWithBundle(context: Context, bundle: Bundle) {
            val intent = Intent(context, UserAuthESignActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        fun launch(context: Context) {
            val intent = Intent(context, UserAuthESignActivity::class.java)
            context.startActivity(intent)
        }
    }
}
