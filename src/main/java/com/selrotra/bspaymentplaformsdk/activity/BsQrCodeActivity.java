/*
 * Hosts two payment-code pages in a ViewPager, citizen pay at index 0 and bank card at index 1,
 * with tab layouts that switch between them. Selecting a page restyles the tabs and starts or
 * stops work in the two fragments. initData reads the intent extras, applies an optional theme
 * colour and title, and stores the colour and QR code token in preferences under COLOR_PRIMARY and
 * QR_CODE_TOKEN. EventBus messages on the main thread refresh the citizen code, create the
 * more-settings popup or close the screen.
 */
package com.selrotra.bspaymentplaformsdk.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.popup.MorePopup;

import bankpay.ui.BankCodePayFragment;
import bankpay.ui.PayCodeFragment;

import com.selrotra.bspaymentplaformsdk.R;
import com.selrotra.bspaymentplaformsdk.view.AlwaysMarqueeTextView;

import event.EventMessage;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import payment.sdk.PayUtils;
import payment.sdk.PreferenceHelper;
import payment.sdk.ScreenUtil;
import payment.sdk.StatusBarUtils;
import payment.sdk.ToastUtils;

import adapter.FragmentAdapter;

public class BsQrCodeActivity extends BsBaseFragmentActivity {

    private ImageView backButton;
    private ImageView citizenPayImage;
    private ImageView bankPayImage;
    private ImageView moreImage;
    private TextView titleText;
    private RelativeLayout titleBar;
    private TextView citizenPayText;
    private TextView bankPayText;
    private ViewPager viewPager;
    private LinearLayout themeLayout;
    private LinearLayout citizenPayLayout;
    private LinearLayout bankPayLayout;

    private PayCodeFragment citizenPayFragment;
    private BankCodePayFragment bankPayFragment;

    private AlwaysMarqueeTextView infoText;
    /**
     * Filled from the intent's "platform" extra in initData and not read anywhere else in this
     * class.
     */
    private String platform = "";
    private String qrCodeToken;
    private String pageTitle;
    private String primaryColor;
    private PreferenceHelper cacheStore;
    private boolean citizenPayLoaded = true;
    /**
     * Stays null until a REQUEST_MORE_SETTING event creates it, and until then taps on the more
     * icon do nothing.
     */
    private MorePopup moreSettingPopup;

    /**
     * The pager gets the citizen pay fragment at page 0 and the bank-card one at page 1. Selecting
     * a page updates the title, tab icons and colours. It also cancels the timers of the other
     * page's fragment and reloads the code of the selected one.
     */
    private void setupViewPager() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();

        citizenPayFragment = new PayCodeFragment();
        fragmentList.add(citizenPayFragment);
        bankPayFragment = new BankCodePayFragment();
        fragmentList.add(bankPayFragment);

        // The list order sets the page indexes, and the tab listeners and onPageSelected rely on
        // citizen pay being 0 and bank card 1.
        FragmentAdapter pagerAdapter = new FragmentAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragmentList);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if(i == 0) {
                    // The flag is cleared just before it is tested, so every selection of page 0
                    // re-runs initExceptionViews on the citizen fragment.
                    citizenPayLoaded = false;

                    titleText.setText(getResources().getString(R.string.bs_qrcode_citizen_pay));
                    if(!citizenPayLoaded) {
                        citizenPayFragment.initExceptionViews();
                    }
                    bankPayFragment.cancelCountDown();

                    citizenPayImage.setImageResource(R.mipmap.bs_citizen_pay_press);
                    bankPayImage.setImageResource(R.mipmap.bs_bank_pay_normal);

                    // The selected tab's label turns yellow and the other one gray; the else
                    // branch mirrors this for page 1.
                    citizenPayText.setTextColor(getResources().getColor(R.color.bs_qr_code_font_yellow));
                    bankPayText.setTextColor(getResources().getColor(R.color.bs_qr_code_font_gray));
                } else {
                    titleText.setText(getResources().getString(R.string.bs_qrcode_bank_pay));

                    citizenPayFragment.cancelTimers();
                    bankPayFragment.loadPayWays();

                    citizenPayImage.setImageResource(R.mipmap.bs_citizen_pay_normal);
                    bankPayImage.setImageResource(R.mipmap.bs_bank_pay_press);

                    citizenPayText.setTextColor(getResources().getColor(R.color.bs_qr_code_font_gray));
                    bankPayText.setTextColor(getResources().getColor(R.color.bs_qr_code_font_yellow));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.bs_activity_bs_qr_code;
    }

    @Override
    public void initExtraData() {

    }

    @Override
    public void initViews() {
        // Keep the payment code out of screenshots and recent-apps previews
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);

        themeLayout = findViewById(R.id.ly_theme);
        titleBar = findViewById(R.id.rl_bs_qrcode);
        backButton = findViewById(R.id.img_bs_qrcode_back);
        citizenPayImage = findViewById(R.id.img_bs_citizen_pay_code);
        bankPayImage = findViewById(R.id.img_bs_bank_pay_code);
        moreImage = findViewById(R.id.tv_bs_qrcode_more);
        titleText = findViewById(R.id.tv_bs_qrcode_title);
        infoText = findViewById(R.id.tv_bs_qrcode_info);
        // Putting the view in the selected state is what lets a marquee TextView keep scrolling.
        infoText.setSelected(true);

        citizenPayText = findViewById(R.id.tv_bs_citizen_pay_code);
        bankPayText = findViewById(R.id.tv_bs_bank_pay_code);
        viewPager = findViewById(R.id.vp_bs_qrcode_viewpager);
        citizenPayLayout = findViewById(R.id.ly_bs_citizen_pay_code);
        bankPayLayout = findViewById(R.id.ly_bs_bank_pay_code);
        // This default title for page 0 can be replaced in initData by the intent's "title" extra,
        // and any later page change overwrites both.
        titleText.setText(getResources().getString(R.string.bs_qrcode_citizen_pay));

        // Must come after the views are bound, because the page listener changes the title, tab
        // icons and labels.
        setupViewPager();
    }

    @Override
    public void initListeners() {
        moreImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup needs a non-empty BS_TOKEN in preferences and a popup built by an
                // earlier event. With both present but an empty setting list, a "no more settings"
                // toast is shown; with either missing, the tap is ignored.
                if(PayUtils.isNotEmpty(cacheStore.getString("BS_TOKEN"))) {
                    if(PayUtils.isNotEmpty(moreSettingPopup)) {
                        if(PayUtils.isNotEmpty(moreSettingPopup.getSettingList()) && moreSettingPopup.getSettingList().size() > 0) {
                            moreSettingPopup.showAtLocation(titleBar, Gravity.TOP, 0, 0);
                        } else {
                            ToastUtils.show(BsQrCodeActivity.this, getResources().getString(R.string.bs_no_more_setting));
                        }
                    }
                }
            }
        });

        citizenPayLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ViewPager calls onPageSelected only when the page actually changes, so tapping
                // the tab already showing does not reload it.
                viewPager.setCurrentItem(0);
            }
        });

        bankPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // cacheStore is first assigned here, and the more-icon listener reads it.
        cacheStore = PreferenceHelper.getInstance(this);

        Intent intent = getIntent();
        qrCodeToken = intent.getStringExtra("qrcodeToken");
        pageTitle = intent.getStringExtra("title");
        platform = intent.getStringExtra("platform");
        primaryColor = intent.getStringExtra("primaryColor");
        // Color.parseColor accepts strings like "#3366FF" and throws IllegalArgumentException on
        // text it cannot parse. When no colour is passed, the stored one is removed so an earlier
        // launch's theme does not carry over.
        if(PayUtils.isNotEmpty(primaryColor)) {
            cacheStore.putString("COLOR_PRIMARY", primaryColor);
            themeLayout.setBackgroundColor(Color.parseColor(primaryColor));
        } else {
            cacheStore.remove("COLOR_PRIMARY");
        }

        if(PayUtils.isNotEmpty(pageTitle)) {
            titleText.setText(pageTitle);
        }

        // The token is only written when present; a launch without it leaves any earlier stored
        // token in place.
        if(PayUtils.isNotEmpty(qrCodeToken)) {
            cacheStore.putString("QR_CODE_TOKEN", qrCodeToken);
        }

        ScreenUtil.setStatusBarAlpha(this, 255);
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN, so it can touch the fragments and views
     * directly. Message types without a case here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
        switch (message.getType()) {
            case REFRESH_CITIZEN_PAY_CODE:
                citizenPayFragment.initExceptionViews();
                break;
            case REQUEST_MORE_SETTING:
                // Each REQUEST_MORE_SETTING event replaces the previous popup with a new one.
                moreSettingPopup = new MorePopup(this);
                moreSettingPopup.setAnimationStyle(R.anim.bs_popup_exit);
                break;
            case FINISH_BS_QRCODE:
                finish();
                break;
        }
    }

    public void releaseResources() {

    }
}
