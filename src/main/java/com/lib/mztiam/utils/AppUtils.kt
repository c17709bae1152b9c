package com.lib.mztiam.utils

import android.content.Intent
import android.net.Uri
import com.lib.mztiam.utils.expend.getAppContext

object AppUtils {
    /** Opens the dialer with the number filled in. */
    fun callPhone(phone: String) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        getAppContext().startActivity(intent)
    }
}
