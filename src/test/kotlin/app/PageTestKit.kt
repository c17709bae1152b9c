package app

import android.os.Bundle
import android.os.Looper
import androidx.compose.runtime.Recomposer
import androidx.test.core.app.ApplicationProvider
import app.constants.AppConstants
import app.prefs2.SpUtils
import com.dormetix.convforhome.pageUtils.PageType
import com.dormetix.convforhome.pageUtils.SimpleBackActivity
import com.dormetix.convforhome.utils.UserInfoUtil
import com.google.gson.JsonParser
import localbackend.LocalBackend
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ui.PageNavigator

/** Shared steps of the app-part page tests: the stand-in server's URL table, a signed-in user, a page opened as the app opens it. */
object PageTestKit {
    private val http = OkHttpClient()

    /** Stores the config's interface table of system 1 ("request_url"), as MainActivity does after loading the config. */
    fun useServer(backend: LocalBackend) {
        com.lib.mztiam.TestServer.server // the account library's client keeps the first identity server it sees
        val body = http.newCall(Request.Builder().url(backend.url() + "/sop/ebs/config/3").build()).execute().body!!.string()
        val sys = JsonParser.parseString(body).asJsonObject.getAsJsonObject("moduleConfig").getAsJsonObject("module").getAsJsonArray("sysList")[0].asJsonObject
        SpUtils.put("request_url", sys.getAsJsonArray("interfaceList").toString())
        SpUtils.put("SYS_ID", "1")
    }

    /** Signs the demo user in through the server's token login and stores the session as the app does. */
    fun signIn(backend: LocalBackend) {
        val form = FormBody.Builder().add("grant_type", "mzt").add("token", "mzt-demo-token").build()
        val body = http.newCall(Request.Builder().url(backend.url() + "/sop/ebs/login/token").post(form).build()).execute().body!!.string()
        val answer = JsonParser.parseString(body).asJsonObject
        SpUtils.put(AppConstants.StorageKeys.USER_TOKEN, answer.getAsJsonObject("token").get("access_token").asString)
        UserInfoUtil.saveUserBeanJson(answer.get("data").toString())
    }

    /** Stops the server and drops what the test stored (the preference store outlives a test). */
    fun finish(backend: LocalBackend?) {
        opened.forEach { c -> runCatching { c.pause() }; runCatching { c.stop() }; runCatching { c.destroy() } }
        opened.clear()
        // a screen left alive keeps its Compose animations awaiting frames, and the next Compose rule then never gets idle
        Recomposer.runningRecomposers.value.forEach { info ->
            info.javaClass.declaredFields.firstOrNull { it.type == Recomposer::class.java }?.run { isAccessible = true; (get(info) as Recomposer).cancel() }
        }
        shadowOf(Looper.getMainLooper()).idle()
        // analytics saves and uploads run on Dispatchers.IO, their database steps on Room's executor with no BuriedPointUtils
        // frame, and each step is handed on after a gap: let them end (none seen for 200 ms) before the app is torn down under them
        var quiet = 0
        waitUntil {
            val busy = Thread.getAllStackTraces().values.any { st -> st.any { it.className.startsWith("com.selrotra.api.BuriedPointUtils") || it.className.startsWith("com.selrotra.api.room.") } }
            quiet = if (busy) 0 else quiet + 1
            quiet >= 8
        }
        backend?.stop()
        SpUtils.clear()
    }

    /** Each test of a page class: the stand-in server started and its URL table stored (the demo user signed in if asked), then [finish]. */
    class Server(private val signedIn: Boolean = false) : ExternalResource() {
        lateinit var backend: LocalBackend
        override fun before() {
            backend = LocalBackend.start()
            useServer(backend)
            if (signedIn) signIn(backend)
        }
        override fun after() = finish(backend)
    }

    private val opened = mutableListOf<ActivityController<*>>()

    fun open(page: PageType, args: Bundle? = null): SimpleBackActivity =
        Robolectric.buildActivity(SimpleBackActivity::class.java, PageNavigator.pageIntent(ApplicationProvider.getApplicationContext(), page, args)).also { opened += it }.setup().get()

    fun waitUntil(done: () -> Boolean) {
        for (i in 0 until 400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
    }
}
