/*
 * Base player that keeps one init-success listener and, when initSuccess is called, passes it the
 * underlying player from getMediaPlayer together with the playback request.
 */
package player;

import app.playback.PlaybackRequest;

public abstract class AbstractMediaPlayer implements MediaPlayerHost {

    public PlayerInitSuccessListener mPlayerInitSuccessListener;


    public PlayerInitSuccessListener getPlayerPreparedSuccessListener() {
        return mPlayerInitSuccessListener;
    }

    public void initSuccess(PlaybackRequest gsyModel) {
        // With no listener set, the call does nothing.
        if (mPlayerInitSuccessListener != null)
            mPlayerInitSuccessListener.onInitSuccess(getMediaPlayer(), gsyModel);
    }

    public void setPlayerInitSuccessListener(PlayerInitSuccessListener playerPreparedSuccessListener) {
        this.mPlayerInitSuccessListener = playerPreparedSuccessListener;
    }
}
