/*
 * Callback that receives the underlying player and the playback request once initialization
 * succeeds.
 */
package player;

import app.playback.PlaybackRequest;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface PlayerInitSuccessListener {
    /**
     * 初始化成功
     */
    void onInitSuccess(IMediaPlayer player, PlaybackRequest model);
}
