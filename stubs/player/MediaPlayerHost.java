// Stand-in for GSYVideoPlayer's IPlayerManager (not served here): the member AbstractMediaPlayer calls.
package player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface MediaPlayerHost {
    IMediaPlayer getMediaPlayer();
}
