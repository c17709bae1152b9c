// Stand-in for GSYVideoPlayer's ExoPlayer engine manager (gsyvideoplayer-exo2, not served here): a marker class passed to PlayerFactory.
package tv.danmaku.ijk.media.exo2;

public class Exo2PlayerManager {
}
