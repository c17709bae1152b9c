/*
 * Runs four account requests: profile update, head image upload, logout and version check. Each
 * one goes through MainApiPlainHolder.mainApi as an Rx stream with scheduler transformers composed
 * on. Each observer only handles onNext, writing the result into a MutableLiveData that views
 * observe through getters. Error handling is left to the base observer classes, since onError is
 * overridden only in checkVersion and only delegates there.
 */
package ui.mine

import androidx.lifecycle.LiveData
import app.api2.MainApiPlainHolder
import com.dormetix.convforhome.utils.UserInfoUtil
import app.image.BitmapUtils
import com.lib.mztiam.api.viewmodel.BaseViewModel
import androidx.lifecycle.MutableLiveData
import app.rx.RxSchedulers
import app.util.AppHelper
import com.blankj.utilcode.util.FileUtils
import app.util.JsonUtils
import com.blankj.utilcode.util.Utils
import com.selrotra.api.R
import com.selrotra.api.RequestUrls
import com.selrotra.bean.ModifyUserInfoVO
import com.selrotra.bean.UserBean
import com.selrotra.bean.VersionUpdateBean
import com.selrotra.bean.VersionUpdateEntity
import image.ImageLoader
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import app.rx.ApiObserver
import app.rx.RxSchedulersTransform
import app.rx.BaseObserver
import app.rx.MainThreadScheduler

class MineViewModel : BaseViewModel() {
    private val mutableVersionUpdate = MutableLiveData<VersionUpdateBean>()
    val versionUpdate: LiveData<VersionUpdateBean>
        get() {
            return mutableVersionUpdate
        }

    /**
     * Starts as false and becomes true only after a successful logout. Nothing here resets it.
     */
    private val mutableLogoutSuccess = MutableLiveData<Boolean>(false)
    val logoutSuccess: LiveData<Boolean>
        get() {
            return mutableLogoutSuccess
        }

    private val mutableHeadUrl = MutableLiveData<String>()
    /**
     * Declared as MutableLiveData, so observers can also write to this same object, unlike the
     * LiveData getters.
     */
    val headUrl: MutableLiveData<String>
        get() {
            return mutableHeadUrl
        }

    private val mutableUpdateSuccess = MutableLiveData<Boolean>(false)
    val updateSuccess: MutableLiveData<Boolean>
        get() {
            return mutableUpdateSuccess
        }

    /**
     * 更新用户详细信息
     */
    fun updateUserInfo(params: ModifyUserInfoVO) {
        val url: String = RequestUrls.urlFor("updateUserInfo")
        MainApiPlainHolder.mainApi.updateUserInfo(url, params)
                .compose(MainThreadScheduler.transformer())
                .compose(RxSchedulers.getInstance().schedulerTransformer())
                .subscribe(object : BaseObserver<UserBean>() {
                    override fun onNext(bean: UserBean) {
                        // The returned user is saved as JSON before the flag is set. Anything
                        // reacting to updateSuccess can therefore read the new data.
                        val user: String = JsonUtils.toJson(bean)
                        UserInfoUtil.saveUserBeanJson(user)
                        ImageLoader.initLoadingPopup(Utils.getApp(), Utils.getApp().getString(R.string.rs_my_academic_update_completed))
                        // Setting value is only valid on the main thread, so the transformers
                        // composed above must deliver onNext there.
                        mutableUpdateSuccess.value = true
                    }
                })
    }

    fun uploadHeadImage(headUrl: String) {
        // The upload uses the path returned by BitmapUtils.compressToTimestampedFile, not headUrl
        // itself.
        val f = File(BitmapUtils.compressToTimestampedFile(headUrl))

        // 1.判断文件大小
        var fileSize: Long = 0
        // If the length cannot be read, it counts as 0 and the upload goes ahead.
        fileSize = try {
            FileUtils.getLength(f)
        } catch (e1: Exception) {
            e1.printStackTrace()
            0
        }

        // The limit is 5 * 1024 * 1024 = 5,242,880 bytes. A file of 5,242,881 bytes is rejected
        // with a message and no request is sent.
        if (fileSize > 5 * 1024 * 1024) {
            ImageLoader.initLoadingPopup(Utils.getApp(), "上传文件太大,最大支持5M")
            return
        }
        val requestFile: RequestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), f)
        // Sent as a form part named "file" with the compressed file's name.
        val body: MultipartBody.Part = MultipartBody.Part.createFormData("file", f.name, requestFile)

        // 调用api接口 上传头像
        val url: String = RequestUrls.urlFor("uploadImg")
        MainApiPlainHolder.mainApi.uploadFile(url, body)
                .compose(MainThreadScheduler.transformer())
                .compose(RxSchedulers.getInstance().schedulerTransformer())
                .subscribe(object : BaseObserver<Any>() {
                    override fun onNext(o: Any) {
                        // Whatever the server returns is stored as a string via toString.
                        mutableHeadUrl.value = o.toString()
                    }
                })
    }

    /**
     * 退出登录
     */
    fun logout() {
        val url: String = RequestUrls.urlFor("logout")
        // The call takes no body, and any onNext counts as success regardless of the payload.
        MainApiPlainHolder.mainApi.invokeAction(url)
                .compose(MainThreadScheduler.transformer())
                .compose(RxSchedulers.getInstance().schedulerTransformer())
                .subscribe(object : BaseObserver<Any>() {
                    override fun onNext(t: Any) {
                        mutableLogoutSuccess.value = true
                    }
                })
    }

    /**
     * 版本更新
     */
    fun checkVersion() {
        // For example, app version "1.2.3" gives the urlFor result followed by "/1.2.3/0".
        val url: String = RequestUrls.urlFor("JK0007") + "/" + AppHelper.getAppVersion() + "/" + 0
        MainApiPlainHolder.mainApi.getVersionUpdate(url)
                .compose(RxSchedulersTransform.transform())
                .compose(RxSchedulers.getInstance().schedulerTransformer())
                .subscribe(object : ApiObserver<VersionUpdateEntity>() {
                    public override fun onNext(bean: VersionUpdateEntity) {
                        // The result is whatever getData returns, which may be null if the
                        // response carries no data.
                        mutableVersionUpdate.value = bean.getData()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
    }

    companion object {
        /**
         * TAG is not read anywhere in this class.
         */
        const val TAG = "MineViewModel"
    }
}
