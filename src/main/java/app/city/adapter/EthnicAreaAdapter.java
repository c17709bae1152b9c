/*
 * Feeds a RecyclerView with a fixed set of six area rows, built from the same row layout and view
 * ids as the city-area list. Labels come from the row position rather than from the stored list:
 * positions 0 to 3 are cleared and positions 4 and 5 get fixed text. The list passed to setCities
 * only switches the rows on or off. It is handed to the listener on each click, along with the
 * position.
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

public class EthnicAreaAdapter extends RecyclerView.Adapter<EthnicAreaAdapter.EthnicAreaViewHolder> {

    /**
     * Optional; it is read inside each click handler, so while it is null, clicks do nothing.
     */
    private EthnicItemClickListener listener;
    private LayoutInflater inflater;
    public List<CityBean> cities = new ArrayList<>();
    private Context context;



    public EthnicAreaAdapter(Context context){
        this.context= context;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public EthnicAreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view =inflater.inflate(R.layout.adapter_city_area,parent,false);
        return new EthnicAreaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EthnicAreaViewHolder holder, int position) {
        // Positions outside 0 to 5 never arrive, because getItemCount caps the count at six.
        if (position==0){
            holder.nameView.setText("");
        }else if (position == 1){
            holder.nameView.setText("");
        }else if (position == 2){
            holder.nameView.setText("");
        }else if (position == 3){
            holder.nameView.setText("");
        }else if (position == 4){
            holder.nameView.setText("本溪满族自治县");
        }else if (position == 5){
            holder.nameView.setText("桓仁满族自治县");
        }

        /**
         * 点击地区时通知监听器
         */
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    // Gives the listener the bound position and the cities field as it stands when
                    // the click happens.
                    listener.onItemClick(v,position,cities);
                }
            }
        });
    }

    /**
     * cities不为空时Item数量为6
     */
    @Override
    public int getItemCount() {
        if (cities !=null){
            return 6;
        }
        return 0;
    }

    /**
     * 点击事件
     */
    public interface EthnicItemClickListener{
        public void onItemClick(View view,int position, List<CityBean> cityBeans);
    }


    public void setListener(EthnicItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置地区
     */
    public void setCities(List<CityBean> cities) {
        // Storing null drops the count to zero; any other list, whatever its length, brings back
        // all six rows.
        this.cities = cities;
        notifyDataSetChanged();
    }

    /**
     * 地区Adapter的ViewHolder
     */
    public class EthnicAreaViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout itemLayout;
        private TextView nameView;

        public EthnicAreaViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.ly_city_area_item);
            nameView = itemView.findViewById(R.id.tv_city_area);

        }
    }


}
