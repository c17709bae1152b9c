/*
 * Seeds the Room message-detail table, opens the message detail page for one busiType, and checks
 * the adapter, the bound rows and what the backend records. The first test stores two type-7
 * messages and one type-8 message for the same phone, so only type 7 is listed and marked read. It
 * binds rows itself through createViewHolder and bindViewHolder to inspect the button area. The
 * second test stores one untitled type-9 message and taps its button to see that an activity
 * starts.
 */
package app.message.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.PageTestKit
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dormetix.convforhome.R
import com.dormetix.convforhome.message.adapter.MessageDetailAdapter
import com.dormetix.convforhome.pageUtils.PageType
import com.selrotra.api.room.AppDatabase
import com.selrotra.bean.MessageDetail
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessageDetailFragmentTest {
    @get:Rule(order = 1)
    val server = PageTestKit.Server(signedIn = true)
    private val backend get() = server.backend

    /** A message type's page lists its stored messages, marks them read locally and tells the server. */
    @Test
    fun listsAndMarksRead() {
        val dao = AppDatabase.getOrCreateDatabase(RuntimeEnvironment.getApplication()).getMessageDetailDao()
        // runBlocking finishes the insert before the page opens, so the page's first load can find
        // the rows.
        runBlocking {
            // All three rows start unread (state 0). Row 13 has busiType 8 and must stay both
            // unshown and unread.
            dao.insertDetails(listOf(
                MessageDetail(id = "11", busiType = 7, title = "办件进度", content = "已受理", createTime = 1L, state = 0, telephone = "13800000001"),
                MessageDetail(id = "12", busiType = 7, title = "办件结果", content = "已办结", createTime = 2L, state = 0, telephone = "13800000001",
                    btnText = "查看详情", proxyUrl = "https://portal.example/item/12"),
                MessageDetail(id = "13", busiType = 8, title = "其他", content = "x", createTime = 3L, state = 0, telephone = "13800000001")))
        }
        // The int extra selects which busiType the page lists; 7 matches rows 11 and 12.
        val activity = PageTestKit.open(PageType.MY_MESSAGE_DETAIL, Bundle().apply {
            putInt("MY_MESSAGE_MSG_TYPE", 7)
            putString("MY_MESSAGE_BUSI_NAME", "办事通知")
        })
        val adapter = activity.findViewById<RecyclerView>(R.id.recy_my_message_detail).adapter as BaseQuickAdapter<*, *>
        // Loading the list and reporting it read to the server are both asynchronous, so the test
        // waits for both.
        PageTestKit.waitUntil { adapter.data.isNotEmpty() && backend.account.readTypes.isNotEmpty() }
        // Compared as a set, so the display order is not asserted.
        assertEquals(setOf("办件进度", "办件结果"), adapter.data.map { (it as MessageDetail).title }.toSet())
        // A row with a button shows it under a divider; a row without hides both.
        val list = activity.findViewById<RecyclerView>(R.id.recy_my_message_detail)
        val detailAdapter = adapter as MessageDetailAdapter
        // Builds and binds a fresh holder for the row with this title, outside the list's own
        // layout, so visibility reflects only what the bind sets.
        fun row(title: String): View {
            // indexOfFirst gives -1 for a missing title; the titles seeded here are distinct.
            val i = detailAdapter.data.indexOfFirst { it.title == title }
            val holder = detailAdapter.createViewHolder(list, detailAdapter.getItemViewType(i))
            detailAdapter.bindViewHolder(holder, i)
            return holder.itemView
        }
        val withButton = row("办件结果")
        assertEquals(View.VISIBLE, withButton.findViewById<View>(R.id.view).visibility)
        assertEquals("查看详情", withButton.findViewById<TextView>(R.id.tv_go_to).text.toString())
        val plain = row("办件进度")
        assertEquals(View.GONE, plain.findViewById<View>(R.id.view).visibility)
        assertEquals(View.GONE, plain.findViewById<View>(R.id.ly_go_to).visibility)
        // Zero unread for type 7 and one for type 8 shows that only the displayed type was marked
        // read.
        assertEquals(0L, runBlocking { dao.countUnread("13800000001", 7) })
        assertEquals(1L, runBlocking { dao.countUnread("13800000001", 8) })
        // The backend records one "phone:type" entry per report, and only one report is expected.
        assertEquals(listOf("13800000001:7"), backend.account.readTypes)
    }

    /** A message with a button and a link but no title still opens its link when the button is tapped. */
    @Test
    fun untitledMessageButtonOpensItsLink() {
        val dao = AppDatabase.getOrCreateDatabase(RuntimeEnvironment.getApplication()).getMessageDetailDao()
        runBlocking {
            dao.insertDetails(listOf(MessageDetail(id = "21", busiType = 9, content = "已办结", createTime = 1L, state = 0,
                telephone = "13800000001", btnText = "查看详情", proxyUrl = "https://portal.example/item/21")))
        }
        val activity = PageTestKit.open(PageType.MY_MESSAGE_DETAIL, Bundle().apply {
            putInt("MY_MESSAGE_MSG_TYPE", 9)
            putString("MY_MESSAGE_BUSI_NAME", "办事通知")
        })
        val list = activity.findViewById<RecyclerView>(R.id.recy_my_message_detail)
        val adapter = list.adapter as MessageDetailAdapter
        // Waits for this message's row, since the list fills asynchronously.
        PageTestKit.waitUntil { adapter.data.any { it.id == "21" } }
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, adapter.data.indexOfFirst { it.id == "21" })
        holder.itemView.findViewById<View>(R.id.tv_go_to).performClick()
        // Only checks that some activity was started, not which one.
        assertNotNull(shadowOf(activity).nextStartedActivity)
    }
}
