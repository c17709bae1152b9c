/*
 * Feeds a RecyclerView of city-area rows. setCities stores a list and asks for a full rebind, and
 * onCreateViewHolder inflates one row layout per holder. onBindViewHolder clears the row text and
 * attaches a click handler that hands the position and the current list to the registered
 * listener. The row count depends only on whether the list is null, not on its size.
 */
package app.city.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetix.convforhome.R;
import com.selrotra.bean.CityBean;

import java.util.ArrayList;
import java.util.List;

public class CityAreaAdapter extends RecyclerView.Adapter<CityAreaAdapter.CityAreaViewHolder> {

    /**
     * Read when a click happens, so it may be set before or after data arrives; while it is null,
     * clicks do nothing.
     */
    private CityItemClickListener listener;
    private LayoutInflater inflater;
    public List<CityBean> cities = new ArrayList<>();
    private Context context;
    private List<Boolean> selected = new ArrayList<>();


    public CityAreaAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public CityAreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        final View view = inflater.inflate(R.layout.adapter_city_area, parent, false);
        return new CityAreaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CityAreaViewHolder holder, final int position) {
        holder.cityNameView.setText("");

        /**
         * 点击地区时通知监听器
         */
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is the one captured when this row was bound; the list is
                    // whatever cities holds at the moment of the click.
                    listener.onItemClick(v,position,cities);
                }


            }
        });

    }

    @Override
    public int getItemCount() {
        if (cities != null) {
            // Any non-null list, even an empty one, gives one row; only setCities(null) gives
            // none.
            return 1;
        }
        return 0;
    }

    /**
     * 地区Adapter的ViewHolder
     */
    public class CityAreaViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        private TextView cityNameView;

        public CityAreaViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.ly_city_area_item);
            cityNameView = itemView.findViewById(R.id.tv_city_area);

        }
    }

    /**
     * 点击事件
     */
    public interface CityItemClickListener {
        public void onItemClick(View view, int position, List<CityBean> cityBeans);
    }

    public void setListener(CityItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 城市更新
     */
    public void setCities(List<CityBean> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }

}
