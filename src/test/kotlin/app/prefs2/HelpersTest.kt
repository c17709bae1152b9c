package app.prefs2

import app.location.MapNavigator
import com.selrotra.bean.MenuBean
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Helpers other parts call: the stored recently-used menus and search words, the map coordinate conversions. */
@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    @After
    fun clear() = SpUtils.clear()

    /** Recently used menus: newest first, a reused one moves to the front, at most 8 kept; search words at most 8 too. */
    @Test
    fun recentlyUsedAndSearchRecords() {
        for (i in 1..9) SpUtils.saveRecentlyUsedMenu(MenuBean().apply { id = "m$i"; menuName = "服务$i" })
        SpUtils.saveRecentlyUsedMenu(MenuBean().apply { id = "m5"; menuName = "服务5" })
        val stored = com.google.gson.JsonParser.parseString(SpUtils.getString("recently_used_menu")).asJsonArray.map { it.asJsonObject.get("id").asString }
        assertEquals(listOf("m5", "m9", "m8", "m7", "m6", "m4", "m3", "m2"), stored)

        for (i in 1..9) SpUtils.saveSearchRecord("词$i")
        SpUtils.saveSearchRecord("词4")
        val words = SpUtils.getStringSet("historical_search_records")!!
        assertEquals(8, words.size)
        assertTrue("词4" in words)
    }

    /** GCJ-02 to BD-09 and back lands within a metre of the start; the Baidu route URI names the destination. */
    @Test
    fun mapCoordinates() {
        val bd = MapNavigator.gcj02ToBd09(25.4541, 119.0077)
        val back = MapNavigator.bd09ToGcj02(bd[1], bd[0])
        assertArrayEquals(doubleArrayOf(119.0077, 25.4541), back, 1e-5)
        assertTrue(bd[0] > 119.0077 && bd[1] > 25.4541)
        val uri = MapNavigator.buildBaiduUri("", "", "", "25.1", "119.2", "市民中心", "莆田", "app")
        assertTrue(uri.startsWith("intent://map/direction?origin=&destination=latlng:25.1,119.2|name:市民中心&mode=driving&region=莆田"))
    }
}
