/*
 * Shows a list of text labels and highlights one selected entry at a time. setItems replaces the
 * list and selects the first entry, addItems appends unselected entries, and selectItem or a tap
 * moves the selection. selectedFlags runs parallel to items, one Boolean per label, and
 * selectedPosition records the last selected index. onBindViewHolder reads each flag to pick the
 * colors and the indicator's visibility, and a tap reports the chosen index to the
 * OnItemSelectListener before the list is redrawn.
 */
package app.menu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.icbc.ndf.jft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市服务分组标签，单选高亮
 */
public class CityServiceFlagAdapter extends RecyclerView.Adapter<CityServiceFlagAdapter.FlagViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * 点击事件监听
     */
    private OnItemSelectListener listener;
    /**
     * 适配器实体
     */
    private List<String> items = new ArrayList<>();
    /**
     * 菜单选中标志
     */
    private List<Boolean> selectedFlags = new ArrayList<>();

    private int selectedPosition = 0;
    private FlagViewHolder lastHolder;
    /**
     * Affects only selected rows: when false, the selected row is still recolored but its divider
     * stays hidden. A change takes effect on the next bind.
     */
    public boolean showIndicator = true;

    /**
     * 点击事件监听
     */
    public interface OnItemSelectListener {
        /**
         * Receives the tapped view, its adapter position and the whole label list, after the flags
         * are updated and before the redraw is requested.
         */
        void onItemSelected(View view, int pos, List<String> items);
    }

    /**
     * 构造函数
     */
    public CityServiceFlagAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    /**
     * 追加集合
     *
     * @param nItems 集合
     */
    public void addItems(List<String> nItems) {
        // Appends to the list currently held, which after setItems is the caller's own list, so
        // the caller's list grows too.
        this.items.addAll(nItems);
        // 新增项默认未选中，保持与 items 一一对应
        for (int i = 0; i < nItems.size(); i++) {
            this.selectedFlags.add(false);
        }
        // The inserted range starts at the old size: 3 existing labels plus 2 new ones gives a
        // size of 5, so the range is start 3, count 2.
        notifyItemRangeInserted(items.size() - nItems.size(), nItems.size());
    }

    @Override
    public void onBindViewHolder(@NonNull final FlagViewHolder holder, final int position) {
        FlagViewHolder.getTitle(holder).setText(items.get(position));
        // Selected rows get the accent text color and a white background.
        if (selectedFlags.get(position)) {
            if (showIndicator) {
                FlagViewHolder.getDivider(holder).setVisibility(View.VISIBLE);
            } else {
                FlagViewHolder.getDivider(holder).setVisibility(View.GONE);
            }
            FlagViewHolder.getTitle(holder).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            FlagViewHolder.getLayout(holder).setBackgroundColor(ContextCompat.getColor(context, com.selrotra.api.R.color.rs_white));
        } else {
            // Unselected rows hide the divider and reset colors, so a holder recycled from a
            // selected row loses its highlight.
            FlagViewHolder.getDivider(holder).setVisibility(View.GONE);
            FlagViewHolder.getTitle(holder).setTextColor(ContextCompat.getColor(context, com.selrotra.api.R.color.rs_font_color_black_444444));
            FlagViewHolder.getLayout(holder).setBackgroundColor(ContextCompat.getColor(context, com.selrotra.api.R.color.rs_bg_gray_F9F9F9));

        }
        // The click listener is rebuilt on each bind and captures this bind's position.
        FlagViewHolder.getLayout(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps change the selection only when a listener is set; without one, a tap does
                // nothing. selectedPosition follows the tap, so a later selectItem redraws this row.
                if(listener != null) {
                    for (int i = 0; i < items.size(); i++) {
                        selectedFlags.set(i, false);
                    }
                    selectedFlags.set(position, true);
                    selectedPosition = position;
                    listener.onItemSelected(view, position, items);
                    // A full redraw is needed because the previously selected row, wherever it is,
                    // must lose its highlight as well.
                    notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    public FlagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(com.dormetix.convforhome.R.layout.adapter_city_services_flag, parent, false);
        FlagViewHolder viewHolder = new FlagViewHolder(itemView);
        lastHolder = viewHolder;
        return viewHolder;
    }

    /**
     * Finds the container, divider and title views once per inflated row; the static getters hand
     * them to onBindViewHolder.
     */
    public class FlagViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout layout;
        private View divider;
        private TextView title;

        public FlagViewHolder(View itemView) {
            super(itemView);
            this.layout = itemView.findViewById(com.dormetix.convforhome.R.id.ly_item);
            this.divider = itemView.findViewById(com.dormetix.convforhome.R.id.view);
            this.title = itemView.findViewById(R.id.tv_title);
        }

        public static TextView getTitle(FlagViewHolder holder) {
            return holder.title;
        }

        public static View getDivider(FlagViewHolder holder) {
            return holder.divider;
        }

        public static LinearLayout getLayout(FlagViewHolder holder) {
            return holder.layout;
        }
    }

    /**
     * Does nothing when position is already selected. Otherwise it clears every flag and sets the
     * new one. position must be a valid index into items, or the flag lookup throws.
     */
    public void selectItem(int position) {
        if(position == selectedPosition && selectedFlags.get(position)) {

        } else {
            for (int i = 0; i < items.size(); i++) {
                selectedFlags.set(i, false);
            }
            selectedFlags.set(position, true);
            int lastPosition = selectedPosition;
            selectedPosition = position;
            // A full refresh covers an old index equal to the new one, e.g. after addItems into an
            // empty adapter: index 0 is stored but unflagged. It also covers an old index past the
            // end, e.g. 4 with only 3 labels. Otherwise only two rows rebind, e.g. moving from 1
            // to 3 rebinds rows 1 and 3.
            if (lastPosition == position || lastPosition >= items.size()) {
                notifyDataSetChanged();
            } else {
                notifyItemChanged(lastPosition);
                notifyItemChanged(position);
            }
        }
    }

    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
    }

    /**
     * 设置点击事件
     *
     * @param listener 点击事件接口
     */
    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 设置集合
     *
     * @param items 集合
     */
    public void setItems(List<String> items) {
        // The adapter keeps the caller's list itself. The first entry starts selected; an empty
        // list leaves no flags. selectedPosition is reset to match.
        this.items = items;
        this.selectedPosition = 0;
        this.selectedFlags.clear();
        for (int i =0; i < items.size(); i++) {
            if(i == 0) {
                this.selectedFlags.add(true);
            } else {
                this.selectedFlags.add(false);
            }
        }
        notifyDataSetChanged();
    }
}
