/*
 * Checks the message tab's list built from the Room message tables. Each test inserts one message
 * type (busiType 7) and its details through the DAO, then adds a MessageFragment to a bare
 * activity. It polls the adapter, idling the main looper, until the asynchronous load fills the
 * list or ten seconds pass. The first test checks where the list sits and the type's newest
 * message and unread count. The second stores a user with another phone number, calls initMessage
 * again, and waits for the list to empty.
 */
package app.home

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dormetix.convforhome.R
import com.selrotra.api.room.AppDatabase
import com.selrotra.bean.MessageDetail
import com.selrotra.bean.MessageType
import com.dormetix.convforhome.utils.UserInfoUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Pending (src/test/pending/pages): MessageFragment waits on the PageType/PageNavigator cycle. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessageFragmentTest {
    /** The message tab lists the stored types with their newest message and unread count. */
    @Test
    fun listsStoredTypesWithUnreadCounts() {
        val dao = AppDatabase.getOrCreateDatabase(RuntimeEnvironment.getApplication()).getMessageDetailDao()
        // Rows are inserted before the fragment exists, so its first load already finds them.
        runBlocking {
            dao.insertTypes(mutableListOf(MessageType(7, null, "办事通知", "", 0L, emptyList())))
            // Detail 2 is the newer one (createTime 2) and the only one with state 0, which gives
            // the expected newest content 新 and unread count 1.
            dao.insertDetails(listOf(
                MessageDetail(id = "1", busiType = 7, content = "旧", createTime = 1L, state = 1, telephone = ""),
                MessageDetail(id = "2", busiType = 7, content = "新", createTime = 2L, state = 0, telephone = "")))
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MessageFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val adapter = fragment.requireView().findViewById<RecyclerView>(R.id.recy_my_message).adapter as BaseQuickAdapter<*, *>
        val deadline = System.currentTimeMillis() + 10_000
        // The sleep gives background work time to progress, and idle() runs whatever it posted to
        // the main thread; without idle() the adapter would never be filled on this thread.
        while (adapter.data.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The list is the refresh layout's content, laid out with a height.
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recy_my_message)
        // The list must be the direct child of the refresh layout.
        assertSame(fragment.requireView().findViewById<android.view.View>(R.id.refreshLayout), list.parent)
        assertTrue(list.isShown && list.height > 0)
        // single() also fails the test if more than one type row was listed.
        val type = adapter.data.single() as MessageType
        assertEquals("新", type.msg.single().content)
        assertEquals(1L, type.unreadNum)
    }

    /** A reload for a signed-in number with no stored types drops the rows shown before, so no row points past the empty list. */
    @Test
    fun reloadWithoutTypesClearsTheRows() {
        val dao = AppDatabase.getOrCreateDatabase(RuntimeEnvironment.getApplication()).getMessageDetailDao()
        runBlocking {
            dao.insertTypes(mutableListOf(MessageType(7, null, "办事通知", "", 0L, emptyList())))
            dao.insertDetails(listOf(MessageDetail(id = "1", busiType = 7, content = "新", createTime = 1L, state = 0, telephone = "")))
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MessageFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val adapter = fragment.requireView().findViewById<RecyclerView>(R.id.recy_my_message).adapter as BaseQuickAdapter<*, *>
        val deadline = System.currentTimeMillis() + 10_000
        while (adapter.data.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(1, adapter.data.size)
        // Stores a user whose telephone differs from the one the first load used, so the reload
        // finds no types for it.
        UserInfoUtil.saveUserBeanJson("{\"telephone\":\"13800000002\"}")
        try {
            fragment.initMessage()
            // Reuses the deadline set for the first wait, so both waits together are bounded by
            // ten seconds.
            while (adapter.data.isNotEmpty() && System.currentTimeMillis() < deadline) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertTrue(adapter.data.isEmpty())
        } finally {
            // Clearing the stored user in finally keeps the switched number from reaching later
            // tests.
            UserInfoUtil.saveUserBeanJson(null)
        }
    }
}
