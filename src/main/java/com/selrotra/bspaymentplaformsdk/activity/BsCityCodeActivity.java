/*
 * Runs a payment QR-code screen. It authenticates the qrcodeToken from the launching intent, then,
 * based on the returned bizCode, either shows a dialog or popup or decrypts and draws the pay
 * code. A successful auth also loads banner and scene config and the wallet balance, and posts an
 * event that builds the more-settings popup. refreshPayCode generates a new code for the current
 * selectedPayId and platform and starts polling its result through updatePayCode. Each poll result
 * either ends in a dialog or H5 page or calls refreshPayCode again. Two CountDownTimers drive
 * regeneration, and every network callback first checks isActive before touching views.
 */
package com.selrotra.bspaymentplaformsdk.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.popup.MorePopup;
import app.popup.OpenCityCodePopup;
import app.popup.PayWayPopup;
import app.popup.SmsCodePopup;

import app.dialog.CommonDialog;
import app.dialog.DialogUtils;

import com.selrotra.bspaymentplaformsdk.R;
import com.selrotra.bspaymentplaformsdk.entity.BsGeneratePayCodeBean;
import com.selrotra.bspaymentplaformsdk.entity.BsGetWalletHomeUrlBean;
import com.selrotra.bspaymentplaformsdk.entity.BsMarketConfigEntity;
import com.selrotra.bspaymentplaformsdk.entity.BsPushResultBean;
import com.selrotra.bspaymentplaformsdk.entity.BsQrCodeAuthBean;
import com.selrotra.bspaymentplaformsdk.entity.BsQrCodeAuthOtherDataBean;
import com.selrotra.bspaymentplaformsdk.entity.BsQueryWalletBlanceBean;
import com.selrotra.bspaymentplaformsdk.entity.BsWaitPayCodeBean;
import com.selrotra.bspaymentplaformsdk.utils.BsGsonUitl;
import com.selrotra.bspaymentplaformsdk.utils.BsSpanUtils;
import com.selrotra.bspaymentplaformsdk.view.convenientbanner.ConvenientBanner;

import photo.PhotoHolder;
import listener.OnItemClickListener;
import holder.Holder;
import holder.HolderCreator;

import json.JsonMapper;

import http.HttpCallback;
import http.HttpClient;
import http.HttpResponse;

import stats.StatisticsManager;

import event.EventMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import payment.sdk.NetworkUtils;
import payment.sdk.PayCallback;
import payment.sdk.PayCodeUtils;
import payment.sdk.PayUtils;
import payment.sdk.PreferenceHelper;
import payment.sdk.QrCodeUtils;
import payment.sdk.ScreenUtil;
import payment.sdk.StatusBarUtils;
import payment.sdk.ToastUtils;

import scene.LocationInfoProvider;

/**
 * 本地支付码界面
 */
public class BsCityCodeActivity extends BsBaseCodeFragmentActitity{

    private RelativeLayout rootLayout;
    private ImageView moreButton, backButton, qrCodeImage, qrCodeLoadingImage,payWayImage,refreshImage, bannerImage;
    private TextView topHintText, codeHintText, refreshText, createShortcutText, applySceneText, payWayText,walletBalanceText,walletHintText, phoneText;
    private LinearLayout refreshLayout, payWayLayout, sceneLayout;
    private SmsCodePopup menuPopup;
    /**
     * codeTimer runs the repeating regeneration after each generated code. refreshTimer is the
     * one-shot timer started after the first auth. A null value means "not running":
     * refreshPayCode builds a new codeTimer only when it is null, and refreshTimer's finish skips
     * its refresh when codeTimer is set.
     */
    private CountDownTimer codeTimer,refreshTimer;
    private MorePopup moreSettingPopup;
    /**
     * All three beans start as empty instances. Each is replaced by the response object, so the
     * code null-checks them after every request.
     */
    private BsQrCodeAuthBean authBean = new BsQrCodeAuthBean();
    private BsQrCodeAuthOtherDataBean authOtherData = new BsQrCodeAuthOtherDataBean();
    private BsGeneratePayCodeBean payCodeBean = new BsGeneratePayCodeBean();
    private PayWayPopup payWayPopup;
    private PreferenceHelper cacheManager;
    /**
     * selectedPayId and platform start empty and are filled by auth bizCode "3" or by a pay-way
     * selection. refreshPayCode sends nothing until both are non-empty.
     */
    private String qrcodeContent, selectedPayId = "", qrcodeToken,platform="";
    private LocationInfoProvider menuAdapter;
    private OpenCityCodePopup applySceneDialog;
    private RecyclerView sceneRecyclerView;

    /**
     * Stays true until the first bizCode "3" auth starts refreshTimer and flips it to false. From
     * then on every onResume regenerates the code.
     */
    private boolean autoRefresh = true;
    /**
     * Seconds, not milliseconds. Both timers run refreshInterval * 1000 = 60000 ms with 1000 ms
     * ticks.
     */
    private Integer refreshInterval = 60;
    private String serviceMode = "";
    private ConvenientBanner bannerView;
    /**
     * Parallel lists: entry i of bannerUrls is the image and entry i of bannerParams is the JSON
     * handed to jumpListener when banner position i is tapped. loadMarketConfig appends to both
     * together to keep the indexes aligned.
     */
    private List<String> bannerUrls = new ArrayList<>();
    private List<String> bannerParams = new ArrayList<>();

    /**
     * 回调给调用方h5地址参数
     */
    public static PayCallback jumpListener;

    /**
     * Passes the token, an empty platform and the caller's package name as extras. From a
     * shortcut, the new activity also starts in a fresh task.
     */
    public static void launchFromShortcut(Activity activity, String qrcodeToken, boolean isShortcut) {
        Intent intent = new Intent(activity, BsCityCodeActivity.class);
        intent.putExtra("qrcodeToken", qrcodeToken);
        intent.putExtra("platform", "");
        intent.putExtra("appPackageName", activity.getPackageName());
        intent.putExtra("isShortcut", isShortcut);
        if (isShortcut) {
            // NEW_TASK with CLEAR_TASK makes this screen the root of a new task, replacing
            // whatever that task held before.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        activity.startActivity(intent);
    }

    /**
     * Same extras as the shortcut launcher but with no task flags, so the screen stacks onto the
     * caller's current task.
     */
    public static void launch(Context context, String qrcodeToken) {
        Intent intent = new Intent(context, BsCityCodeActivity.class);
        intent.putExtra("qrcodeToken", qrcodeToken);
        intent.putExtra("platform", "");
        intent.putExtra("appPackageName", context.getPackageName());
        context.startActivity(intent);
    }

    /**
     * The callback is stored in the static jumpListener. It is therefore shared by every instance
     * and stays set until another launch replaces it. Menu, banner and H5 jumps are reported
     * through it.
     */
    public static void launchWithCallback(Context context, String qrcodeToken, PayCallback callback) {
        Intent intent = new Intent(context, BsCityCodeActivity.class);
        intent.putExtra("qrcodeToken", qrcodeToken);
        intent.putExtra("platform", "");
        intent.putExtra("appPackageName", context.getPackageName());
        context.startActivity(intent);
        BsCityCodeActivity.jumpListener = callback;
    }

    @Override public int getLayoutId() {
        return R.layout.bs_activity_citycode;
    }

    @Override
    public void initExtraData() {
        // Only the token is read here. initData checks it for emptiness before any request is
        // made.
        qrcodeToken = getIntent().getStringExtra("qrcodeToken");
    }

    @Override public void initParams() {
        // PreferenceHelper stores BS_TOKEN and the instructions URL written by requestAuth and
        // read by the click handlers.
        cacheManager = PreferenceHelper.getInstance(this);
    }

    @Override public void initViews() {
        //防止截屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        ScreenUtil.setStatusBarAlpha(this, 255);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_bs_qrcode);
        moreButton = (ImageView) findViewById(R.id.tv_bs_qrcode_more);
        backButton = (ImageView) findViewById(R.id.img_bs_qrcode_back);
        qrCodeImage = (ImageView) findViewById(R.id.img_bs_citizen_pay_qr_code);
        qrCodeLoadingImage = (ImageView) findViewById(R.id.img_bs_citizen_pay_qr_code_loading);
        topHintText = (TextView) findViewById(R.id.tv_top_hint);
        codeHintText = (TextView) findViewById(R.id.tv_code_hint);
        refreshText = (TextView) findViewById(R.id.tv_bs_refresh);
        createShortcutText = (TextView) findViewById(R.id.tv_create_shortcuts);
        applySceneText = (TextView) findViewById(R.id.tv_apply_scene);
        payWayText = (TextView) findViewById(R.id.tv_bs_pay_way);
        walletBalanceText = (TextView) findViewById(R.id.bs_citizen_pay_wallet_balance);
        walletHintText = (TextView) findViewById(R.id.bs_citizen_pay_wallet_hint);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        refreshLayout = (LinearLayout) findViewById(R.id.ly_bs_refresh);
        payWayLayout = (LinearLayout) findViewById(R.id.ly_bs_citizen_pay_way);
        sceneLayout = (LinearLayout) findViewById(R.id.ll_scene);
        payWayImage = (ImageView)  findViewById(R.id.img_qrcode_pay_way);
        refreshImage = (ImageView)  findViewById(R.id.img_bs_refresh);
        sceneRecyclerView = (RecyclerView)  findViewById(R.id.rv_scene);
        bannerView = (ConvenientBanner)  findViewById(R.id.bs_autoview_master);
        bannerImage = (ImageView)  findViewById(R.id.bs_img_banner);

        // LocationInfoProvider serves as the adapter for the four-column scene grid.
        // loadMarketConfig fills it later.
        menuAdapter = new LocationInfoProvider(context);
        sceneRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        sceneRecyclerView.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(new LocationInfoProvider.OnItemClickListener() {
            // Serializes the tapped item's menuParams to JSON for jumpListener. With no listener
            // registered, the tap does nothing.
            @Override public void onItemClick(View view, int position, List<BsMarketConfigEntity.MenuListEntity> menuListObj) {
                if (jumpListener != null) {
                    jumpListener.onJump(BsGsonUitl.toJson(menuListObj.get(position).getMenuParams()));
                }
            }
        });
    }

    @Override public void initListeners() {
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Works only after requestAuth has cached BS_TOKEN and the REQUEST_MORE_SETTING
                // event has built moreSettingPopup. Before then a tap does nothing. With an empty
                // setting list it shows a toast instead.
                if (PayUtils.isNotEmpty(cacheManager.getString("BS_TOKEN")) && PayUtils.isNotEmpty(moreSettingPopup)) {
                    if (PayUtils.isNotEmpty(moreSettingPopup.getSettingList()) && moreSettingPopup.getSettingList().size() > 0) {
                        moreSettingPopup.showAtLocation(rootLayout, Gravity.TOP, 50, 0);
                    } else {
                        ToastUtils.show(BsCityCodeActivity.this, getResources().getString(R.string.bs_no_more_setting));
                    }
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        /**
         * 点击进入钱包首页
         */
        walletHintText.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                BsCityCodeActivity.this.fetchWalletHomeUrl();
            }
        });

        /**
         * 点击顶部帮助去使用场景页面
         */
        topHintText.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Prefers the instructions URL cached from the last auth and falls back to a fixed
                // default guide URL.
                if (PayUtils.isNotEmpty(BsCityCodeActivity.this)) {
                    Intent intent = new Intent(BsCityCodeActivity.this, BsH5Activity.class);
                    if (PayUtils.isNotEmpty(cacheManager.getString("BS_QRCODE_USE_WAY_INTENT"))) {
                        intent.putExtra("H5Url", cacheManager.getString("BS_QRCODE_USE_WAY_INTENT"));
                    } else {
                        intent.putExtra("H5Url", "https://citypay.example/member/index.html#/sceneGuidance?ids=0,1,2,3");
                    }

                    startActivity(intent);
                    // After opening the guide page, cancels in-flight requests tagged with the
                    // wait-pay-result URL, so no poll result acts while the H5 page is on top.
                    StatisticsManager.cancelTag(StatisticsManager.getInstance().getClient(), "https://citypay.example/member/api/pay/queryWaitPayCodeRst");
                }

            }
        });

        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // A manual refresh cancels the pending one-shot timer, so it cannot fire a second
                // regeneration after this one.
                if (null != refreshTimer) {
                    refreshTimer.cancel();
                    refreshTimer = null;
                }
                refreshPayCode();
            }
        });

        payWayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every tap. Choosing a way stores its id as
                // selectedPayId, and refreshPayCode then generates a code for that way.
                payWayPopup = new PayWayPopup(BsCityCodeActivity.this,"","1","2");
                payWayPopup.showAtLocation(payWayLayout, Gravity.BOTTOM, 0, 0);
                payWayPopup.setListener(new PayWayPopup.OnPayWaySelectedListener() {
                    @Override public void onPayWaySelected(View v, String payId,String payName) {
                        selectedPayId = payId;
                        refreshPayCode();
                    }
                });
            }
        });

        createShortcutText.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
               //跳转到创建快捷方式页面
                ComponentName componentName = new ComponentName("com.dormetix.convforhome",
                    "com.dormetix.convforhome.mine.activity.ShortcutHelpActivity");
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("SHORTCUT_KEY", "SHORTCUT_KEY_PUTIAN_CODE");
                intent.putExtra("paramBundle", bundle);
                intent.setComponent(componentName);
                BsCityCodeActivity.this.context.startActivity(intent);

            }
        });

    }

    @Override public void initData() {
        // With no token there is nothing to authenticate, so a dialog is shown whose confirm
        // button closes the screen. Otherwise auth runs with the token (byPlatform false).
        if (PayUtils.isEmpty(qrcodeToken)) {
            DialogUtils.createAlertDialog(this, "", false).setTitleText("").setConfirmText("").setConfirmListener(new CommonDialog.OnDialogButtonListener() {
                @Override public void onClick(CommonDialog dialog) {
                    finish();
                    dialog.dismiss();
                }
            });
        } else {
            requestAuth(false);
        }
    }

    /** The exception button opens the page whose URL the last show call passed as bankCode. */
    @Override
    public void onButtonClick(String bankCode) {
        openH5Page(bankCode);
    }

    public void openH5AndFinish(String h5Url) {
        // Opens the page first and then finishes, so the H5 page replaces this screen instead of
        // stacking over it.
        openH5Page(h5Url);
        finish();
    }

    /**
     * 停止二维码相关的倒计时
     */
    public void stopTimers() {
        // Each timer is nulled after cancel because the refresh logic treats null as "not
        // running". Without it, a cancelled codeTimer would block refreshPayCode from starting a
        // new one.
        if (null != refreshTimer) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (null != codeTimer) {
            codeTimer.cancel();
            codeTimer = null;
        }
    }

    @Override public void onDestroy() {
        // Cancels outstanding result polls and both timers before super.onDestroy, so no tick or
        // poll tries to redraw this screen afterwards.
        StatisticsManager.cancelTag(StatisticsManager.getInstance().getClient(), "https://citypay.example/member/api/pay/queryWaitPayCodeRst");
        stopTimers();
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so each branch can touch views directly. REQUEST_MORE_SETTING
     * is posted by requestAuth after each successful auth and replaces any earlier popup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(EventMessage messageObj) {
        switch (messageObj.getType()) {
            case REFRESH_CITIZEN_PAY_CODE:
                refreshPayCode();
                break;
            case REQUEST_MORE_SETTING:
                moreSettingPopup = new MorePopup(this);
                moreSettingPopup.setAnimationStyle(R.anim.bs_popup_exit);
                break;
            case FINISH_BS_QRCODE:
                finish();
                break;
            default:
                break;
        }
    }

    @Override public void onResume() {
        super.onResume();
        // autoRefresh is still true before the first auth, so the first resume does not refresh.
        // Later resumes, for example returning from an H5 page that stopped the timers, regenerate
        // a fresh code.
        if (!autoRefresh) {
            refreshPayCode();
        }
    }

    private void fetchWalletHomeUrl() {
        // The progress dialog is dismissed on failure and on a success that reaches the URL check.
        final ProgressDialog progressDialog = DialogUtils.createProgressDialog(this, "",false);
            HttpClient.post(context, "https://citypay.example/member/api/wallet/getWalletHomeUrl", null, BsGetWalletHomeUrlBean.class, false, new HttpCallback() {
                @Override public void onSuccess(HttpResponse responseObj) {
                    // A response that arrives after the screen is no longer active is dropped
                    // before any view or dialog is touched.
                    if (!((BsBaseFragmentActivity) context).isActive()) {
                        return;
                    }
                    progressDialog.dismiss();
                    BsGetWalletHomeUrlBean bean = (BsGetWalletHomeUrlBean) responseObj.getData();
                    // The H5 wallet page opens only when the response carries a non-empty URL.
                    // Otherwise the tap has no visible result beyond the dialog closing.
                    if (bean!= null && !TextUtils.isEmpty(bean.getUrl())) {
                        openH5Page(bean.getUrl());
                        progressDialog.dismiss();
                    }
                }

                @Override public void onFailure(String code, String errorMsg) {
                    ToastUtils.show(context, errorMsg);
                    progressDialog.dismiss();
                }
            });
    }

    /**
     * 获取本地支市民码Banner等
     */
    private void loadMarketConfig() {
        // Fills the banner, the scene grid and three note texts from the config response.
        // requestAuth calls it after every successful auth.
        HttpClient.get(context, "https://citypay.example/member/api/sdk/queryConfig", null, BsMarketConfigEntity.class, false, new HttpCallback() {
            @Override public void onSuccess(HttpResponse responseObj) {
                if (!((BsBaseFragmentActivity) context).isActive()) {
                    return;
                }
                BsMarketConfigEntity marketConfigEntity = (BsMarketConfigEntity) responseObj.getData();
                if (null != marketConfigEntity) {
                    //轮播图
                    if (null == marketConfigEntity.getBannerList() || marketConfigEntity.getBannerList().size() == 0) {
                        bannerImage.setBackgroundResource(R.mipmap.bs_img_banner);
                        bannerImage.setVisibility(View.VISIBLE);
                    } else {
                        // Each banner's menuParams is serialized once here, so taps only pass the
                        // stored JSON string on.
                        for (int i = 0; i < marketConfigEntity.getBannerList().size(); i++) {
                            String jsonStr = BsGsonUitl.toJson(marketConfigEntity.getBannerList().get(i).getMenuParams());
                            bannerUrls.add(marketConfigEntity.getBannerList().get(i).getMenuUrl());
                            bannerParams.add(jsonStr);
                        }
                        // Exactly one banner gets a plain image with a single click target. Two or
                        // more use the carousel built by updateBanner.
                        if (marketConfigEntity.getBannerList().size() == 1) {
                            bannerView.setVisibility(View.GONE);
                            bannerImage.setImageURI(Uri.parse(marketConfigEntity.getBannerList().get(0).getMenuUrl()));
                            bannerImage.setVisibility(View.VISIBLE);
                            bannerImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (jumpListener != null) {
                                        jumpListener.onJump(bannerParams.get(0));
                                    }
                                }
                            });
                        } else {
                            bannerImage.setVisibility(View.GONE);
                            bannerView.setVisibility(View.VISIBLE);
                            updateBanner();
                        }

                    }
                    //应用场景
                    if (null != marketConfigEntity.getMenuList() && marketConfigEntity.getMenuList().size() != 0) {
                        sceneLayout.setVisibility(View.VISIBLE);
                        menuAdapter.setData(marketConfigEntity.getMenuList());
                        menuAdapter.notifyDataSetChanged();
                    }
                    // Each note is optional, and when one is missing the text already in the view
                    // stays.
                    if (null != marketConfigEntity.getQrCodeNote()) {
                        codeHintText.setText(marketConfigEntity.getQrCodeNote().getMenuTitle());
                    }
                    if (null != marketConfigEntity.getSceneNote()) {
                        applySceneText.setText(marketConfigEntity.getSceneNote().getMenuTitle());
                    }
                    if(null != marketConfigEntity.getCustomerNote()){
                        phoneText.setText(marketConfigEntity.getCustomerNote().getMenuTitle());
                    }
                }

            }

            @Override
            public void onFailure(String code, String errorMsg) {
                // On a failed config load, the fallback banner image is made visible so the area
                // is not left blank.
                bannerImage.setVisibility(View.VISIBLE);
            }
        });
    }

    public void openH5Page(String neh5Url) {
        // Besides opening the page, stops polling and both timers. Nothing regenerates while the
        // page is on top, and onResume makes a new code on return.
        if (PayUtils.isNotEmpty(context)) {
            Intent intent = new Intent(context, BsH5Activity.class);
            intent.putExtra("H5Url", neh5Url);
            startActivity(intent);
            StatisticsManager.cancelTag(StatisticsManager.getInstance().getClient(), "https://citypay.example/member/api/pay/queryWaitPayCodeRst");
            stopTimers();
        }

    }

    private void setQrCodeLoadingState() {
        // Refresh is disabled while a request is in flight, and setQrCodeReadyState or a failure
        // path turns it back on.
        qrCodeLoadingImage.setVisibility(View.VISIBLE);
        qrCodeImage.setVisibility(View.GONE);
        refreshLayout.setEnabled(false);
    }

    private void setQrCodeReadyState() {
        qrCodeLoadingImage.setVisibility(View.GONE);
        qrCodeImage.setVisibility(View.VISIBLE);
        refreshLayout.setEnabled(true);
    }

    private void drawQrCode(String content) {
        // The decrypted content is encoded into a 640 x 640 bitmap with the bundled logo passed in
        // as the overlay image.
        Bitmap bitmap = QrCodeUtils.encodeQrCode(content, 640, 640, BitmapFactory.decodeResource(getResources(), R.mipmap.bs_logo_putian));
        qrCodeImage.setImageBitmap(bitmap);
    }

    private void showErrorDialog(String msg) {
        // Both null and empty messages become an empty string before reaching the dialog.
        // Confirming dismisses it and closes the screen.
        String dialogMsg = TextUtils.isEmpty(msg) ? "" : msg;
        DialogUtils.createAlertDialog(context, dialogMsg, false).setTitleText("").setConfirmText("").setConfirmListener(new CommonDialog.OnDialogButtonListener() {
            @Override public void onClick(CommonDialog dialog) {
                dialog.dismiss();
                finish();
            }
        });
    }

    private void showGuideDialog(final String bizUrl, String pic, String bizMsg, String title, String btnValue) {
        // Uses title, message and button text from the auth otherData. Confirming opens bizUrl and
        // closes this screen.
        DialogUtils.createAlertDialog(this, bizMsg, false).setTitleText(title).setConfirmText(btnValue)
                .setConfirmListener(new CommonDialog.OnDialogButtonListener() {
            @Override public void onClick(CommonDialog dialog) {
                dialog.dismiss();
                openH5AndFinish(bizUrl);
            }
        });
    }

    /**
     * 鉴权返回的业务提示，确认后关闭页面
     */
    private void showBizMsgDialog() {
        // Shows nothing when bizMsg is empty. Any exception while building the dialog is
        // swallowed, so the screen stays open in that case.
        String bizMsg = authBean.getBizMsg();
        if (PayUtils.isNotEmpty(bizMsg)) {
            try {
                DialogUtils.createAlertDialog(this, bizMsg, false).setTitleText("").setConfirmText("").setConfirmListener(new CommonDialog.OnDialogButtonListener() {
                    @Override public void onClick(CommonDialog dialog) {
                        finish();
                        dialog.dismiss();
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    /**
     * 鉴权返回的业务提示，确认后打开业务页面
     */
    private void showBizConfirmDialog() {
        try {
            // A two-button dialog: cancel just closes the screen, while confirm opens authBean's
            // bizUrl first and then closes it.
            DialogUtils.createAlertDialog(context, authBean.getBizMsg(), true).setTitleText("").setCancelText("").setConfirmText("")
                    .setCancelListener(new CommonDialog.OnDialogButtonListener() {
                @Override public void onClick(CommonDialog dialog) {
                    dialog.dismiss();
                    finish();
                }
            }).setConfirmListener(new CommonDialog.OnDialogButtonListener() {
                @Override public void onClick(CommonDialog dialog) {
                    if (PayUtils.isNotEmpty(context)) {
                        openH5Page(authBean.getBizUrl());
                        dialog.dismiss();
                        finish();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 二维码鉴权
     */
    private void requestAuth(boolean byPlatform) {
        // Cancels any pending one-shot refresh, so a stale timer cannot regenerate the code while
        // a new auth is in progress.
        if (null != refreshTimer) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        Map<String, String> params = new HashMap<String, String>();
        // With byPlatform set, it sends the cached platform, or "4" when none is known yet.
        // Otherwise it sends the launch token. initData always passes false.
        if (byPlatform) {
            if (!TextUtils.isEmpty(platform)) {
                params.put("platform", platform);
            } else {
                params.put("platform", "4");
            }
        } else {
            params.put("qrcodeToken", qrcodeToken);
        }
        // The loading image replaces the QR code until the response arrives.
        setQrCodeLoadingState();
        HttpClient.get(context, "https://citypay.example/member/api/qrcode/v3/auth", params, BsQrCodeAuthBean.class, false, new HttpCallback() {
            @Override public void onSuccess(HttpResponse responseObj) {
                if (!isActive()) {
                    return;
                }
                cacheManager.putString("", "");
                setQrCodeReadyState();
                // The response replaces authBean. The stored token gates the more-settings button.
                authBean = (BsQrCodeAuthBean) responseObj.getData();
                JsonMapper jsonMapper = new JsonMapper();
                if (authBean != null) {
                    final String token = authBean.getToken();
                    cacheManager.putString("BS_TOKEN", token);
                    // The instructions URL is cached only when present, so an earlier value
                    // survives responses that omit it.
                    if (PayUtils.isNotEmpty(authBean.getQrcodeinstructionsUrl())) {
                        cacheManager.putString("BS_QRCODE_USE_WAY_INTENT", authBean.getQrcodeinstructionsUrl());
                    }
                    // These follow-up requests run on every successful auth, whatever bizCode
                    // comes back.
                    loadMarketConfig();
                    loadWalletBalance();
                    EventBus.getDefault().post(new EventMessage(EventMessage.EventType.REQUEST_MORE_SETTING));
                    if (!TextUtils.isEmpty(authBean.getBizCode())) {
                        String bizCode = authBean.getBizCode();
                        // bizCode "1" shows a message and then closes, "2" offers a confirm to an
                        // H5 page, and "3" is the normal path that draws the code. "4" shows a
                        // guide dialog, "5" and "6" open popups, and any other value does nothing
                        // further.
                        switch (bizCode) {
                            case "1":
                                showBizMsgDialog();
                                break;
                            case "2":
                                showBizConfirmDialog();
                                break;
                            case "3":
                                try {
                                    // serviceMode is kept for refreshPayCode, which shows the
                                    // pay-way row only when it equals "0".
                                    serviceMode = authBean.getServiceMode();
                                    if (PayUtils.isNotEmpty(serviceMode)) {
                                        "0".equals(serviceMode);
                                    }
                                    authBean.getUseLimit();
                                    // platform is stored here because refreshPayCode refuses to
                                    // run without it.
                                    platform = authBean.getPlatform();
                                    if (PayUtils.isNotEmpty(token)) {
                                        // An empty bean makes updatePayCode send an empty
                                        // qrcodeType, which starts polling the result of the code
                                        // drawn just below.
                                        updatePayCode(new BsGeneratePayCodeBean());
                                    }
                                    payWayText.setText(authBean.getPaywayName());
                                    String paycode = authBean.getPaymentCode();
                                    if (PayUtils.isNotEmpty(paycode)) {
                                        payWayImage.setImageResource(PayUtils.getPayWayIcon(paycode));
                                    }
                                    // The pay way from auth becomes the default, and the encrypted
                                    // qrcode is decrypted and drawn at once.
                                    selectedPayId = authBean.getPaywayId();
                                    qrcodeContent = PayCodeUtils.decrypt(authBean.getQrcode(), "");
                                    drawQrCode(qrcodeContent);
                                    // Runs only on the first normal auth. After 60 s the one-shot
                                    // timer calls refreshPayCode unless codeTimer is already
                                    // running. For example, if a pay-way pick at 20 s already
                                    // started codeTimer, the timer's finish at 60 s skips its
                                    // refresh.
                                    if (autoRefresh) {
                                        autoRefresh = false;
                                        if (null == refreshTimer) {
                                            refreshTimer = new CountDownTimer(refreshInterval * 1000, 1000) {
                                                @Override public void onTick(long millisUntilFinished) {
                                                }
                                                @Override public void onFinish() {
                                                    if (null == codeTimer) {
                                                        refreshPayCode();
                                                    }
                                                    refreshTimer.cancel();
                                                    refreshTimer = null;
                                                }
                                            };
                                            refreshTimer.start();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "4": {
                                String bizUrl = authBean.getBizUrl();
                                String bizMsg = authBean.getBizMsg();
                                String otherData = authBean.getOtherData();
                                if (PayUtils.isNotEmpty(otherData)) {
                                    // Without otherData, authOtherData keeps its previous value,
                                    // which starts as an empty bean.
                                    authOtherData = jsonMapper.fromJson(otherData, BsQrCodeAuthOtherDataBean.class);
                                }
                                // The guide needs both a URL and parsed extra data. Otherwise the
                                // screen closes with a toast.
                                if (PayUtils.isNotEmpty(bizUrl) && PayUtils.isNotEmpty(authOtherData)) {
                                    showGuideDialog(bizUrl, authOtherData.getPic(), bizMsg, authOtherData.getTitle(), authOtherData.getBtnValue());
                                    break;
                                }
                                BsCityCodeActivity.this.finish();
                                ToastUtils.show(BsCityCodeActivity.this, "");
                                break;
                            }
                            case "5": {
                                String otherData = authBean.getOtherData();
                                if (PayUtils.isNotEmpty(otherData)) {
                                    authOtherData = jsonMapper.fromJson(otherData, BsQrCodeAuthOtherDataBean.class);
                                    // The popup text and image come from the auth message and
                                    // otherData. It is shown only when otherData is present,
                                    // centred over the QR image.
                                    applySceneDialog = new OpenCityCodePopup(BsCityCodeActivity.this, authBean.getBizMsg(),
                                            authOtherData.getBtnValue(), authOtherData.getPic());
                                    applySceneDialog.setAnimationStyle(R.anim.bs_popup_enter);
                                    applySceneDialog.showAtLocation(qrCodeImage, Gravity.CENTER, 0, 0);
                                }
                                break;
                            }
                            case "6":
                                // A new SMS code popup is created and shown centred over the QR
                                // image each time this bizCode arrives.
                                menuPopup = new SmsCodePopup(BsCityCodeActivity.this);
                                menuPopup.setAnimationStyle(R.anim.bs_popup_enter);
                                menuPopup.showAtLocation(qrCodeImage, Gravity.CENTER, 0, 0);
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    // A null response falls back to the message dialog.
                    showBizMsgDialog();
                }
            }

            @Override public void onFailure(String code, String errorMsg) {
                if (!isActive()) {
                    return;
                }
                // The refresh button is re-enabled before the dialog appears, and confirming that
                // dialog closes the screen.
                refreshLayout.setEnabled(true);
                // When the failure text equals the fixed network-unavailable message, the dialog
                // gets an empty message instead.
                if("网络不可用！".equals(errorMsg)){
                    showErrorDialog("");
                }else{
                    showErrorDialog(errorMsg);
                }
            }
        });
    }

    /**
     * 查询付款码的支付结果
     */
    private void updatePayCode(BsGeneratePayCodeBean bean) {
        // Polls the result of the current code. qrcodeType comes from the generated bean, or is
        // empty when called from auth. Failures are ignored, so a failed poll ends the chain until
        // the next refresh.
        Map<String, String> params = new HashMap<String, String>();
        if (PayUtils.isNotEmpty(bean.getQrcodeType())) {
            params.put("qrcodeType", bean.getQrcodeType());
        } else {
            params.put("qrcodeType", "");
        }
        HttpClient.post(context, "https://citypay.example/member/api/pay/queryWaitPayCodeRst", params, BsWaitPayCodeBean.class, false, new HttpCallback() {
            @Override public void onSuccess(HttpResponse responseObj) {
                if (!isActive()) {
                    return;
                }
                final BsWaitPayCodeBean waitPayBean = (BsWaitPayCodeBean) responseObj.getData();
                if (waitPayBean != null && waitPayBean.getRstCode() != null) {
                    String rstCode = waitPayBean.getRstCode();
                    // Each result code picks one reaction. subwayin, timeout, subwaycancel, error,
                    // subwayout and any unlisted code call refreshPayCode, which makes a new code
                    // and starts a new poll.
                    switch (rstCode) {
                        case "userAuthConfirm":
                        case "auth":
                            // Shown only with a message. The confirm listener acts only when
                            // bizUrl is non-empty, opening it and closing the screen.
                            if (PayUtils.isNotEmpty(waitPayBean.getBizMsg())) {
                                DialogUtils.createAlertDialog(BsCityCodeActivity.this, waitPayBean.getBizMsg(), false).setTitleText("")
                                        .setConfirmText("").setConfirmListener(new CommonDialog.OnDialogButtonListener() {
                                    @Override public void onClick(CommonDialog dialog) {
                                        if (PayUtils.isNotEmpty(BsCityCodeActivity.this) && PayUtils.isNotEmpty(waitPayBean.getBizUrl())) {
                                            openH5Page(waitPayBean.getBizUrl());
                                            dialog.dismiss();
                                            finish();
                                        }
                                    }
                                });
                            }
                            break;
                        case "subwayin":
                            refreshPayCode();
                            break;
                        case "success":
                            if (PayUtils.isNotEmpty(context)) {
                                // A successful payment opens the result page. openH5Page also
                                // stops polling and the timers.
                                openH5Page(waitPayBean.getBizUrl());
                            }
                            break;
                        case "timeout":
                            refreshPayCode();
                            break;
                        case "notify": {
                            // The cancel button appears only when bizLeftBtn has text, and the
                            // confirm text falls back to empty. Tapping outside closes the dialog.
                            CommonDialog notifyDialog = new CommonDialog(context, 0);
                            notifyDialog.setCanceledOnTouchOutside(true);
                            notifyDialog.setTitleText(waitPayBean.getTitle()).setContentText(waitPayBean.getBizMsg())
                                    .setConfirmListener(new CommonDialog.OnDialogButtonListener() {
                                @Override public void onClick(CommonDialog dialog) {
                                    if (PayUtils.isNotEmpty(BsCityCodeActivity.this) && PayUtils.isNotEmpty(waitPayBean.getBizUrl())) {
                                        openH5Page(waitPayBean.getBizUrl());
                                        dialog.dismiss();
                                        finish();
                                    }
                                }
                            });
                            if (TextUtils.isEmpty(waitPayBean.getBizLeftBtn())) {
                                notifyDialog.showCancelButton(false);
                            } else {
                                notifyDialog.setCancelText(waitPayBean.getBizLeftBtn());
                                notifyDialog.showCancelButton(true);
                            }
                            if (TextUtils.isEmpty(waitPayBean.getBizRightBtn())) {
                                notifyDialog.setConfirmText("");
                            } else {
                                notifyDialog.setConfirmText(waitPayBean.getBizRightBtn());
                            }
                            notifyDialog.show();
                            break;
                        }
                        case "qcAppPay":
                            // All four fields are required. Otherwise nothing is shown and polling
                            // stops. The content puts the merchant name on one line, then the
                            // amount in larger red centred text.
                            if (PayUtils.isNotEmpty(waitPayBean.getTitle()) && PayUtils.isNotEmpty(waitPayBean.getMerchantName())
                                    && PayUtils.isNotEmpty(waitPayBean.getAmt()) && PayUtils.isNotEmpty(waitPayBean.getBtnValue())) {
                                SpannableStringBuilder builder = new BsSpanUtils().append(waitPayBean.getMerchantName() + "\n")
                                        .append(waitPayBean.getAmt()).setFontSize(24, true)
                                        .setForegroundColor(getResources().getColor(R.color.bs_citizen_pay_font_red))
                                        .setAlign(Layout.Alignment.ALIGN_CENTER).create();
                                DialogUtils.createAlertDialog(BsCityCodeActivity.this, "", true).setTitleText(waitPayBean.getTitle())
                                        .setContentText(builder).setConfirmText(waitPayBean.getBtnValue()).setCancelText("")
                                        .setCancelListener(new CommonDialog.OnDialogButtonListener() {
                                    @Override public void onClick(CommonDialog dialog) {
                                        finish();
                                        dialog.dismiss();
                                    }
                                }).setConfirmListener(new CommonDialog.OnDialogButtonListener() {
                                    @Override public void onClick(CommonDialog dialog) {
                                        if (PayUtils.isNotEmpty(BsCityCodeActivity.this) && PayUtils.isNotEmpty(waitPayBean.getBizUrl())) {
                                            openH5Page(waitPayBean.getBizUrl());
                                            dialog.dismiss();
                                            finish();
                                        }
                                    }
                                });
                            }
                            break;
                        case "userAuthRst":
                            // Shows the result on its own screen, built from the title, message
                            // and button text. Any exception is only printed.
                            try {
                                BsPushResultBean pushResultBean = new BsPushResultBean();
                                pushResultBean.setTitle(waitPayBean.getTitle());
                                pushResultBean.setBizMsg(waitPayBean.getBizMsg());
                                pushResultBean.setBtnValue(waitPayBean.getBtnValue());
                                BsPushResultActivity.launch(BsCityCodeActivity.this, pushResultBean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "subwaycancel":
                            refreshPayCode();
                            break;
                        case "fail":
                            // Confirming the failure message generates a new code. Without a
                            // message nothing is shown and polling stops here.
                            if (PayUtils.isNotEmpty(waitPayBean.getBizMsg())) {
                                DialogUtils.createAlertDialog(BsCityCodeActivity.this, waitPayBean.getBizMsg(), false).setTitleText("")
                                        .setConfirmText("").setConfirmListener(new CommonDialog.OnDialogButtonListener() {
                                    @Override public void onClick(CommonDialog dialog) {
                                        refreshPayCode();
                                        dialog.dismiss();
                                    }
                                });
                            }
                            break;
                        case "error":
                            refreshPayCode();
                            break;
                        case "subwayout":
                            refreshPayCode();
                            break;
                        default:
                            refreshPayCode();
                            break;
                    }
                }
            }

            @Override public void onFailure(String code, String errorMsg) {
            }
        });
    }

    /**
     *
     * 刷新二维
     *
     */
    private void refreshPayCode() {
        // 点击刷新的时候，倒计时归0
        if (null != codeTimer) {
            // Nulling codeTimer lets the success branch below start a fresh countdown, because it
            // creates one only when none exists.
            codeTimer.cancel();
            codeTimer = null;
        }

        // Refresh stays disabled from here until a response re-enables it.
        refreshLayout.setEnabled(false);
        // Cancels the poll for the old code, so its late result cannot trigger dialogs or another
        // refresh.
        StatisticsManager.cancelTag(StatisticsManager.getInstance().getClient(), "https://citypay.example/member/api/pay/queryWaitPayCodeRst");
        // Both the pay-way id and the platform must already be known from auth or a pay-way pick.
        // Before that, the call sends nothing.
        if (PayUtils.isNotEmpty(activity) && PayUtils.isNotEmpty(selectedPayId) && PayUtils.isNotEmpty(platform)) {
            setQrCodeLoadingState();
            Map<String, String> params = new HashMap<String, String>();
            params.put("", selectedPayId);
            params.put("platform",platform);
            HttpClient.post(context, "https://citypay.example/member/api/pay/v2/getGeneratePayCodeForSdk", params, BsGeneratePayCodeBean.class, false, new HttpCallback() {
                @Override public void onSuccess(HttpResponse responseObj) {
                    if (!isActive()) {
                        return;
                    }
                    setQrCodeReadyState();
                    payCodeBean = (BsGeneratePayCodeBean) responseObj.getData();
                    if (payCodeBean != null) {
                        try {
                            // Polling for the new code starts before its bizCode is inspected,
                            // whatever that bizCode turns out to be.
                            updatePayCode(payCodeBean);
                            if ("".equals(payCodeBean.getBizCode())) {
                                payCodeBean.getUseLimit();
                                // The pay-way row is shown only in serviceMode "0", with the bank
                                // title and an icon chosen from the payment code. Other modes hide
                                // it but keep its space.
                                if(PayUtils.isNotEmpty(serviceMode) && "0".equals(serviceMode)){
                                    payWayLayout.setVisibility(View.VISIBLE);
                                    payWayText.setText(""+payCodeBean.getBankTitle());
                                    final String paycode = payCodeBean.getPaymentCode();
                                    if (PayUtils.isNotEmpty(paycode)) {
                                        payWayImage.setImageResource(PayUtils.getPayWayIcon(paycode));
                                    }
                                }else{
                                    payWayLayout.setVisibility(View.INVISIBLE);
                                }

                                qrcodeContent = PayCodeUtils.decrypt(payCodeBean.getQrcode(), "");
                                drawQrCode(qrcodeContent);
                                //刷新倒计时
                                if(null == codeTimer){
                                    // Counts refreshInterval seconds and calls refreshPayCode on
                                    // finish, giving a regeneration loop. While more than 57000 ms
                                    // remain (about the first 3 s), refresh stays disabled. For
                                    // example, a tick at 58000 keeps it off and one at 56000 turns
                                    // it on.
                                    codeTimer = new CountDownTimer(refreshInterval * 1000, 1000) {
                                        @Override public void onTick(long millisUntilFinished) {
                                            if(millisUntilFinished <  ((refreshInterval-3) * 1000)){
                                                refreshImage.setImageResource(R.drawable.bs_ic_refresh);
                                                refreshText.setText(R.string.bs_qrcode_refresh);
                                                refreshLayout.setEnabled(true);
                                            }else {
                                                refreshImage.setImageResource(R.drawable.bs_ic_refresh_finish);
                                                refreshText.setText(R.string.bs_qrcode_finish_refresh);
                                                refreshLayout.setEnabled(false);
                                            }
                                        }
                                        @Override public void onFinish() {
                                            refreshPayCode();
                                        }
                                    };
                                    codeTimer.start();
                                }
                            }else if("noPayway".equals(payCodeBean.getBizCode())){
                                stopTimers();
                                if(PayUtils.isNotEmpty(payCodeBean.getBizUrl())){
                                    showNoPayWay(payCodeBean.getBizUrl(), "无可用支付方式","请先绑定支付方式后再使用平安码","");
                                    stopTimers();
                                }
                            }else if("hadPayingOrder".equals(payCodeBean.getBizCode())){
                                // An unpaid order stops regeneration and passes its URL to
                                // showException. onButtonClick then opens that URL.
                                String bankUrl = payCodeBean.getBizUrl();
                                if(PayUtils.isNotEmpty(bankUrl)){
                                    showException(bankUrl,"存在未支付的订单","请完成支付后再使用平安码","");
                                    stopTimers();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override public void onFailure(String code, String errorMsg) {
                    if (!isActive()) {
                        return;
                    }
                    refreshLayout.setEnabled(true);
                    // Errors are shown only when the network is reported available and not
                    // blocked. Otherwise the failure is silent, with refresh left enabled.
                    if (!NetworkUtils.isBlocked(context) && NetworkUtils.isAvailable(context)) {
                        if("网络不可用！".equals(errorMsg)){
                            showErrorDialog("");
                        }else{
                            showErrorDialog(errorMsg);
                        }
                    }
                }
            });
        }
    }

    /**
     * 加载钱包余额请求
     */
    private void loadWalletBalance(){
        // Shows the wallet note. When urlFlag is "1", the title note is underlined and made
        // clickable, and that click opens the wallet home page. Any other flag shows it as plain
        // text. Failures leave both texts unchanged.
        HttpClient.post(context, "https://citypay.example/member/api/wallet/queryBalance", null, BsQueryWalletBlanceBean.class, false, new HttpCallback() {
            @Override public void onSuccess(HttpResponse responseObj) {
                if (!isActive()) {
                    return;
                }
                BsQueryWalletBlanceBean walletBean = (BsQueryWalletBlanceBean) responseObj.getData();
                if (null == walletBean) {
                         return;
                }
               walletBalanceText.setText(""+walletBean.getWalletNote());
               if("1".equals(walletBean.getUrlFlag())){
                   walletHintText.setText(new BsSpanUtils().append(walletBean.getTitleNote()).setUnderline().create());
                   walletHintText.setClickable(true);
               }else{
                   walletHintText.setText(walletBean.getTitleNote());
                   walletHintText.setClickable(false);
               }

            }

            @Override public void onFailure(String code, String errorMsg) {

            }
        });
    }

    /**
     * 更新banner
     */
    private void updateBanner() {
        // With no banner URLs, the carousel is hidden but keeps its space.
        if (null == bannerUrls || bannerUrls.size() == 0) {
            bannerView.setVisibility(View.INVISIBLE);
            return;
        }
        if(bannerUrls.size() == 1){
            bannerView.j();//停止scroll
        }
        // The images are handed over as a separate list built from bannerUrls.
        List<String> imgList = new ArrayList<>();
        for (int i = 0; i < bannerUrls.size(); i++) {
            imgList.add(bannerUrls.get(i));
        }

        bannerView.c(new HolderCreator() {
            @Override public Holder createHolder(View itemView) {
                return new PhotoHolder(itemView);
            }
            @Override public int getLayoutId() {
                return R.layout.bs_item_photoview;
            }
        }, imgList).a(5000L).b(new OnItemClickListener() {
            @Override public void onItemClick(int position) {
                // Maps the tapped position into bannerParams and forwards only non-empty JSON, and
                // only when a jumpListener is registered.
                if(bannerParams != null && null != bannerParams.get(position) && !TextUtils.isEmpty(bannerParams.get(position))){
                    if(null != jumpListener){
                        jumpListener.onJump(bannerParams.get(position));
                    }
                }

            }
        }).e(new int[] {
                R.drawable.bs_point_half_transparent, R.drawable.bs_point_blue
        });
        if(imgList.size() == 1){
            bannerView.i(false);
            bannerView.d(false);
        }else{
            bannerView.i(true);
            bannerView.d(true);
        }

    }

}
