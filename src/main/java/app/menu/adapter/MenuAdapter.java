/*
 * Shows app menu entries as an icon and a name, and switches each row between a normal look and an
 * edit look. In normal mode a row may also show a tag image loaded from the entry's tag URL. In
 * edit mode a row shows a border and a marker that is either "added" or "add", chosen by
 * getHasAdd. Data arrives through setMenus, which swaps in the caller's list without notifying, or
 * through addMenus, which appends and announces the inserted range. Row taps go to the
 * OnItemClickListener in both modes.
 */
package app.menu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrotra.api.R;
import com.selrotra.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

import app.util.ObjectUtils;
import image.ImageLoader;

/**
 * 应用菜单列表，支持编辑模式
 */

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {

    /**
     * Receives row taps; while null, taps are ignored.
     */
    private OnItemClickListener itemClickListener;
    private Context    context;
    private LayoutInflater  inflater;
    /**
     * Backing list; addMenus appends into whatever list setMenus last stored.
     */
    private List<MenuBean>  menus = new ArrayList<>();
    private boolean editMode = false;

    public MenuAdapter(Context context){
        this.context  = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Returns 0 when setMenus was given null.
        if (menus != null) {
            return menus.size();
        }
        return 0 ;
    }

    public void addMenus(List<MenuBean> list){
        menus.addAll(list);
        // The start index is computed after the append: with 4 existing entries and 3 new ones the
        // size is 7, so the range starts at 7 - 3 = 4 and covers indices 4 to 6.
        notifyItemRangeInserted(menus.size() - list.size(), list.size());
    }

    public void setEditMode(boolean model){
        editMode = model;
        // Rebinds every row so each one switches between the edit look and the normal look.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        MenuBean menuBean = menus.get(position);
        // 应用名
        holder.nameView.setText(menuBean.getMenuName());
        // 应用 icon
        ImageLoader.loadImage(context, menuBean.getMenuBaseIconUrl(), holder.logoView);

        if (editMode){
            holder.container.setBackgroundResource(R.drawable.rs_menu_bg_border_rect);
            // Entries already added get the OK marker, and the others get the add marker.
            if (menuBean.getHasAdd()) {
                holder.tagView.setImageResource(R.mipmap.icon_menu_ok);
            }else{
                holder.tagView.setImageResource(R.mipmap.icon_menu_add);
            }
            holder.tagView.setVisibility(View.VISIBLE);
            // The tag image is hidden in edit mode, so only the add or OK marker shows on the
            // tile.
            holder.flagView.setVisibility(View.GONE);
        }else{
            holder.container.setBackgroundResource(R.color.rs_white);
            holder.tagView.setVisibility(View.GONE);
            // The tag image is loaded only when ObjectUtils reports the tag URL as non-empty;
            // otherwise it is set to GONE, so a recycled row does not keep another entry's tag.
            if (ObjectUtils.isNotEmpty(menus.get(position).getMenuTagUrl())) {
                holder.flagView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(context, menus.get(position).getMenuTagUrl(), holder.flagView);
            }else{
                holder.flagView.setVisibility(View.GONE);
            }
        }

        // Taps are forwarded in both modes, with the position captured at bind time and the whole
        // list.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position, menus);
                }
            }
        });
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(com.dormetix.convforhome.R.layout.adapter_menu_my, parent, false);
        return new MenuViewHolder(view);
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {
        public ImageView logoView;
        public ImageView flagView;
        public TextView  nameView;
        public RelativeLayout container;
        public ImageView  tagView;

        /**
         * Looks up the row views in the adapter_menu_my layout that EditMenuAdapter also inflates.
         */
        public MenuViewHolder(View itemView) {
            super(itemView);
            logoView  = itemView.findViewById(com.dormetix.convforhome.R.id.iv_menu_logo);
            flagView = itemView.findViewById(com.dormetix.convforhome.R.id.iv_menu_flag);
            nameView= itemView.findViewById(R.id.tv_menu_name);
            container = itemView.findViewById(com.dormetix.convforhome.R.id.rl_service_item);
            tagView = itemView.findViewById(com.dormetix.convforhome.R.id.apps_item_tag);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position, List<MenuBean> menus);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Does not notify, so rows already on screen keep the old data until something triggers a
     * rebind.
     */
    public void setMenus(List<MenuBean> menus) {
        this.menus = menus;
    }
}
