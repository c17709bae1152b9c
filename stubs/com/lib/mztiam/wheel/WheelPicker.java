// Stand-in for the WheelPicker widget (cn.aigestudio.wheelpicker API, not served on Maven): holds data and a selected position.
package com.lib.mztiam.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a list and a clamped selected position and shows only the selected item as text in a
 * TextView, whereas the library's WheelPicker is a View that draws a scrolling wheel.
 */
public class WheelPicker extends TextView {
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private List<?> data = new ArrayList<>();
    private int selectedItemPosition;
    private OnItemSelectedListener listener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List getData() {
        return data;
    }

    public void setData(List data) {
        this.data = data == null ? new ArrayList<>() : data;
        if (selectedItemPosition >= this.data.size()) selectedItemPosition = Math.max(0, this.data.size() - 1);
        show();
    }

    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    public void setSelectedItemPosition(int position) {
        selectedItemPosition = Math.max(0, Math.min(position, data.size() - 1));
        show();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Selects a row as a user scroll would, and reports it. */
    public void selectItem(int position) {
        setSelectedItemPosition(position);
        if (listener != null && !data.isEmpty()) listener.onItemSelected(this, data.get(selectedItemPosition), selectedItemPosition);
    }

    private void show() {
        setText(data.isEmpty() ? "" : String.valueOf(data.get(selectedItemPosition)));
    }
}
