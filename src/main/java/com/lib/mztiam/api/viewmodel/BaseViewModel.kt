/*
 * Runs network calls for subclasses on a coroutine scope that uses the main dispatcher and a
 * SupervisorJob, reporting a loading state through showDialog and toasting error messages. The
 * three user-service calls (real-person authentication, app-token refresh and the logged-in user
 * lookup) each go through launch, unwrap the response with handlerResult and pass the result to
 * their success callback. onCleared cancels the shared job, which stops the coroutines started
 * here.
 */
package com.lib.mztiam.api.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lib.mztiam.api.Constant
import com.lib.mztiam.api.bean.AppToken
import com.lib.mztiam.api.bean.BaseInfo
import com.lib.mztiam.api.bean.UserInfo
import com.lib.mztiam.api.service.UserService
import com.lib.mztiam.utils.AesEncryptUtils
import com.lib.mztiam.utils.PrefUtil
import com.lib.mztiam.utils.expend.LaunchResult
import com.lib.mztiam.utils.expend.LoadingState
import com.lib.mztiam.utils.expend.handlerResult
import com.lib.mztiam.utils.expend.launch
import com.lib.mztiam.utils.expend.showToast
import com.lib.mztiam.utils.warningLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

open class BaseViewModel : ViewModel() {

    /**
     * Protected so subclasses can push their own loading states, while the UI observes only the
     * read-only showDialog.
     */
    protected val _showDialog = MutableLiveData<LoadingState>()
    val showDialog: LiveData<LoadingState> = _showDialog

    /**
     * SupervisorJob keeps one failed launch from cancelling the other coroutines in this scope;
     * the job is cancelled by hand in onCleared.
     */
    private val viewModelJob = SupervisorJob()
    private val viewModelScope = CoroutineScope(Dispatchers.Main + viewModelJob)

    /**
     * Real-person authentication; the card id is sent encrypted and an empty nation falls back to "CHN".
     */
    fun checkFacePerson( sceneSign: String?, scenePicData: String?,
                         name:String = PrefUtil.getRealName(),cardType: String = PrefUtil.getCardType(),
                         cardId:String = PrefUtil.getCardId(),nation:String? = PrefUtil.getNationality(),cardStartTime:String?=null,
                         cardEndTime:String?=null,cardStatus:String?=null,type: String = "4",transType: String = "infoUpdate",
                         onSucceed: (UserInfo.AuthPersonResult) -> Unit) {
        // With launch's defaults, a loading state is shown and error messages are toasted.
        launch(block = {
            UserService.create().realPersonAuthenticate(type, UserInfo.AuthPerson(
                    name,
                    cardType,
                    AesEncryptUtils.encrypt(cardId),
                    if(nation.isNullOrEmpty()) "CHN" else nation,
                    cardStartTime,cardEndTime,cardStatus,
                    scenePicData,sceneSign,transType)).handlerResult().let {
                onSucceed(it)
            }
        })
    }

    /**
     * 获取/刷新 app-token
     */
    fun getAppToken(onSucceed: () -> Unit) {
        launch(block = {
            UserService.create().getAppToken(AppToken.Request()).handlerResult().let {
                // The token is stored globally before the callback runs, so the callback can
                // already make requests that rely on it.
                Constant.appToken = it.app_token
                onSucceed()
            }
        })
    }

    /**
     * 获取当前登录用户信息
     */
    fun getLoginUser(onSucceed: (UserInfo.Result) -> Unit) {
        launch(block = {
            val type = object : TypeToken<BaseInfo<UserInfo.Result>>() {}.type
            UserService.create().getUserInfo().handlerResult().let {
                // userInfoStr holds encrypted JSON. It is decrypted, and only the data
                // field reaches the caller.
                Gson().fromJson<BaseInfo<UserInfo.Result>>(AesEncryptUtils.decrypt(it.userInfoStr), type).also {
                    onSucceed(it.data)
                }
            }
        })
    }

    /**
     * this can have LoadingDialog and Toast function.
     */
    fun launch(showLoading: Boolean = true, loadingMsg: String = "", isShowToast: Boolean = true, errorBlock: suspend (Throwable) -> Unit = {}, block: suspend () -> Unit): Job =
            viewModelScope.launch(block, {
                // The launch extension reports stages of the coroutine; BeforeLaunch and
                // OnComplete only change the loading state when showLoading is true.
                if (it is LaunchResult.BeforeLaunch) {
                    if (showLoading)
                        _showDialog.value = LoadingState(true,
                                loadingMsg)
                } else if (it is LaunchResult.OnComplete) {
                    if (showLoading)
                        _showDialog.value = LoadingState(false, "")
                } else if (it is LaunchResult.OnError) {
                    // Hides the loading state even when showLoading is false. A toast is shown
                    // only for a non-empty message, and errorBlock runs after it.
                    _showDialog.value = LoadingState(false, "")
                    if (isShowToast && !it.throwable.message.isNullOrEmpty())
                        showToast(it.throwable.message!!)
                    errorBlock(it.throwable)
                }
            })

    override fun onCleared() {
        super.onCleared()
        // Cancelling here stops coroutines still in flight once the ViewModel is cleared.
        viewModelJob.cancel()
    }


}
