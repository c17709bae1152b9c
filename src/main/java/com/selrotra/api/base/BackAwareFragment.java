package com.selrotra.api.base;

import android.view.Menu;
import android.view.MenuInflater;

/**
 * A page hosted by SimpleBackActivity that wants the back press and the options menu first.
 */
public interface BackAwareFragment {

    /** @return true when the fragment consumed the back press */
    boolean handleBackPressed();

    void onCreateOptionsMenu(Menu menu, MenuInflater inflater);
}
