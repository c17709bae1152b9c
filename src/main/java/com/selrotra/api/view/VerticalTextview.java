/*
 * Cycles a list of strings through a TextSwitcher: a main-thread Handler posts the next runnable,
 * which shows the following string and reposts itself after the still time, wrapping back to the
 * first. The factory builds the switcher's text views from the style fields, and setTextStyle
 * restyles views already built. The loop runs between startFlipping and stopFlipping.
 */
package com.selrotra.api.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrolling hint line: shows the texts of setTextList one after another, each for the still time,
 * switching with a fade of the anim time.
 */
public class VerticalTextview extends TextSwitcher {

    private final List<String> texts = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private float textSize = 14f;
    private int padding = 5;
    private int textColor = Color.BLACK;
    private long stillTime = 3000;
    /**
     * Set to -1 so the first run of next shows index 0.
     */
    private int index = -1;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With no texts the runnable stops without reposting, so a new list needs
            // startFlipping again.
            if (texts.isEmpty()) return;
            // Three texts give the order 0, 1, 2, 0 and so on.
            index = (index + 1) % texts.size();
            setText(texts.get(index));
            // The delay counts from setText, so the fade is part of each text's still time.
            handler.postDelayed(this, stillTime);
        }
    };

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // TextSwitcher asks the factory for both of its views as soon as it is set, so they get
        // the default style; later styles reach them only through setTextStyle.
        setFactory(() -> {
            TextView t = new TextView(getContext());
            t.setGravity(Gravity.CENTER);
            t.setSingleLine(true);
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            t.setPadding(padding, padding, padding, padding);
            t.setTextColor(textColor);
            return t;
        });
    }

    public void setTextList(List<String> list) {
        texts.clear();
        texts.addAll(list);
        // The texts are copied into the own list, and resetting the index makes the next tick show
        // the first new text without restarting the loop.
        index = -1;
    }

    public void setTextStyle(float size, int padding, int color) {
        this.textSize = size;
        this.padding = padding;
        this.textColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                child.setPadding(padding, padding, padding, padding);
                ((TextView) child).setTextColor(color);
            }
        }
    }

    public void setTextStillTime(long time) {
        this.stillTime = time;
    }

    public void setAnimTime(long animDuration) {
        AlphaAnimation in = new AlphaAnimation(0f, 1f);
        in.setDuration(animDuration);
        AlphaAnimation out = new AlphaAnimation(1f, 0f);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void startFlipping() {
        handler.removeCallbacks(next);
        // Clearing first keeps repeated calls from chaining two loops; posting without delay shows
        // a text at once.
        handler.post(next);
    }

    public void stopFlipping() {
        handler.removeCallbacks(next);
    }
}
