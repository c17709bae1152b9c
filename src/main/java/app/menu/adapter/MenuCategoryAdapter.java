/*
 * Lists menu categories, each with a gradient title bar and a four-column grid of that category's
 * child menus. Every bind builds a fresh MenuAdapter for the nested grid and passes it the current
 * edit mode, so setEditMode redraws all categories to switch their grids. In edit mode, tapping a
 * child not yet added appends it to the EditMenuAdapter given through setMenuListener, marks it
 * added and posts a MENU_ADD event with its app id on EventBus. Outside edit mode, the tap goes to
 * MenuDispatcher.
 */
package app.menu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrotra.api.R;
import com.selrotra.api.view.SpaceItemDecoration;
import com.selrotra.bean.MenuBean;
import app.event2.UiEvent;
import app.menu.MenuDispatcher;
import image.ImageLoader;
import theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 全部菜单分类，每个分类内嵌一个菜单网格
 */
public class MenuCategoryAdapter extends RecyclerView.Adapter<MenuCategoryAdapter.CategoryViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * 点击事件监听
     */
    private OnCategoryItemClickListener itemClickListener;

    /**
     * Holds the chosen menus: its item count caps additions and addMenu receives each newly chosen
     * child. It must be set before any edit-mode tap, because the click handler calls it without a
     * null check.
     */
    private EditMenuAdapter menuListener;

    /**
     * 适配器实体
     */
    private List<MenuBean> categories = new ArrayList<>();

    /**
     * The click handlers read this field when the tap happens, not when the row was bound.
     */
    private boolean editMode = false;

    /**
     * One decoration instance with spacing 20, added to every nested grid.
     */
    private SpaceItemDecoration itemDecoration= new SpaceItemDecoration(20);

    /**
     * 点击事件监听
     */
    public interface OnCategoryItemClickListener {
        void onCategoryItemClick(View view, int pos, List<MenuBean> menus);
    }

    /**
     * 构造函数
     *
     * @param context Context
     */
    public MenuCategoryAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        if (categories != null) {
            return categories.size();
        } else {
            return 0;
        }
    }

    public void setEditMode(boolean mode) {
        editMode = mode;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, final int position ) {
        // The gradient colors are read from the theme on each bind. Color.parseColor throws if a
        // theme string is not a valid color.
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        int[] colors = new int[] {Color.parseColor(ThemeManager.INSTANCE.getGradientStartColor()),
                Color.parseColor(ThemeManager.INSTANCE.getGradientEndColor())};
        GradientDrawable gradientDrawable = new GradientDrawable(orientation, colors);
        holder.titleLayout.setBackground(gradientDrawable);

        holder.leftIcon.setVisibility(View.GONE);
        holder.title.setText(categories.get(position).getMenuName());
        // A new nested adapter is created on every bind, so rebinding drops the previous grid
        // adapter and its state.
        MenuAdapter adapter = new MenuAdapter(context);
        holder.recycler.setLayoutManager(new GridLayoutManager(context, 4));
        // Removing before adding keeps a recycled row from stacking the same decoration twice.
        holder.recycler.removeItemDecoration(itemDecoration);
        holder.recycler.addItemDecoration(itemDecoration);
        adapter.setMenus(categories.get(position).getChildren());
        holder.recycler.setAdapter(adapter);
        adapter.setEditMode(editMode);
        adapter.setItemClickListener(new MenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos, List<MenuBean> menus) {
                if (editMode) {
                    // Children already added are ignored. The cap checks the count before adding:
                    // with 30 chosen menus a 31st is accepted, while at 31 a toast reports the
                    // limit.
                    if (!menus.get(pos).getHasAdd()) {
                        if (menuListener.getItemCount() < 31) {
                            menuListener.addMenu(menus.get(pos));
                            // The flag is set on the MenuBean itself, and notifyItemChanged
                            // redraws only that cell so it shows as added.
                            menus.get(pos).setHasAdd(true);
                            EventBus.getDefault().post(new UiEvent(UiEvent.EventType.MENU_ADD, menus.get(pos).getAppId()));
                            adapter.notifyItemChanged(pos);
                        } else {
                            ImageLoader.showToast(context, context.getString(R.string.rs_keep_at_most_app));
                        }
                    }
                } else {
                    MenuDispatcher.INSTANCE.onMenuClick(context, menus.get(pos));
                }
            }
        });
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(com.dormetix.convforhome.R.layout.adapter_menu_all, parent, false);
        return new CategoryViewHolder(itemView);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView headIcon;
        public ImageView leftIcon;
        public RecyclerView recycler;
        public LinearLayout titleLayout;
        public LinearLayout emptyLayout;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(com.dormetix.convforhome.R.id.tv_menu_title);
            this.recycler = itemView.findViewById(com.dormetix.convforhome.R.id.recy_menu_item);
            this.emptyLayout = itemView.findViewById(com.dormetix.convforhome.R.id.ly_empt);
            this.headIcon = itemView.findViewById(com.dormetix.convforhome.R.id.iv_head);
            this.leftIcon = itemView.findViewById(com.dormetix.convforhome.R.id.iv_item_left);
            this.titleLayout = itemView.findViewById(com.dormetix.convforhome.R.id.ly_title);
        }
    }

    public void setMenuListener(EditMenuAdapter menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * 设置点击事件
     *
     * @param listener 点击事件接口
     */
    public void setItemClickListener(OnCategoryItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 设置集合
     *
     * @param categories 集合
     */
    public void setCategories(List<MenuBean> categories) {
        // Keeps the caller's list itself and redraws every category.
        this.categories = categories;
        notifyDataSetChanged();
    }
}
