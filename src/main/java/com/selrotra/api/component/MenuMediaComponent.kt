/*
 * Shows a 288 dp tall menu header: the image from menuIconUrl, with a video laid over it whose
 * source is the first MenuBean's menuAppUrl. A URL ending in ".mp4" is played directly. Any other
 * URL is mapped to a cached file in the download directory and downloaded once if absent. The
 * video appears only after a path is known, and because the path lives in Compose state, a
 * finished download recomposes the view.
 */
package com.selrotra.api.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selrotra.bean.MenuBean
import app.constants.AppConstants
import app.download.DownloadListener
import app.download.DownloadResult
import app.download.download
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.renlelio.mkey.sof.utils.Logger
import ui.button.SettingButton
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@Composable
fun MenuMedia(
    list: List<MenuBean>,
    menuIconUrl: String
) {
    Logger.debug("D0091Component:", "init")
    // 这里应该是菜单背景视频
    val url = list[0].menuAppUrl!!
    // 构建本地缓存视频名称
    var path1 by remember { mutableStateOf("") }
    var flag = 1
    if (url.endsWith(".mp4")) {
        path1 = url
    } else {
        val savePath = AppConstants.downloadDir
        // Takes the last alphanumeric path segment, allowing a trailing slash: ".../media/abc123/"
        // gives "abc123", so the file is abc123.mp4 in the download directory; with no match, the
        // null group is joined as the text "null".
        val path11 = Regex("/([A-Za-z0-9]+)/?$").find(url)?.groupValues?.get(1)
        val localPath = savePath + path11 + ".mp4"
        if (File(localPath).exists()) {
            path1 = localPath
        } else {
            // Keyed on Unit, so the download starts once while this composable stays in
            // composition and does not restart on recomposition.
            LaunchedEffect(Unit) {
                // 在 GlobalScope 中下载，下载结束后恢复当前协程
                val result = suspendCoroutine<DownloadResult> { continuation ->
                    val listener = DownloadListener { progress: Int ->
                        Logger.debug("D0091Component:", "progress: ${progress}%")
                    }
                    GlobalScope.launch {
                        // The download runs in GlobalScope and resumes the suspended effect
                        // exactly once with its result.
                        continuation.resume(download(url, localPath, listener))
                    }
                }
                when (result) {
                    is DownloadResult.Success -> {
                        // Writing the state triggers recomposition, which shows the player.
                        path1 = result.filePath
                        Logger.debug("D0091Component:", "success: ${path1}%")
                    }

                    is DownloadResult.Error -> {
                        // On error path1 stays blank, so only the background image shows.
                        Logger.debug("D0091Component:", "error: ${result.message}%")
                    }
                }
            }
        }
        // The flag stays 1 only when the url ends in ".mp4" (played as it is); a cached or
        // downloaded local file gives 0.
        flag = 0
    }

    Box(
        modifier = Modifier
            .height(288.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // 底图
        SettingButton(
            modifier = Modifier.fillMaxSize(),
            url = menuIconUrl
        )
        if (path1.isNotBlank()) {
            VideoPlayer(
                modifier = Modifier
                    .padding(top = 95.dp)
                    .size(288.dp, 144.dp)
                    .align(Alignment.TopStart),
                videoUrl = path1,
                thumbnail = flag
            )
        }
    }
}
