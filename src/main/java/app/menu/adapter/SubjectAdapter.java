/*
 * Shows a section's child menu entries as a list of names; ServiceAdapter uses it when the list
 * layout is chosen. setMenus replaces the list and rebinds every row. Each row tap passes the
 * bound position and the whole list to OnSubItemClickListener, which ServiceAdapter uses to
 * dispatch the tapped entry through MenuDispatcher.
 */
package app.menu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetix.convforhome.R;
import com.selrotra.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 子菜单列表样式排列
 */
public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.SubjectViewHolder> {
    /**
     * Receives row taps; while null, taps are ignored.
     */
    private OnSubItemClickListener clickListener;
    private Context   context ;
    private LayoutInflater inflater;
    /**
     * Backing list; setMenus stores the caller's list object rather than a copy.
     */
    private List<MenuBean> menus = new ArrayList<>();

    public SubjectAdapter(Context context){
        this.context  = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Returns 0 when setMenus was given null.
        if (menus != null) {
            return menus.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(SubjectViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        holder.getNameView().setText(menus.get(position).getMenuName());
        // 事件分发
        holder.getContainer().setOnClickListener((v)-> {
            if (clickListener != null) {
                clickListener.onItemClick(v, position, menus);
            }
        });
    }

    @Override
    public SubjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching, so the parent RecyclerView supplies the layout params and
        // attaches the row itself.
        View view = inflater.inflate(R.layout.adapter_subject_page_right_2_item, parent, false);
        return new SubjectViewHolder(view);
    }

    public void setClickListener(OnSubItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setMenus(List<MenuBean> menus) {
        this.menus = menus;
        notifyDataSetChanged();
    }

    public interface OnSubItemClickListener {
        void onItemClick(View itemView, int position, List<MenuBean> menus);
    }

    public class SubjectViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private ImageView tagView;
        private TextView nameView;
        private LinearLayout container;

        /**
         * The views are looked up with ids from two different resource classes.
         */
        public SubjectViewHolder(View itemView) {
            super(itemView);
            this.iconView = itemView.findViewById(R.id.iv_menu_img);
            this.tagView = itemView.findViewById(R.id.iv_menu_tag);
            this.nameView = itemView.findViewById(com.selrotra.api.R.id.tv_menu_name);
            this.container = itemView.findViewById(R.id.rl_item);
        }

        public TextView getNameView() {
            return nameView;
        }

        public LinearLayout getContainer() {
            return container;
        }

    }
}
