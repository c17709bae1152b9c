// Stand-in for ijkplayer's IMediaPlayer (tv.danmaku.ijk.media:ijkplayer-java, not served here): the player type the listeners receive.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
}
