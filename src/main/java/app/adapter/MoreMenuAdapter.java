/*
 * Adapter for the H5 page's "more" menu. It copies the given items into its own list, inflates
 * item_h5_more_menu for each row, and shows each item's title with an optional icon to its left. A
 * row tap passes the view, the current position and the adapter's own list to the listener that
 * was set.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetix.convforhome.R;
import com.selrotra.bean.H5MoreMenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the H5 page's "more" menu (icon and title); a tap reports the row and the whole list.
 */
public class MoreMenuAdapter extends RecyclerView.Adapter<MoreMenuAdapter.Holder> {

    public interface OnMoreMenuClickListener {
        void onClick(View view, int position, List<H5MoreMenuBean> menuBeans);
    }

    private final Context context;
    /**
     * Final and owned by the adapter: setItems refills it in place, so the list handed to
     * listeners is this live list and not the caller's.
     */
    private final List<H5MoreMenuBean> items = new ArrayList<>();
    private OnMoreMenuClickListener clickListener;

    public MoreMenuAdapter(Context context) {
        this.context = context;
    }

    public void setClickListener(OnMoreMenuClickListener listener) {
        clickListener = listener;
    }

    /**
     * A null argument just empties the menu, and either way the whole list is redrawn.
     */
    public void setItems(List<H5MoreMenuBean> menuItems) {
        items.clear();
        if (menuItems != null) items.addAll(menuItems);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_h5_more_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        H5MoreMenuBean bean = items.get(position);
        holder.title.setText(bean.getTitle());
        Integer icon = bean.getIconRes();
        // A missing icon is mapped to resource 0, which leaves no drawable; a row that is reused
        // therefore drops an icon left over from its earlier item.
        holder.title.setCompoundDrawablesWithIntrinsicBounds(icon == null ? 0 : icon, 0, 0, 0);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens and can be RecyclerView.NO_POSITION if the
            // row was removed in the meantime.
            if (clickListener != null) clickListener.onClick(v, holder.getAdapterPosition(), items);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the title view once for each inflated row, so binding does not search the layout
     * again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_more_menu_title);
        }
    }
}
