/*
 * Colors each stretch of text that matches colorRegex. Every setText call copies the text into a
 * SpannableStringBuilder, records the start and text of each regex match, and covers each match
 * with a span that paints it in color before the view shows it. With colorRegex empty, as it
 * starts, text passes through with no spans.
 */
package com.lib.mztiam.captcha.view.multicaptcha;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 按正则为匹配的文字着色的文本控件。
 */

public class DiyStyleTextView extends AppCompatTextView {

    /**
     * An empty regex turns coloring off; each span reads color when it draws, not when the span is
     * made.
     */
    private String colorRegex = "";
    private int color = 0;
    private ArrayList<Integer> matchStarts = new ArrayList<>();
    private ArrayList<String> matchTexts = new ArrayList<>();

    public DiyStyleTextView(Context context) {
        super(context);
    }

    public DiyStyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private DiyStyleTextView setColorRegex(String regex, int color) {
        this.colorRegex = regex;
        this.color = color;
        return this;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Passing false keeps the helper from calling super.setText itself, so the view receives
        // the spanned text once, with the caller's buffer type.
        super.setText(setText(text, false), type);
    }

    private CharSequence setText(CharSequence text, Boolean setText) {
        if (TextUtils.isEmpty(text)) {
            if (setText) {
                super.setText(text);
            }
            return text;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);

        // If setText runs from the superclass constructor, field initializers haven't run yet;
        // colorRegex is then null, which isEmpty treats as empty, so the still-null lists below
        // are never reached.
        if (!TextUtils.isEmpty(colorRegex)) {
            matchStarts.clear();
            matchTexts.clear();
            Pattern p = Pattern.compile(colorRegex);
            Matcher m = p.matcher(text);

            // Example: regex "\d+" over "ab12c3" records "12" at 2 and "3" at 5.
            while (m.find()) {
                String tempStr = m.group();
                matchTexts.add(tempStr);
                matchStarts.add(m.start());
            }
            // matchStarts and matchTexts are parallel: entry i holds the start and the text of match i.
            for (int i = 0; i < matchStarts.size(); i++) {
                int start_index = matchStarts.get(i);
                String clickStr = matchTexts.get(i);
                TextViewClickSpan textViewClickSpan = new TextViewClickSpan(clickStr);
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a match out of its
                // span.
                spannableStringBuilder.setSpan(textViewClickSpan, start_index, start_index + clickStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (setText) {
            super.setText(spannableStringBuilder);
        }
        return spannableStringBuilder;
    }

    public class TextViewClickSpan extends ClickableSpan {

        public TextViewClickSpan(String clickText) {
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // The base call sets the link color and underline; the color set after it overrides
            // only the color, so matches stay underlined.
            super.updateDrawState(ds);
            ds.setColor(color);
        }

        @Override
        public void onClick(@NonNull View widget) {
        }

    }
}
