/*
 * Full-screen popup that lists the saved payment methods for one pay type and, below them, the
 * method types the user could still add. The constructor sends two independent requests:
 * queryPayWays fills the upper list and loadAddPayWays fills the lower one, and either may return
 * first. Tapping a saved method stores its id, passes the id and pay type to the registered
 * listener, and closes the popup. Tapping an addable type chains queryAuthInfo into
 * requestSdkBind, which opens the returned page in BsH5Activity and then closes the popup.
 */
package app.popup;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrotra.bspaymentplaformsdk.R;
import com.selrotra.bspaymentplaformsdk.activity.BsH5Activity;
import com.selrotra.bspaymentplaformsdk.entity.BsAddPayWayBean;
import com.selrotra.bspaymentplaformsdk.entity.BsPayWayBean;
import com.selrotra.bspaymentplaformsdk.entity.BsQueryAuthInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adapter.AddPayWayAdapter;
import adapter.PayWayAdapter;
import http.HttpCallback;
import http.HttpClient;
import http.HttpResponse;
import payment.sdk.PayUtils;
import payment.sdk.ToastUtils;

public class PayWayPopup extends BasePopup {

    /**
     * Host activity, used as the context for every request, every toast and the add-list layout
     * manager.
     */
    private Activity activity3;
    private String payType;
    private String bizType;
    private BsPayWayBean payWayBean;
    private RecyclerView payWayRecycler, addPayWayRecycler;
    private PayWayAdapter payWayAdapter;
    private AddPayWayAdapter addPayWayAdapter;
    private ImageView closeImage;
    /**
     * Id of the last tapped saved method; it stays empty until a tap happens.
     */
    private String selectedId = "";

    public PayWayPopup(final Activity activity, String pType, String bType, String payWayType) {
        super(activity);
        activity3 = activity;
        this.payType = pType;
        this.bizType = bType;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        if (payWayAdapter == null) {
            payWayAdapter = new PayWayAdapter(context);
        }
        if (addPayWayAdapter == null) {
            addPayWayAdapter = new AddPayWayAdapter(activity3);
        }

        // Listener wiring reads closeImage, so bindViews must already have set the views before
        // this call, or it throws a NullPointerException.
        setListeners();
        initView();
        // Both requests are sent without waiting for each other, and the passed payWayType becomes
        // the paywayMode parameter.
        queryPayWays(this.payType, bizType, payWayType);
        loadAddPayWays(this.bizType);
    }

    /**
     * Optional receiver of the chosen method; when it is null, a tap still closes the popup.
     */
    private OnPayWaySelectedListener listener;

    public interface OnPayWaySelectedListener {
        void onPayWaySelected(View v, String selectedPayWayId, String selectedPayType);
    }

    public void setListener(OnPayWaySelectedListener listener) {
        this.listener = listener;
    }

    private void initView() {
    }

    @Override
    public void bindViews(View view) {
        closeImage = view.findViewById(R.id.img_finish);
        payWayRecycler = view.findViewById(R.id.recy_pay_way);
        addPayWayRecycler = view.findViewById(R.id.recy_add_pay_way);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bs_pop_way_pay;
    }

    /**
     * payType is sent as paywayType and payWayType as paywayMode; the response is read as a
     * BsPayWayBean whose result list feeds the adapter.
     */
    private void queryPayWays(String payType, String bizType, String payWayType) {
        Map<String, String> params = new HashMap<>();
        params.put("paywayType", payType);
        params.put("bizType", bizType);
        params.put("paywayMode", payWayType);

        HttpClient.request(activity3, "https://payment.example/member/api/payway/v1/queryListByPaywayTypeForSDK", params, BsPayWayBean.class, false, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse response) {
                payWayBean = (BsPayWayBean) response.getData();
                if (payWayBean != null) {
                    payWayRecycler.setLayoutManager(new LinearLayoutManager(context));
                    List<BsPayWayBean.PaywayResultListBean> paywayResultListBeans = payWayBean.getPaywayResultList();
                    // With a null or empty result list no adapter is attached, so the list stays
                    // blank and no message appears; only onFailure shows the server's message.
                    if (PayUtils.isNotEmpty(paywayResultListBeans)) {
                        payWayAdapter.setData(paywayResultListBeans);
                        payWayRecycler.setAdapter(payWayAdapter);
                    }
                }
            }

            @Override
            public void onFailure(String code, String errmsg) {
                ToastUtils.show(activity3, errmsg);
            }
        });
    }

    private void setListeners() {
        addPayWayAdapter.setOnItemClickListener(new AddPayWayAdapter.OnAddPayWayClickListener() {
            @Override
            public void onItemClick(View view, int position, List<BsAddPayWayBean> datas) {
                // The tapped entry's paywayType starts the auth check, and nothing is bound unless
                // that check passes.
                queryAuthInfo(datas.get(position).getPaywayType());
            }
        });

        payWayAdapter.setOnItemClickListener(new PayWayAdapter.OnPayWayClickListener() {
            @Override
            public void onItemClick(View view, int position, List<BsPayWayBean.PaywayResultListBean> datas) {
                // The id is read from the adapter's list at the tapped position and kept in
                // selectedId before the listener runs; the popup then closes whether or not a
                // listener is set.
                selectedId = datas.get(position).getId();
                if (listener != null) {
                    listener.onPayWaySelected(view, selectedId, payType);
                }
                dismiss();
            }
        });

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Fetches the addable method types for bizType and keeps only those with nothing bound yet; a
     * failed request is ignored without a message.
     */
    private void loadAddPayWays(String bizType) {
        Map<String, String> params = new HashMap<>();
        params.put("bizType", bizType);
        HttpClient.request(activity3, "https://payment.example/member/api/payway/queryGroupByCode", params, BsAddPayWayBean.class, false, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse response) {
                // The response data is cast straight to a list, so it must arrive as a list of
                // BsAddPayWayBean.
                List<BsAddPayWayBean> paywayTypeResultBeans = (List<BsAddPayWayBean>) response.getData();
                if (paywayTypeResultBeans != null) {
                    addPayWayRecycler.setLayoutManager(new LinearLayoutManager(activity3));
                    List<BsAddPayWayBean> beans = new ArrayList<>();
                    // When payType is "01", no entries are copied and the lower list shows empty.
                    // Otherwise an entry is kept only if totalNum is 0 and its code is not "09".
                    // For example, totalNum 0 with code "03" is kept, while totalNum 2, or code
                    // "09", is dropped.
                    if (!"01".equals(payType)) {
                        for (int i = 0; i < paywayTypeResultBeans.size(); i++) {
                            int totalNum = paywayTypeResultBeans.get(i).getTotalNum();
                            String code = paywayTypeResultBeans.get(i).getPaywayType();
                            if (totalNum == 0 && !"09".equals(code)) {
                                beans.add(paywayTypeResultBeans.get(i));
                            }
                        }
                    }
                    // The adapter is attached even with an empty list, which replaces anything
                    // shown before.
                    addPayWayAdapter.setData(beans);
                    addPayWayRecycler.setAdapter(addPayWayAdapter);
                }
            }

            @Override
            public void onFailure(String code, String errmsg) {
            }
        });
    }

    /**
     * Sends the auth query with no parameters. Only an authState of "2" moves on to binding; any
     * other state ends silently, and a failure shows the server's message.
     */
    private void queryAuthInfo(final String paywayType) {
        HttpClient.request(activity3, "https://payment.example/member/api/auth/queryAuthInfo", null, BsQueryAuthInfoBean.class, false, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse response) {
                BsQueryAuthInfoBean bsQueryAuthInfoBean = (BsQueryAuthInfoBean) response.getData();
                if (bsQueryAuthInfoBean != null && PayUtils.isNotEmpty(bsQueryAuthInfoBean)) {
                    if ("2".equals(bsQueryAuthInfoBean.getAuthState())) {
                        requestSdkBind(paywayType);
                    }
                }
            }

            @Override
            public void onFailure(String code, String errmsg) {
                ToastUtils.show(activity3, errmsg);
            }
        });
    }

    /**
     * Asks for a bind URL for paywayType. A non-empty URL is opened in BsH5Activity under the
     * "H5Url" extra and the popup is dismissed; an empty one leaves the popup open with no
     * message.
     */
    private void requestSdkBind(final String paywayType) {
        Map<String, String> params = new HashMap<>();
        params.put("paywayType", paywayType);

        HttpClient.request(activity3, "https://payment.example/member/api/payway/sdkBindRequest", params, String.class, false, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse response) {
                String url = (String) response.getData();
                if (PayUtils.isNotEmpty(url)) {
                    Intent intent = new Intent(activity, BsH5Activity.class);
                    intent.putExtra("H5Url", url);
                    activity.startActivity(intent);
                    dismiss();
                }
            }

            @Override
            public void onFailure(String code, String errmsg) {
                ToastUtils.show(activity3, errmsg);
            }
        });
    }
}
