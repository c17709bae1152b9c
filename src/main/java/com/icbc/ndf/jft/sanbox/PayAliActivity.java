/*
 * Payment screen that shows a payment-detail dialog fragment over its own layout and reacts to the
 * fragment's two callbacks. Closing the dialog finishes the screen. A finished password entry
 * either opens the success screen or asks for the password again.
 */
package com.icbc.ndf.jft.sanbox;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.icbc.ndf.jft.R;

public class PayAliActivity extends AppCompatActivity implements CloseCallBack, PayPwdView.InputCallBack {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_epay);
        getSupportActionBar().setTitle("支付");
        getSupportActionBar().show();
        // Translucent status and navigation flags exist only from API 19, so older devices skip
        // them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        PayDetailepayFragment fragment = new PayDetailepayFragment();
        // This Activity is registered as both the close callback and the password-input callback.
        fragment.setPaySuccessCallBack(this);
        fragment.setPaySuccessCallBack1(this);
        fragment.show(getSupportFragmentManager(),"payDetailFragment");
        initView();
    }

    private void initView() {

    }

    @Override
    public void close(String payPwd) {

        finish();
    }

    @Override
    public void onInputFinish(String password) {
        // Only the exact input "111111" opens the success screen and finishes this one; any other
        // input shows a toast and leaves the dialog open for another try.
        if ("111111".equals(password))
        {
            startActivity(new Intent(this,SucessepayActivity.class));
            finish();
        } else {
            Toast.makeText(this,"支付失败，请重新输入密码",Toast.LENGTH_SHORT).show();
        }
    }

}
