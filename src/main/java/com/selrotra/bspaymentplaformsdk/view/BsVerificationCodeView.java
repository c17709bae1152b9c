/*
 * Numeric edit box capped at six characters that calls its listener with the text whenever an edit
 * leaves exactly six characters.
 */
package com.selrotra.bspaymentplaformsdk.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** Entry of a 6-digit SMS code; reports the code once all digits are in. */
public class BsVerificationCodeView extends AppCompatEditText {
    public interface OnCodeFinishListener {
        void onCodeFinish(String content);
    }

    private static final int LENGTH = 6;
    private OnCodeFinishListener listener;

    public BsVerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter drops input past six characters, so a longer pasted code is cut to its
        // first six.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit that ends at six characters, so deleting a digit and typing
                // it again reports the code a second time; with no listener nothing happens.
                if (s.length() == LENGTH && listener != null) listener.onCodeFinish(s.toString());
            }
        });
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        this.listener = listener;
    }
}
