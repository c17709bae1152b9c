// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not served here): a plain view holding the source, the cover and the back/fullscreen buttons; it plays nothing.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.util.Map;

/**
 * Keeps the source, cover and buttons but plays nothing; setUp starts no engine.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PAUSE = 5;

    /** The engine handle {@link #getCurrentPlayer()} returns. */
    public static class Player {
        private boolean released;

        public void release() { released = true; }

        public boolean isReleased() { return released; }
    }

    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private final Player player = new Player();
    private View thumbImageView;
    private String url;
    private File cachePath;
    private boolean needShowWifiTip = true;
    private boolean thumbPlay;
    private int currentState = CURRENT_STATE_NORMAL;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        backButton = new ImageView(context);
        fullscreenButton = new ImageView(context);
        addView(backButton);
        addView(fullscreenButton);
    }

    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Map<String, String> header, String title) {
        this.url = url;
        this.cachePath = cacheWithPlay ? cachePath : null;
        return true;
    }

    public String getUrl() { return url; }

    public void setNeedShowWifiTip(boolean needShowWifiTip) { this.needShowWifiTip = needShowWifiTip; }

    public void setThumbPlay(boolean thumbPlay) { this.thumbPlay = thumbPlay; }

    public void setThumbImageView(View view) {
        if (thumbImageView != null) removeView(thumbImageView);
        thumbImageView = view;
        addView(view, 0);
    }

    public View getThumbImageView() { return thumbImageView; }

    public int getCurrentState() { return currentState; }

    public void onVideoPause() {
        // Nothing here ever leaves CURRENT_STATE_NORMAL, so this never changes the state, whereas
        // the library pauses a playing video.
        if (currentState != CURRENT_STATE_NORMAL) currentState = CURRENT_STATE_PAUSE;
    }

    public Player getCurrentPlayer() { return player; }

    public ImageView getBackButton() { return backButton; }

    public ImageView getFullscreenButton() { return fullscreenButton; }

    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // Returns this and opens no window, while the library builds a separate fullscreen player.
        return this;
    }
}
