/*
 * An activity base whose onCreate registers with the default EventBus, collects the launch extras,
 * picks a layout, and then calls a fixed series of empty hooks for subclasses to override. The
 * order is setup and extras, restored state, content view, views, data and finally listeners, so
 * each hook can rely on the earlier ones having run. It also offers helpers to open other
 * activities and to build a placeholder view for empty lists.
 */
package com.selrotra.api.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Base of the app's activities: sets the layout named by getLayoutId()/getLayoutResId(), then runs
 * the hooks in order: extras, views, data, listeners.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected BaseActivity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // EventBus throws when the class has no @Subscribe methods. That case is caught so such
        // activities still start.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException noSubscribeMethods) {
            // only activities with @Subscribe handlers take the app's events
        }
        onCreateBase(savedInstanceState);
        // An intent without extras gives an empty Bundle, so the extras hooks never receive null.
        Bundle extras = getIntent() != null && getIntent().getExtras() != null
                ? getIntent().getExtras() : new Bundle();
        initParams(extras);
        initExtras(extras);
        initBundle(extras);
        onBundleReady(extras);
        readIntentExtras();
        // Only called when the activity is recreated. The hook sees the saved state before the
        // layout is set.
        if (savedInstanceState != null) {
            onRestoreState(savedInstanceState);
        }
        // getLayoutId wins when it is non-zero. If both getters return 0, no content view is set
        // here.
        int layoutId = getLayoutId() != 0 ? getLayoutId() : getLayoutResId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        initDrawingBar();
        initView();
        initData();
        // An empty Bundle is passed on first creation, so this overload never receives null.
        initData(savedInstanceState != null ? savedInstanceState : new Bundle());
        initListener();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public int getLayoutId() {
        return 0;
    }

    public int getLayoutResId() {
        return 0;
    }

    public void onCreateBase(Bundle savedInstanceState) {
    }

    public void initParams(Bundle bundle) {
    }

    public void initExtras(Bundle bundle) {
    }

    public void initBundle(Bundle bundle) {
    }

    public void onBundleReady(Bundle bundle) {
    }

    public void readIntentExtras() {
    }

    public void onRestoreState(Bundle savedInstanceState) {
    }

    public void initDrawingBar() {
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initData(Bundle savedInstanceState) {
    }

    public void initListener() {
    }

    public void openActivity(Class<? extends Activity> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /** A centred "no data" text for list adapters' empty views. */
    public View createEmptyView(View parent) {
        TextView empty = new TextView(this);
        empty.setText("暂无数据");
        empty.setGravity(Gravity.CENTER);
        return empty;
    }
}
