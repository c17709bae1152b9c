/*
 * Shows a payment code as a barcode and as a QR code with a logo in the centre, and fetches a new
 * code each time a 60-second countdown ends. loadPayWays queries the pay-way list and stores the
 * first entry's id in bcId, and the pay-way popup can replace it; either way requestQrCode
 * follows. requestQrCode shows the loading images, fetches and decrypts the code, draws both
 * images, masks the digits, starts one payment-result query and starts the countdown. If the list
 * comes back empty, the inherited exception panel is shown instead, and its button opens a web
 * page and closes the host activity.
 */
package bankpay.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.popup.PayWayPopup;

import com.selrotra.bspaymentplaformsdk.R;
import com.selrotra.bspaymentplaformsdk.activity.BsExpandBarCodeActivity;
import com.selrotra.bspaymentplaformsdk.activity.BsExpandQrCodeActivity;
import com.selrotra.bspaymentplaformsdk.activity.BsH5Activity;
import com.selrotra.bspaymentplaformsdk.entity.BsPayWayBean;
import com.selrotra.bspaymentplaformsdk.entity.BsUnipayCodeBean;
import com.selrotra.bspaymentplaformsdk.entity.BsWaitPayCodeBean;

import http.HttpCallback;
import http.HttpClient;
import http.HttpResponse;

import java.util.HashMap;
import java.util.Map;

import payment.sdk.BarcodeUtils;
import payment.sdk.PayCodeUtils;
import payment.sdk.PayUtils;
import payment.sdk.QrCodeUtils;
import payment.sdk.ToastUtils;

/**
 * <pre>
 *     desc       : 银联码支付
 * </pre>
 */

public class BankCodePayFragment extends BaseExceptionFragment {

    private LinearLayout refreshLayout;
    private LinearLayout bankPayWayLayout;
    private TextView payWayText;
    private TextView refreshText;
    private TextView showBarCodeText;
    private ImageView longCodeImage;
    private ImageView longCodeLoadingImage;
    private ImageView codeImage;
    private ImageView codeLoadingImage;
    private ImageView refreshImage;
    private ImageView payWayImage;

    private PayWayPopup payWayPopup;
    private String bcId;
    private String payWayId;

    private BsUnipayCodeBean unipayCodeBean;
    private CountDownTimer countDownTimer;

    /**
     * The Integer is unboxed in the timer arithmetic: 60 gives a 60000 ms countdown.
     */
    private Integer countdownSeconds = 60;// single qr code validate time

    // true until the first qr code request; afterwards onResume reloads the pay way
    private boolean needsRefresh = true;

    /**
     * The decrypted code content, shared by both images, the masked text and both full-screen
     * screens. It stays null until the first successful request, so an earlier tap passes a null
     * extra.
     */
    private String qrCode;

    @Override
    public int getLayoutId() {
        return R.layout.bs_fragment_code_pay_bank;
    }


    @Override
    public void initArguments() {
    }

    @Override
    public void initViewState() {

    }

    @Override
    public void initViews() {

        refreshLayout = rootView.findViewById(R.id.ly_bs_refresh);
        bankPayWayLayout = rootView.findViewById(R.id.ly_bs_bank_pay_way);
        payWayText = rootView.findViewById(R.id.tv_bs_pay_way);
        refreshText = rootView.findViewById(R.id.tv_bs_refresh);
        showBarCodeText = rootView.findViewById(R.id.tv_bs_bank_pay_show_bar_code);
        longCodeImage = rootView.findViewById(R.id.img_bs_bank_code_long);
        longCodeLoadingImage = rootView.findViewById(R.id.img_bs_bank_code_long_loading);
        codeImage = rootView.findViewById(R.id.img_bs_bank_code);
        codeLoadingImage = rootView.findViewById(R.id.img_bs_bank_code_loading);
        refreshImage = rootView.findViewById(R.id.img_bs_refresh);
        payWayImage = rootView.findViewById(R.id.img_qrcode_pay_way);


    }

    @Override
    public void bindListeners() {
        // The masked digits and the QR code open the full-screen codes of the current qrCode.
        showBarCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), BsExpandBarCodeActivity.class).putExtra("bankCodeContent", qrCode));
            }
        });
        codeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), BsExpandQrCodeActivity.class).putExtra("bankCodeContent", qrCode));
            }
        });
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling first keeps the old timer's onFinish from requesting a second code
                // alongside this one.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                requestQrCode();
            }
        });

        bankPayWayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new popup is built on every tap, and its listener is attached after it is
                // shown.
                payWayPopup = new PayWayPopup(getActivity(), "01", "1", "2");
                payWayPopup.showAtLocation(bankPayWayLayout, Gravity.BOTTOM, 0, 0);
                payWayPopup.setListener(new PayWayPopup.OnPayWaySelectedListener() {
                    @Override
                    public void onPayWaySelected(View popupView, String bcId, String payWayId) {
                        // The fields are qualified because the callback parameters shadow them;
                        // the chosen bcId is used by requestQrCode.
                        BankCodePayFragment.this.bcId = bcId;
                        BankCodePayFragment.this.payWayId = payWayId;
                        requestQrCode();
                    }
                });
            }
        });

    }

    @Override
    public void onViewsBound() {

    }


    /**
     * 查询默认支付方式后请求二维码
     */
    public void loadPayWays() {

        // The first entry of the result becomes bcId, so the popup's earlier choice is replaced
        // whenever this runs.
        queryPayWayList("01", "0");
    }

    @Override
    public void onActionClick(String actionUrl) {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), BsH5Activity.class);
            intent.putExtra("H5Url", actionUrl);
            startActivity(intent);
            // The countdown is stopped so its onFinish cannot request another code after the host
            // activity finishes.
            cancelCountDown();
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after creation does nothing, because needsRefresh is still true. Once
        // any code has been requested, every later resume reloads the pay ways and then the code.
        if (!needsRefresh) {
            loadPayWays();
        }
    }


    /**
     * 请求动态二维码
     */
    private void requestQrCode() {
        // This is cleared before the guards, so even a request that returns early turns on
        // reloading in onResume.
        needsRefresh = false;

        // This cancels whichever countdown is running, including the one calling this from
        // onFinish, so only one timer exists at a time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // No request is made until bcId has been set by the pay-way list or the popup. The loading
        // state is not shown in that case.
        if (!PayUtils.isNotEmpty(activity) || !PayUtils.isNotEmpty(bcId)) {
            return;
        }

        showLoadingState();

        Map<String, String> params = new HashMap<>();

        params.put("bcId", this.bcId);

        String url = "https://payment.example/member/api/unipayqc/getUnipayQrCode";

        HttpClient.request(context, url, params, BsUnipayCodeBean.class, false, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse response) {
                try {
                    // attached becomes false in onDestroy; skipping here keeps a late response
                    // from touching views of a destroyed fragment.
                    if (!isAttached()) {
                        return;
                    }
                    // The code images become visible before the data is checked, so a null body
                    // shows them with whatever they held before.
                    applyCodeState();
                    unipayCodeBean = (BsUnipayCodeBean) response.getData();
                    if (unipayCodeBean != null) {
                        // The payment result is queried once per fetched code, not on each tick.
                        queryWaitPayCodeResult(unipayCodeBean);

                        payWayText.setText(unipayCodeBean.getBankTitle());

                        String paymentCode = unipayCodeBean.getPaymentCode();
                        if (PayUtils.isNotEmpty(paymentCode)) {
                            payWayImage.setImageResource(PayUtils.getPayWayIcon(paymentCode));
                        }

                        // qrCode is replaced only here, so all views always show the same code.
                        qrCode = PayCodeUtils.decrypt(unipayCodeBean.getQrcode(), "YOUR_QR_KEY_HERE");
                        // The barcode is 800 by 200 on a transparent background, drawn straight
                        // into the long image.
                        BarcodeUtils.builder(qrCode).setBackgroundColor(getResources().getColor(R.color.bs_transparent))
                                .setBarColor(getResources().getColor(R.color.bs_share_text))
                                .setWidth(800).setHeight(200).generate(longCodeImage);

                        drawQrBitmap(qrCode);

                        // Only the first four characters are shown. For example, "12345678"
                        // becomes "1234 **** **** 点击查看". A code of four characters or fewer leaves
                        // the previous text in place.
                        if (PayUtils.isNotEmpty(qrCode) && qrCode.length() > 4) {
                            showBarCodeText.setText(qrCode.substring(0, 4) + " **** **** 点击查看");
                        }

                        // The timer runs for 60 × 1000 = 60000 ms and calls onTick about once per
                        // 1000 ms.
                        countDownTimer = new CountDownTimer(countdownSeconds * 1000, 1000) {
                            // The threshold is (60 − 3) × 1000 = 57000 ms. A tick at 59000 ms
                            // disables the refresh button, and a tick at 56000 ms enables it
                            // again.
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // refreshing is disabled during the first 3 seconds of each code
                                if (millisUntilFinished < (countdownSeconds - 3) * 1000) {
                                    refreshImage.setImageResource(R.drawable.bs_ic_refresh);
                                    refreshText.setText(R.string.bs_qrcode_refresh);
                                    refreshLayout.setEnabled(true);
                                } else {
                                    refreshImage.setImageResource(R.drawable.bs_ic_refresh_finish);
                                    refreshText.setText(R.string.bs_qrcode_finish_refresh);
                                    refreshLayout.setEnabled(false);
                                }
                            }

                            @Override
                            public void onFinish() {
                                // Each finished countdown fetches a new code, and that request
                                // starts the next countdown. The chain stops only through
                                // cancelCountDown or an early return in requestQrCode.
                                requestQrCode();
                            }
                        };
                        countDownTimer.start();
                    }
                } catch (Exception e) {
                    // Any exception thrown while drawing is printed and swallowed, so images
                    // already updated keep their new state.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String code, String message) {
            }
        });
    }

    /**
     * Swaps both code images for their loading placeholders until a response arrives.
     */
    private void showLoadingState() {
        longCodeLoadingImage.setVisibility(View.VISIBLE);
        codeLoadingImage.setVisibility(View.VISIBLE);

        longCodeImage.setVisibility(View.GONE);
        codeImage.setVisibility(View.GONE);
    }

    /**
     * The reverse of showLoadingState: it hides the placeholders and shows both code images.
     */
    private void applyCodeState() {
        longCodeLoadingImage.setVisibility(View.GONE);
        codeLoadingImage.setVisibility(View.GONE);

        longCodeImage.setVisibility(View.VISIBLE);
        codeImage.setVisibility(View.VISIBLE);
    }

    /**
     * 查询支付结果
     */
    private void queryWaitPayCodeResult(BsUnipayCodeBean payCodeBean) {

        Map<String, String> params = new HashMap<>();
        // The code's own type is used when it has one; otherwise the request sends "govQrCode".
        if (PayUtils.isNotEmpty(payCodeBean.getQrcodeType())) {
            params.put("qrcodeType", payCodeBean.getQrcodeType());
        } else {
            params.put("qrcodeType", "govQrCode");
        }

        String url = "https://payment.example/member/api/pay/queryWaitPayCodeRst";

        HttpClient.request(context, url, params, BsWaitPayCodeBean.class, false, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse response) {
                if (!isAttached()) {
                    return;
                }
                BsWaitPayCodeBean bsWaitPayCodeBean = (BsWaitPayCodeBean) response.getData();
                if (bsWaitPayCodeBean != null) {
                    String rstCode = bsWaitPayCodeBean.getRstCode();
                    // Only the rstCode "success" gives feedback, as a toast. Other codes and a
                    // null body are ignored.
                    if ("success".equals(rstCode)) {
                        ToastUtils.show(context, "支付成功");
                    }
                }
            }

            @Override
            public void onFailure(String code, String message) {

            }
        });
    }

    /**
     * 查询银联码支付方式
     */
    private void queryPayWayList(String paywayType, String bizType) {
        Map<String, String> params = new HashMap<>();
        params.put("paywayType", paywayType);
        params.put("bizType", bizType);

        String url = "https://payment.example/member/api/payway/v1/queryListByPaywayTypeForSDK";

        HttpClient.request(context, url, params, BsPayWayBean.class, false,
                new HttpCallback() {
                    @Override
                    public void onSuccess(HttpResponse response) {
                        if (!isAttached()) {
                            return;
                        }
                        BsPayWayBean payWayBean = (BsPayWayBean) response.getData();
                        if (payWayBean != null) {
                            // The first entry wins. A null or empty list shows the no-pay-way
                            // panel, whose button URL is the response's bizUrl.
                            if (payWayBean.getPaywayResultList() != null && payWayBean.getPaywayResultList().size() > 0) {
                                BsPayWayBean.PaywayResultListBean paywayResultListBean = payWayBean.getPaywayResultList().get(0);
                                bcId = paywayResultListBean.getId();
                                requestQrCode();
                            } else {
                                showPayWayException(payWayBean.getBizUrl(), "无可用支付方式", "请先绑定支付方式后再使用银联付", "去绑定");
                                // This stops the countdown left by an earlier code, so it cannot
                                // fetch a new one behind the panel.
                                cancelCountDown();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {

                    }
                });
    }

    /**
     * 绘制二维码中间带Logo
     */
    private void drawQrBitmap(String qrCode) {
        // The logo is decoded again on every call and is passed to the encoder for a 400 by 400
        // image.
        Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.bs_logo_putian);
        Bitmap qrBitmap = QrCodeUtils.encodeQrCode(qrCode, 400, 400, mBitmap);
        codeImage.setImageBitmap(qrBitmap);
    }

    /**
     * Cancelling leaves the timer reference non-null, so later calls cancel the same stopped timer
     * again.
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}
