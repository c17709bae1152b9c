/*
 * Shows the user's saved seal images as swipeable pages, with a row of dots underneath. Separate
 * listener classes handle going back, confirming, adding, deleting and marking a default seal.
 * loadSignFiles fills signFiles from a folder for each ID card and builds one page view for each
 * file, so signFiles, signViews and pageDots share one index order. The listeners read this state
 * through the static accessors at the end of the class. When no seal exists, onCreate opens
 * SignActivity at once; its return reloads everything through refreshSignViews and jumps to the
 * last page.
 */
package com.renlatix.ofdsignsdk.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.renlatix.gecert_smf.utils.CommonUtils;
import com.renlatix.pdfsignsdk.ui.DialogMes;
import com.renlatix.pdfsignsdk.utils.Global;
import com.renlatix.ofdsignsdk.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SignViewActivity extends Activity {
    /**
     * 印章展示viewpager
     ****/
    private ViewPager viewPager;
    /**
     * 存放文件夹中签名文件的View集合
     ****/
    private List<View> signViews = null;
    /**
     * Created once in onCreate; refreshSignViews reuses it and calls notifyDataSetChanged instead
     * of replacing it.
     */
    private SignPagerAdapter pagerAdapter = null;
    /**
     * Absolute folder path with a trailing separator, filesDir/SignImages/<idCard>/, recomputed
     * from Global.idCard on every load.
     */
    private String sealDirPath = null;
    /**
     * Sorted by Utils.getFileSort; index i matches page i in signViews and dot i in pageDots.
     */
    private File[] signFiles = null;
    /**
     * 底部小圆点
     ***/
    private ImageView[] pageDots;

    /*****
     * 滑动的小圆点分组布局
     *****/
    private LinearLayout tipsBox = null;
    /**
     * 返回键、确定键、新增键、删除键
     *****/
    private ImageButton backButton = null;
    private ImageButton okButton = null;
    private ImageButton addButton = null;
    private ImageButton delButton = null;
    private CheckBox defaultCheckBox = null;
    /**
     * 证书序列号
     **/
    private String certSn = "";
    /**
     * 印章登录密码
     **/
    private String pwd = "";
    private int[] pageColors;
    /**
     * 提示弹框
     **/
    private DialogMes dialog;

    private final String TAG = SignViewActivity.class.getSimpleName();
    /**
     * 当前所在的页面
     ***/
    private int currentPage = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Layout and view IDs are looked up by name at runtime through CommonUtils, so a renamed
        // resource is not caught at compile time.
        setContentView(CommonUtils.getDrawableId(this, "renlatix_ofd_signview", "layout"));
        // getStringExtra returns null for an extra the caller did not supply, which replaces the
        // empty-string defaults.
        certSn = this.getIntent().getStringExtra("certSn");
        pwd = this.getIntent().getStringExtra("pwd");
        backButton = (ImageButton) this.findViewById(CommonUtils.getDrawableId(this, "back_btn", "id"));
        backButton.setOnClickListener(new ExitSignViewClickListener(this));
        okButton = (ImageButton) this.findViewById(CommonUtils.getDrawableId(this, "ok_btn", "id"));
        okButton.setOnClickListener(new SealConfirmClickListener(this));
        addButton = (ImageButton) this.findViewById(CommonUtils.getDrawableId(this, "add_btn", "id"));
        addButton.setOnClickListener(new OpenSignActivityClickListener(this));
        delButton = (ImageButton) this.findViewById(CommonUtils.getDrawableId(this, "del_btn", "id"));
        delButton.setOnClickListener(new DeleteSignClickListener(this));
        defaultCheckBox = (CheckBox) this.findViewById(CommonUtils.getDrawableId(this, "check_default", "id"));
        defaultCheckBox.setOnClickListener(new DefaultSignCheckClickListener(this));

        // Must run before the dot loop, because pageDots is sized from signFiles.
        loadSignFiles();
        viewPager = (ViewPager) findViewById(CommonUtils.getDrawableId(this, "viewpager", "id"));
        tipsBox = (LinearLayout) findViewById(CommonUtils.getDrawableId(this, "tipsBox", "id"));
        // One dot per file; with zero files the row stays empty.
        pageDots = new ImageView[signFiles.length];
        for (int i = 0; i < pageDots.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            pageDots[i] = imageView;
            // Only the first dot starts green, matching the pager's first page; the default box is
            // ticked when that first file is the saved default seal.
            if (i == 0) {
                pageDots[i]
                        .setBackgroundResource(CommonUtils.getDrawableId(this, "renlatix_page_green", "drawable"));
                if (Global.bDefalut && Global.DefaultSignPicPath.equals(signFiles[i].getAbsolutePath())) {
                    defaultCheckBox.setChecked(true);
                }
            } else {
                pageDots[i].setBackgroundResource(CommonUtils.getDrawableId(this, "renlatix_page_grey", "drawable"));
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
            // Set on the params actually passed to addView, which give the dots their spacing in
            // tipsBox.
            params.leftMargin = 5;
            params.rightMargin = 5;
            tipsBox.addView(imageView, params);
        }
        // With no seal files, the default box is disabled and SignActivity starts with request
        // code 0, which onActivityResult handles.
        if (signFiles.length == 0) {
            defaultCheckBox.setEnabled(false);
            Intent signitem = new Intent();
            // 没有印章时直接打开签名页面
            signitem.setClass(this, SignActivity.class);
            startActivityForResult(signitem, 0);
        }
        // The adapter is attached even with an empty list, so the refresh after SignActivity
        // returns only needs to notify it.
        pagerAdapter = new SignPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new SignPageChangeListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the hardware back press, so the back key does not close this
        // screen.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)
                && (keyCode == KeyEvent.KEYCODE_BACK)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                // Code 0 is also the value Android delivers when the started activity finishes
                // without setting a result.
                if (resultCode == 0) { // 签名页面返回后刷新印章列表并跳到最后一页
                    refreshSignViews();
                    // With three seals the count is 3, so the pager moves to index 2, the last
                    // entry in sorted order.
                    viewPager.setCurrentItem(pagerAdapter.getCount() - 1);
                }
                break;
        }
    }

    /**
     * 重新加载印章文件并更新印章view列表
     */
    public final void refreshSignViews() {
        // Empties the old list before loadSignFiles assigns a new ArrayList to signViews.
        signViews.clear();
        // Old dots are removed so the rebuilt row does not add to them.
        tipsBox.removeAllViews();
        loadSignFiles();
        pageDots = new ImageView[signFiles.length];
        for (int i = 0; i < pageDots.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            pageDots[i] = imageView;
            // Unlike onCreate, the green dot follows currentPage; if a deletion leaves currentPage
            // at or past the new count, no dot is green. The default box is only ever ticked here,
            // never cleared.
            if (i == currentPage) {
                pageDots[i]
                        .setBackgroundResource(CommonUtils.getDrawableId(this, "renlatix_page_green", "drawable"));
                if (Global.bDefalut && Global.DefaultSignPicPath.equals(signFiles[i].getAbsolutePath())) {
                    defaultCheckBox.setChecked(true);
                }
            } else {
                pageDots[i].setBackgroundResource(CommonUtils.getDrawableId(this, "renlatix_page_grey", "drawable"));
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
            params.leftMargin = 5;
            params.rightMargin = 5;
            tipsBox.addView(imageView, params);
        }
        // signViews has one entry per file after loadSignFiles, so this tracks the file count.
        if (signViews.size() == 0) {
            defaultCheckBox.setEnabled(false);
        } else {
            defaultCheckBox.setEnabled(true);
        }
        // Tells the adapter that is already attached to redraw against the reloaded data.
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * 生成签名文件目录、默认姓名章，并按排序加载印章文件
     */
    private void loadSignFiles() {
        // 签名文件存放路径
        String appDir = this.getApplicationContext().getFilesDir().getAbsolutePath();
        sealDirPath = appDir + File.separator + "SignImages" + File.separator + Global.idCard
                + File.separator;
        File dir = new File(sealDirPath);
        // mkdirs also creates the SignImages parent folder on first use.
        if (!dir.exists())
            dir.mkdirs();
        // A 250 by 250 seal showing Global.name is drawn and saved on every load, including each
        // refresh.
        Bitmap bitmap = Utils.drawPersonSeal(250, 250,
                Global.name);
        Utils.saveNameBitmapToPic(this, bitmap, Global.idCard);
        signViews = new ArrayList<View>();
        signFiles = dir.listFiles();
        signFiles = Utils.getFileSort(signFiles);
        // Each file gets an empty, centred LinearLayout; this loop puts no image into it.
        for (int i = 0; i < signFiles.length; i++) {
            LinearLayout l = createPageView();
            signViews.add(l);
        }
    }

    /**
     * 生成底部小圆点，当前页选中
     */
    private void buildPageDots() {
        // Builds dots the same way as refreshSignViews but does not clear tipsBox, so the caller
        // has to remove old dots first to avoid duplicates.
        pageDots = new ImageView[signFiles.length];
        for (int i = 0; i < pageDots.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            pageDots[i] = imageView;
            if (i == currentPage) {
                pageDots[i]
                        .setBackgroundResource(CommonUtils.getDrawableId(this, "renlatix_page_green", "drawable"));
                if (Global.bDefalut && Global.DefaultSignPicPath.equals(signFiles[i].getAbsolutePath())) {
                    defaultCheckBox.setChecked(true);
                }
            } else {
                pageDots[i].setBackgroundResource(CommonUtils.getDrawableId(this, "renlatix_page_grey", "drawable"));
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
            params.leftMargin = 5;
            params.rightMargin = 5;
            tipsBox.addView(imageView, params);
        }
    }

    /**
     * 生成底部小圆点，第一页选中
     */
    private void buildPageDotsFirstSelected() {
        // Like buildPageDots but highlights page 0, the pager's starting position; tipsBox also
        // has to be cleared beforehand.
        pageDots = new ImageView[signFiles.length];
        for (int i = 0; i < pageDots.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            pageDots[i] = imageView;
            if (i == 0) {
                pageDots[i]
                        .setBackgroundResource(CommonUtils.getDrawableId(this, "renlatix_page_green", "drawable"));
                if (Global.bDefalut && Global.DefaultSignPicPath.equals(signFiles[i].getAbsolutePath())) {
                    defaultCheckBox.setChecked(true);
                }
            } else {
                pageDots[i].setBackgroundResource(CommonUtils.getDrawableId(this, "renlatix_page_grey", "drawable"));
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));

            params.leftMargin = 5;
            params.rightMargin = 5;
            tipsBox.addView(imageView, params);
        }
    }

    /**
     * 初始化按钮及点击事件
     */
    private void initButtons() {
        // Same button wiring as onCreate; each listener receives this activity.
        backButton = (ImageButton) this.findViewById(CommonUtils.getDrawableId(this, "back_btn", "id"));
        backButton.setOnClickListener(new ExitSignViewClickListener(this));
        okButton = (ImageButton) this.findViewById(CommonUtils.getDrawableId(this, "ok_btn", "id"));
        okButton.setOnClickListener(new SealConfirmClickListener(this));
        addButton = (ImageButton) this.findViewById(CommonUtils.getDrawableId(this, "add_btn", "id"));
        addButton.setOnClickListener(new OpenSignActivityClickListener(this));
        delButton = (ImageButton) this.findViewById(CommonUtils.getDrawableId(this, "del_btn", "id"));
        delButton.setOnClickListener(new DeleteSignClickListener(this));
        defaultCheckBox = (CheckBox) this.findViewById(CommonUtils.getDrawableId(this, "check_default", "id"));
        defaultCheckBox.setOnClickListener(new DefaultSignCheckClickListener(this));
    }

    /**
     * An extra missing from the intent becomes null.
     */
    private void readIntentExtras() {
        certSn = this.getIntent().getStringExtra("certSn");
        pwd = this.getIntent().getStringExtra("pwd");
    }

    /**
     * Delegates to Global.editSignImageConif with no state from this activity.
     */
    private static void saveSignImageConfig() {
        Global.editSignImageConif();
    }

    /**
     * Public form of the same delegation, so code outside this class can trigger it.
     */
    public static void editSignImageConfig() {
        Global.editSignImageConif();
    }

    /**
     * MATCH_PARENT in both directions with centred gravity, so content added later sits in the
     * middle of the page.
     */
    private LinearLayout createPageView() {
        LinearLayout l = new LinearLayout(this);
        ViewGroup.LayoutParams vl = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        l.setLayoutParams(vl);
        l.setGravity(Gravity.CENTER);
        return l;
    }

    /**
     * Returns the stored page so a caller can assign it and use the value in one expression.
     */
    public static int setCurrentPage(SignViewActivity activity, int page) {
        activity.currentPage = page;
        return page;
    }

    public static DialogMes setDialog(SignViewActivity activity, DialogMes dialog) {
        activity.dialog = dialog;
        return dialog;
    }

    /**
     * Returns the field itself; after a reload, a fresh call is needed to get the new list.
     */
    public static List<View> getSignViews(SignViewActivity activity) {
        return activity.signViews;
    }

    /**
     * Returns the array from the latest load; callers should call again after a refresh instead of
     * keeping it.
     */
    public static File[] getSignFiles(SignViewActivity activity) {
        return activity.signFiles;
    }

    public static String getSealDirPath(SignViewActivity activity) {
        return activity.sealDirPath;
    }

    public static int getCurrentPage(SignViewActivity activity) {
        return activity.currentPage;
    }

    public static ImageView[] getPageDots(SignViewActivity activity) {
        return activity.pageDots;
    }

    public static CheckBox getDefaultCheckBox(SignViewActivity activity) {
        return activity.defaultCheckBox;
    }

    public static String getCertSn(SignViewActivity activity) {
        return activity.certSn;
    }

    public static String getPwd(SignViewActivity activity) {
        return activity.pwd;
    }

    public static DialogMes getDialog(SignViewActivity activity) {
        return activity.dialog;
    }
}
