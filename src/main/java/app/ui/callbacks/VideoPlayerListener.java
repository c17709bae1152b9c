/*
 * Callback set for player lifecycle, error, info, buffering and fullscreen events. onVideoResume
 * is overloaded, and one form takes a fullscreen flag.
 */
package app.ui.callbacks;

public interface VideoPlayerListener {
	public void onPrepared();
	public void onError(int what, int extra);
	public void onInfo(int what, int extra);
	public void onCompletion();
	public void onAutoCompletion();
	public void onBufferingUpdate(int percent);
	public void onSeekComplete();
	public void onVideoSizeChanged();
	
	public void onBackFullscreen();
	public void onVideoPause();
	public void onVideoResume();
	public void onVideoResume(boolean isFullscreen);
}
