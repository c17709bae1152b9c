/*
 * Shows a grid of menu icons with names in one of three modes: plain, an editable view with add
 * and check marks, or a delete view that appends an extra add cell. In plain mode a cell tap goes
 * to the OnMenuClickListener. The small corner icon runs onItemAction, which removes the menu in
 * delete mode or marks it added otherwise, and reports the change as a UiEvent on EventBus.
 * allMenus supplies the full section list, and the first section's child count caps additions.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selrotra.api.R;
import com.selrotra.api.view.ItemTouchHelperCallback;
import com.selrotra.bean.MenuBean;
import app.event2.UiEvent;
import app.util.StringHelper;
import image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 菜单网格，支持编辑与删除模式
 */
public class MenuGridAdapter extends RecyclerView.Adapter<MenuGridAdapter.MenuViewHolder> implements ItemTouchHelperCallback.ItemTouchHelperAdapter {

    private Context context;
    private LayoutInflater inflater;
    private OnMenuClickListener listener;
    private List<MenuBean> menus = new ArrayList<>();
    /**
     * The full section list; only its first entry's children are read, as the count that caps
     * additions.
     */
    private List<MenuBean> allMenus = new ArrayList<>();
    /**
     * Turns on the bordered edit look and stops cell taps from reaching the listener.
     */
    private boolean editable = false;
    /**
     * Adds a trailing add cell and makes the corner icon remove its menu. setDeleteMode requests
     * no redraw, so a change shows on the next bind.
     */
    private boolean deleteMode = false;

    public interface OnMenuClickListener {
        void onMenuClick(View view, int position, List<MenuBean> menus);
    }

    public MenuGridAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * In delete mode, removes the menu at the index but refuses to remove the last one: with 1
     * menu a toast shows and nothing changes. Otherwise, it marks a menu not yet added as added
     * while the first section has fewer than 32 children. With 31 the add goes ahead; with 32 the
     * limit toast shows. A menu already added is left alone.
     */
    private void onItemAction(int adapterPosition, View view) {
        if (deleteMode) {
            if (menus.size() == 1) {
                ImageLoader.showToast(context, context.getString(R.string.rs_keep_at_least_app));
                return;
            }
            // The list is the caller's own list from setMenus, so the entry is removed there too.
            menus.remove(adapterPosition);
            EventBus.getDefault().post(new UiEvent(UiEvent.EventType.MENU_MENU_DEL_STYLE_1));
        } else {
            if (menus.get(adapterPosition).getHasAdd()) {
            } else {
                if(allMenus.get(0).getChildren().size() < 32) {
                    // 添加常用
                    menus.get(adapterPosition).setHasAdd(true);
                    notifyDataSetChanged();
                    // This event carries the MenuBean itself, not an id.
                    EventBus.getDefault().post(new UiEvent(UiEvent.EventType.MENU_ADD, menus.get(adapterPosition)));
                } else {
                    ImageLoader.showToast(context, context.getString(R.string.rs_keep_at_most_app));
                    return;
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        if (menus != null) {
            if (deleteMode) {
                // Delete mode reports one extra row for the add cell: 5 menus give 6 rows, the
                // last at position 5.
                return menus.size() + 1;
            }
            return menus.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // A position equal to menus.size() is the add cell. It gets a fixed icon and label, and
        // its check and tag icons are hidden.
        if (deleteMode && position == menus.size()) {
            MenuViewHolder.getImage(holder).setImageResource(R.mipmap.ic_my_menu_add);
            MenuViewHolder.getName(holder).setText("添加");
            MenuViewHolder.getItemLayout(holder).setBackgroundResource(R.color.rs_white);
            MenuViewHolder.getCheckIcon(holder).setVisibility(View.GONE);
            MenuViewHolder.getTag(holder).setVisibility(View.GONE);
        } else {
            ImageLoader.loadImage(context, menus.get(position).getMenuBaseIconUrl(), MenuViewHolder.getImage(holder));
            MenuViewHolder.getName(holder).setText(menus.get(position).getMenuName());
            // Edit decoration appears only when editable and the menu's user id is not "0"; other
            // menus keep the plain white look.
            if (editable && !"0".equals(menus.get(position).getUserId())) {
                MenuViewHolder.getItemLayout(holder).setBackgroundResource(R.drawable.rs_menu_bg_border_rect);
                // The corner icon shows delete in delete mode, a check for added menus, and add
                // otherwise.
                if (deleteMode) {
                    MenuViewHolder.getCheckIcon(holder).setImageResource(R.mipmap.icon_menu_del);
                } else if (menus.get(position).getHasAdd()) {
                    MenuViewHolder.getCheckIcon(holder).setImageResource(R.mipmap.icon_menu_ok);
                } else {
                    MenuViewHolder.getCheckIcon(holder).setImageResource(R.mipmap.icon_menu_add);
                }
                MenuViewHolder.getCheckIcon(holder).setVisibility(View.VISIBLE);
            } else {
                MenuViewHolder.getItemLayout(holder).setBackgroundResource(R.color.rs_white);
                MenuViewHolder.getCheckIcon(holder).setVisibility(View.GONE);
            }
            // The tag image shows only outside edit mode, and only when a tag url is present.
            if (!editable && StringHelper.isNotEmpty(menus.get(position).getMenuTagUrl())) {
                ImageLoader.loadImage(context, menus.get(position).getMenuTagUrl(), MenuViewHolder.getTag(holder));
                MenuViewHolder.getTag(holder).setVisibility(View.VISIBLE);
            } else {
                MenuViewHolder.getTag(holder).setVisibility(View.GONE);
            }
        }
        // Both listeners are set on every bind and capture this bind's position. On the add cell,
        // the listener receives menus.size() as the position.
        MenuViewHolder.getItemLayout(holder).setOnClickListener(view -> {
            if (!editable) {
                if (listener != null) {
                    listener.onMenuClick(view, position, menus);
                }
            }
        });
        MenuViewHolder.getCheckIcon(holder).setOnClickListener(view -> {
            onItemAction(position, view);
        });
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(com.dormetix.convforhome.R.layout.adapter_my_menu_list, parent, false);
        return new MenuViewHolder(itemView);
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private ImageView tag;
        private TextView name;
        private ImageView checkIcon;
        private RelativeLayout itemLayout;

        public MenuViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(com.dormetix.convforhome.R.id.iv_menu_img);
            this.tag = itemView.findViewById(com.dormetix.convforhome.R.id.iv_menu_tag);
            this.name = itemView.findViewById(R.id.tv_menu_name);
            this.checkIcon = itemView.findViewById(com.dormetix.convforhome.R.id.iv_choose_tag);
            this.itemLayout = itemView.findViewById(com.dormetix.convforhome.R.id.rl_item);
        }

        public static ImageView getImage(MenuViewHolder holder) {
            return holder.image;
        }

        public static TextView getName(MenuViewHolder holder) {
            return holder.name;
        }

        public static RelativeLayout getItemLayout(MenuViewHolder holder) {
            return holder.itemLayout;
        }

        public static ImageView getCheckIcon(MenuViewHolder holder) {
            return holder.checkIcon;
        }

        public static ImageView getTag(MenuViewHolder holder) {
            return holder.tag;
        }
    }

    /**
     * Must hold at least one section before a corner tap outside delete mode, because onItemAction
     * reads its first entry.
     */
    public void setAllMenus(List<MenuBean> menus) {
        this.allMenus = menus;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    public void setListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list itself and requests no redraw.
     */
    public void setMenus(List<MenuBean> menus) {
        this.menus = menus;
    }

    @Override
    public void onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {

    }

    @Override
    public void onItemSelected(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onItemReleased(RecyclerView.ViewHolder holder) {

    }
}
