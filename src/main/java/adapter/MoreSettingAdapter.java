/*
 * Binds the entries of the pay-code screen's "more" menu as text rows showing each entry's name,
 * and hands each tap to the listener that was set.
 */
package adapter;

import android.content.Context;
import android.view.View;

import com.selrotra.bspaymentplaformsdk.entity.BsGetMoreSetting;

import java.util.List;

/** Entries of the "more" menu of the pay-code screen. */
public class MoreSettingAdapter extends TextRowAdapter<BsGetMoreSetting> {
    public interface OnItemClickListener {
        void onItemClick(View view, int position, List<BsGetMoreSetting> settings);
    }

    private OnItemClickListener listener;

    public MoreSettingAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected CharSequence text(BsGetMoreSetting item) {
        return item.getName();
    }

    @Override
    protected void onRowClick(View view, int position, List<BsGetMoreSetting> data) {
        // Taps are ignored while no listener is set; the listener gets the tapped position and the
        // whole list.
        if (listener != null) listener.onItemClick(view, position, data);
    }
}
