/*
 * Shows the user's bound pay ways as text rows labelled with getPaymentName, and forwards a tapped
 * row's view, position and the full list to the listener that was set.
 */
package adapter;

import android.content.Context;
import android.view.View;

import com.selrotra.bspaymentplaformsdk.entity.BsPayWayBean;

import java.util.List;

/** The user's bound pay ways. */
public class PayWayAdapter extends TextRowAdapter<BsPayWayBean.PaywayResultListBean> {
    public interface OnPayWayClickListener {
        void onItemClick(View view, int position, List<BsPayWayBean.PaywayResultListBean> datas);
    }

    private OnPayWayClickListener listener;

    public PayWayAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnPayWayClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected CharSequence text(BsPayWayBean.PaywayResultListBean item) {
        return item.getPaymentName();
    }

    @Override
    protected void onRowClick(View view, int position, List<BsPayWayBean.PaywayResultListBean> data) {
        // A null listener makes the tap a no-op.
        if (listener != null) listener.onItemClick(view, position, data);
    }
}
