/*
 * Abstract base for the payment screens. onCreate inflates the layout from getLayoutId and then
 * calls initParams, initExtraData, initViews, initListeners and initData in that order, so views
 * exist before listeners and data are set up. It registers with NetworkUtils on create and with
 * EventBus in onStart, and leaves both in onDestroy.
 */
package com.selrotra.bspaymentplaformsdk.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.selrotra.bspaymentplaformsdk.entity.BsBaseEventEntity;

import app.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import payment.sdk.NetworkUtils;
import payment.sdk.ScreenUtil;
import payment.sdk.StatusBarUtils;

import base.IBaseView;

public abstract class BsBaseFragmentActivity extends AppCompatActivity implements IBaseView {
    public Context context;
    public FragmentActivity activity;

    public LoadingDialog loadingDialog;
    /**
     * True from onCreate until onDestroy begins, and cancelLoading checks it.
     */
    public boolean active;

    public boolean isActive() {
        return active;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getLayoutId());
        this.context = this;
        this.activity = this;
        this.active = true;
        initParams();
        initExtraData();
        initViews();
        initListeners();
        initData();
        NetworkUtils.getInstance().register(this);

        StatusBarUtils.setLightStatusBar(this, true);
        ScreenUtil.setStatusBarAlpha(activity, 255);
    }

    @Override
    public void onDestroy() {
        this.active = false;
        cancelLoading();
        NetworkUtils.getInstance().unregister(this);

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the screen comes back into view, and EventBus throws if the same
        // subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * 停止加载框
     */
    public void cancelLoading() {
        if (isActive()) {
            if (loadingDialog != null) {
                // The field is nulled after cancelling so that a second call finds nothing to
                // cancel.
                loadingDialog.cancel();
                loadingDialog = null;
            }
        }
    }

    @Subscribe
    public void onEvent(BsBaseEventEntity baseEventEntity) {
    }

}
