/*
 * Adapts the static SearchActivity.onEditorAction to the TextView.OnEditorActionListener
 * interface. It forwards each editor action, with the activity it was built for, and returns that
 * method's result.
 */
package com.dormetix.convforhome.activity;

import android.view.KeyEvent;
import android.widget.TextView;

public final class SearchActivityEditorListener implements TextView.OnEditorActionListener {
    public final SearchActivity activity;

    public SearchActivityEditorListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return SearchActivity.onEditorAction(activity, v, actionId, event);
    }
}
