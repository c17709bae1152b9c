/*
 * Crash screen with two buttons: cancel ends the process, and confirm starts the app's launch
 * activity in a new task and then ends the current process. The buttons are found in initView and
 * wired in initListener, so initView must run first or the listeners are set on null references.
 */
package com.selrotra.api.utils.exception;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.Button;

import com.selrotra.api.R;
import com.selrotra.api.base.BaseActivity;

public class CrashActivity extends BaseActivity
{

    public Button cancelButton;
    public Button sureButton;

    @Override
    public void initParams(Bundle bundle) {
        super.initParams(bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_crash;
    }

    @Override
    public void initData() {
        super.initData();
    }

    public void initView() {
        super.initView();

        cancelButton = findViewById(R.id.bt_cancle);
        sureButton = findViewById(R.id.bt_sure);


    }


    private void onCancelClick(View view) {

        killApp();
    }

    private void restartApp() {

        // Asks the package manager for this package's launch intent, then starts it as a new task,
        // clearing any activities above an existing copy.
        Intent intent = getBaseContext()
                .getPackageManager()
                .getLaunchIntentForPackage(
                        getBaseContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        killApp();
    }

    /**
     * Ends the VM with status 0, then kills the process by its own pid.
     */
    private void killApp() {
        System.exit(0);
        Process.killProcess(Process.myPid());
    }

    private void onSureClick(View view) {
        restartApp();
    }

    @Override
    public void initListener() {
        super.initListener();
        cancelButton.setOnClickListener(it -> onCancelClick(it));

        sureButton.setOnClickListener(it -> onSureClick(it));

    }
}
