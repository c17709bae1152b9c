/*
 * Shows one tappable call button built from the first child of a menu item and places a phone call
 * once the user confirms. The number comes from that child's menuMeta JSON and is read once per
 * composition into a local string, which the click lambda captures. A tap opens a confirmation
 * dialog; OK then asks for the CALL_PHONE permission, and the permission result picks between
 * calling directly and opening the dialer. Both paths build the same "tel:" URI.
 */
package com.selrotra.api.component

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.blankj.utilcode.util.PermissionUtils
import com.selrotra.bean.MenuBean
import com.kongzue.dialogx.dialogs.MessageDialog
import ui.button.SettingButton as LogoContainer
import org.json.JSONObject
import app.ui.SpacerHeight as VerticalSpacer

/**
 * 拨打电话
 */
@Composable
fun renderCallPhone(item: MenuBean) {
    // If the child's menuMeta is null or blank, callPhone stays empty, so the dialog shows no
    // number and the intent URI is a bare "tel:". A meta of {"callPhone":"12345"} gives
    // "tel:12345". getString throws if the key is missing.
    var callPhone = ""
    // item.children must be non-null and non-empty here and in the button below, or the `!!` and
    // [0] accesses throw.
    if (!item.children!![0].menuMeta.isNullOrBlank()) {
        val json = JSONObject(item.children!![0].menuMeta)
        callPhone = json.getString("callPhone")
    }
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .padding(top = 15.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Text(
            item.menuName,
            modifier = Modifier.padding(top = 15.dp),
            color = Color.Black,
            fontSize = 15.sp
        )

        Box(
            modifier = Modifier
                .padding(top = 12.dp)
                .clickable(
                    onClick = {
                        MessageDialog.show(
                            "提示",
                            "确定拨打电话:${callPhone}吗?",
                            "确定",
                            "取消"
                        ).setOkButtonClickListener { dialog: MessageDialog?, v: View? ->
                            PermissionUtils.permission("android.permission.CALL_PHONE")
                                .callback(object : PermissionUtils.SimpleCallback {
                                    // ACTION_CALL starts the call at once and needs the granted
                                    // permission.
                                    override fun onGranted() {
                                        val intent =
                                            Intent(Intent.ACTION_CALL, Uri.parse("tel:$callPhone"))
                                        context.startActivity(intent)
                                    }

                                    // ACTION_DIAL needs no permission and only opens the dialer
                                    // with the number filled in, so a denied user can still call
                                    // by hand.
                                    override fun onDenied() {
                                        val intent =
                                            Intent(Intent.ACTION_DIAL, Uri.parse("tel:$callPhone"))
                                        context.startActivity(intent)
                                    }
                                }).rationale { activity, shouldRequest ->
                                    shouldRequest.again(true)
                                }.request()
                            false
                        }
                    }
                ),
            contentAlignment = Alignment.Center
        ) {
            // Box stacks its children in order, so this image-backed container is drawn first and
            // the centered label below sits on top of it.
            LogoContainer(
                Modifier
                    .height(54.dp)
                    .width(314.dp),
                item.children!![0].menuLogoClickUrl
            )

            Text(
                item.children!![0].menuName,
                color = Color.Black,
                fontSize = 22.sp
            )
        }

        // Adds bottom spacing under the button.
        VerticalSpacer(23.dp)
    }
}
