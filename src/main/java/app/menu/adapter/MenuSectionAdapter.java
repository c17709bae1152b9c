/*
 * Lists menu sections, each with a title, an optional icon and a three-column MenuGridAdapter of
 * its child menus, built fresh on every bind. The section whose name matches the usual-service
 * string gets a manage button, and its grid runs in delete mode. The button toggles the shared
 * editMode and posts MENU_MANAGE_MORE_SERVICE_1 with the new value on EventBus. Grid taps open the
 * menu through MenuDispatcher, except a tap on the usual-service grid's trailing add cell, which
 * presses the manage button instead.
 */
package app.menu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrotra.api.R;
import com.selrotra.api.view.GridDividerItemDecoration;
import com.selrotra.api.view.RoundImageView;
import com.selrotra.bean.MenuBean;
import com.dormetix.convforhome.utils.UserInfoUtil;
import app.event2.UiEvent;
import app.menu.MenuDispatcher;
import app.util.StringHelper;
import image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 菜单分组，每组内嵌一个菜单网格
 */
public class MenuSectionAdapter extends RecyclerView.Adapter<MenuSectionAdapter.SectionViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private OnSectionItemClickListener listener;
    /**
     * The section list. The first entry's children are counted both by the manage button's exit
     * check and by each grid's add cap.
     */
    private List<MenuBean> menus = new ArrayList<>();

    public interface OnSectionItemClickListener {
        void OnSectionItemClick(View view, int position, List<MenuBean> menus);
    }

    public MenuSectionAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Shared by all sections. The manage button flips it and updates only its own label; grids
     * read it when bound, so they change on the next bind, e.g. through setEditMode.
     */
    private boolean editMode = false;


    @Override
    public int getItemCount() {
        if (menus != null) {
            return menus.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull SectionViewHolder holder, int position) {
        MenuBean menu = this.menus.get(position);
        SectionViewHolder.getTitle(holder).setText(menu.getMenuName());
        // Rows without an icon url hide the icon view.
        if (StringHelper.isNotEmpty(menu.getMenuIconUrl())) {
            ImageLoader.loadImage(context, menu.getMenuIconUrl(), SectionViewHolder.getIcon(holder));
        } else {
            SectionViewHolder.getIcon(holder).setVisibility(View.GONE);
        }
        SectionViewHolder.getRecycler(holder).setLayoutManager(new GridLayoutManager(context, 3));

        GridDividerItemDecoration dividerItemDecoration = new GridDividerItemDecoration(context, 12, R.color.rs_white);
        MenuGridAdapter gridAdapter = new MenuGridAdapter(context);
        // The decoration is added only to a recycler that has none, so a recycled row does not
        // stack a second divider; otherwise the one built above is dropped.
        if (SectionViewHolder.getRecycler(holder).getItemDecorationCount() == 0) {
            SectionViewHolder.getRecycler(holder).addItemDecoration(dividerItemDecoration);
        }

        gridAdapter.setMenus(menu.getChildren());
        // Sections are matched by display name against the usual-service string resource. That
        // section shows the manage button, labelled by the current mode, and its grid appends the
        // add cell.
        if (menu.getMenuName().equals(context.getString(R.string.rs_third_fragment_usual_service))) {
            SectionViewHolder.getManageText(holder).setVisibility(View.VISIBLE);
            if (editMode) {
                SectionViewHolder.getManageText(holder).setText(R.string.rs_third_fragment_edit_service_over);
            } else {
                SectionViewHolder.getManageText(holder).setText(R.string.rs_third_fragment_edit_service);
            }
            gridAdapter.setDeleteMode(true);
        } else {
            SectionViewHolder.getManageText(holder).setVisibility(View.GONE);
            gridAdapter.setDeleteMode(false);
        }

        SectionViewHolder.getHeadImage(holder).setVisibility(View.GONE);
        // Every grid gets the whole section list, so each one's add cap counts the first section's
        // children.
        gridAdapter.setAllMenus(menus);
        gridAdapter.setEditable(editMode);
        SectionViewHolder.getRecycler(holder).setAdapter(gridAdapter);
        SectionViewHolder.getManageText(holder).setOnClickListener(view -> {
            // The toggle runs only when ensureLoggedIn returns true.
            if (UserInfoUtil.INSTANCE.ensureLoggedIn(context)) {
                if (editMode) {
                    // Leaving edit mode is refused while the first section has no children: a
                    // count of 0 shows the toast and edit mode stays on.
                    if (menus.get(0).getChildren().size() == 0) {
                        ImageLoader.showToast(context, context.getString(R.string.rs_keep_at_least_app));
                        return;
                    }
                    editMode = false;
                    SectionViewHolder.getManageText(holder).setText(R.string.rs_third_fragment_edit_service);
                } else {
                    editMode = true;
                    SectionViewHolder.getManageText(holder).setText(R.string.rs_third_fragment_edit_service_over);
                }
                // The posted event carries the new editMode value.
                EventBus.getDefault().post(
                        new UiEvent(UiEvent.EventType.MENU_MANAGE_MORE_SERVICE_1, editMode));
            }
        });
        // The grid calls this only for taps outside edit mode. A pos equal to the list size in the
        // usual-service section is the add cell, e.g. pos 4 with 4 menus, and it triggers the
        // manage button as if it were tapped.
        gridAdapter.setListener((view, pos, menuList) -> {
            if(menu.getMenuName().equals(context.getString(R.string.rs_third_fragment_usual_service)) && pos == menuList.size()) {
                SectionViewHolder.getManageText(holder).performClick();
            } else {
                MenuDispatcher.INSTANCE.onMenuClick(context, menuList.get(pos));
            }
        });
    }

    @NonNull
    @Override
    public SectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(com.dormetix.convforhome.R.layout.adapter_city_services_style_one, parent, false);
        return new SectionViewHolder(itemView);
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView title;
        private TextView manageText;
        private RoundImageView headImage;
        private RecyclerView recycler;

        public SectionViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(com.dormetix.convforhome.R.id.iv_menu_icon);
            this.title = itemView.findViewById(com.selrotra.resource.R.id.tv_title);
            this.manageText = itemView.findViewById(com.dormetix.convforhome.R.id.tv_manage);
            this.headImage = itemView.findViewById(com.dormetix.convforhome.R.id.iv_head);
            this.recycler = itemView.findViewById(R.id.recycler_section);
        }

        public static TextView getTitle(SectionViewHolder holder) {
            return holder.title;
        }

        public static ImageView getIcon(SectionViewHolder holder) {
            return holder.icon;
        }

        public static RecyclerView getRecycler(SectionViewHolder holder) {
            return holder.recycler;
        }

        public static TextView getManageText(SectionViewHolder holder) {
            return holder.manageText;
        }

        public static RoundImageView getHeadImage(SectionViewHolder holder) {
            return holder.headImage;
        }
    }

    /**
     * Redraws every section, so each grid is rebuilt with the new mode.
     */
    public void setEditMode(boolean mode) {
        this.editMode = mode;
        notifyDataSetChanged();
    }

    public void setListener(OnSectionItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list itself and redraws every section.
     */
    public void setMenus(List<MenuBean> menus) {
        this.menus = menus;
        notifyDataSetChanged();
    }
}
