/*
 * Shows a full-screen popup that lists menu entries in a vertical RecyclerView and relays taps on
 * them to one outer listener. getLayoutId supplies the layout, and initViews receives the inflated
 * view, creates the adapter and wires both click paths. A tap on the surrounding container closes
 * the popup. setMenuItems hands the list straight to the adapter, so it can only be called after
 * initViews has run.
 */
package app.logout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrotra.api.R;
import com.selrotra.api.base.BasePopupWindow;
import com.selrotra.bean.H5MoreMenuBean;

import java.util.List;

import app.adapter.MoreMenuAdapter;

public class MoreMenuPopup extends BasePopupWindow {
    private LinearLayout container;
    private RecyclerView recyclerView;
    private MoreMenuAdapter adapter;

    private MoreMenuAdapter.OnMoreMenuClickListener clickListener;

    public MoreMenuPopup(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    private void bindListeners() {
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The adapter listener reads clickListener at tap time, so setClickListener works whether
        // it is called before or after initViews. With no listener set, taps on items do nothing.
        adapter.setClickListener(new MoreMenuAdapter.OnMoreMenuClickListener() {
            @Override
            public void onClick(View view, int position, List<H5MoreMenuBean> menuBeans) {
                if (clickListener != null) {
                    clickListener.onClick(view, position, menuBeans);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_h5_more_menu;
    }

    @Override
    public void initViews(View view) {
        container = (LinearLayout) view.findViewById(R.id.ly_pop);
        recyclerView = (RecyclerView) view.findViewById(R.id.recy_more_menu);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The null check keeps an existing adapter, and any items already given to it, if
        // initViews runs again.
        if (adapter == null) {
            adapter = new MoreMenuAdapter(activity);
        }
        recyclerView.setAdapter(adapter);
        bindListeners();
    }

    public void setClickListener(MoreMenuAdapter.OnMoreMenuClickListener listener) {
        clickListener = listener;
    }

    public void setMenuItems(List<H5MoreMenuBean> menuItems) {
        adapter.setItems(menuItems);
    }

    public interface OnMoreMenuClickListener {
        void onClick(View view, int pos, List<H5MoreMenuBean> menuBeans);
    }
}
