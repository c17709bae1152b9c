/*
 * Hosts a single Fragment chosen by the PAGE_KEY extra. initData resolves that code through
 * PageType, sets the toolbar title and replaces the container with a new instance carrying the
 * ARGS_KEY bundle. The fragment is held only through a weak reference, which back presses, menu
 * creation, item selection and activity results use to forward events. The views found in initView
 * are used by initData, initListener and the public helpers, so initView must run before them.
 */
package com.dormetix.convforhome.pageUtils;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dormetix.convforhome.R;
import com.selrotra.api.base.BaseActivity;
import com.selrotra.api.base.BaseFragment;
import com.selrotra.api.base.BackAwareFragment;

import androidx.annotation.Nullable;

import com.renlelio.mkey.sof.utils.Logger;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

/**
 * @des 统一的 activity，根据不同的类型显示不同的 fragment
 * 需要在 [PageType] 里面配置类型
 */
public class SimpleBackActivity extends BaseActivity {

    public Toolbar toolbar;
    private TextView titleView;
    private ImageView rightImageView;

    public static final String PAGE_KEY = "BUNDLE_KEY_PAGE";
    public static final String ARGS_KEY = "BUNDLE_KEY_ARGS";
    public static final String MENUS_KEY = "BUNDLE_KEY_MENUS";

    /**
     * Weak, so this activity alone does not keep the fragment alive; it is null until showPage
     * runs.
     */
    public WeakReference<Fragment> fragmentRef;
    private static final String FRAGMENT_TAG = "FLAG_TAG";
    /**
     * -1 means not yet chosen; a value set before initData runs takes precedence over the intent
     * extra.
     */
    public int pageValue = -1;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_simple_back;
    }

    @Override
    public void initView() {

        toolbar = findViewById(R.id.id_simple_toolbar);
        titleView = findViewById(R.id.id_simple_toolbar_title);
        rightImageView = findViewById(R.id.iv_right);
    }

    public void setRightIcon(int resid) {
        rightImageView.setVisibility(View.VISIBLE);
        rightImageView.setImageResource(resid);
    }

    public void hideToolbar() {
        toolbar.setVisibility(View.GONE);
    }

    @Override
    public void initData() {

        // The Toolbar's own title is cleared before it becomes the action bar, so only titleView
        // shows the page name.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        if (pageValue == -1) {
            // A missing extra yields 0, which no PageType uses, so showPage then throws
            // IllegalArgumentException.
            pageValue = this.getIntent().getIntExtra(PAGE_KEY, 0);
        }
        showPage(pageValue, this.getIntent());
    }

    @Override
    public void initListener() {
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    private void showPage(final int pageType, Intent intent) {
        if (intent == null) {
            throw new RuntimeException("you must provide a page info to display");
        }

        PageType type = PageType.findByValue(pageType);
        if (type == null) {
            throw new IllegalArgumentException("can not find page by value:" + pageType);
        }
        titleView.setText(type.getTitleRes());

        Fragment fragment;
        try {
            // newInstance needs an accessible no-argument constructor. Any exception from creation
            // or from the transaction is rethrown as IllegalArgumentException naming the code.
            fragment = (Fragment) type.getPageClass().newInstance();
            Bundle data = intent.getBundleExtra(ARGS_KEY);
            if (data != null) {
                // Arguments are attached before the transaction is committed; without an ARGS_KEY
                // bundle the fragment gets none.
                fragment.setArguments(data);
            }
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // replace removes any fragment already in the container. commit is asynchronous, so
            // the fragment is attached after fragmentRef has been set.
            fragmentTransaction.replace(R.id.container, fragment, FRAGMENT_TAG);
            fragmentTransaction.commit();
            fragmentRef = new WeakReference<>(fragment);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException("generate fragment error. by value:" + pageType);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result after the base handling; it needs fragmentRef set and the fragment
        // still reachable.
        fragmentRef.get().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // A BackAwareFragment decides first: a true return from handleBackPressed consumes the
        // press, and false lets the activity go back. With any other fragment, or none, the press
        // goes straight to the default handling.
        if (fragmentRef != null && fragmentRef.get() != null && fragmentRef.get() instanceof BackAwareFragment) {
            BackAwareFragment fragment = (BackAwareFragment) fragmentRef.get();
            if (!fragment.handleBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.log("onConfigurationChanged", newConfig.toString());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //动态设置menu
        //fragment 需要实现BackAwareFragment#onCreateOptionsMenu
        int menuId = this.getIntent().getIntExtra(MENUS_KEY, 0);
        if (menuId != 0) {
            getMenuInflater().inflate(menuId, menu);

            if (fragmentRef != null && fragmentRef.get() != null && fragmentRef.get() instanceof BackAwareFragment) {
                BackAwareFragment fragment = (BackAwareFragment) fragmentRef.get();
                // The fragment is called after the menu resource is inflated, so it can adjust
                // those items.
                fragment.onCreateOptionsMenu(menu, getMenuInflater());
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (fragmentRef != null
                && fragmentRef.get() != null
                && (fragmentRef.get() instanceof BackAwareFragment
                || fragmentRef.get() instanceof BaseFragment
        )) {
            try {
                // getDeclaredMethod finds only a method declared on the fragment's own class, not
                // an inherited one. When it is absent, or invoke fails, the catch returns true and
                // the item counts as handled.
                Method method = fragmentRef.get().getClass().getDeclaredMethod("onOptionsItemSelected", MenuItem.class);
                return (boolean) method.invoke(fragmentRef.get(), item);
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void onNavigationClick(View v) {
        // The toolbar's navigation icon behaves exactly like the back key.
        onBackPressed();
    }

    public void setIvRightClickListener(View.OnClickListener listener) {
        // Only adds a listener; the icon is made visible by setRightIcon.
        rightImageView.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        // An overload taking String, not an override of Activity.setTitle; it writes only to the
        // toolbar title view.
        titleView.setText(title);
    }
}
