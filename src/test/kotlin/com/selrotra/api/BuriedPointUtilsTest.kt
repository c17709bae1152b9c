/*
 * Checks BuriedPointUtils' batching against LocalBackend. Tracked tab clicks are stored in the
 * Room table behind getMessageTypeDao, and nothing is posted while fewer than ten are pending. At
 * ten, the batch with the saved user info goes to the busiembed endpoint. The URL table, WEB_ID
 * and user JSON are written first, and the posted batch's userInfo is checked for the saved
 * telephone.
 */
package com.selrotra.api

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.prefs2.SpUtils
import com.dormetix.convforhome.utils.UserInfoUtil
import com.lib.mztiam.TestServer
import com.selrotra.api.room.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import localbackend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BuriedPointUtilsTest {

    /** Points wait in Room until a batch of ten exists, then go to busiembed and are marked uploaded. */
    @Test
    fun aBatchOfTenPointsIsPostedToBusiembedAndMarkedUploaded() {
        val backend = LocalBackend.start()
        try {
            // request_url maps the busiembed code to its URL, and the test reads what LocalBackend
            // recorded from its embeds.
            SpUtils.put("request_url", """[{"code":"busiembed","url":"https://api.example/sop/ebs/embed"}]""")
            SpUtils.put("WEB_ID", "web-1")
            UserInfoUtil.saveUserBeanJson("""{"cid":"350301199001011234","telephone":"13800000001","userId":"u1001"}""")
            val db = AppDatabase.getDatabase(ApplicationProvider.getApplicationContext<Application>())
            runBlocking(Dispatchers.IO) { db.clearAllTables() }   // the database outlives a test
            val points = db.getMessageTypeDao()
            // Counts the points not yet marked uploaded, with a null list counting as zero.
            val pending = { runBlocking { points.queryUnuploaded() }.orEmpty().size }

            repeat(9) { BuriedPointUtils.trackTabClick("首页", "服务$it") }
            TestServer.waitFor { pending() == 9 }
            // Settling with nine pending lets any early upload reach the backend before embeds is
            // checked empty.
            TestServer.settle()
            assertTrue(backend.embeds.isEmpty())

            BuriedPointUtils.trackTabClick("服务", "我的")
            // The tenth click brings the batch to ten, and the pending count drops to zero once
            // all are marked uploaded.
            TestServer.waitFor { pending() == 0 }
            val batch = backend.embeds.first()
            assertEquals("13800000001", batch.getAsJsonObject("userInfo").get("telephone").asString)
            assertEquals(10, batch.getAsJsonArray("events").size())
            // The newest click is last in the events array, at index 9.
            assertEquals("tab_click", batch.getAsJsonArray("events")[9].asJsonObject.get("eventCode").asString)
        } finally {
            backend.stop()
        }
    }
}
