/*
 * Renders two dialogs under Robolectric's native graphics mode and checks that they can be read.
 * Before each test a local backend is started, and its config endpoint is read so the first
 * system's interface list and SYS_ID can be stored in SpUtils, which lets the pages resolve their
 * request URLs. After each test, PageTestKit.finish stops the backend. Each test opens a page or
 * menu action that shows a DialogFragment and waits for it by tag. It then passes the dialog to
 * shot(), which draws the window, writes a framed PNG and checks opacity and width, and finally
 * asserts on views inside the dialog.
 */
package app.dialog2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.PageTestKit
import app.logout.SystemSwitchDialog
import app.menu.MenuDispatcher
import app.prefs2.SpUtils
import com.dormetix.convforhome.pageUtils.PageType
import com.google.gson.JsonParser
import com.selrotra.bean.MenuBean
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import localbackend.LocalBackend
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream

/** The app's dialogs in a transparent window draw their own panel: shot as seen over the dimmed page (PNGs in target/screens/). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DialogPanelsTest {
    /**
     * The empty Compose rule attaches to whatever activity the test launches, so the About page's
     * Compose nodes can be found and clicked.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * Set in start() and handed to PageTestKit.finish in stop(), so each test gets its own
     * backend.
     */
    private lateinit var backend: LocalBackend

    /** The server's URL table stored as PageTestKit.useServer does, less the account server: this sandbox (native graphics) must not start a second one for the JVM. */
    @Before
    fun start() {
        backend = LocalBackend.start()
        // Fetched synchronously with a plain OkHttpClient so the stored table matches what this
        // backend serves; body!! throws if the response has no body.
        val config = OkHttpClient().newCall(Request.Builder().url(backend.url() + "/sop/ebs/config/3").build()).execute().body!!.string()
        // Only the first entry of moduleConfig.module.sysList is used, and an empty sysList throws
        // here, failing the test in setup.
        val sys = JsonParser.parseString(config).asJsonObject.getAsJsonObject("moduleConfig").getAsJsonObject("module").getAsJsonArray("sysList")[0].asJsonObject
        // The interface list is stored as a JSON string under request_url, paired with SYS_ID 1 on
        // the next line.
        SpUtils.put("request_url", sys.getAsJsonArray("interfaceList").toString())
        SpUtils.put("SYS_ID", "1")
    }

    @After
    fun stop() = PageTestKit.finish(backend)

    /**
     * Read on each access and used to turn dp thresholds into pixels; at density 2.0, for example,
     * the 260 dp minimum below is 520 px.
     */
    private val dp get() = RuntimeEnvironment.getApplication().resources.displayMetrics.density

    /** Draws the dialog's window and saves it over a grey page; asserts its panel is opaque and of a readable width. */
    private fun shot(dialog: DialogFragment, name: String): Bitmap {
        val decor = dialog.requireDialog().window!!.decorView
        // The decor view has no size until the window is laid out, and a zero width would make
        // createBitmap throw, so this waits before sizing the bitmap.
        PageTestKit.waitUntil { decor.width > 0 }
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        // Adds a 20 px grey border on every side: a 300x200 window gives a 340x240 image with the
        // window drawn at (20, 20).
        val seen = Bitmap.createBitmap(decor.width + 40, decor.height + 40, Bitmap.Config.ARGB_8888)
        Canvas(seen).apply { drawColor(0xFF6E6E6E.toInt()); drawBitmap(bitmap, 20f, 20f, null) }
        File("target/screens").mkdirs()
        FileOutputStream(File("target/screens/$name.png")).use { seen.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The alpha byte of the centre pixel must be 0xFF. It is checked on the raw window bitmap,
        // not on the framed copy, where the grey would show through a transparent panel.
        assertEquals(0xFF, bitmap.getPixel(bitmap.width / 2, bitmap.height / 2) ushr 24)
        // The window must be at least 260 dp wide and no wider than the screen.
        assertTrue(decor.width >= 260 * dp && decor.width <= RuntimeEnvironment.getApplication().resources.displayMetrics.widthPixels)
        return bitmap
    }

    /** About's version check offering an update: a white panel with the notes and two buttons of button size. */
    @Test
    fun versionUpdateDialogIsReadable() {
        val app = RuntimeEnvironment.getApplication()
        // Lowering the installed versionName lets the About page's version check find a newer
        // version and show the update dialog.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "0.9.0"
        val activity = PageTestKit.open(PageType.ABOUT_US)
        compose.onNodeWithText("版本更新").performClick()
        PageTestKit.waitUntil { activity.supportFragmentManager.findFragmentByTag("VersionUpdateDialog") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("VersionUpdateDialog") as VersionUpdateDialog
        shot(dialog, "dialog_version_update")
        // Both the OK and cancel buttons must have text, a background, and at least 36 dp of
        // height and 100 dp of width.
        for (id in intArrayOf(com.selrotra.api.R.id.btn_commdialog_ok, com.selrotra.api.R.id.btn_commdialog_cancel)) {
            val button = dialog.requireView().findViewById<TextView>(id)
            assertTrue(button.text.isNotEmpty() && button.background != null && button.height >= 36 * dp && button.width >= 100 * dp)
        }
        // The hint view holding the notes must lay out at least one line.
        assertTrue(dialog.requireView().findViewById<TextView>(com.selrotra.api.R.id.txv_commdialog_hint).lineCount >= 1)
    }

    /** Menu J00005's system switch: a white panel whose rows show each system's name. */
    @Test
    fun systemSwitchDialogIsReadable() {
        // The stub config is looked up one directory up first and then in the working directory,
        // so the test runs from either place.
        val config = File("../stubs/localbackend/data/config.json").takeIf { it.isFile } ?: File("stubs/localbackend/data/config.json")
        SpUtils.put("app_system", JsonParser.parseString(config.readText()).asJsonObject.getAsJsonObject("moduleConfig")
            .getAsJsonObject("module").getAsJsonArray("sysList").toString())
        SpUtils.put("SYS_CODE", "PT")
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = page.get()
        // Only menuCode is set on the bean that MenuDispatcher receives.
        MenuDispatcher.onMenuClick(activity, MenuBean().apply { menuCode = "J00005" })
        PageTestKit.waitUntil { activity.supportFragmentManager.findFragmentByTag("SystemSwitchDialog") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("SystemSwitchDialog") as SystemSwitchDialog
        shot(dialog, "dialog_system_switch")
        val list = dialog.requireView().findViewById<RecyclerView>(com.selrotra.api.R.id.recyclerView)
        // findViewHolderForAdapterPosition returns null until the list is laid out, so the !!
        // relies on shot() having waited for layout.
        val name = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(com.selrotra.api.R.id.tv_title)
        // The row's width must hold its whole text as measured by its own paint, so a system name
        // is not clipped.
        assertTrue(name.text.isNotEmpty() && name.width >= name.paint.measureText(name.text.toString()))
        // Drives the bare activity through the rest of its lifecycle so it does not outlive the
        // test.
        page.pause().stop().destroy()
    }
}
