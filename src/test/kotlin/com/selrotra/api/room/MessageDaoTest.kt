/*
 * Checks the message-detail DAO's per-phone queries on an in-memory Room database, so nothing
 * persists between runs. The queries covered are the unread count, the latest message and marking
 * all read. In the fixture, phone 138 has an unread message at time 10 and a state-1 one at time
 * 30, and phone 139 has one unread message.
 */
package com.selrotra.api.room

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.selrotra.bean.MessageDetail
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The manifest's application is replaced until MyApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessageDaoTest {

    /**
     * The content is derived from the id, and busiType is fixed at 1.
     */
    private fun detail(id: String, telephone: String, state: Int, time: Long) =
        MessageDetail(id = id, content = "c$id", telephone = telephone, state = state, createTime = time, busiType = 1)

    @Test
    fun unreadBadgeCountsOnlyThisUsersUnreadMessages() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java).build()
        val dao = db.getMessageDetailDao()
        dao.insertDetails(listOf(detail("1", "138", 0, 10), detail("2", "138", 1, 30), detail("3", "139", 0, 20)))
        // Only 138's state-0 message counts; its state-1 one and 139's message are excluded.
        assertEquals(1L, dao.countUnreadAll("138"))
        // The latest is chosen by createTime, so message 2 at 30 beats message 1 at 10.
        assertEquals("2", dao.queryLatestDetail("138")?.id)
        dao.markAllRead("138")
        assertEquals(0L, dao.countUnreadAll("138"))
        // Marking 138 read leaves 139's unread message counted.
        assertEquals(1L, dao.countUnreadAll("139"))
        db.close()
    }
}
