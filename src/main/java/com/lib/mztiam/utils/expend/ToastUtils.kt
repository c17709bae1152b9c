/*
 * Shows toasts from any thread. On the main looper the toast shows directly; other threads post it
 * through a lazily created main-thread Handler. Null or empty messages are dropped. The
 * resource-id overloads resolve the string first and then take the same path.
 */
package com.lib.mztiam.utils.expend

import android.os.Handler
import android.os.Looper
import android.widget.Toast

private val mainHandler:Handler by  lazy(LazyThreadSafetyMode.PUBLICATION) {
  Handler(Looper.getMainLooper())
}


fun showToast(msg: String?) {
  if (msg.isNullOrEmpty()) return
  if (Looper.myLooper() == Looper.getMainLooper()) {
    Toast.makeText(getAppContext(), msg, Toast.LENGTH_LONG).show()
  } else {
    mainHandler.post { Toast.makeText(getAppContext(), msg, Toast.LENGTH_LONG).show() }
  }
}

fun showToastShort(msg: String?) {
  if (msg.isNullOrEmpty())  return
  if (Looper.myLooper() == Looper.getMainLooper()) {
    Toast.makeText(getAppContext(), msg,Toast.LENGTH_SHORT).show()
  } else {
    mainHandler.post { Toast.makeText(getAppContext(), msg,Toast.LENGTH_SHORT).show() }
  }
}





  fun showToast(msgResId: Int) {
    showToast(getLocalString(msgResId))
  }




    fun showToastShort(msgResId: Int) {
      showToastShort(getLocalString(msgResId))
    }

@JvmName("showToastOf")
fun String.showToast() = showToast(this)
