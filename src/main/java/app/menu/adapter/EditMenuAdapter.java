/*
 * Shows a list of menu entries that can be deleted and reordered by dragging while in edit mode.
 * The adapter owns one MenuBean list: setMenus replaces it, addMenu appends to it, and the
 * ItemTouchHelperCallback drag hooks move entries inside it so the list order matches the visible
 * order. Delete taps go through removeMenu, which posts a MENU_DEL UiEvent carrying the entry's
 * app id and then removes the entry, but refuses to remove the last remaining one. Row taps reach
 * the OnMenuClickListener only outside edit mode.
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
import com.selrotra.api.view.ItemTouchHelperCallback;
import com.selrotra.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

import app.event2.UiEvent;
import image.ImageLoader;
import org.greenrobot.eventbus.EventBus;

/**
 * 可删除、可拖拽排序的菜单列表
 */

public class EditMenuAdapter extends RecyclerView.Adapter<EditMenuAdapter.EditViewHolder> implements ItemTouchHelperCallback.ItemTouchHelperAdapter {

    /**
     * Receives row taps; while null, taps are ignored.
     */
    private OnMenuClickListener clickListener;
    private Context    context;
    private LayoutInflater inflater;
    /**
     * Backing list; setMenus stores the caller's list object itself, so removals and drag moves
     * made here change that same list.
     */
    private List<MenuBean>  menus = new ArrayList<>();
    /**
     * When true, rows get a border and a delete icon (except entries whose userId is "0"), and row
     * taps are not forwarded.
     */
    private boolean   editMode = false;
    private boolean   dragEnabled = false;

    public EditMenuAdapter(Context context){
        this.context  = context;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getItemCount() {

        // Returns 0 when setMenus was given null.
        if (menus != null) {
            return menus.size() ;
        }
        return 0 ;
    }

    // 点击删除按钮删除指定项
    private void removeMenu(final int position, View view) {
        // Keeps at least one entry: with two entries a removal leaves one, while with one entry a
        // toast is shown and nothing changes.
        if (menus.size() > 1) {
            // The event is posted before removal, so the app id is read while the entry is still
            // at this position.
            EventBus.getDefault().post(new UiEvent(UiEvent.EventType.MENU_DEL, menus.get(position).getAppId()));
            menus.remove(position) ;
            // A full refresh rebinds every row, so click handlers that captured a position are
            // rebuilt with the shifted positions.
            notifyDataSetChanged();
        }else{
            ImageLoader.showToast(context, context.getString(R.string.rs_keep_at_least_app));
        }
    }

    // 菜单拖拽开始
    @Override
    public void onItemSelected(RecyclerView.ViewHolder myViewHolder) {
        // Highlights the row while it is being dragged; onItemReleased puts the edit-mode border
        // back.
        EditViewHolder viewHolder = (EditViewHolder)myViewHolder;
        viewHolder.container.setBackgroundResource(R.color.rs_font_color_black);
    }

    // 菜单拖拽结束
    @Override
    public void onItemReleased(RecyclerView.ViewHolder myViewHolder) {
        EditViewHolder viewHolder = (EditViewHolder)myViewHolder;
        viewHolder.container.setBackgroundResource(R.drawable.rs_menu_bg_border_rect);
    }

    // 移动菜单
    @Override
    public void onItemMove(RecyclerView.ViewHolder fromHolder, RecyclerView.ViewHolder targetHolder) {
        int fromPosition = fromHolder.getAdapterPosition();
        int targetPosition = targetHolder.getAdapterPosition();

        // Remove-then-insert moves one entry: moving index 1 to 3 in [A,B,C,D,E] gives [A,C,D,E]
        // and then [A,C,D,B,E], so B lands at index 3; notifyItemMoved animates the same move
        // without rebinding.
        MenuBean fromMenu = menus.get(fromPosition);
        menus.remove(fromPosition);
        menus.add(targetPosition, fromMenu);
        notifyItemMoved(fromPosition, targetPosition);
    }

    // 模式切换
    public void setEditMode(boolean model){
        editMode = model;
        notifyDataSetChanged();
    }

    public void addMenu(MenuBean menu){
        menus.add(menu);
        // Only the new last index is announced, for example index 4 after the fifth entry is
        // added.
        notifyItemInserted(menus.size() - 1);
    }

    @Override
    public void onBindViewHolder(EditViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        holder.nameView.setText(menus.get(position).getMenuName());
        // The delete icon shows only in edit mode and only when userId is not "0"; a null userId
        // also shows it, because "0".equals(null) is false.
        if (editMode && !"0".equals(menus.get(position).getUserId())) {
            holder.container.setBackgroundResource(R.drawable.rs_menu_bg_border_rect);
            holder.deleteIcon.setImageResource(R.mipmap.icon_menu_del);
            holder.deleteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.container.setBackgroundResource(R.color.transparent);
            holder.deleteIcon.setVisibility(View.GONE);
        }
        // 应用 icon
        ImageLoader.loadImage(context, menus.get(position).getMenuBaseIconUrl(), holder.logoView);

        // Forwards the position captured at bind time together with the whole list; in edit mode
        // the tap does nothing.
        holder.container.setOnClickListener((v)-> {
            if (!editMode) {
                if (clickListener != null) {
                    clickListener.onItemClick(v, position, menus);
                }
            }
        });

        // The delete tap reads getAdapterPosition when it fires, not the position captured at bind
        // time.
        holder.deleteIcon.setOnClickListener((v) -> removeMenu(holder.getAdapterPosition(), v));
    }

    public class EditViewHolder extends RecyclerView.ViewHolder {
        public ImageView logoView;
        public TextView  nameView;
        public RelativeLayout container;
        public ImageView deleteIcon;

        /**
         * Looks up the row views in the inflated adapter_menu_my layout; the ids come from two
         * different resource classes.
         */
        public EditViewHolder(View itemView) {
            super(itemView);
            logoView  = itemView.findViewById(com.dormetix.convforhome.R.id.iv_menu_logo);
            nameView= itemView.findViewById(R.id.tv_menu_name);
            container = itemView.findViewById(com.dormetix.convforhome.R.id.rl_service_item);
            deleteIcon = itemView.findViewById(com.dormetix.convforhome.R.id.apps_item_tag);
        }
    }

    @Override
    public EditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(com.dormetix.convforhome.R.layout.adapter_menu_my, parent, false);
        return new EditViewHolder(view);
    }

    public interface OnMenuClickListener {
        void onItemClick(View itemView, int position, List<MenuBean> menus);
    }

    /**
     * Stores the flag and rebinds every row.
     */
    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
        notifyDataSetChanged();
    }

    public void setClickListener(OnMenuClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, then rebinds every row.
     */
    public void setMenus(List<MenuBean> menus) {
        this.menus = menus;
        notifyDataSetChanged();
    }
}
