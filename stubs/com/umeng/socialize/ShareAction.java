// Stand-in for the Umeng share SDK (com.umeng.umsdk:share-core): share action. open() offers the board entries as a list dialog; share() reports an error (no platform client here).
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the board entries and share settings; the content passed to withMedia is kept but never
 * read.
 */
public class ShareAction {
    public interface ShareBoardlistener {
        void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media);
    }

    private final Activity activity;
    private final List<SnsPlatform> board = new ArrayList<>();
    private ShareBoardlistener boardListener;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        for (SHARE_MEDIA m : list) {
            SnsPlatform p = new SnsPlatform();
            p.mPlatform = m;
            p.mShowWord = m.name();
            p.mKeyword = m.name();
            board.add(p);
        }
        return this;
    }

    /**
     * Ignores icon and grayIcon, which the library draws on the share board.
     */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        SnsPlatform p = new SnsPlatform();
        p.mShowWord = showWord;
        p.mKeyword = keyword;
        p.mPlatform = SHARE_MEDIA.MORE;
        board.add(p);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open() {
        String[] names = new String[board.size()];
        for (int i = 0; i < names.length; i++) names[i] = board.get(i).mShowWord;
        new AlertDialog.Builder(activity).setItems(names, (d, which) -> {
            if (boardListener != null) boardListener.onclick(board.get(which), board.get(which).mPlatform);
        }).show();
    }

    /**
     * With no callback nothing happens; otherwise onStart and then onError fire at once, and
     * onResult never does.
     */
    public void share() {
        if (callback == null) return;
        callback.onStart(platform);
        callback.onError(platform, new IllegalStateException("no " + platform + " client"));
    }
}
