// Stand-in for the OX one-click login SDK's operator authorisation page (shows the masked number it is given).
package org.ox.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class OxLoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("securityphone"));
        setContentView(text);
    }
}
