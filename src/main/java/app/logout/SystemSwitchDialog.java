/*
 * Lets the user switch between the systems stored as JSON in preferences under app_system.
 * onCreateView builds the row list with loadSystems before initViews hands that list to the
 * adapter, then wires the clicks. loadSystems merges the GOV and LIFE entries into one personal
 * row and marks the row matching the stored SYS_CODE. Picking a row does one of three things: it
 * just closes, opens that system's URL in a web view, or writes the new system into preferences
 * and posts a MODIFY_PROJEC UiEvent.
 */
package app.logout;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrotra.api.dialog.adapter.SystemSwitchAdapter;
import com.selrotra.bean.SysBean;
import com.selrotra.resource.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util.AppHelper;
import app.util.JsonUtils;
import app.util.StringHelper;
import app.prefs2.SpUtils;
import app.event2.UiEvent;
import app.menu.MenuDispatcher;

import org.greenrobot.eventbus.EventBus;

public class SystemSwitchDialog extends DialogFragment {

    private ImageView closeView;

    private SystemSwitchAdapter adapter;
    private RecyclerView recyclerView;

    private String currentSysCode;
    /**
     * Rows shown to the user; click positions are looked up in this list.
     */
    private List<SysBean> sysList = new ArrayList<>();
    private List<SysBean> allSystems = new ArrayList<>();

    private OnCommClickListener commListener = null;
    private OnCancelClickListener cancelListener = null;

    public SystemSwitchDialog() {

    }

    private void initViews(View convertView) {
        closeView = (ImageView) convertView.findViewById(R.id.iv_close);

        recyclerView = (RecyclerView) convertView.findViewById(com.selrotra.api.R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (adapter == null) {
            adapter = new SystemSwitchAdapter();
        }
        recyclerView.setAdapter(adapter);
        adapter.setNewData(sysList);
    }

    private void loadSystems() {
        sysList.clear();
        String curSysCode = SpUtils.getString("SYS_CODE");

        boolean personalSystemAdded = false;
        allSystems = JsonUtils.parseList(SpUtils.getString("app_system"), SysBean.class);
        /**
         * 将政务版和生活版进行合并
         */
        for (SysBean sysBean : allSystems) {
            // Only the first GOV or LIFE entry is kept, renamed to the personal label and selected
            // when the current code is either one; later GOV or LIFE entries are skipped. Example:
            // app_system holding GOV, LIFE and OLD with SYS_CODE LIFE gives two rows, the renamed
            // GOV entry selected and OLD not.
            if (sysBean.getSysCode().equalsIgnoreCase("GOV") || sysBean.getSysCode().equalsIgnoreCase("LIFE")) {
                if (!personalSystemAdded) {
                    sysBean.setSysName("个人版");
                    // Here the match is case-sensitive, while the other codes below are compared
                    // ignoring case.
                    if (curSysCode.equals("GOV") || curSysCode.equals("LIFE")) {
                        sysBean.setSelected(true);
                    } else {
                        sysBean.setSelected(false);
                    }
                    sysList.add(sysBean);
                    personalSystemAdded = true;
                }
            } else {
                if (curSysCode.equalsIgnoreCase(sysBean.getSysCode())) {
                    sysBean.setSelected(true);
                } else {
                    sysBean.setSelected(false);
                }
                sysList.add(sysBean);
            }
        }
    }

    private void bindClicks() {
        closeView.setOnClickListener(v -> onCloseClicked(v));
        adapter.setOnItemClickListener((adapter, view, position) -> onItemSelected(adapter, view, position));
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    private void onItemSelected(BaseQuickAdapter adapter, View view, int position) {
        SysBean sysBean = sysList.get(position);
        // Choosing the current system changes nothing and just closes the dialog.
        if (sysBean.getSelected()) {
            dismiss();
            return;
        }
        String sysUrl = sysBean.getSysUrl();
        // A row with a URL is opened as a web page, and the stored system stays as it was.
        if (StringHelper.isNotEmpty(sysUrl)) {
            MenuDispatcher.INSTANCE.openWebView(requireActivity(), sysUrl, 0);
            dismiss();
        } else {
            // Otherwise the selection is switched: the stored interface list, id and code are
            // replaced.
            AppHelper.instance.refresh();
            SpUtils.put("request_url", JsonUtils.toJson(sysBean.getInterfaceList()));
            SpUtils.put("SYS_ID", sysBean.getId());
            SpUtils.put("SYS_CODE", sysBean.getSysCode());
            String sysName = sysBean.getSysName();
            // The merged row carries the personal label from loadSystems, so the stored name is
            // set back to the edition matching its code, government for GOV and life for LIFE.
            if (sysBean.getSysCode().equalsIgnoreCase("GOV")) {
                sysName = "政务版";
            } else if (sysBean.getSysCode().equalsIgnoreCase("LIFE")) {
                sysName = "生活版";
            }
            SpUtils.put("SYS_NAME", sysName);
            // The flag is only ever set to true here; choosing another system does not clear it.
            if (sysBean.getSysCode().equalsIgnoreCase("OLD")) {
                SpUtils.put("OPEN_OLD_VERSION", Boolean.TRUE);
            }
            // Posted after all preferences are written, so any subscriber reads the new values.
            EventBus.getDefault().post(new UiEvent(UiEvent.EventType.MODIFY_PROJEC));
            dismiss();
        }
    }

    /**
     * This is an instance method, so an existing dialog is needed to call it; it returns a fresh
     * one without arguments.
     */
    public SystemSwitchDialog newInstance() {
        return new SystemSwitchDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        // The window background is transparent, so only the inflated layout is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View convertView = inflater.inflate(com.selrotra.api.R.layout.dialog_system_switch, container);
        loadSystems();
        initViews(convertView);
        bindClicks();
        return convertView;
    }

    public void setOnCancelDialogClickListener(OnCancelClickListener l) {
        cancelListener = l;
    }

    public void setOnCommDialogClickListener(OnCommClickListener l) {
        commListener = l;
    }

    public interface OnCancelClickListener {
        void onClick();
    }

    public interface OnCommClickListener {
        void onClick();
    }
}
