/*
 * Shows the stored messages of one message type as a list. initValue takes the type and business
 * name from the fragment arguments and sets the screen title. It then reports that type as read to
 * the server, loads the recent entries for the current user's telephone from the local Room
 * database and marks them read there too. onViewCreated attaches the lazy adapter to the
 * RecyclerView, and the database result later fills that same adapter instance.
 */
package app.message.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dormetix.convforhome.R
import com.dormetix.convforhome.message.adapter.MessageDetailAdapter
import com.dormetix.convforhome.pageUtils.SimpleBackActivity
import com.dormetix.convforhome.utils.UserInfoUtil
import com.blankj.utilcode.util.Utils
import com.selrotra.api.RequestUrls
import com.selrotra.api.base.BaseFragment
import com.selrotra.api.room.AppDatabase
import app.api2.MainApiPlainHolder
import app.rx.RxSchedulers
import app.rx.ApiObserver
import app.rx.MainThreadScheduler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MessageDetailFragment : BaseFragment() {

    private val adapter by lazy { MessageDetailAdapter(R.layout.adapter_my_message_detail) }

    private val dao by lazy {
        AppDatabase.getOrCreateDatabase(Utils.getApp()).getMessageDetailDao()
    }

    private var msgType = 0
    private var busiName = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_message_detail
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initValue() {
        // Nothing loads without arguments; when they exist, MY_MESSAGE_BUSI_NAME must be set and
        // the host activity must be a SimpleBackActivity.
        arguments?.apply {
            msgType = getInt("MY_MESSAGE_MSG_TYPE")
            busiName = getString("MY_MESSAGE_BUSI_NAME")!!
            (activity as SimpleBackActivity).setTitle(busiName)
            // The endpoint is the resolved msgRead URL with the type appended, so type 3 gives
            // that URL plus "/3"; the server response is not used.
            val path = RequestUrls.instance.urlFor("msgRead") + "/" + msgType
            MainApiPlainHolder.mainApi.msgRead(path)
                    .compose(MainThreadScheduler.mainThread())
                    .compose(RxSchedulers.getInstance().schedulerTransformer())
                    .subscribe(object : ApiObserver<Any>() {
                        override fun onNext(res: Any) {
                        }
                    })
            // The empty view is set before the query, so an empty result shows it.
            adapter.setEmptyView(createEmptyView())
            lifecycleScope.launch {
                // The rows are fetched before markRead runs, so the list holds them as they were
                // when the screen opened.
                val newList = dao.queryRecentDetails(UserInfoUtil.getTelephone(), msgType)
                dao.markRead(UserInfoUtil.getTelephone(), msgType)
                // Adapter updates run on the main thread.
                withContext(Dispatchers.Main) {
                    adapter.setBusiName(busiName)
                    adapter.setNewData(newList)
                }
            }
        }
    }

    override fun initListener() {

    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        this.view?.findViewById<RecyclerView>(R.id.recy_my_message_detail)!!.layoutManager = LinearLayoutManager(activity)
        this.view?.findViewById<RecyclerView>(R.id.recy_my_message_detail)!!.adapter = adapter
    }

    companion object {
        private const val TAG = "MyMessageDetailFragment"
    }
}
