/*
 * Runs a payment-code screen. On open it checks a stored QR token with the auth endpoint.
 * Depending on the returned bizCode, it either renders a decrypted payment QR code or shows a
 * dialog, popup or H5 page. Code generation and status polling feed each other: every generated
 * code triggers a status query, most status results request a new code, and two CountDownTimers
 * add time-based refreshes. The fields paywayId, platform and serviceMode are filled by the auth
 * response or the pay-way popup, and loadPayCode sends nothing until paywayId and platform are
 * set. Opening an H5 page or destroying the fragment stops both timers, and onResume regenerates
 * the code once the first signed auth result has been handled.
 */
package bankpay.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.popup.OpenCityCodePopup;
import app.popup.PayWayPopup;
import app.popup.SmsCodePopup;

import com.selrotra.bspaymentplaformsdk.R;
import com.selrotra.bspaymentplaformsdk.activity.BsBaseFragmentActivity;
import com.selrotra.bspaymentplaformsdk.activity.BsH5Activity;
import com.selrotra.bspaymentplaformsdk.activity.BsPushResultActivity;
import com.selrotra.bspaymentplaformsdk.entity.BsGeneratePayCodeBean;
import com.selrotra.bspaymentplaformsdk.entity.BsGetWalletHomeUrlBean;
import com.selrotra.bspaymentplaformsdk.entity.BsPayWayBean;
import com.selrotra.bspaymentplaformsdk.entity.BsPushResultBean;
import com.selrotra.bspaymentplaformsdk.entity.BsQrCodeAuthBean;
import com.selrotra.bspaymentplaformsdk.entity.BsQrCodeAuthOtherDataBean;
import com.selrotra.bspaymentplaformsdk.entity.BsQueryWalletBlanceBean;
import com.selrotra.bspaymentplaformsdk.entity.BsWaitPayCodeBean;
import com.selrotra.bspaymentplaformsdk.utils.BsSpanUtils;

import app.dialog.CommonDialog;
import app.dialog.DialogUtils;

import event.EventMessage;

import http.HttpCallback;
import http.HttpClient;
import http.HttpResponse;

import stats.StatisticsManager;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import payment.sdk.ModuleRouter;
import payment.sdk.NetworkUtils;
import payment.sdk.PayCodeUtils;
import payment.sdk.PayUtils;
import payment.sdk.PreferenceHelper;
import payment.sdk.QrCodeUtils;
import payment.sdk.ToastUtils;

/**
 * Each request below runs asynchronously through HttpClient. Every callback that touches views,
 * except the pay-way list and wallet-home callbacks, first checks isAttached so a late response
 * cannot update a detached fragment.
 */
public class PayCodeFragment extends BaseExceptionFragment {
    /**
     * Serves two roles: it is the endpoint polled for the status of the current code, and the same
     * string is passed as the event key to every StatisticsManager.recordEvent call in this class.
     */
    private static final String CHECK_PAY_CODE = "https://pay.example/member/api/pay/queryWaitPayCodeRst";
    /**
     * Preference key holding the token read in onViewsBound; without a stored value the screen
     * shows a dialog and never calls the auth endpoint.
     */
    private static final String QR_CODE_TOKEN = "QR_CODE_TOKEN";
    /**
     * Preference key under which the token from each non-null auth response is saved.
     */
    private static final String BS_TOKEN = "BS_TOKEN";
    /**
     * 二维码使用说明地址
     */
    private static final String BS_QRCODE_USE_WAY_INTENT = "BS_QRCODE_USE_WAY_INTENT";

    /**
     * Auth endpoint whose bizCode decides which branch of requestQrCodeAuth runs.
     */
    private static final String QR_CODE_AUTH = "https://pay.example/member/api/qrcode/v3/auth";
    /**
     * Endpoint that returns a fresh code payload for the current paywayId and platform.
     */
    private static final String GENERATE_PAY_CODE = "https://pay.example/member/api/pay/v2/getGeneratePayCodeForSdk";
    /**
     * Queried only when the auth response has serviceMode "0", to fill the pay-way row.
     */
    private static final String QUERY_PAY_WAY_LIST = "https://pay.example/member/api/payway/v1/queryListByPaywayTypeForSDK";
    private static final String QUERY_WALLET_BALANCE = "https://pay.example/member/api/wallet/queryBalance";
    private static final String WALLET_HOME_URL ="https://pay.example/member/api/wallet/getWalletHomeUrl";
    /**
     * Fallback guide page, used only when no instructions URL has been stored from an auth
     * response.
     */
    private static final String QR_CODE_USE_WAY_URL = "https://pay.example/member/index.html#/sceneGuidance?ids=0,1,2,3";

    /**
     * Loaded from preferences in onViewsBound and sent with the auth request; it is not refreshed
     * afterwards.
     */
    private String qrcodeToken;
    /**
     * One-shot 60-second timer started after the first signed auth result. On finish it loads a
     * new code if payCodeTimer is not already running, then clears itself.
     */
    private CountDownTimer refreshTimer;
    private String qrcodeContent;
    private String paywayName;
    /**
     * Starts empty, so loadPayCode sends nothing until the auth response or the pay-way popup sets
     * it.
     */
    private String paywayId = "";
    /**
     * Set from the auth response. It is also sent back in the auth request when payway data is
     * asked for, with "4" used while it is still empty.
     */
    private String platform = "";
    /**
     * "0" makes the pay-way row visible and loaded. Any other value hides the row after a code is
     * generated.
     */
    private String serviceMode = "";
    /**
     * 签约成功后置为false，此后onResume时重新获取付款码
     */
    private boolean initFirst = true;
    /**
     * Repeating refresh timer for the displayed code. It is null whenever no code cycle is
     * running, and loadPayCode and cancelTimers rely on that null check.
     */
    private CountDownTimer payCodeTimer;
    /**
     * Lifetime of a code in seconds. It sets both timers to 60 000 ms and the 3-second lockout of
     * manual refresh: (60 - 3) * 1000 = 57 000 ms remaining.
     */
    private Integer timeSeconds = 60;
    private PayWayPopup payWayPopup;

    private OpenCityCodePopup adPopup;
    private SmsCodePopup walletPopup;
    private PreferenceHelper preferences;
    private BsPayWayBean payWayBean;
    private LinearLayout refreshLayout;
    private LinearLayout payWayLayout;
    private LinearLayout subwayCodeLayout;
    private LinearLayout ctidLayout;
    private ImageView qrCodeImage;
    private ImageView qrLoadingImage;
    private ImageView refreshImg;
    private ImageView payWayImg;
    private TextView qrcodeUseWay;
    private TextView payWayNameText;
    private TextView refreshText;
    private TextView subwayStationText;
    private TextView subwayTimeText;
    private TextView walletBalanceText;
    private TextView walletHintText;
    /**
     * Replaced by each auth response. The bizCode dialogs read their message and URL from here, so
     * they reflect the latest auth result.
     */
    private BsQrCodeAuthBean authBean = new BsQrCodeAuthBean();
    /**
     * Parsed from the otherData JSON for bizCode 4 and 5. When otherData is empty it keeps its
     * previous value, starting as a blank bean.
     */
    private BsQrCodeAuthOtherDataBean authOtherData = new BsQrCodeAuthOtherDataBean();
    /**
     * Overwritten by each pay-code response, including null when the response has no data.
     */
    private BsGeneratePayCodeBean payCodeBean = new BsGeneratePayCodeBean();
    private View payWayDivider;


    @Override
    public int getLayoutId() {
        return R.layout.bs_fragment_citycode;
    }
    @Override
    public void initArguments() {
    }

    @Override
    public void initViews() {
        // Only the pay-way row and the subway block are hidden here. Other views keep their layout
        // defaults until a response changes them.
        refreshLayout = rootView.findViewById(R.id.ly_bs_refresh);
        payWayLayout = rootView.findViewById(R.id.ly_bs_citizen_pay_way);
        subwayCodeLayout = rootView.findViewById(R.id.ly_bs_citizen_pay_code_subway);
        ctidLayout = rootView.findViewById(R.id.ly_bs_citizen_pay_ctid);

        qrCodeImage = rootView.findViewById(R.id.img_bs_citizen_pay_qr_code);
        qrLoadingImage = rootView.findViewById(R.id.img_bs_citizen_pay_qr_code_loading);
        refreshImg = rootView.findViewById(R.id.img_bs_refresh);
        payWayImg = rootView.findViewById(R.id.img_qrcode_pay_way);
        qrcodeUseWay = rootView.findViewById(R.id.tv_bs_citizen_pay_use_way);
        payWayNameText = rootView.findViewById(R.id.tv_bs_pay_way);
        refreshText = rootView.findViewById(R.id.tv_bs_refresh);
        subwayStationText = rootView.findViewById(R.id.tv_bs_citizen_pay_code_subway_station);
        subwayTimeText = rootView.findViewById(R.id.tv_bs_citizen_pay_code_subway_time);
        walletBalanceText = rootView.findViewById(R.id.bs_citizen_pay_wallet_balance);
        walletHintText = rootView.findViewById(R.id.bs_citizen_pay_wallet_hint);
        payWayDivider = rootView.findViewById(R.id.v_bs_citizen_pay_way);

        //支付方式初始化隐藏
        payWayLayout.setVisibility(View.GONE);
        payWayDivider.setVisibility(View.GONE);
        //地铁码初始化隐藏
        subwayCodeLayout.setVisibility(View.GONE);

    }

    @Override
    public void initViewState() {

    }

    @Override
    public void bindListeners() {
        // Opens the wallet home. Whether the hint can be tapped is set later by queryWalletBalance
        // from urlFlag.
        walletHintText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWalletHome();
            }
        });
        qrcodeUseWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing without an attached activity. Otherwise it opens the H5 page,
                // preferring the instructions URL stored from the last auth response that carried
                // one.
                if (PayUtils.isNotEmpty(getActivity())) {
                    Intent intent = new Intent(getActivity(), BsH5Activity.class);
                    //如果快捷指南路径不为空，使用后台返回的数据
                    if (PayUtils.isNotEmpty(preferences.getString(BS_QRCODE_USE_WAY_INTENT))) {
                        intent.putExtra("", preferences.getString(BS_QRCODE_USE_WAY_INTENT));
                    } else {
                        intent.putExtra("", QR_CODE_USE_WAY_URL);
                    }
                    startActivity(intent);
                    StatisticsManager.recordEvent(StatisticsManager.getInstance().getSessionId(),
                            CHECK_PAY_CODE);
                }
            }
        });

        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping the one-shot timer keeps its onFinish from loading a second code right
                // after this manual refresh.
                if (refreshTimer != null) {
                    refreshTimer.cancel();
                    refreshTimer = null;
                }
                loadPayCode();
            }
        });

        payWayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every tap, and only the latest instance gets the
                // selection listener.
                payWayPopup = new PayWayPopup(getActivity(),"","1","2");
                payWayPopup.showAtLocation(payWayLayout, Gravity.BOTTOM, 0, 0);
                payWayPopup.setListener(new PayWayPopup.OnPayWaySelectedListener() {
                    @Override
                    public void onPayWaySelected(View anchor, String paywayId, String paywayName) {
                        // Selecting a pay way changes only paywayId and paywayName. The existing
                        // platform is reused for the new code request.
                        PayCodeFragment.this.paywayId = paywayId;
                        PayCodeFragment.this.paywayName = paywayName;
                        loadPayCode();
                    }
                });
            }
        });

        ctidLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the class and method names to ModuleRouter.invoke with no arguments. Any
                // exception along the way is printed and swallowed, so the tap cannot crash the
                // screen.
                try {
                    //先拿到当前的ActivityThread对象
                    Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                    Object currentActivityThread = activityThreadClass.getMethod("currentActivityThread").invoke(activityThreadClass);
                    //拿到原始的 Application 对象
                    Context mInitialApplication = (Context) currentActivityThread.getClass().getMethod("getApplication").invoke(currentActivityThread);
                    String className = "com.dormetix.convforhome.api.utlis.CTIDUtils";

                    ModuleRouter.invoke(className, "startCardUIForSDK", new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onViewsBound() {
        // Preferences must be ready here because later callbacks and click handlers read and write
        // through this field.
        preferences = PreferenceHelper.getInstance(getActivity());
        qrcodeToken = preferences.getString(QR_CODE_TOKEN);
        // Without a token there is nothing to authenticate. The dialog's confirm button closes the
        // hosting activity instead of starting the flow.
        if (PayUtils.isEmpty(qrcodeToken)) {
            DialogUtils.createAlertDialog(getActivity(), "", false)
                    .setTitleText("")
                    .setConfirmText("")
                    .setConfirmListener(new CommonDialog.OnDialogButtonListener() {
                        @Override
                        public void onClick(CommonDialog dialog) {
                            getActivity().finish();
                            dialog.dismiss();
                        }
                    });
        } else {
            // This is the one entry point into the auth flow. Passing false sends the stored token
            // rather than the platform.
            requestQrCodeAuth(false);
        }
    }

    /**
     * 请求签约状态
     */
    private void requestQrCodeAuth(boolean ifNeedPayway) {
        // Cancels the one-shot refresh so it cannot fire while the auth result is still pending.
        if (null != refreshTimer) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        Map<String, String> params = new HashMap<String, String>();
        // The request carries either the platform (defaulting to "4" when unset) or the QR token,
        // never both.
        if (ifNeedPayway) {
            if (!TextUtils.isEmpty(platform)) {
                params.put("platform", platform);
            } else {
                params.put("platform", "4");
            }
        } else {
            params.put("qrcodeToken", qrcodeToken);
        }
        showLoadingState();
        // The loading state set just above is undone by showQrCodeView on success. On failure the
        // refresh control is re-enabled and an exit dialog follows.
        HttpClient.postWithToken(context, QR_CODE_AUTH, params,
                BsQrCodeAuthBean.class, false, new HttpCallback() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        if(!isAttached()){
                            return;
                        }
                        preferences.putString("", "");
                        showQrCodeView();
                        // A null body skips every step below except the bizCode 1 dialog at the
                        // end.
                        authBean = (BsQrCodeAuthBean) response.getData();
                        final Gson jsonParser = new Gson();
                        if (null != authBean) {
                            final String token = authBean.getToken();
                            // The token is saved before bizCode is examined, so it is stored even
                            // when the result is a dialog or popup.
                            preferences.putString(BS_TOKEN, token);
                            // Only a non-empty URL overwrites the stored instructions link, so the
                            // last one received persists across responses.
                            if(PayUtils.isNotEmpty(authBean.getQrcodeinstructionsUrl())){
                                preferences.putString(BS_QRCODE_USE_WAY_INTENT, authBean.getQrcodeinstructionsUrl());
                            }

                            //查询钱包余额
                            queryWalletBalance();

                            //发送eventbus请求设置数据。
                            EventBus.getDefault().post(new EventMessage(EventMessage.EventType.REQUEST_MORE_SETTING));
                            // The wallet balance query and the settings event above run for every
                            // non-null response, even one without a bizCode.
                            if (TextUtils.isEmpty(authBean.getBizCode())) {
                                return;
                            }

                            // Each case chooses one outcome: "3" renders a code, while the others
                            // show a dialog, exception page or popup. Unknown codes leave the
                            // screen in its current state.
                            switch (authBean.getBizCode()) {

                                //已签约，生成二维码或地铁码

                                case "3":

                                    try {
                                        // Saved in a field so later loadPayCode responses can
                                        // decide whether to show the pay-way row.
                                        serviceMode = authBean.getServiceMode();

                                        if(PayUtils.isNotEmpty(serviceMode) && "0".equals(serviceMode)){
                                            requestPayWayList("", "1", "2");
                                        }

                                        // For useLimit "02" it fills the subway entry block.
                                        // Station and time are each set only when present, so a
                                        // missing value leaves the previous text.
                                        if("02".equals(authBean.getUseLimit())){//地铁码
                                                subwayCodeLayout.setVisibility(View.VISIBLE);
                                                if(PayUtils.isNotEmpty(authBean.getInStation())){
                                                    subwayStationText.setText(authBean.getInStation());//进站站点
                                                }
                                                // Only an exact 14-character value is reformatted by
                                                // slicing 4-2-2-2-2-2 characters. For example,
                                                // AAAABBCCDDEEFF becomes AAAA-BB-CC DD:EE:FF. Any
                                                // other length leaves the time text unchanged.
                                                if(PayUtils.isNotEmpty(authBean.getInTime()) && authBean.getInTime().length() == 14){
                                                    String rawData = authBean.getInTime();
                                                    String formatTime=
                                                             rawData.substring(0, 4) + "-" + rawData.substring(4, 6) + "-" + rawData.substring(6, 8)
                                                            +" " + rawData.substring(8, 10) + ":" + rawData.substring(10, 12) + ":" + rawData.substring(12, 14);
                                                    subwayTimeText.setText(formatTime);//进站时间
                                                }

                                        }else{
                                            subwayCodeLayout.setVisibility(View.GONE);
                                        }

                                        // Together with paywayId below, this supplies the two
                                        // fields loadPayCode needs before it will send a request.
                                        platform = authBean.getPlatform();

                                        // The local bean shadows the field and has no qrcodeType,
                                        // so the status query sends the empty default type.
                                        if (PayUtils.isNotEmpty(token)) {
                                            BsGeneratePayCodeBean payCodeBean = new BsGeneratePayCodeBean();
                                            queryWaitPayCodeStatus(payCodeBean);
                                        }

                                        payWayNameText.setText(authBean.getPaywayName());
                                        //渲染图标
                                        String paymentCode = authBean.getPaymentCode();
                                        if(PayUtils.isNotEmpty(paymentCode)){
                                            payWayImg.setImageResource(PayUtils.getPayWayIcon(paymentCode));
                                        }

                                        // Set before rendering so that a later refresh or
                                        // timer-driven reload asks for a code on the same pay way.
                                        paywayId = authBean.getPaywayId();
                                        // The QR payload arrives encrypted. The decrypted text is
                                        // what gets encoded into the image and kept in
                                        // qrcodeContent.
                                        qrcodeContent = PayCodeUtils.decrypt(
                                                authBean.getQrcode(), "");
                                        renderQrCodeImage(qrcodeContent);

                                        // Only the first signed result starts the one-shot timer
                                        // and clears initFirst. Later auth results render the code
                                        // without starting another timer.
                                        if(initFirst) {
                                            initFirst = false;
                                            if (null == refreshTimer) {//二维码有效时间
                                                refreshTimer = new CountDownTimer(timeSeconds * 1000, 1000) {
                                                    @Override
                                                    public void onFinish() {
                                                        // If a code cycle is already running, its own timer
                                                        // handles refresh, so this timer only ends itself.
                                                        if (payCodeTimer == null) {//计时器未开启时，生成二维码。
                                                            loadPayCode();
                                                        }
                                                        // Nulling the field lets refresh clicks,
                                                        // requestQrCodeAuth and cancelTimers treat the timer
                                                        // as already stopped.
                                                        refreshTimer.cancel();
                                                        refreshTimer = null;
                                                    }

                                                    @Override
                                                    public void onTick(long seconds) {
                                                        String title = "" + seconds;
                                                    }
                                                };
                                                refreshTimer.start();
                                            }
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;

                                // The dialog shows bizMsg and closes the activity on confirm. It
                                // shows nothing when bizMsg is empty.
                                case "1":

                                    showBizCode1Dialog();
                                    break;
                                case "4"://H5地址
                                    // For bizCode 4, otherData supplies the picture, title and
                                    // button text of the exception page, while bizUrl and bizMsg
                                    // come from the auth bean itself.
                                    String bizUrl = authBean.getBizUrl();
                                    String bizMsg = authBean.getBizMsg();
                                    String otherData = authBean.getOtherData();
                                    if(PayUtils.isNotEmpty(otherData)){
                                        authOtherData = jsonParser.fromJson(otherData, BsQrCodeAuthOtherDataBean.class);
                                    }
                                    // The exception page needs both a URL and parsed extra data.
                                    // If either is missing, the activity closes with a toast
                                    // instead.
                                    if (PayUtils.isNotEmpty(bizUrl) && PayUtils.isNotEmpty(authOtherData)) {
                                        showNoPayBillException(
                                                bizUrl,
                                                authOtherData.getPic(),
                                                bizMsg,
                                                authOtherData.getTitle(),
                                                authOtherData.getBtnValue());
                                    } else {
                                        getActivity().finish();
                                        ToastUtils.show(getActivity(),"");
                                    }
                                    break;

                                // This offers a choice: confirm opens bizUrl and closes the
                                // activity, and cancel just closes it.
                                case "2":

                                    showBizCode2Dialog();
                                    break;

                                // The promotion popup is shown only when otherData is present. It
                                // is centred over the QR image and uses bizMsg plus the parsed
                                // button text and picture.
                                case "5":
                                    String adData = authBean.getOtherData();
                                    if (PayUtils.isNotEmpty(adData)) {
                                        authOtherData = jsonParser.fromJson(adData, BsQrCodeAuthOtherDataBean.class);
                                        adPopup = new OpenCityCodePopup(
                                                getActivity(),
                                                authBean.getBizMsg(),
                                                authOtherData.getBtnValue(),
                                                authOtherData.getPic());
                                        adPopup.setAnimationStyle(R.anim.bs_popup_enter);
                                        adPopup.showAtLocation(qrCodeImage, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0,
                                                0);
                                    }
                                    break;

                                // An SMS-code popup is shown centred over the QR image with no
                                // data taken from the auth response.
                                case "6":
                                    walletPopup = new SmsCodePopup(getActivity());
                                    walletPopup.setAnimationStyle(R.anim.bs_popup_enter);
                                    walletPopup.showAtLocation(qrCodeImage, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0,
                                            0);
                                    break;

                                default:
                                    break;
                            }
                        } else {
                            showBizCode1Dialog();
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        // On failure it re-enables refresh and shows an exit dialog. The
                        // network-unavailable text is not shown verbatim; an empty message is
                        // passed instead.
                        if(!isAttached()){
                            return;
                        }
                        refreshLayout.setEnabled(true);
                        if ("网络不可用！".equals(errorMsg)) {
                            showMessageAndExit("");
                        } else {
                            showMessageAndExit(errorMsg);
                        }
                    }
                });
    }

    /**
     * Every failure path that uses this helper ends the screen, because confirming the dialog
     * finishes the activity.
     */
    private void showMessageAndExit(String errorMsg) {
        // An empty or null message is replaced before the dialog is built.
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = "";
        }
        DialogUtils.createAlertDialog(context, errorMsg, false)
                .setTitleText("")
                .setConfirmText("")
                .setConfirmListener(new CommonDialog.OnDialogButtonListener() {
                    @Override
                    public void onClick(CommonDialog dialog) {
                        dialog.dismiss();
                        getActivity().finish();
                    }
                });
    }

    /**
     * 渲染二维码图片
     */
    private void renderQrCodeImage(String code) {
        // A 640 x 640 bitmap is produced with the logo resource decoded on every call. Each
        // refresh therefore decodes the logo again.
        Bitmap bitmap = QrCodeUtils.encodeQrCode(code, 640, 640,
                BitmapFactory.decodeResource(getResources(), R.mipmap.bs_logo_putian));
        qrCodeImage.setImageBitmap(bitmap);
    }

    /**
     * 获取付款码
     */
    private void loadPayCode() {
        // Cancelling and nulling the running timer first guarantees that a successful response
        // starts a fresh 60-second cycle through the null check further down.
        if (payCodeTimer != null) {
            payCodeTimer.cancel();
            payCodeTimer = null;
        }
        //刷新置灰
        refreshLayout.setEnabled(false);
        // The event is recorded even when the precondition below stops the request.
        StatisticsManager.recordEvent(StatisticsManager.getInstance().getSessionId(),
                CHECK_PAY_CODE);
        // All three must be non-empty. Before the auth response or a pay-way choice supplies
        // paywayId and platform, no request is sent and the loading view is not shown.
        if (PayUtils.isNotEmpty(activity)&& PayUtils.isNotEmpty(paywayId) && PayUtils.isNotEmpty(platform)) {
            qrLoadingImage.setVisibility(View.VISIBLE);
            qrCodeImage.setVisibility(View.GONE);
            // The request carries the pay way and platform, so a code is always tied to the
            // current selection.
            Map<String, String> params = new HashMap<>();
            params.put("", paywayId);
            params.put("platform", platform);
            HttpClient.post(context, GENERATE_PAY_CODE, params,
                    BsGeneratePayCodeBean.class, false, new HttpCallback() {
                        @Override
                        public void onSuccess(HttpResponse response2) {
                            // This success handler clears the loading state before looking at the
                            // data, so the image view is visible even if no new code follows.
                            if(!isAttached()){
                                return;
                            }
                            showQrCodeView();
                            payCodeBean = (BsGeneratePayCodeBean) response2.getData();
                            if (payCodeBean != null) {
                                try {

                                    // The status query runs before bizCode is examined, so it runs
                                    // for every non-null response, including noPayway and
                                    // hadPayingOrder.
                                    queryWaitPayCodeStatus(payCodeBean);
                                    // This branch refreshes the subway block and pay-way row,
                                    // renders the new code and starts the refresh timer.
                                    if("".equals(payCodeBean.getBizCode())){
                                        if("02".equals(payCodeBean.getUseLimit())){//地铁码
                                            subwayCodeLayout.setVisibility(View.VISIBLE);
                                            if(PayUtils.isNotEmpty(payCodeBean.getInStation())){
                                                subwayStationText.setText(payCodeBean.getInStation());//进站站点
                                            }
                                            // Same 14-character slicing as in the auth handler,
                                            // such as AAAABBCCDDEEFF becoming AAAA-BB-CC DD:EE:FF.
                                            if(PayUtils.isNotEmpty(payCodeBean.getInTime()) && payCodeBean.getInTime().length() == 14){
                                                String rawData = payCodeBean.getInTime();
                                                String formatTime=
                                                        rawData.substring(0, 4) + "-" + rawData.substring(4, 6) + "-" + rawData.substring(6, 8)
                                                                +" " + rawData.substring(8, 10) + ":" + rawData.substring(10, 12) + ":" + rawData.substring(12, 14);
                                                subwayTimeText.setText(formatTime);//进站时间
                                            }

                                        }else{
                                            subwayCodeLayout.setVisibility(View.GONE);
                                        }

                                        // In this branch the bank title and icon come from the
                                        // pay-code response rather than from the pay-way list.
                                        if(PayUtils.isNotEmpty(serviceMode) && "0".equals(serviceMode)){
                                            payWayLayout.setVisibility(View.VISIBLE);
                                            payWayDivider.setVisibility(View.VISIBLE);
                                            payWayNameText.setText("" + payCodeBean.getBankTitle());

                                            //渲染图标
                                            String paymentCode = payCodeBean.getPaymentCode();
                                            if(PayUtils.isNotEmpty(paymentCode)){
                                                payWayImg.setImageResource(PayUtils.getPayWayIcon(paymentCode));
                                            }

                                        }else{
                                            // INVISIBLE hides the row but keeps its space, unlike
                                            // the GONE used in initViews.
                                            payWayLayout.setVisibility(View.INVISIBLE);
                                            payWayDivider.setVisibility(View.INVISIBLE);
                                        }

                                        // Decrypts the new payload and replaces both qrcodeContent
                                        // and the displayed image.
                                        qrcodeContent = PayCodeUtils.decrypt(payCodeBean.getQrcode(), "");
                                        renderQrCodeImage(qrcodeContent);

                                        // Always true here, because the timer was cleared at the
                                        // start of loadPayCode, so each successful code starts
                                        // exactly one new countdown.
                                        if (payCodeTimer == null) {
                                            payCodeTimer = new CountDownTimer(timeSeconds * 1000, 1000) {
                                                @Override
                                                public void onFinish() {
                                                    //倒计时结束后自动刷新二维码
                                                    loadPayCode();
                                                }

                                                @Override
                                                public void onTick(long seconds) {
                                                    String title = "" + seconds;
                                                    // CountDownTimer passes milliseconds remaining,
                                                    // despite the parameter name. The first tick arrives
                                                    // at about 60 000, so refresh stays disabled until
                                                    // fewer than 57 000 ms remain. For example, 58 000
                                                    // keeps it disabled and 56 000 enables it.
                                                    if (seconds < (timeSeconds - 3) * 1000) {//生成3秒后允许手动刷新
                                                        refreshImg.setImageResource(R.drawable.bs_ic_refresh);
                                                        refreshText.setText(R.string.bs_qrcode_refresh);
                                                        refreshLayout.setEnabled(true);
                                                    } else {
                                                        refreshImg.setImageResource(R.drawable.bs_ic_refresh_finish);
                                                        refreshText.setText(R.string.bs_qrcode_finish_refresh);
                                                        refreshLayout.setEnabled(false);
                                                    }
                                                }
                                            };
                                            payCodeTimer.start();
                                        }
                                    }else if("noPayway".equals(payCodeBean.getBizCode())){//无可用支付方式
                                        // Timers stop before the exception page is shown so that
                                        // no automatic refresh replaces it.
                                        cancelTimers();
                                        String jumpUrl = payCodeBean.getBizUrl();
                                        if(PayUtils.isNotEmpty(jumpUrl)){
                                            showPayWayException(jumpUrl, "无可用支付方式", "请先绑定支付方式后再使用平安码", "");
                                            cancelTimers();
                                        }
                                    }else if("hadPayingOrder".equals(payCodeBean.getBizCode())){//未完成支付
                                        // Unlike noPayway, timers stop here only when a jump URL
                                        // is present. Without one the code cycle keeps running.
                                        String jumpUrl = payCodeBean.getBizUrl();
                                        if(PayUtils.isNotEmpty(jumpUrl)){
                                            showException(jumpUrl, "存在未支付的订单", "请完成支付后再使用平安码", "");
                                            cancelTimers();
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMsg) {
                            if(!isAttached()){
                                return;
                            }
                            // On failure it re-enables manual refresh first. The exit dialog
                            // appears only when the network is reported as available and not
                            // blocked; otherwise the user can simply retry.
                            refreshLayout.setEnabled(true);
                            // So a request that fails while offline does not close the screen.
                            if(!NetworkUtils.isBlocked(context) && NetworkUtils.isAvailable(context)){
                                if ("网络不可用！".equals(errorMsg)) {
                                    showMessageAndExit("");
                                } else {
                                    showMessageAndExit(errorMsg);
                                }
                            }

                        }
                    });
        }
    }

    /**
     * 获取支付方式列表
     */
    private void requestPayWayList(String shortPaywayType, String inflag, String mode) {
        // The three arguments are forwarded unchanged as request parameters. The auth handler
        // passes "", "1" and "2".
        Map<String, String> params = new HashMap<String, String>();
        params.put("paywayType", shortPaywayType);
        params.put("", inflag);
        params.put("paywayMode", mode);
        HttpClient.post(context, QUERY_PAY_WAY_LIST, params,
                BsPayWayBean.class, false, new HttpCallback() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        // This success handler has no isAttached check and writes straight to the
                        // views.
                        payWayBean = (BsPayWayBean) response.getData();
                        if (null != payWayBean) {
                            List<BsPayWayBean.PaywayResultListBean> list = payWayBean.getPaywayResultList();
                            // Only the first entry is displayed: its masked account number and
                            // local icon. An empty or null list hides the row.
                            if (null != list && list.size() > 0) {
                                payWayLayout.setVisibility(View.VISIBLE);
                                payWayDivider.setVisibility(View.VISIBLE);
                                payWayNameText.setText(list.get(0).getShowAccountNo());
                                //渲染本地图标
                                String paymentCode = list.get(0).getPaymentCode();
                                if(PayUtils.isNotEmpty(paymentCode)){
                                    payWayImg.setImageResource(PayUtils.getPayWayIcon(paymentCode));
                                }

                            } else {
                                payWayLayout.setVisibility(View.INVISIBLE);
                                payWayDivider.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        // A failure only shows a toast. The pay-way row keeps whatever state it
                        // had.
                        ToastUtils.show(context, errorMsg);
                    }
                });
    }

    /**
     * 进入钱包
     */
    private void openWalletHome(){
        // The progress dialog is dismissed on failure and on a success that arrives while the host
        // activity is active.
        final ProgressDialog progressDialog = DialogUtils.createProgressDialog(getActivity(), "", false);
        HttpClient.post(context, WALLET_HOME_URL, null,
                BsGetWalletHomeUrlBean.class, false, new HttpCallback() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        // The context is cast to BsBaseFragmentActivity, so this callback assumes
                        // the fragment is hosted by that activity type.
                        if (!((BsBaseFragmentActivity)context).isActive()) {
                            return;
                        }
                        progressDialog.dismiss();
                        BsGetWalletHomeUrlBean bean = (BsGetWalletHomeUrlBean) response.getData();
                        // A missing bean or empty URL dismisses the dialog and does nothing else.
                        if (null != bean && !TextUtils.isEmpty(bean.getUrl())) {
                            openUrl(bean.getUrl());
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        ToastUtils.show(context, errorMsg);
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * 查询钱包余额
     */
    private void queryWalletBalance() {
        // Called from every non-null auth response. Failures are ignored and leave the balance
        // text unchanged.
        HttpClient.post(context, QUERY_WALLET_BALANCE, null,
                BsQueryWalletBlanceBean.class, false, new HttpCallback() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        if(!isAttached()){
                            return;
                        }
                        BsQueryWalletBlanceBean bean = (BsQueryWalletBlanceBean) response.getData();
                        if (null != bean) {
                            // The balance note is concatenated with an empty string, so a null
                            // value shows as the text "null" instead of throwing.
                            walletBalanceText.setText("" + bean.getWalletNote());

                            // Clickability follows urlFlag. With "1" the title is underlined and
                            // tapping it opens the wallet home; otherwise it is plain text and not
                            // clickable.
                            if ("1".equals(bean.getUrlFlag())) {
                                SpannableStringBuilder message = new BsSpanUtils()
                                        .append(bean.getTitleNote())
                                        .setUnderline()
                                        .create();
                                walletHintText.setText(message);
                                walletHintText.setClickable(true);
                            } else {
                                walletHintText.setText(bean.getTitleNote());
                                walletHintText.setClickable(false);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                    }
                });
    }

    /**
     * 查询付款码支付状态
     */
    private void queryWaitPayCodeStatus(BsGeneratePayCodeBean generatePayCodeBean) {
        // Reports what happened to the current code and decides the next step, usually another
        // loadPayCode call, which in turn triggers another status query.
        final BsGeneratePayCodeBean bsGeneratePayCodeBean = generatePayCodeBean;
        Map<String, String> params = new HashMap<String, String>();
        // The qrcodeType parameter is always sent; an empty or null type on the bean is replaced
        // with an empty string.
        if (!PayUtils.isNotEmpty(bsGeneratePayCodeBean.getQrcodeType())) {
            params.put("qrcodeType", "");
        } else {
            params.put("qrcodeType", bsGeneratePayCodeBean.getQrcodeType());
        }
        HttpClient.post(context, CHECK_PAY_CODE, params,
                BsWaitPayCodeBean.class, false, new HttpCallback() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        if(!isAttached()){
                            return;
                        }
                        final BsWaitPayCodeBean payCodeBean = (BsWaitPayCodeBean) response.getData();
                        // A missing body or result code ends handling silently, so no refresh is
                        // requested and the code cycle continues only through its timer.
                        if (null == payCodeBean || null == payCodeBean.getRstCode()) {
                            return;
                        }
                        // Every result is handled once. Only "success" and the dialogs whose URL
                        // is present open an H5 page, and opening one stops the timers through
                        // openUrl.
                        switch (payCodeBean.getRstCode()) {
                            // Launches the result screen with the returned title, message and
                            // button text. Any exception during launch is printed and ignored.
                            case "userAuthRst":
                                try {
                                    BsPushResultBean codeBean = new BsPushResultBean();
                                    codeBean.setTitle(payCodeBean.getTitle());
                                    codeBean.setBizMsg(payCodeBean.getBizMsg());
                                    codeBean.setBtnValue(payCodeBean.getBtnValue());
                                    BsPushResultActivity.launch(getActivity(), codeBean);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            // openUrl cancels both timers, so the code stops refreshing while the
                            // H5 page is open.
                            case "success":
                                if (PayUtils.isNotEmpty(context)) {
                                    String url = payCodeBean.getBizUrl();
                                    openUrl(url);
                                }
                                break;
                            // The dialog appears only with a non-empty bizMsg. On confirm, the
                            // page opens and the activity closes only when a URL is present;
                            // otherwise the dialog stays up.
                            case "userAuthConfirm":
                            case "auth":
                                if (PayUtils.isNotEmpty(payCodeBean.getBizMsg())) {
                                    DialogUtils.createAlertDialog(getActivity(), payCodeBean.getBizMsg(), false)
                                            .setTitleText("")
                                            .setConfirmText("")
                                            .setConfirmListener(new CommonDialog.OnDialogButtonListener() {
                                                @Override
                                                public void onClick(CommonDialog dialog) {
                                                    if (PayUtils.isNotEmpty(getActivity())) {
                                                        String url = payCodeBean.getBizUrl();
                                                        if (PayUtils.isNotEmpty(url)) {
                                                            openUrl(url);
                                                            dialog.dismiss();
                                                            getActivity().finish();
                                                        }
                                                    }
                                                }
                                            });
                                }

                                break;
                            // Requests a new code at once, which leads to another status query.
                            case "error":
                                loadPayCode();
                                break;
                            // A new code is requested only after the user confirms the message.
                            // Without a bizMsg nothing happens and the cycle waits for the timer.
                            case "fail":
                                if (PayUtils.isNotEmpty(payCodeBean.getBizMsg())) {
                                    DialogUtils.createAlertDialog(getActivity(), payCodeBean.getBizMsg(), false)
                                            .setTitleText("")
                                            .setConfirmText("")
                                            .setConfirmListener(new CommonDialog.OnDialogButtonListener() {
                                                @Override
                                                public void onClick(CommonDialog dialog) {
                                                    loadPayCode();
                                                    dialog.dismiss();
                                                }
                                            });
                                }
                                break;
                            // The confirmation dialog needs all four fields; if any is empty
                            // nothing is shown. Cancel closes the activity, and confirm opens
                            // bizUrl and closes it if a URL is present.
                            case "qcAppPay":
                                if (PayUtils.isNotEmpty(payCodeBean.getTitle())
                                        && PayUtils.isNotEmpty(payCodeBean.getMerchantName())
                                        && PayUtils.isNotEmpty(payCodeBean.getAmt())
                                        && PayUtils.isNotEmpty(payCodeBean.getBtnValue())) {
                                    // The merchant name sits on its own line and the amount below
                                    // it is enlarged to 24 and coloured red. The builder applies
                                    // these styles to the amount part.
                                    SpannableStringBuilder message = new BsSpanUtils()
                                            .append(payCodeBean.getMerchantName() + "\n")
                                            .append(payCodeBean.getAmt()).setFontSize(24, true)
                                            .setForegroundColor(getActivity().getResources()
                                                    .getColor(R.color.bs_citizen_pay_font_red))
                                            .setAlign(Layout.Alignment.ALIGN_CENTER)
                                            .create();
                                    DialogUtils.createAlertDialog(getActivity(), "", true)
                                            .setTitleText(payCodeBean.getTitle())
                                            .setContentText(message)
                                            .setConfirmText(payCodeBean.getBtnValue())
                                            .setCancelText("")
                                            .setCancelListener(new CommonDialog.OnDialogButtonListener() {
                                                @Override
                                                public void onClick(CommonDialog dialog) {
                                                    getActivity().finish();
                                                    dialog.dismiss();
                                                }
                                            })
                                            .setConfirmListener(new CommonDialog.OnDialogButtonListener() {
                                                @Override
                                                public void onClick(CommonDialog dialog) {
                                                    if (PayUtils.isNotEmpty(getActivity())) {
                                                        String url = payCodeBean.getBizUrl();
                                                        if (PayUtils.isNotEmpty(url)) {
                                                            openUrl(url);
                                                            dialog.dismiss();
                                                            getActivity().finish();
                                                        }
                                                    }
                                                }
                                            });
                                }
                                break;
                            // Timeout, the three subway results and any unknown result all request
                            // a new code, which keeps the generate-and-poll cycle going.
                            case "timeout":
                                //刷新付款码
                                loadPayCode();
                                break;

                            case "subwayin":
                                //刷新付款码
                                loadPayCode();
                                break;

                            case "subwayout":
                                //刷新付款码
                                loadPayCode();
                                break;
                            case "subwaycancel":
                                //刷新付款码
                                loadPayCode();
                                break;
                            default:
                                //刷新付款码
                                loadPayCode();
                                break;
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                    }
                });
    }

    /**
     * bizCode = 1
     */
    private void showBizCode1Dialog() {
        // The message is read from the latest auth response. When it is empty no dialog appears
        // and the screen stays as it is.
        String bizMessage = authBean.getBizMsg();
        if (PayUtils.isNotEmpty(bizMessage)) {
            try {
                DialogUtils.createAlertDialog(getActivity(),
                        bizMessage,
                        false)
                        .setTitleText("")
                        .setConfirmText("")
                        .setConfirmListener(new CommonDialog.OnDialogButtonListener() {
                            @Override
                            public void onClick(CommonDialog dialog) {
                                getActivity().finish();
                                dialog.dismiss();
                            }
                        });
            } catch (Exception e) {
            }

        }
    }

    /**
     * bizCode = 2
     */
    private void showBizCode2Dialog() {
        try {
            // The dialog is built even when bizMsg is empty. Any exception while building it is
            // swallowed.
            DialogUtils.createAlertDialog(context, authBean.getBizMsg(), true)
                    .setTitleText("")
                    .setCancelText("")
                    .setConfirmText("")
                    .setCancelListener(new CommonDialog.OnDialogButtonListener() {
                        @Override
                        public void onClick(CommonDialog dialog) {
                            dialog.dismiss();
                            getActivity().finish();

                        }
                    })
                    .setConfirmListener(new CommonDialog.OnDialogButtonListener() {
                        @Override
                        public void onClick(CommonDialog dialog) {
                            // Without a context the confirm tap does nothing. The dialog stays
                            // open and the activity is not closed.
                            if (PayUtils.isNotEmpty(context)) {
                                String url = authBean.getBizUrl();
                                openUrl(url);
                                dialog.dismiss();
                                getActivity().finish();
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Shows the loading image in place of the QR code and disables refresh until a response
     * arrives.
     */
    private void showLoadingState() {
        qrLoadingImage.setVisibility(View.VISIBLE);
        qrCodeImage.setVisibility(View.GONE);
        refreshLayout.setEnabled(false);
    }

    /**
     * Reverses showLoadingState. Both success handlers call it before reading the response.
     */
    private void showQrCodeView() {
        qrLoadingImage.setVisibility(View.GONE);
        qrCodeImage.setVisibility(View.VISIBLE);
        refreshLayout.setEnabled(true);
    }

    /**
     * Reloads the pay code directly without rerunning the auth request, so it relies on paywayId
     * and platform from an earlier response.
     */
    public void initExceptionViews() {
        loadPayCode();
    }

    /**
     * 取消计时器
     */
    public void cancelTimers() {
        // Each timer is cancelled and nulled so later null checks create fresh ones. It is safe to
        // call when neither is running.
        if (null != refreshTimer) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (null != payCodeTimer) {
            payCodeTimer.cancel();
            payCodeTimer = null;
        }
    }

    @Override
    public void onActionClick(String jumpUrl) {
        // Finishing right after starting the H5 activity closes this screen while the page opens.
        openUrl(jumpUrl);
        getActivity().finish();
    }

    /**
     * 跳转
     */
    public void openUrl(String jumpUrl) {
        // Without a context nothing happens, and the timers keep running.
        if (PayUtils.isNotEmpty(context)) {
            Intent intent = new Intent(context, BsH5Activity.class);
            intent.putExtra("", jumpUrl);
            startActivity(intent);
            // The timers are stopped so the code does not refresh while the page is in front. When
            // the user returns, onResume requests a new code once initFirst is false.
            StatisticsManager.recordEvent(
                    StatisticsManager.getInstance().getSessionId(),
                    CHECK_PAY_CODE);

            //跳转时-关闭计时器
            cancelTimers();
        }
    }

    @Override
    public void onDestroy() {
        // The timers are cancelled before super.onDestroy so no tick or finish callback runs into
        // a destroyed view.
        StatisticsManager.recordEvent(StatisticsManager.getInstance().getSessionId(), CHECK_PAY_CODE);
        cancelTimers();//销毁，关闭计时
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Until the first signed auth result clears initFirst, resuming does nothing. After that
        // every resume, including returning from an H5 page, requests a new code.
        if(initFirst){
            return;
        }
        loadPayCode();
    }
}
