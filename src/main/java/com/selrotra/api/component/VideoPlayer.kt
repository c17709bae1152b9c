/*
 * Embeds a GSY video player view in Compose, clipped to 8dp rounded corners, and gives it a cover
 * image taken from a frame of the video. The factory builds and configures the player once. The
 * update block runs after creation and on recomposition: it stops an active player and subscribes
 * it to VIDEO_PAUSE events. Frames come from MediaMetadataRetriever, either on the calling thread
 * or on the IO dispatcher.
 */
package com.selrotra.api.component

import android.app.Activity
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.view.View
import android.widget.ImageView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.constants.AppConstants
import app.event.EventType
import app.event.FlowBus
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun VideoPlayer(modifier: Modifier, videoUrl: String, thumbnail: Int = 0) {
    //变量：记录视频播放器是否已经释放
    val destroy by remember { mutableStateOf(false) }
    val context = LocalContext.current
    // This scope is tied to the composition, so a pending cover load is cancelled when VideoPlayer
    // leaves it.
    val coroutineScope = rememberCoroutineScope()
    Box(modifier = modifier.clip(RoundedCornerShape(8.dp))){
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            update = { player ->
                //退出Compose回到原生界面的时候，防止视频继续播放
                if (!destroy && player.currentState!=0) {
                    // An active player (state not 0) is paused and its inner player released.
                    // Clicking the hidden back button then runs its listener, which calls
                    // onBackPressed when the context is an Activity.
                    player.onVideoPause(); player.currentPlayer.release(); player.backButton.performClick()
                }
                //监听暂停视频播放的消息，进行暂停
                FlowBus.collect(EventType.VIDEO_PAUSE) {
                    // Views must be touched on the main thread, so the pause is posted to Main
                    // whatever context the collector runs in.
                    coroutineScope.launch(Dispatchers.Main) {
                        player.onVideoPause()
                    }
                }
            },
            factory = { ctx ->
                StandardGSYVideoPlayer(ctx).apply {
                    setNeedShowWifiTip(false)
                    //设置视频播放地址等信息
                    setUp(videoUrl, true, File(AppConstants.downloadDir), null, null)
                    //设置播放内核
                    PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
                    setThumbPlay(true)
                    //设置封面
                    val thumbImageView = ImageView(ctx)
                    thumbImageView.scaleType = ImageView.ScaleType.FIT_XY
                    // The thumbnail value only chooses a path. With 0, the frame is extracted
                    // while the view is being built. With any other value it is loaded in a
                    // coroutine, and the cover appears once the IO work finishes.
                    if(thumbnail==0){
                        thumbImageView.setImageBitmap(extractFrame(videoUrl))
                        setThumbImageView(thumbImageView)
                    }else{
                        coroutineScope.launch {
                            //在子线程中获取首帧图片
                            val mVideoFirstFrame = getVideoFirstFrame(videoUrl)
                            //视频开始播放的第一帧初始图片
                            thumbImageView.setImageBitmap(mVideoFirstFrame)
                            setThumbImageView(thumbImageView)
                        }
                    }
                    //隐藏返回按钮
                    backButton.visibility = View.GONE
                    //默认点击进入全屏播放模式
                    fullscreenButton.setOnClickListener {
                        startWindowFullscreen(context, false, true)
                    }
                    //点击返回键返回上一界面
                    backButton.setOnClickListener {
                        if (ctx is Activity) ctx.onBackPressed()
                    }
                } }
        )
    }
}


/**
 * 提取视频的第一帧
 * @param filePath
 * @return bitmap
 */
fun extractFrame(filePath: String): Bitmap? {
    // The result is null on any exception, such as an unreadable path or an unsupported source.
    var bitmap: Bitmap? = null
    try {
        val media = MediaMetadataRetriever()
        media.setDataSource(filePath)
        //将第一帧作为显示画面
        bitmap = media.frameAtTime
        media.release()
    } catch (e: Exception) {
        bitmap = null
    }
    return bitmap
}
//异步获取首帧Bitmap
suspend fun getVideoFirstFrame(mVideoUrl: String): Bitmap? = withContext(Dispatchers.IO) {
    var bitmap: Bitmap? = null
    try {
        MediaMetadataRetriever().apply {
            // The overload that takes headers lets the retriever open network URLs; the empty map
            // adds no headers.
            setDataSource(mVideoUrl, HashMap())
            bitmap = frameAtTime//获取第一帧
            // As in extractFrame, errors are caught and yield null.
            release()
        }
    } catch (e: Exception) {
        bitmap = null
    }
    // This returns from the withContext block, so callers resume with the bitmap back on their own
    // dispatcher.
    return@withContext bitmap
}
