/*
 * Wraps Glide image loading, Android toasts and the DialogX WaitDialog behind static calls usable
 * from Java, plus two Compose placeholders. Several names are aliases: loadImage calls load, and
 * initLoadingPopup shows a toast. showLoadingDialog and inflateAdPopup show the same loading
 * dialog that hideLoading and dismissLoading close.
 */
package image

import android.content.Context
import android.widget.ImageView
import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.network.NetworkClients
import com.bumptech.glide.Glide
import com.kongzue.dialogx.dialogs.WaitDialog

/**
 * Image loading (Glide), the shared loading dialog (DialogX WaitDialog) and short toasts.
 */
object ImageLoader {

    @JvmStatic
    fun load(context: Context?, url: String?, view: ImageView?) {
        // A null context or view skips loading silently, while a null url is still passed on to
        // NetworkClients.serverUrl.
        if (context == null || view == null) return
        Glide.with(context).load(NetworkClients.serverUrl(url)).into(view)
    }

    @JvmStatic
    fun loadImage(context: Context?, url: String?, view: ImageView?) = load(context, url, view)

    @JvmStatic
    fun showToast(context: Context?, message: String?) {
        if (context == null || message == null) return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /** A toast from anywhere (view models, flows): the message with the app context. */
    @JvmStatic
    fun initLoadingPopup(context: Context?, message: String?) = showToast(context, message)

    /**
     * JvmOverloads also gives Java a no-argument showLoading that shows "加载中...".
     */
    @JvmStatic
    @JvmOverloads
    fun showLoading(message: String = "加载中...") {
        WaitDialog.show(message)
    }

    @JvmStatic
    fun showLoadingDialog() = showLoading()

    @JvmStatic
    fun inflateAdPopup() = showLoading()

    @JvmStatic
    fun hideLoading() {
        WaitDialog.dismiss()
    }

    @JvmStatic
    fun dismissLoading() = hideLoading()

    /** Placeholder while a picture loads. */
    @Composable
    fun loading() {
        // Fills the space it is given and centres a spinner in it.
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
    }

    /** Placeholder when a picture failed to load. */
    @Composable
    fun error() {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text("加载失败") }
    }
}
