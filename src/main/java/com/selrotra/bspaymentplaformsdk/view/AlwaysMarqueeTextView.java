/*
 * Single-line text view whose marquee scrolls endlessly without needing focus.
 */
package com.selrotra.bspaymentplaformsdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Single-line text that keeps scrolling (marquee) without focus. */
public class AlwaysMarqueeTextView extends AppCompatTextView {
    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the marquee without end.
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        // TextView runs its marquee only for focused or selected views, so always reporting focus
        // keeps it scrolling.
        return true;
    }
}
