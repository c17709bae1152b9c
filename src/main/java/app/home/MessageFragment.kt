package app.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dormetix.convforhome.R
import com.dormetix.convforhome.message.adapter.MessageTypeAdapter
import com.dormetix.convforhome.pageUtils.PageType
import com.dormetix.convforhome.utils.UserInfoUtil
import com.blankj.utilcode.util.Utils
import com.selrotra.api.BuriedPointUtils
import com.selrotra.api.RequestUrls
import com.selrotra.api.base.BaseFragment
import com.selrotra.api.room.AppDatabase
import com.selrotra.bean.MessageBean
import com.selrotra.bean.MessageType
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import dao.MessageDao
import app.api2.MainApiPlainHolder
import app.event2.UiEvent
import app.rx.RxSchedulers
import app.util.ToolbarUtils
import com.renlelio.mkey.sof.utils.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.PageNavigator
import app.rx.ApiObserver
import app.rx.MainThreadScheduler
import kotlinx.coroutines.launch

class MessageFragment : BaseFragment() {
    companion object {
        private val TAG = MessageFragment::class.simpleName
        fun getTag(): String? {
            return TAG
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_main_msg
    }

    private var messageTypes: List<MessageType>? = null

    private val adapter: MessageTypeAdapter by lazy {
        MessageTypeAdapter(R.layout.adapter_message_tyep)
    }

    private val messageDao: MessageDao by lazy {
        AppDatabase.getOrCreateDatabase(Utils.getApp()).getMessageDetailDao()
    }

    override fun initArgs(bundle: Bundle?) {
    }

    private fun onBackClicked(view: View) {
        requireActivity().finish()
    }

    private fun onMessageItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val messageType = messageTypes!![position]

        BuriedPointUtils.trackMsgClick(messageType.busiName!!)

        val bundle = Bundle()
        bundle.putInt("MY_MESSAGE_MSG_TYPE", messageType.busiType)
        bundle.putString("MY_MESSAGE_BUSI_NAME", messageType.busiName)
        // The request code 10006 must match the check in onActivityResult, which refreshes the
        // list and the unread count on return.
        PageNavigator.navigate(requireActivity(), 10006, PageType.MY_MESSAGE_DETAIL, bundle)
    }

    private fun onClearUnreadClick(view: View) {
        lifecycleScope.launch {
            try {

                // Any exception from the database is caught and printed, so the unread flag and
                // the reload below are then skipped.
                setAllReaded()
                EventBus.getDefault().post(UiEvent(UiEvent.EventType.MSG_HIDE_FLAG))
                initMessage()
            } catch (throwable: Exception) {
                throwable.printStackTrace()
            }
        }
    }

    private fun onRefreshData(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(200)
        getMessage()
    }

    /**
     * 设置所有都已读
     */
    private suspend fun setAllReaded() {
        // Local rows are marked read first. A server call is then made for each loaded type; if
        // the types have not been loaded yet, no server call is sent.
        messageDao.markAllRead(UserInfoUtil.getTelephone())

        messageTypes?.forEach {
            val msgRead = MainApiPlainHolder.getMainApi()
                .msgRead(
                    RequestUrls.urlFor("msgRead") + "/${it.busiType}"
                )


            // The results are not awaited, so the caller continues before the server has answered.
            msgRead
                .compose(MainThreadScheduler.mainThread())
                .compose(RxSchedulers.getInstance().schedulerTransformer())
                .subscribe(
                    object : ApiObserver<Any?>() {
                        override fun onNext(obj: Any) {
                        }
                    }
                )
        }
    }

    /**
     * Pulls new messages from the server into the local database, then rebuilds the list from the
     * database. Does nothing when no user is logged in, so the loading view is never shown in that
     * case.
     */
    private fun getMessage() {
        if (!UserInfoUtil.isLoggedIn()) {
            return
        }
        adapter.emptyView = createLoadingEmptyView()
        lifecycleScope.launch {
            val url = RequestUrls.urlFor("queryMsgUser")
            val latestDetail = messageDao.queryLatestDetail(UserInfoUtil.getTelephone())
            val msgUser = MainApiPlainHolder.getMainApi().getMsgUser(
                url,
                if (latestDetail == null) "" else latestDetail.id
            )
            msgUser
                .compose(MainThreadScheduler.mainThread())
                .compose(RxSchedulers.getInstance().schedulerTransformer())
                .subscribe(
                    object : ApiObserver<MessageBean>() {
                        override fun onNext(bean: MessageBean) {
                            // A new coroutine is started here because the DAO calls are suspend
                            // functions and onNext is not.
                            lifecycleScope.launch {
                                val telephone = UserInfoUtil.getTelephone()
                                if (bean.details != null) {
                                    bean.details!!.forEach {
                                        // Each detail is stamped with the current phone number,
                                        // because every later query filters by it.
                                        it.telephone = telephone
                                    }
                                    // 保存数据库
                                    messageDao.insertDetails(bean.details!!)
                                }
                                if (bean.icons != null) {


                                    val messageTypes = mutableListOf<MessageType>()
                                    // Only the map values are stored; the keys are ignored.
                                    bean.icons!!.forEach { (s, messageType) ->
                                        messageType.telephone = telephone
                                        messageTypes.add(messageType)
                                    }
                                    messageDao.insertTypes(messageTypes)

                                }
                                // The unread count is recalculated only after both inserts have
                                // finished.
                                EventBus.getDefault()
                                    .post(UiEvent(UiEvent.EventType.MSG_QUERY_UNREAD_COUNT))
                                initMessage()
                            }
                        }


                        override fun onError(e: Throwable) {
                            super.onError(e)
                            // Replaces the loading view set before the request, so a failed
                            // request never leaves the spinner showing.
                            adapter.emptyView = createErrorView()
                        }
                    }
                )
        }
    }

    /**
     * Reloads the list from the database only, with no network call. On an empty or null result
     * the old rows are cleared and the no-data view is shown.
     */
    fun initMessage() {
        lifecycleScope.launch {
            val telephone = UserInfoUtil.getTelephone()
            val types = messageDao.queryTypes(telephone)
            if (types.isNullOrEmpty()) {
                messageTypes = types
                adapter.setNewData(null)
                adapter.emptyView = createNoDataView()
                return@launch
            }
            // Each type gets its single newest detail and its unread count for this phone number.
            types.forEach {
                it.msg = messageDao.queryDetailsWithLimit(telephone, it.busiType, 1)!!
                it.unreadNum = messageDao.countUnread(telephone, it.busiType)!!
            }
            // The same list object is kept in messageTypes, because onMessageItemClick looks up
            // rows in it by adapter position. A reload that overlaps this one keeps its own list.
            messageTypes = types
            adapter.setNewData(types)
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        ToolbarUtils.initStatusBar(requireActivity())
        ToolbarUtils.setTitleBar(
            this,
            requireView().findViewById<View>(R.id.cl_titlebar)
        )
        requireView().findViewById<TextView>(R.id.tv_titlebar_title)
            .setText(com.selrotra.api.R.string.rs_str_title_my_message)
        requireView().findViewById<RecyclerView>(R.id.recy_my_message).layoutManager =
            (LinearLayoutManager(getActivity()))
        requireView().findViewById<RecyclerView>(R.id.recy_my_message).adapter = (adapter)

        requireView().findViewById<ImageView>(R.id.iv_titlebar_back).visibility = (View.GONE)
        requireView().findViewById<TextView>(R.id.tv_titlebar_right).visibility = (View.VISIBLE)
        requireView().findViewById<TextView>(R.id.tv_titlebar_right).text = ("清除未读")
        requireView().findViewById<TextView>(R.id.tv_titlebar_right).textSize = (8f)
        val rightIcon = resources.getDrawable(R.mipmap.ic_clear_news)
        // setCompoundDrawables draws nothing unless the bounds are set first.
        rightIcon.setBounds(
            0,
            0,
            rightIcon.minimumWidth,
            rightIcon.minimumHeight
        ) // 设置边界
        requireView().findViewById<TextView>(R.id.tv_titlebar_right).setCompoundDrawables(
            null,
            rightIcon,
            null,
            null
        )
        requireView().findViewById<TextView>(R.id.tv_titlebar_right).setCompoundDrawablePadding(4)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
    }


    override fun initData() {
        initMessage()
    }


    override fun initListener() {
        requireView().findViewById<ImageView>(R.id.iv_titlebar_back)
            .setOnClickListener {
                onBackClicked(it)
            }
        adapter.setOnItemClickListener { adapter, view, position ->
            onMessageItemClick(adapter, view, position)
        }
        requireView().findViewById<TextView>(R.id.tv_titlebar_right)
            .setOnClickListener {
                onClearUnreadClick(it)
            }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            onRefreshData(it)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a return from the message detail page triggers this refresh.
        if (requestCode == 10006) {
            initMessage()
            // 发送一条事件，用于计算未读数量
            EventBus.getDefault().post(UiEvent(UiEvent.EventType.MSG_QUERY_UNREAD_COUNT))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(eventMsg: UiEvent) {
        if (eventMsg.type === UiEvent.EventType.MSG_LIST_REFRESH) {
            initMessage()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Logger.info(TAG, "onHiddenChanged:$hidden")
        // When the fragment is shown again, the status bar and title bar are set up again and the
        // list is reloaded.
        if (!hidden) {
            ToolbarUtils.initStatusBar(requireActivity())
            ToolbarUtils.setTitleBar(
                this,
                requireView().findViewById<View>(R.id.cl_titlebar)
            )
            initMessage()
        }
    }
}
