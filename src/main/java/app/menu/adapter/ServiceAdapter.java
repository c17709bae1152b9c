/*
 * Renders service sections, each with a title, an optional icon, an optional header image and a
 * nested RecyclerView of its child entries. The children are laid out either as a 3-column grid
 * through MenuGridAdapter or as a plain list through SubjectAdapter. On each bind, the section's
 * children are split into type-3 header entries and the rest, and a fresh child adapter is built;
 * the grid adapter also receives the whole section list and the current edit flag. The section
 * whose name equals the usual-service string gets a manage button and delete mode. Tapping that
 * button runs onEditClick, which needs a login, toggles editMode and posts a
 * MENU_MANAGE_MORE_SERVICE_1 UiEvent, while child taps are routed to MenuDispatcher.
 */
package app.menu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetix.convforhome.utils.UserInfoUtil;
import com.selrotra.api.R;
import com.selrotra.api.view.GridDividerItemDecoration;
import com.selrotra.api.view.RoundImageView;
import com.selrotra.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

import app.event2.UiEvent;
import app.menu.MenuDispatcher;
import app.util.StringHelper;
import image.ImageLoader;
import org.greenrobot.eventbus.EventBus;

/**
 * 专区样式排列
 */
public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ServiceViewHolder> {

    private OnServiceClickListener clickListener;
    private Context   context ;
    private LayoutInflater  inflater;
    private List<MenuBean>  menus = new ArrayList<>();
    private boolean editMode = false;
    /**
     * When true, a title containing "|" shows only its second segment.
     */
    private Boolean splitNames = false;
    /**
     * Chooses grid or list for the child entries; neither this setter nor setSplitNames notifies,
     * so they take effect on the next bind.
     */
    private Boolean gridLayout = true;
    /**
     * These hold the child adapters created by the most recent bind and are replaced on every
     * onBindViewHolder call.
     */
    public  MenuGridAdapter  gridAdapter = null;
    public  SubjectAdapter listAdapter = null;

    public ServiceAdapter(Context context){
        this.context  = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        if (menus != null) {
            return menus.size() ;
        }
        return 0 ;
    }

    public void setSplitNames(Boolean splitNames) {
        this.splitNames = splitNames;
    }

    public void setGridLayout(Boolean gridLayout) {
        this.gridLayout = gridLayout;
    }

    public void setEditMode(boolean model){
        editMode = model;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ServiceViewHolder holder, final int position) {
        MenuBean menuBean = menus.get(position);
        // 专区名
        if (splitNames && menuBean.getMenuName().contains("|")) {
            // For example, "Travel|Bus" splits into ["Travel", "Bus"] and shows "Bus".
            String[] names = menuBean.getMenuName().split("\\|");
            holder.getTitleView().setText(names[1]);
        } else {
            holder.getTitleView().setText(menuBean.getMenuName());
        }
        // 专区主图标
        if (StringHelper.isNotEmpty(menuBean.getMenuIconUrl())) {
            holder.getIconView().setVisibility(View.VISIBLE);
            ImageLoader.loadImage(context, menuBean.getMenuIconUrl(), holder.getIconView());
        } else {
            holder.getIconView().setVisibility(View.GONE);
        }
        // 宫格样式或列表样式
        if (gridLayout) {
            // A new layout manager and child adapter are created on every bind, including binds of
            // recycled rows.
            holder.getChildList().setLayoutManager(new GridLayoutManager(context, 3));
            GridDividerItemDecoration decoration = new GridDividerItemDecoration(context, 10, R.color.rs_white);
            gridAdapter = new MenuGridAdapter(context);
            // The spacing decoration is added only when none is present, so a recycled child list
            // does not gain extra spacing with each bind.
            if (holder.getChildList().getItemDecorationCount() == 0) {
                holder.getChildList().addItemDecoration(decoration);
            }
            // The name is compared with a localized string, and only the matching section shows
            // the manage text and puts its grid into delete mode.
            if (menuBean.getMenuName().equals(context.getString(R.string.rs_third_fragment_usual_service))) {
                holder.getManageView().setVisibility(View.VISIBLE);
                if (editMode) {
                    holder.getManageView().setText(R.string.rs_third_fragment_edit_service_over);
                } else {
                    holder.getManageView().setText(R.string.rs_third_fragment_edit_service);
                }
                gridAdapter.setDeleteMode(true);
            } else {
                holder.getManageView().setVisibility(View.GONE);
                gridAdapter.setDeleteMode(false);
            }
        } else {
            holder.getManageView().setVisibility(View.GONE);
            holder.getChildList().setLayoutManager(new LinearLayoutManager(context));
            listAdapter = new SubjectAdapter(context);
        }

        List<MenuBean> childs = menuBean.getChildren();
        // With null or empty children, the else branch detaches the child adapter and hides the
        // header.
        if (childs != null && !childs.isEmpty()){
            List<MenuBean>  heads = new ArrayList<>();
            List<MenuBean>  lists = new ArrayList<>();

            // 类型为 3 的子项作为头图显示
            for (MenuBean menu: childs) {
                // Type-3 children become headers: children [X type 3, Y, Z] show X's click-logo
                // image as the header and Y and Z in the grid. Only the first header is displayed.
                if (menu.getType() == 3) {
                    heads.add(menu);
                } else {
                    lists.add(menu);
                }
            }

            if (heads.isEmpty()) {
                // Without a header the grid edits the section's own list, so removals in the
                // usual-service section reach the page that saves it.
                lists = childs;
                holder.getHeadView().setVisibility(View.GONE);
            } else {
                holder.getHeadView().setVisibility(View.VISIBLE);
                String pic = heads.get(0).getMenuLogoClickUrl();
                ImageLoader.loadImage(context, pic, holder.getHeadView());
            }

            if (gridLayout) {
                gridAdapter.setMenus(lists);
                // Besides its own children, the grid also gets every section, through setAllMenus.
                gridAdapter.setAllMenus(menus);
                gridAdapter.setEditable(editMode);
                holder.getChildList().setAdapter(gridAdapter);

                // The listener captures this section and holder, so grid taps are handled with the
                // section they were bound for.
                gridAdapter.setListener((itemView, cp, list) -> onGridItemClick(menuBean, holder, itemView, cp, list));
            } else {
                listAdapter.setMenus(lists);
                holder.getChildList().setAdapter(listAdapter);
                listAdapter.setClickListener((itemView, cp, list) -> onListItemClick(itemView, cp, list));
            }

        } else {
            // Clearing the adapter keeps a recycled row from showing another section's children.
            holder.getChildList().setAdapter(null);
            holder.getHeadView().setVisibility(View.GONE);
        }
        // The manage listener is set on every row, including rows where the manage text is hidden.
        holder.getManageView().setOnClickListener((v) -> onEditClick(holder, v));
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(com.dormetix.convforhome.R.layout.adapter_city_services_style_one, parent, false);
        return new ServiceViewHolder(view);
    }

    public class ServiceViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView  titleView;
        private TextView  manageView;
        private RoundImageView headView;
        private RecyclerView childList;
        public ServiceViewHolder(View itemView) {
            super(itemView);
            this.iconView  = itemView.findViewById(com.dormetix.convforhome.R.id.iv_menu_icon);
            this.titleView = itemView.findViewById(com.selrotra.resource.R.id.tv_title);
            this.manageView= itemView.findViewById(com.dormetix.convforhome.R.id.tv_manage);
            this.headView  = itemView.findViewById(com.dormetix.convforhome.R.id.iv_head);
            this.childList = itemView.findViewById(com.dormetix.convforhome.R.id.rv_subjects);
        }

        public ImageView getIconView() {
            return iconView;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public TextView getManageView() {
            return manageView;
        }

        public RoundImageView getHeadView() {
            return headView;
        }

        public RecyclerView getChildList() {
            return childList;
        }
    }

    public interface OnServiceClickListener {
        void onItemClick(View itemView, int position, List<MenuBean> menus);
    }

    public void setClickListener(OnServiceClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setMenus(List<MenuBean> menus) {
        this.menus = menus;
        notifyDataSetChanged();
    }

    // 表格点击事件分发处理

    private void onGridItemClick(MenuBean menuBean, ServiceViewHolder holder, View itemView, int cp, List<MenuBean> list) {
        // In the usual-service section, a position one past the last child counts as a manage tap:
        // with 5 children, cp 5 clicks the manage view and runs onEditClick, while cp 0 to 4
        // dispatches that child.
        if (menuBean.getMenuName().equals(context.getString(R.string.rs_third_fragment_usual_service)) && cp == list.size()) {
            holder.getManageView().performClick();
        } else {
            MenuDispatcher.INSTANCE.onMenuClick(context, list.get(cp));
        }
    }

    private void onListItemClick(View itemView, int cp, List<MenuBean> list) {
        MenuDispatcher.INSTANCE.onMenuClick(context, list.get(cp));
    }

    private void onEditClick(ServiceViewHolder holder, View v) {
        // When ensureLoggedIn returns false, the mode and the manage text stay unchanged.
        if (!UserInfoUtil.INSTANCE.ensureLoggedIn(context)) {
            return;
        }
        if (editMode) {
            // Leaving edit mode is refused while the first section in the list has no children;
            // the check uses menus.get(0), not the tapped section.
            if (menus.get(0).getChildren().size() == 0) {
                ImageLoader.showToast(context, context.getString(R.string.rs_keep_at_least_app));
                return;
            }
            editMode = false;
            // Only this holder's manage text is updated here; no notify runs, so other rows keep
            // their current binding.
            holder.getManageView().setText(R.string.rs_third_fragment_edit_service);
        } else {
            editMode = true;
            holder.getManageView().setText(R.string.rs_third_fragment_edit_service_over);
        }
        // The event carries the new editMode value.
        EventBus.getDefault().post(new UiEvent(UiEvent.EventType.MENU_MANAGE_MORE_SERVICE_1, editMode));
    }
}
