/*
 * A MsgViewModelFactory hands the message DAO to MsgViewModel. loadMessages reads the newest
 * stored message inside viewModelScope, sends its id to the API, and publishes the answer's data
 * to messageData on the main thread.
 */
package app.news.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.api2.MainApiPlainHolder
import app.rx.ApiObserver
import app.rx.MainThreadScheduler
import com.dormetix.convforhome.utils.UserInfoUtil
import com.selrotra.api.RequestUrls
import com.selrotra.bean.MessageBean
import com.selrotra.bean.base.BaseEntity
import dao.MessageDao
import kotlinx.coroutines.launch

/**
 * The signed-in user's messages: asks the server for those newer than the newest one stored
 * locally (maxId) and hands them on through [messageData] for storing and the unread badge.
 */
class MsgViewModel(private val messageDao: MessageDao) : ViewModel() {

    private val mutableMessageData = MutableLiveData<MessageBean>()
    val messageData: LiveData<MessageBean> = mutableMessageData

    fun loadMessages() {
        // When signed out, no request is made and messageData keeps its last value.
        if (!UserInfoUtil.isLoggedIn()) return
        viewModelScope.launch {
            val latest = messageDao.queryLatestDetail(UserInfoUtil.getTelephone())
            // With no stored message for this telephone, maxId falls back to "0".
            val maxId = latest?.id ?: "0"
            // MainThreadScheduler delivers onNext on the main thread, where assigning
            // LiveData.value is allowed.
            MainApiPlainHolder.mainApi.getMessages(RequestUrls.urlFor("msgList"), maxId)
                .compose(MainThreadScheduler.get())
                .subscribe(object : ApiObserver<BaseEntity<MessageBean?>?>() {
                    override fun onNext(t: BaseEntity<MessageBean?>) {
                        // A null data field leaves the last value in place; errors go to
                        // BaseObserver's logging and toast.
                        t.data?.let { mutableMessageData.value = it }
                    }
                })
        }
    }
}

/**
 * MsgViewModel takes a constructor argument, so it needs this factory, which returns a
 * MsgViewModel whatever class is asked for.
 */
class MsgViewModelFactory(private val messageDao: MessageDao) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MsgViewModel(messageDao) as T
}
