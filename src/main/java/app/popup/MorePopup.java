/*
 * Shows a wrap-content popup that lists links. The list comes first from a JSON array cached in
 * preferences under MORE_SETTING, then from a querySdkLinkList request whose non-empty response
 * body replaces the cache. Tapping an entry with ucode "02" fetches a wallet home URL behind a
 * progress dialog. Any other entry opens its bizUrl in BsH5Activity. A click on the root layout
 * closes the popup, and so does a failed link request or null link data while the popup is
 * showing.
 */
package app.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrotra.bspaymentplaformsdk.R;
import com.selrotra.bspaymentplaformsdk.activity.BsH5Activity;
import com.selrotra.bspaymentplaformsdk.entity.BsGetMoreSetting;
import com.selrotra.bspaymentplaformsdk.entity.BsGetWalletHomeUrlBean;

import http.HttpCallback;
import http.HttpClient;
import http.HttpResponse;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adapter.MoreSettingAdapter;
import app.dialog.DialogUtils;
import payment.sdk.PreferenceHelper;
import payment.sdk.ToastUtils;

public class MorePopup extends BasePopup {
    /**
     * Created in loadSettings, which the constructor calls before bindListeners so the item
     * listener has an adapter to attach to.
     */
    private MoreSettingAdapter adapter;
    private RecyclerView recyclerView;
    private RelativeLayout moreLayout;
    private PreferenceHelper settingStore;
    private Activity activity2;
    /**
     * Starts empty and is replaced by each network list; it becomes null after a response without
     * data.
     */
    private List<BsGetMoreSetting> settings;

    public MorePopup(Activity context) {
        super(context);
        settings = new ArrayList<>();
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity2 = context;
        settingStore = PreferenceHelper.getInstance(activity2);
        loadSettings();
        bindListeners();
    }

    private void bindListeners() {
        adapter.setOnItemClickListener(new MoreSettingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, List<BsGetMoreSetting> settings) {
                // The position indexes the list handed in by the adapter, which shadows this
                // popup's settings field. Entries with ucode "02" resolve their URL over the
                // network instead of using bizUrl.
                if ("02".equals(settings.get(position).getUcode())) {
                    requestWalletUrl();
                } else {
                    String H5Url = settings.get(position).getBizUrl();
                    Intent intent = new Intent(activity2, BsH5Activity.class);
                    intent.putExtra("H5Url", H5Url);
                    // Dismissing before starting the activity restores the host window alpha
                    // first.
                    dismiss();
                    activity2.startActivity(intent);
                }
            }
        });
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void loadSettings() {
        // The null check keeps one adapter if loadSettings runs more than once.
        if (adapter == null) {
            adapter = new MoreSettingAdapter(activity2);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        try {
            // A list cached by an earlier successful request lets entries appear before the
            // network answers.
            String settingStr = settingStore.getString("MORE_SETTING");
            if (!TextUtils.isEmpty(settingStr)) {
                // Each array element is parsed separately. A malformed string or non-array JSON
                // throws, is caught below, and leaves the adapter without data until the request
                // returns.
                JsonArray jsons = new JsonParser().parse(settingStr).getAsJsonArray();
                List<BsGetMoreSetting> moreSettings = new ArrayList<>();
                for (JsonElement json : jsons) {
                    BsGetMoreSetting setting = new Gson().fromJson(json, BsGetMoreSetting.class);
                    moreSettings.add(setting);
                }
                // An empty cached array leaves the adapter's data untouched.
                if (moreSettings.size() > 0) {
                    adapter.setData(moreSettings);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("showType", "2");
        HttpClient.request(activity2, "https://api.example/member/api/sdk/querySdkLinkList", params, BsGetMoreSetting.class, false, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse response) {
                // The response data is cast without a type check. Its body is cached only when the
                // list has entries, so an empty response keeps the old cache but still passes the
                // empty list to the adapter.
                settings = (List) response.getData();
                if (settings != null) {
                    if (settings.size() > 0) {
                        settingStore.putString("MORE_SETTING", response.getBody());
                    }
                    adapter.setData(settings);
                    adapter.notifyDataSetChanged();
                } else if (isShowing()) {
                    dismiss();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    /**
     * Returns the initial empty list, the last network list, or null after a response without
     * data.
     */
    public List<BsGetMoreSetting> getSettingList() {
        return settings;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bs_pop_setting_more;
    }

    /**
     * Called from the base constructor before this class's constructor body runs, so recyclerView
     * and moreLayout exist when loadSettings and bindListeners use them.
     */
    @Override
    public void bindViews(View parent) {
        moreLayout = parent.findViewById(R.id.bs_rl_more_setting);
        recyclerView = parent.findViewById(R.id.bs_recy_more_setting);
    }

    private void requestWalletUrl() {
        // The progress dialog is dismissed in both callbacks of the request below.
        final Dialog progressDialog = DialogUtils.createProgressDialog(activity2, "加载中...", false);
        HttpClient.request(activity2, "https://api.example/member/api/wallet/getWalletHomeUrl", null, BsGetWalletHomeUrlBean.class, false, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse response) {
                progressDialog.dismiss();
                BsGetWalletHomeUrlBean walletUrlBean = (BsGetWalletHomeUrlBean) response.getData();
                // A missing bean or empty URL only closes the progress dialog: the popup stays
                // open and no message is shown.
                if (walletUrlBean != null && !TextUtils.isEmpty(walletUrlBean.getUrl())) {
                    String url = walletUrlBean.getUrl();
                    Intent intent = new Intent(activity2, BsH5Activity.class);
                    intent.putExtra("H5Url", url);
                    activity2.startActivity(intent);
                    // On this path the popup is dismissed after the activity starts, the reverse
                    // of the direct-link path.
                    dismiss();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // A failure shows the returned message as a toast and leaves the popup open.
                ToastUtils.show(activity2, msg);
                progressDialog.dismiss();
            }
        });
    }
}
