/*
 * Displays a pushed result message: a title, a business message and a button label, all taken from
 * a BsPushResultBean. launch packs the bean into the intent, initExtraData reads it back under the
 * same key, and initViews copies its fields into the views. Both the confirm button and the back
 * arrow just close the screen.
 */
package com.selrotra.bspaymentplaformsdk.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrotra.bspaymentplaformsdk.R;
import com.selrotra.bspaymentplaformsdk.entity.BsPushResultBean;

public class BsPushResultActivity extends BsBaseFragmentActivity {

    private RelativeLayout titleBar;
    private ImageView backButton;
    private TextView headerTitleText;
    private TextView messageTitleText;
    private TextView bizMsgText;
    private Button confirmButton;

    /**
     * Null when the activity was started without the extra; the message views then keep their
     * layout text.
     */
    private BsPushResultBean pushResultBean;

    /**
     * The bean goes through the Intent's Serializable extra under the key "BsPushResultBean";
     * initExtraData must use the same key to get it back.
     */
    public static void launch(Context context, BsPushResultBean bean) {
        Intent intent = new Intent(context, BsPushResultActivity.class);
        intent.putExtra("BsPushResultBean", bean);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bs_activity_pushresult;
    }

    @Override
    public void initExtraData() {
        // Must run before initViews, since initViews fills the views from this field; the cast
        // yields null if the extra is absent.
        pushResultBean = (BsPushResultBean) this.getIntent().getSerializableExtra("BsPushResultBean");
    }

    @Override
    public void initViews() {
        headerTitleText = findViewById(R.id.tv_bs_qrcode_title);
        titleBar = findViewById(R.id.rl_bs_qrcode);
        messageTitleText = findViewById(R.id.bs_tv_title);
        bizMsgText = findViewById(R.id.bs_tv_bizmsg);
        confirmButton = findViewById(R.id.btn_bs_sure);
        backButton = findViewById(R.id.img_bs_qrcode_back);

        titleBar.setBackgroundColor(getResources().getColor(R.color.bs_colorPrimary));
        headerTitleText.setText(getResources().getString(R.string.bs_open_city_code_title));

        if(pushResultBean != null) {
            messageTitleText.setText(pushResultBean.getTitle());
            bizMsgText.setText(pushResultBean.getBizMsg());
            // The button label comes from the bean too, so the server decides what the closing
            // button says.
            confirmButton.setText(pushResultBean.getBtnValue());
        }

    }

    @Override
    public void initListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void releaseResources() {

    }

    @Override
    public void initData() {

    }
}
