// Stand-in for the ICBC JFT SDK sandbox's 6-digit pay password entry.
package com.icbc.ndf.jft.sanbox;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

public class PayPwdView extends EditText {
    public interface InputCallBack {
        void onInputFinish(String password);
    }

    public PayPwdView(Context context, final InputCallBack callBack) {
        super(context);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 6 && callBack != null) callBack.onInputFinish(s.toString());
            }
        });
    }
}
