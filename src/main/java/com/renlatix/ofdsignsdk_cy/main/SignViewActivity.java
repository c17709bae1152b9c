/*
 * Full-screen picker for the current user's signature images, shown one per page in a ViewPager
 * with a row of dot indicators and a default-signature checkbox. loadSignImages fills three
 * index-aligned sets of state from the per-ID-card image directory: signFiles, pageViews and
 * pageDots. SignViewPagerAdapter draws each page from them on demand, and the button, page-change
 * and dialog listeners read and change them through the static accessors. With no images the
 * screen starts SignActivity with request code 0, and onActivityResult reloads everything when
 * that screen returns cancelled. The OK listener builds the seal for the chosen page and returns
 * it.
 */
package com.renlatix.ofdsignsdk_cy.main;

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

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renlatix.fjcacertsdk.CommonUtils;
import com.renlatix.ofdsignsdk.main.SignActivity;
import com.renlatix.pdfsignsdk.utils.Global;
import com.renlatix.ofdsignsdk.utils.Utils;
import com.renlatix.ofdsignsdk_cy.ui.DialogMes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SignViewActivity extends Activity {
    private ViewPager viewPager;  // 对应的viewPager
    private List<View> pageViews;// 每一页的View
    private PagerAdapter adapter;
    /**
     * Index of the selected page; it indexes signFiles, pageViews and pageDots alike, and
     * SignViewPageChangeListener keeps it up to date.
     */
    private int currentPage = 0;//当前页

    /**
     * One indicator per image; the dot at the selected page uses the green drawable and the others
     * use the grey one.
     */
    private ImageView[] pageDots;
    private int[] imageIds;
    private LinearLayout pageTipsBox = null;
    /**
     * Sorted listing of signImageDir; position i here is page i in the pager and dot i in
     * pageDots.
     */
    private File[] signFiles;
    /**
     * Ends with a separator, so callers build an image path by appending a file name directly.
     */
    private String signImageDir;


    private ImageButton backButton = null;//返回
    private ImageButton okButton = null;//OK
    private ImageButton addButton = null;//添加
    private ImageButton deleteButton = null;//删除
    private CheckBox defaultCheckBox = null;


    private DialogMes dialog;//提示框

    private final String tag = "SignViewActivity";

    /**
     * Both values come from the certSn and pwd extras of the launching intent; the OK listener
     * uses certSn to name the seal folder and passes pwd to seal creation.
     */
    private String certSn = ""; //证书序列号
    private String pwd = "";//口令

    /**
     * Returns the value it stored, so listeners can assign and use it in one expression.
     */
    public static int setCurrentPage(SignViewActivity activity, int currentPage) {
        activity.currentPage = currentPage;
        return currentPage;
    }

    public static DialogMes setDialog(SignViewActivity activity, DialogMes dialog) {
        activity.dialog = dialog;
        return dialog;
    }

    public static List<View> getPageViews(SignViewActivity activity) {
        return activity.pageViews;
    }

    /**
     * The back, add and OK listeners call this before leaving the screen, so the signature image
     * settings are written through Global.editSignImageConif each time.
     */
    public static void saveSignImageConfig() {
        Global.editSignImageConif();
    }

    public static File[] getSignFiles(SignViewActivity activity) {
        return activity.signFiles;
    }

    public static String getSignImageDir(SignViewActivity activity) {
        return activity.signImageDir;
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

    private static void storeSignImageConfig() {
        Global.editSignImageConif();
    }

    /**
     * Consumes the hardware back key on key-down and does nothing with it, so that key cannot
     * close the screen; leaving goes through the screen's own buttons, which save the image
     * settings first. Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN
                && KeyEvent.KEYCODE_BACK == i) {

            return true;
        }

        return super.onKeyDown(i, keyEvent);
    }

    /**
     * Setup order matters. The window feature must be requested before setContentView, and the
     * views and listeners need the layout. loadSignImages must fill signFiles before the dots are
     * sized from it, and the adapter is attached last, so getCount already sees the built
     * pageViews.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置全屏
        // Layouts and view ids are looked up by resource name through CommonUtils.getDrawableId,
        // not through generated constants.
        setContentView(CommonUtils.getDrawableId(this, "renlatix_ofd_signview", "layout"));
        //获取证书序列号
        certSn = this.getIntent().getStringExtra("certSn");
        pwd = this.getIntent().getStringExtra("pwd");

        backButton = (ImageButton) findViewById(CommonUtils.getDrawableId(this, "back_btn", "id"));
        backButton.setOnClickListener(new SignViewBackListener(this));

        okButton = (ImageButton) findViewById(CommonUtils.getDrawableId(this, "ok_btn", "id"));
        okButton.setOnClickListener(new SignViewOkListener(this));

        addButton = (ImageButton) findViewById(CommonUtils.getDrawableId(this, "add_btn", "id"));
        addButton.setOnClickListener(new SignViewAddListener(this));

        deleteButton = (ImageButton) findViewById(CommonUtils.getDrawableId(this, "del_btn", "id"));
        deleteButton.setOnClickListener(new SignViewDeleteListener(this));

        defaultCheckBox = (CheckBox) findViewById(CommonUtils.getDrawableId(this, "check_default", "id"));
        defaultCheckBox.setOnClickListener(new DefaultSignCheckListener(this));

        loadSignImages();

        viewPager = (ViewPager) findViewById(CommonUtils.getDrawableId(this, "viewpager", "id"));
        pageTipsBox = (LinearLayout) findViewById(CommonUtils.getDrawableId(this, "tipsBox", "id"));


        //初始化分页白点
        pageDots = new ImageView[signFiles.length];
        // Builds one dot per signature file. On first display page 0 is selected, so dot 0 is
        // green, and the checkbox is ticked only if Global.bDefalut is set and file 0 is
        // Global.DefaultSignPicPath.
        for (int i = 0; i < pageDots.length; i++) {
            //循环加入点点
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            pageDots[i] = imageView;
            //判断是否一致，如果一直就设置getDrawableId，不一致就设置grey
            if (i == 0) {
                pageDots[i].setBackgroundResource(CommonUtils.getDrawableId(this, "renlatix_page_green", "drawable"));
                //判断是否是默认
                if (Global.bDefalut) {
                    if (Global.DefaultSignPicPath.equals(signFiles[i].getAbsolutePath())) {
                        defaultCheckBox.setChecked(true);
                    }
                }
            } else {
                pageDots[i].setBackgroundResource(CommonUtils.getDrawableId(this, "renlatix_page_grey", "drawable"));
            }
            // The dot is added with wrap-content parameters and 5-pixel side margins; these
            // replace the 10 by 10 parameters set on it above.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            //加入以上的
            pageTipsBox.addView(imageView, layoutParams);
        }
        // With no images the checkbox is disabled and SignActivity is started with request code 0;
        // the pager below is still set up, with zero pages.
        if (signFiles.length == 0) {
            defaultCheckBox.setEnabled(false);
            //签名列表为空，跳转到制作签名的界面
            Intent intent = new Intent();
            intent.setClass(this, SignActivity.class);
            this.startActivityForResult(intent, 0);
        }
        // SignViewPagerAdapter reads pageViews and signFiles from this activity on every call, so
        // a later reload only needs notifyDataSetChanged.
        adapter = new SignViewPagerAdapter(this);
        viewPager.setAdapter(adapter);
        // The page-change listener keeps currentPage, the dot colours and the checkbox in step
        // with the visible page.
        viewPager.setOnPageChangeListener(new SignViewPageChangeListener(this));
    }

    /**
     * 加载签名图片目录，并为每张图片创建页面布局
     */
    private void loadSignImages() {
        // 获取签名图片集合
        String personPath = this.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + "SignImages" + File.separator + Global.idCard + File.separator;
        // For example, an idCard of X gives <filesDir>/SignImages/X/, with the trailing separator
        // kept.
        signImageDir = personPath;  //签名图片存放目录
        File dirFile = new File(personPath);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        //先生成人名的签名图片
        Bitmap personSeal = Utils.drawPersonSeal(250, 250, Global.name);
        Utils.saveNameBitmapToPic(this,personSeal,Global.idCard);

        pageViews = new ArrayList<View>();
        // Files are listed and then sorted by Utils.getFileSort, and that sorted order fixes each
        // image's page index.
        signFiles = dirFile.listFiles();
        signFiles = Utils.getFileSort(signFiles);//排序
        int signImageNums = signFiles.length;
        // Each page starts as an empty centred layout; SignViewPagerAdapter adds the image only
        // when the pager instantiates that page.
        for (int i = 0; i < signImageNums; i++) {
            // 图片布局
            LinearLayout pageLayout = createPageLayout();
            pageViews.add(pageLayout);
        }
    }

    private void initPageDots() {
        pageDots = new ImageView[signFiles.length];
        for (int i = 0; i < pageDots.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            pageDots[i] = imageView;
            if (i == 0) {
                pageDots[i].setBackgroundResource(CommonUtils.getDrawableId(this, "renlatix_page_green", "drawable"));
                //判断是否是默认
                if (Global.bDefalut) {
                    if (Global.DefaultSignPicPath.equals(signFiles[i].getAbsolutePath())) {
                        defaultCheckBox.setChecked(true);
                    }
                }
            } else {
                pageDots[i].setBackgroundResource(CommonUtils.getDrawableId(this, "renlatix_page_grey", "drawable"));
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            pageTipsBox.addView(imageView, layoutParams);
        }
    }

    private void refreshPageDots() {
        pageDots = new ImageView[signFiles.length];
        for (int i = 0; i < pageDots.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            pageDots[i] = imageView;
            if (i == currentPage) {
                pageDots[i].setBackgroundResource(CommonUtils.getDrawableId(this, "renlatix_page_green", "drawable"));
                //判断是否是默认
                if (Global.bDefalut) {
                    if (Global.DefaultSignPicPath.equals(signFiles[i].getAbsolutePath())) {
                        defaultCheckBox.setChecked(true);
                    }
                }
            } else {
                pageDots[i].setBackgroundResource(CommonUtils.getDrawableId(this, "renlatix_page_grey", "drawable"));
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            pageTipsBox.addView(imageView, layoutParams);
        }
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(CommonUtils.getDrawableId(this, "back_btn", "id"));
        backButton.setOnClickListener(new SignViewBackListener(this));

        okButton = (ImageButton) findViewById(CommonUtils.getDrawableId(this, "ok_btn", "id"));
        okButton.setOnClickListener(new SignViewOkListener(this));

        addButton = (ImageButton) findViewById(CommonUtils.getDrawableId(this, "add_btn", "id"));
        addButton.setOnClickListener(new SignViewAddListener(this));

        deleteButton = (ImageButton) findViewById(CommonUtils.getDrawableId(this, "del_btn", "id"));
        deleteButton.setOnClickListener(new SignViewDeleteListener(this));

        defaultCheckBox = (CheckBox) findViewById(CommonUtils.getDrawableId(this, "check_default", "id"));
        defaultCheckBox.setOnClickListener(new DefaultSignCheckListener(this));
    }

    private void readIntentExtras() {
        certSn = this.getIntent().getStringExtra("certSn");
        pwd = this.getIntent().getStringExtra("pwd");
    }

    /**
     * 重新加载签名图片
     */
    public final void reloadSignImages() {

        // The old page list is emptied and the old dots are removed from pageTipsBox, so the row
        // never keeps dots from the previous listing.
        pageViews.clear();
        pageTipsBox.removeAllViews();

        loadSignImages();

        //初始化分页白点
        pageDots = new ImageView[signFiles.length];
        // Unlike onCreate, the green dot here follows currentPage, which is kept across reloads.
        // If currentPage is past the new end (for example 3 after the list shrinks to 3 files), no
        // dot is green. The checkbox is only ever ticked here, never cleared.
        for (int i = 0; i < pageDots.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            pageDots[i] = imageView;
            //判断是否一致，如果一直就设置getDrawableId，不一致就设置grey
            if (i == currentPage) {
                pageDots[i].setBackgroundResource(CommonUtils.getDrawableId(this, "renlatix_page_green", "drawable"));
                //判断是否是默认
                if (Global.bDefalut) {
                    if (Global.DefaultSignPicPath.equals(signFiles[i].getAbsolutePath())) {
                        defaultCheckBox.setChecked(true);
                    }
                }
            } else {
                pageDots[i].setBackgroundResource(CommonUtils.getDrawableId(this, "renlatix_page_grey", "drawable"));
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            //加入以上的
            pageTipsBox.addView(imageView, layoutParams);
        }
        // The checkbox is enabled exactly when at least one page exists.
        if (pageViews.size() == 0) {
            defaultCheckBox.setEnabled(false);


        } else {
            defaultCheckBox.setEnabled(true);
        }
        // Because the adapter answers POSITION_NONE, this rebuilds every page from the reloaded
        // lists.
        adapter.notifyDataSetChanged();//刷新
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Full-size, centred container that the adapter later fills with the signature image.
     */
    private LinearLayout createPageLayout() {
        LinearLayout pageLayout = new LinearLayout(this);
        pageLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        pageLayout.setGravity(Gravity.CENTER);

        return pageLayout;
    }

    /**
     * Only request code 0, the one used for SignActivity, is handled, and only a cancelled result
     * triggers a reload. The pager then moves to the last page of the sorted list, at getCount()
     * minus one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0) {
            if (resultCode == RESULT_CANCELED) {
                this.reloadSignImages();
                viewPager.setCurrentItem(adapter.getCount() - 1);
            }
        }

    }
}
