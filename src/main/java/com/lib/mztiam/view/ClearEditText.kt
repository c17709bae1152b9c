/*
 * A text field whose end drawable, taken from its attributes, works as a clear button. The button
 * shows only while the field has focus and text. Focus and text listeners toggle the drawable. A
 * tap released over the right padding area empties the text.
 */
package com.lib.mztiam.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * EditText with a clear button at its end, shown while it has focus and text.
 */
class ClearEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle) :
    AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * The end drawable is read once, at construction. If the layout sets none, this is null and no
     * button ever appears.
     */
    private val clearDrawable = compoundDrawablesRelative[2]

    init {
        // Hides the button from the start, before any focus or text.
        showClear(false)
        // Checks again on focus change, so the button hides when focus leaves.
        setOnFocusChangeListener { _, hasFocus -> showClear(hasFocus && !text.isNullOrEmpty()) }
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Uses the new text, so typing the first character shows the button and deleting
                // the last hides it.
                showClear(hasFocus() && !s.isNullOrEmpty())
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun showClear(show: Boolean) {
        val d = compoundDrawablesRelative
        setCompoundDrawablesRelativeWithIntrinsicBounds(d[0], d[1], if (show) clearDrawable else null, d[3])
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val end = compoundDrawablesRelative[2]
        // Counts only a release whose x lies in the right padding zone, which includes the
        // drawable. It is ignored while the button is hidden.
        if (end != null && event.action == MotionEvent.ACTION_UP && event.x >= width - totalPaddingRight) {
            text?.clear()
            // The event is consumed, so the field gets no normal click handling for that tap.
            return true
        }
        return super.onTouchEvent(event)
    }
}
