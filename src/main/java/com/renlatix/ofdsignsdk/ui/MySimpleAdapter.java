/*
 * A SimpleAdapter that adds nothing of its own; each row binds its map values to the views exactly
 * as SimpleAdapter does.
 */
package com.renlatix.ofdsignsdk.ui;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

public class MySimpleAdapter extends SimpleAdapter {

    public MySimpleAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
    }
}
