/*
 * Swaps the FrameLayout, LinearLayout and RelativeLayout tags for their auto-sizing counterparts
 * during inflation, and leaves every other tag to AppCompatActivity.
 */
package com.selrotra.bspaymentplaformsdk.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

/**
 * app继承此Activity，则所有layout都是autolayout,而不是继承AppCompatActivity
 */
public class AutoLayoutActivity extends AppCompatActivity {
    @Override
    public View onCreateView(String parent, Context context, AttributeSet attrs) {
        ViewGroup view = null;
        // `parent` holds the tag name being inflated. Only these exact short names match; anything
        // else, fully qualified names included, falls through to super.
        if (parent.equals("FrameLayout")) {
            view = new AutoFrameLayout(context, attrs);
        }
        if (parent.equals("LinearLayout")) {
            view = new AutoLinearLayout(context, attrs);
        }
        if (parent.equals("RelativeLayout")) {
            view = new AutoRelativeLayout(context, attrs);
        }
        if (view != null) {
            return view;
        }
        return super.onCreateView(parent, context, attrs);
    }
}
