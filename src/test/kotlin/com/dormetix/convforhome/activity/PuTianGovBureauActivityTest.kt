/*
 * Pins the 政务通 shortcut from ShortcutHelpActivity and follows its intent through
 * PuTianGovBureauActivity to BureauActivity. Before the backend starts, a data folder under the
 * app's files directory receives the repository's config.json and a menus/9.json with a home tab
 * holding that bureau, and the backend.data property points LocalBackend at it. MENU_API is set to
 * menu list 9 on that backend so the bureau comes from these menus. The finally block removes
 * MENU_API, stops the backend and clears the property.
 */
package com.dormetix.convforhome.activity

import android.content.Intent
import android.content.pm.ShortcutManager
import android.os.Bundle
import android.widget.TextView
import com.dormetix.convforhome.R
import com.dormetix.convforhome.mine.activity.ShortcutHelpActivity
import com.lib.mztiam.TestServer
import localbackend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PuTianGovBureauActivityTest {

    /** The pinned 政务通 shortcut opens the bureau of that name from the app's menus. */
    @Test
    fun governmentAffairsShortcutOpensItsBureau() {
        val help = Robolectric.buildActivity(ShortcutHelpActivity::class.java, Intent().putExtra("paramBundle",
            Bundle().apply { putString("SHORTCUT_KEY", "SHORTCUT_KEY_GOVERNMENT_AFFAIRS") })).setup().get()
        // config.json is looked for one folder up first, then in the working directory, so the
        // test runs from the module or the project root.
        val data = File(help.filesDir, "backend").apply { File(this, "menus").mkdirs() }
        (File("../stubs/localbackend/data/config.json").takeIf { it.isFile } ?: File("stubs/localbackend/data/config.json"))
            .copyTo(File(data, "config.json"), true)
        // A home_page tab whose child G01 is named 政务通 and holds one sub-menu.
        File(data, "menus/9.json").writeText("""{"version":"1","tabs":[{"menuCode":"home_page","menuName":"首页","children":[""" +
                """{"menuCode":"G01","menuName":"政务通","type":7,"children":[{"menuCode":"G0101","menuName":"不动产登记"}]}]}]}""")
        System.setProperty("backend.data", data.path)
        val backend = LocalBackend.start()
        try {
            app.prefs2.SpUtils.put("MENU_API", backend.url() + "/sop/ebs/menu/list/9")
            help.findViewById<android.view.View>(R.id.btn_confirm_add).performClick()
            // single() also requires that the confirm button pinned exactly one shortcut.
            val pinned = help.getSystemService(ShortcutManager::class.java).pinnedShortcuts.single()
            assertEquals("政务通", pinned.shortLabel)

            val shortcut = Robolectric.buildActivity(PuTianGovBureauActivity::class.java, pinned.intent).setup().get()
            var bureau: Intent? = null
            // Polls until PuTianGovBureauActivity starts an activity, since the menu lookup
            // completes asynchronously.
            TestServer.waitFor {
                bureau = shadowOf(shortcut).nextStartedActivity
                bureau != null
            }
            assertEquals(BureauActivity::class.java.name, bureau!!.component!!.className)
            val page = Robolectric.buildActivity(BureauActivity::class.java, bureau).setup()
            assertEquals("政务通", page.get().findViewById<TextView>(R.id.tv_titlebar_title).text.toString())
            page.pause().stop().destroy()
        } finally {
            app.prefs2.SpUtils.remove("MENU_API")
            backend.stop()
            System.clearProperty("backend.data")
        }
    }
}
