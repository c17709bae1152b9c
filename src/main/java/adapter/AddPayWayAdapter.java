/*
 * Binds the pay ways that can still be added as one text row each, using each bean's name, and
 * forwards row taps to the listener that was set.
 */
package adapter;

import android.content.Context;
import android.view.View;

import com.selrotra.bspaymentplaformsdk.entity.BsAddPayWayBean;

import java.util.List;

/** Pay ways that can still be bound. */
public class AddPayWayAdapter extends TextRowAdapter<BsAddPayWayBean> {
    public interface OnAddPayWayClickListener {
        void onItemClick(View view, int position, List<BsAddPayWayBean> datas);
    }

    private OnAddPayWayClickListener listener;

    public AddPayWayAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnAddPayWayClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected CharSequence text(BsAddPayWayBean item) {
        return item.getName();
    }

    @Override
    protected void onRowClick(View view, int position, List<BsAddPayWayBean> data) {
        // Without a listener, taps are dropped; the list passed on is the adapter's current data.
        if (listener != null) listener.onItemClick(view, position, data);
    }
}
