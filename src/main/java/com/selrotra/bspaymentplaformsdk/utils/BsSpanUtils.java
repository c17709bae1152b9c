/*
 * Builds styled text in one SpannableStringBuilder: append records where the new piece starts, and
 * each setter then attaches a span over that piece.
 */
package com.selrotra.bspaymentplaformsdk.utils;

import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

/** Builds styled text: each setter styles the text appended last. */
public class BsSpanUtils {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int start;

    public BsSpanUtils append(CharSequence text) {
        start = builder.length();
        // A null text appends nothing, so the setters that follow get an empty range.
        builder.append(text == null ? "" : text);
        return this;
    }

    private BsSpanUtils span(Object span) {
        // Exclusive ends keep later appends out of the span; after append of Total with a space
        // and then append of 12, setForegroundColor covers offsets 6 to 8.
        builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public BsSpanUtils setFontSize(int size, boolean isDp) {
        return span(new AbsoluteSizeSpan(size, isDp));
    }

    public BsSpanUtils setForegroundColor(int color) {
        return span(new ForegroundColorSpan(color));
    }

    public BsSpanUtils setAlign(Layout.Alignment align) {
        return span(new AlignmentSpan.Standard(align));
    }

    public BsSpanUtils setUnderline() {
        return span(new UnderlineSpan());
    }

    public SpannableStringBuilder create() {
        // Returns the live builder itself, so further appends change the text already handed out.
        return builder;
    }
}
