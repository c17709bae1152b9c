// Stand-in for the ICBC JFT SDK sandbox's "payment succeeded" page.
package com.icbc.ndf.jft.sanbox;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class SucessepayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("支付成功");
        setContentView(text);
    }
}
