/*
 * Shows a PIN-change screen with three numeric password fields and an in-window keypad whose
 * digits are shuffled when the activity is created, then passes the old and new PIN to a
 * statically registered callback. onCreate builds the whole view tree in code, turns off the
 * system soft keyboard for the fields, and wires the touch, keypad and button listeners. Touching
 * a field makes it the keypad target: inputFlag chooses which of three digit lists receives edits,
 * and flag follows that list's length, so input and the delete key rebuild the field text from its
 * list. The callback must be registered through setOnClickListenerCallBack before the exit or
 * confirm buttons are used. onPause starts an alarm service unless the last key was a first press
 * of back or home.
 */
package com.renlelio.mkey.sof.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlelio.mkey.sof.activity.commonactivity.ActivtyManager;
import com.renlelio.mkey.sof.activity.commonactivity.AlarmService;
import com.renlelio.mkey.sof.activity.commonactivity.LayoutUtil;
import com.renlelio.mkey.sof.constant.InnerResultCodeConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.interfaces.ResetPinResultCallBack;
import com.renlelio.mkey.sof.utils.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The touch listeners on the fields return false and do not call performClick, which is what this
 * lint suppression covers.
 */
@SuppressLint("ClickableViewAccessibility")
public class ChangePinActivity extends BaseActivty {
    public EditText oldPin;
    public EditText newPin;
    public EditText newPintoo;
    public Button button;
    public TextView tvOldPinTitle;
    public TextView tvNewPinTitle;
    public TextView tvNewPinTooTitle;
    public ImageButton exitButton;
    private LinearLayout commonLL;
    private RelativeLayout mainRL;
    private LinearLayout contentLL;
    /**
     * Read by onPause. onKeyDown clears it only for a first back or home press, and any other key
     * sets it again.
     */
    private Boolean needAlarm = true;
    RelativeLayout keyboardRL;
    private LinearLayout keyboardLL;
    private LinearLayout subKeyboardLL1;
    private LinearLayout subKeyboardLL2;
    private LinearLayout subKeyboardLL3;
    private LinearLayout subKeyboardLL4;
    public TextView tvKeyboard;
    private Button btn1;
    private Button btn2;
    private Button btn3;
    private Button btn4;
    private Button btn5;
    private Button btn6;
    private Button btn7;
    private Button btn8;
    private Button btn9;
    private Button btn_conf;
    private Button btn0;
    private Button btn_dell;
    /**
     * Static so closeActivity can reach the last created instance without a reference; each
     * onCreate overwrites it.
     */
    private static Activity instance;
    private static ActivtyManager activtyManager;
    /**
     * Shared by all instances. Both the exit and confirm handlers call it, so it must be set
     * before either button is tapped.
     */
    static  ResetPinResultCallBack resetPin;
    /**
     * Length of the active field's digit list. Each touch reloads it from the list, input raises
     * it, the delete key lowers it, and input stops accepting digits at 6.
     */
    int flag = 0;
    /**
     * Which field the keypad edits: 1 is the old PIN, 2 the new PIN, and any other value the
     * confirmation field.
     */
    int inputFlag =1;
    /**
     * Digits typed into oldPin, newPin and newPintoo respectively; the keypad handlers rebuild
     * each field's text from its list.
     */
    List<String> data;
    List<String> dataTwo;
    List<String> dataThree;
    /**
     * After updateKeyBoard, randomKeys[n] is both the label shown on btnN and the digit that btnN
     * types.
     */
    int[] randomKeys;
    /**
     * One result object is reused by the exit and confirm handlers, and each handler sets only the
     * fields it needs.
     */
    PinResultVo pinResultVo = new PinResultVo();

    /**
     * Order matters here: requestWindowFeature must run before setContentView, which
     * generateContextView calls, and the listeners below need the views that generateContextView
     * creates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window's content out of screenshots and screen recordings.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // Registering with the manager here is what lets closeActivity pop this instance later.
        activtyManager = ActivtyManager.getInstance();
        activtyManager.pushOneActivity(this);
        instance = this;
        generateContextView();

        getIntent();

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling reports this result code and the user-cancel text to the callback,
                // then finishes the activity.
                pinResultVo.setResultCode(ResultCodeConstant.SAR_OPER_TIMEOUT_ERR.getResultCode());
                pinResultVo.setResultDesc("用户取消操作");
                resetPin.callBackResetPin(ChangePinActivity.this, pinResultVo);
                finish();
            }
        });
        // Checks run in order and stop at the first failure: each field must be non-empty, the
        // trimmed new PIN must be 6 characters long, and it must equal the trimmed confirmation.
        // For example, new "12345" and confirm "12345" fail the length check before the match
        // check. The old PIN is only checked for being non-empty.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(oldPin.getText().toString())) {
                    Toast.makeText(ChangePinActivity.this, "请输入旧密码！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("".equals(newPin.getText().toString())) {
                    Toast.makeText(ChangePinActivity.this, "请输入新密码！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("".equals(newPintoo.getText().toString())) {
                    Toast.makeText(ChangePinActivity.this, "请再次输入新密码！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (6 != newPin.getText().toString().trim().length()) {
                    Logger.e("------->>", String.valueOf(newPin.getText().toString().trim().length()));
                    Logger.e("------->>", String.valueOf(newPintoo.getText().toString().trim().length()));
                    Toast.makeText(ChangePinActivity.this, "请输入6位新密码！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!newPin.getText().toString().trim().equals(newPintoo.getText().toString().trim())) {
                    Logger.e("------->>", String.valueOf(newPin.getText().toString().trim().length()));
                    Logger.e("------->>", String.valueOf(newPintoo.getText().toString().trim().length()));
                    Toast.makeText(ChangePinActivity.this, "新密码输入不一致！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // On success the untrimmed texts are sent to the callback. This handler does not
                // finish the activity.
                pinResultVo.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
                pinResultVo.setNewPin(newPin.getText().toString());
                pinResultVo.setOldPin(oldPin.getText().toString());
                resetPin.callBackResetPin(ChangePinActivity.this, pinResultVo);
            }
        });

        // Runs after generateContextView so the fields exist. It stops the system keyboard from
        // appearing when a field gains focus.
        cancelKeyBord(oldPin);
        cancelKeyBord(newPin);
        cancelKeyBord(newPintoo);
        // On touch-down the field becomes the keypad target and flag is reloaded from its list, so
        // moving between fields carries on at that field's end. Returning false lets the EditText
        // still take focus and place its caret.
        oldPin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Logger.e("------->>", "00");
                    inputFlag=1;
                    flag = data.size();
                    keyboardRL.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        newPin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Logger.e("------->>", "11");
                    inputFlag=2;
                    flag = dataTwo.size();
                    keyboardRL.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        newPintoo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Logger.e("------->>", "11");
                    inputFlag=3;
                    flag = dataThree.size();
                    keyboardRL.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        // The listeners above run only on later UI events, so creating the lists here is early
        // enough. updateKeyBoard must run before any digit tap, because the digit handlers index
        // randomKeys.
        data = new ArrayList<String>();
        dataTwo = new ArrayList<String>();
        dataThree = new ArrayList<String>();
        updateKeyBoard();
        // Each digit button sends randomKeys at its own index, which updateKeyBoard also used as
        // its label. For example, a btn0 labelled 7 types "7".
        btn0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s =randomKeys[0]+"";
                input(s);
            }
        });
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s =randomKeys[1]+"";
                input(s);
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s =randomKeys[2]+"";
                input(s);
            }
        });
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s =randomKeys[3]+"";
                input(s);
            }
        });
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s =randomKeys[4]+"";
                input(s);
            }
        });
        btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s =randomKeys[5]+"";
                input(s);
            }
        });
        btn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s =randomKeys[6]+"";
                input(s);
            }
        });
        btn7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s =randomKeys[7]+"";
                input(s);
            }
        });
        btn8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s =randomKeys[8]+"";
                input(s);
            }
        });
        btn9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s =randomKeys[9]+"";
                input(s);
            }
        });


        // flag is decremented first so it points at the last digit: with 3 digits it goes from 3
        // to 2, and remove(2) drops the last one. With no digits flag stays 0, remove(0) throws
        // IndexOutOfBoundsException, and the catch only prints it.
        btn_dell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(flag >0){
                        flag --;
                    }

                    if(inputFlag ==1){
                        data.remove(flag);
                        String s = "";
                        for (int i = 0; i < data.size(); i++) {
                            s += data.get(i);
                        }
                        oldPin.setText(s);
                        setIndex(oldPin);
                    }else if(inputFlag ==2){
                        dataTwo.remove(flag);
                        String s = "";
                        for (int i = 0; i < dataTwo.size(); i++) {
                            s += dataTwo.get(i);
                        }
                        newPin.setText(s);
                        setIndex(newPin);
                    }else{
                        dataThree.remove(flag);
                        String s = "";
                        for (int i = 0; i < dataThree.size(); i++) {
                            s += dataThree.get(i);
                        }
                        newPintoo.setText(s);
                        setIndex(newPintoo);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Only hides the keypad; typed digits and the current target field stay as they are.
        btn_conf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardRL.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Appends one digit to the active field's list and rewrites that field, but only while flag is
     * below 6, which matches the 6-character LengthFilter on each field. For example, a seventh
     * tap with flag at 6 is ignored. The final else branch handles inputFlag 3, and flag++ after
     * each accepted digit keeps flag equal to the list length.
     */
    public void input(String s){
        if(flag < 6){
            if(inputFlag ==1 ){
            Logger.e("----inputFlag-->",inputFlag+"");
                data.add(s);
                String s1 = "";
                for (int i = 0; i < data.size(); i++) {
                    s1 += data.get(i);
                }
                oldPin.setText(s1);
                setIndex(oldPin);
            }else  if(inputFlag ==2 ){
                Logger.e("----inputFlag-->",inputFlag+"");
                dataTwo.add(s);
                String s1 = "";
                for (int i = 0; i < dataTwo.size(); i++) {
                    s1 += dataTwo.get(i);
                }
                newPin.setText(s1);
                setIndex(newPin);
            }else {
                Logger.e("----inputFlag-->",inputFlag+"");
                dataThree.add(s);
                String s1 = "";
                for (int i = 0; i < dataThree.size(); i++) {
                    s1 += dataThree.get(i);
                }
                newPintoo.setText(s1);
                setIndex(newPintoo);
            }
            flag++;
        }
    }

    /**
     * Builds the layout in code and installs it with setContentView. A vertical content column
     * holds the title bar, three label/field pairs and the confirm button, and a keypad block that
     * starts GONE is pinned to the bottom. The keypad is added to the root RelativeLayout after
     * the content, so it draws on top where they overlap.
     */
    private void generateContextView() {
        // main relativeLayout
        mainRL = new RelativeLayout(this);
        RelativeLayout.LayoutParams LayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mainRL.setLayoutParams(LayoutParams);
        mainRL.setBackgroundColor(Color.parseColor("#f9f9f9"));

        // content LinearLayout
        contentLL = new LinearLayout(this);
        contentLL.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams contentLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentLL.setLayoutParams(contentLP);

        String title = "修改" + InnerResultCodeConstant.MAKE_TIPS;
        commonLL = LayoutUtil.getCommonTitleLayout(this, title, "");
        exitButton = LayoutUtil.getCommonButtonFinish(this, title, "");
        contentLL.addView(commonLL);

        tvOldPinTitle = new TextView(this);
        tvOldPinTitle.setText("请输入原密码");
        tvOldPinTitle.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        tvOldPinTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LinearLayout.LayoutParams tvOldPinTitleLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tvOldPinTitleLP.setMargins(LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 10), LayoutUtil.dip2px(this, 20), 0);
        tvOldPinTitle.setLayoutParams(tvOldPinTitleLP);
        contentLL.addView(tvOldPinTitle);


        oldPin = new EditText(this);
        oldPin.setHint("密码为6位数字组合");
        oldPin.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        oldPin.setHintTextColor(Color.parseColor("#959BB4"));
        oldPin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // cancelKeyBord later replaces this input type with TYPE_NULL on API 10 and below.
        oldPin.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_VARIATION_PASSWORD); //密码类型
        oldPin.setPadding(10,0,0,0);
        // Caps each field at 6 characters; the filter also applies to the text set by the keypad
        // handlers.
        oldPin.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        //圆角边框
        GradientDrawable editShape = LayoutUtil.getEditShape(this);
        oldPin.setBackgroundDrawable(editShape);
        LinearLayout.LayoutParams oldPinLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LayoutUtil.dip2px(this, 50));
        oldPinLP.setMargins(LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 10), LayoutUtil.dip2px(this, 20), 0);
        oldPin.setLayoutParams(oldPinLP);
        contentLL.addView(oldPin);

        tvNewPinTitle = new TextView(this);
        tvNewPinTitle.setText("设置新密码");
        tvNewPinTitle.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        tvNewPinTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // The same margins object is shared by all three title labels.
        tvNewPinTitle.setLayoutParams(tvOldPinTitleLP);
        contentLL.addView(tvNewPinTitle);


        newPin = new EditText(this);
        newPin.setHint("密码为6位数字组合");
        newPin.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        newPin.setHintTextColor(Color.parseColor("#959BB4"));
        newPin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        newPin.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_VARIATION_PASSWORD); //密码类型
        newPin.setPadding(10,0,0,0);
        newPin.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        newPin.setBackgroundDrawable(editShape);

        LinearLayout.LayoutParams newPinLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LayoutUtil.dip2px(this, 50));
        newPinLP.setMargins(LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 16), LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 6));
        newPin.setLayoutParams(newPinLP);
        newPin.setFocusable(true);
        contentLL.addView(newPin);

        tvNewPinTooTitle = new TextView(this);
        tvNewPinTooTitle.setText("再次确认新密码");
        tvNewPinTooTitle.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        tvNewPinTooTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvNewPinTooTitle.setLayoutParams(tvOldPinTitleLP);
        contentLL.addView(tvNewPinTooTitle);

        newPintoo = new EditText(this);
        newPintoo.setHint("密码为6位数字组合");
        newPintoo.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        newPintoo.setHintTextColor(Color.parseColor("#959BB4"));
        newPintoo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        newPintoo.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_VARIATION_PASSWORD); //密码类型
        newPintoo.setPadding(10,0,0,0);
        newPintoo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        newPintoo.setBackgroundDrawable(editShape);
        // newPin and newPintoo share one layout params object, so they get identical size and
        // margins.
        newPintoo.setLayoutParams(newPinLP);
        newPintoo.setFocusable(true);
        contentLL.addView(newPintoo);

        ///确认
        button = new Button(this);
        button.setText("确认");
        button.setTextColor(Color.parseColor("#ffffff"));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        Drawable buttonShape = LayoutUtil.getButtonSelectorShape(this, "");
        button.setBackgroundDrawable(buttonShape);

        LinearLayout.LayoutParams buttonLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonLP.setMargins( LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 20), 0);
        button.setLayoutParams(buttonLP);

        contentLL.addView(button);

        mainRL.addView(contentLL);

        //自定义键盘
        keyboardRL = new RelativeLayout(this);
        RelativeLayout.LayoutParams keyboardRLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        keyboardRL.setLayoutParams(keyboardRLP);
        keyboardRL.setVisibility(View.GONE);

        keyboardLL = new LinearLayout(this);
        RelativeLayout.LayoutParams keyboardLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        keyboardLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        keyboardLL.setLayoutParams(keyboardLP);
        keyboardLL.setOrientation(LinearLayout.VERTICAL);
        tvKeyboard = new TextView(this);
        tvKeyboard.setText("安全键盘");
        tvKeyboard.setBackgroundColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams tvKeyboardLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tvKeyboardLP.setMargins(LayoutUtil.dip2px(this, 3), 0, LayoutUtil.dip2px(this, 3), 0);
        tvKeyboard.setLayoutParams(tvKeyboardLP);
        tvKeyboard.setGravity(Gravity.CENTER);
        tvKeyboard.setPadding(0, LayoutUtil.dip2px(this, 4), 0, LayoutUtil.dip2px(this, 4));
        keyboardLL.addView(tvKeyboard);

        subKeyboardLL1 = new LinearLayout(this);
        LinearLayout.LayoutParams subKeyboardLP1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        subKeyboardLP1.setMargins(LayoutUtil.dip2px(this, 3), 0, LayoutUtil.dip2px(this, 3), 0);
        subKeyboardLL1.setLayoutParams(subKeyboardLP1);
        subKeyboardLL1.setOrientation(LinearLayout.HORIZONTAL);

        btn1 = new Button(this);
        LinearLayout.LayoutParams btnLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LayoutUtil.dip2px(this, 50));
        // btnLP is shared by all twelve keypad buttons, and weight 1 splits each row of three
        // equally.
        btnLP.weight = 1;
        btn1.setLayoutParams(btnLP);
        Drawable keyboardSelectorShape = LayoutUtil.getKeyboardSelector(this);
        btn1.setBackgroundDrawable(keyboardSelectorShape);
        // These labels are replaced with the shuffled digits when updateKeyBoard runs.
        btn1.setText("1");
        btn1.setGravity(Gravity.CENTER);
        btn1.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        btn1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);

        subKeyboardLL1.addView(btn1);

        btn2 =  new Button(this);
        btn2.setLayoutParams(btnLP);
        keyboardSelectorShape = LayoutUtil.getKeyboardSelector(this);
        btn2.setBackgroundDrawable(keyboardSelectorShape);
        btn2.setText("2");
        btn2.setGravity(Gravity.CENTER);
        btn2.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        btn2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);

        subKeyboardLL1.addView(btn2);

        btn3 = new Button(this);
        btn3.setLayoutParams(btnLP);
        keyboardSelectorShape = LayoutUtil.getKeyboardSelector(this);
        btn3.setBackgroundDrawable(keyboardSelectorShape);
        btn3.setText("3");
        btn3.setGravity(Gravity.CENTER);
        btn3.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        btn3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);

        subKeyboardLL1.addView(btn3);

        keyboardLL.addView(subKeyboardLL1);

        subKeyboardLL2 = new LinearLayout(this);
        subKeyboardLL2.setLayoutParams(subKeyboardLP1);
        subKeyboardLL2.setOrientation(LinearLayout.HORIZONTAL);

        btn4 = new Button(this);
        btn4.setLayoutParams(btnLP);
        keyboardSelectorShape = LayoutUtil.getKeyboardSelector(this);
        btn4.setBackgroundDrawable(keyboardSelectorShape);
        btn4.setText("4");
        btn4.setGravity(Gravity.CENTER);
        btn4.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        btn4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        subKeyboardLL2.addView(btn4);

        btn5 = new Button(this);
        btn5.setLayoutParams(btnLP);
        keyboardSelectorShape = LayoutUtil.getKeyboardSelector(this);
        btn5.setBackgroundDrawable(keyboardSelectorShape);
        btn5.setText("5");
        btn5.setGravity(Gravity.CENTER);
        btn5.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        btn5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        subKeyboardLL2.addView(btn5);

        btn6 = new Button(this);
        btn6.setLayoutParams(btnLP);
        keyboardSelectorShape = LayoutUtil.getKeyboardSelector(this);
        btn6.setBackgroundDrawable(keyboardSelectorShape);
        btn6.setText("6");
        btn6.setGravity(Gravity.CENTER);
        btn6.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        btn6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        subKeyboardLL2.addView(btn6);

        keyboardLL.addView(subKeyboardLL2);


        subKeyboardLL3 = new LinearLayout(this);
        subKeyboardLL3.setLayoutParams(subKeyboardLP1);
        subKeyboardLL3.setOrientation(LinearLayout.HORIZONTAL);

        btn7 = new Button(this);
        btn7.setLayoutParams(btnLP);
        keyboardSelectorShape = LayoutUtil.getKeyboardSelector(this);
        btn7.setBackgroundDrawable(keyboardSelectorShape);
        btn7.setText("7");
        btn7.setGravity(Gravity.CENTER);
        btn7.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        btn7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        subKeyboardLL3.addView(btn7);

        btn8 = new Button(this);
        btn8.setLayoutParams(btnLP);
        keyboardSelectorShape = LayoutUtil.getKeyboardSelector(this);
        btn8.setBackgroundDrawable(keyboardSelectorShape);
        btn8.setText("8");
        btn8.setGravity(Gravity.CENTER);
        btn8.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        btn8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        subKeyboardLL3.addView(btn8);

        btn9 = new Button(this);
        btn9.setLayoutParams(btnLP);
        keyboardSelectorShape = LayoutUtil.getKeyboardSelector(this);
        btn9.setBackgroundDrawable(keyboardSelectorShape);
        btn9.setText("9");
        btn9.setGravity(Gravity.CENTER);
        btn9.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        btn9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        subKeyboardLL3.addView(btn9);

        keyboardLL.addView(subKeyboardLL3);

        subKeyboardLL4 = new LinearLayout(this);
        LinearLayout.LayoutParams subKeyboardLP4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        subKeyboardLP4.setMargins(LayoutUtil.dip2px(this, 3), 0, LayoutUtil.dip2px(this, 3), LayoutUtil.dip2px(this, 3));
        subKeyboardLL4.setLayoutParams(subKeyboardLP4);
        subKeyboardLL4.setOrientation(LinearLayout.HORIZONTAL);

        // This key has an image and no text; its handler only hides the keypad.
        btn_conf = new Button(this);
        btn_conf.setLayoutParams(btnLP);
        Drawable bitmap3 = LayoutUtil.getBitMapDrawable(this,"close_kong");
        btn_conf.setBackgroundDrawable(bitmap3);
        btn_conf.setGravity(Gravity.CENTER);
        btn_conf.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);

        subKeyboardLL4.addView(btn_conf);


        btn0 = new Button(this);
        btn0.setLayoutParams(btnLP);
        keyboardSelectorShape = LayoutUtil.getKeyboardSelector(this);
        btn0.setBackgroundDrawable(keyboardSelectorShape);
        btn0.setText("0");
        btn0.setGravity(Gravity.CENTER);
        btn0.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        btn0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        subKeyboardLL4.addView(btn0);


        // The delete key is shown only by its image background.
        btn_dell = new Button(this);
        btn_dell.setLayoutParams(btnLP);
        Drawable bitmap2 = LayoutUtil.getBitMapDrawable(this,"close_pay");
        btn_dell.setBackgroundDrawable(bitmap2);
        btn_dell.setGravity(Gravity.CENTER);
        btn_dell.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        btn_dell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        subKeyboardLL4.addView(btn_dell);


        keyboardLL.addView(subKeyboardLL4);

        keyboardRL.addView(keyboardLL);
        mainRL.addView(keyboardRL);
        setContentView(mainRL);
    }

    // Random permutation of 0-9; the unfilled slots start at 0, so the first drawn 0 is kept by leaving its slot as is
    private int[] getRandomNum(){
        // The inner scan covers all ten slots, unfilled ones included. A nonzero draw that is
        // already placed is rejected and drawn again, and any 0 after the first is rejected
        // because a 0 is already in the array. Example: at i=1 with keys {3,0,...}, a 0 with have0
        // true leaves slot 1 at 0, while a draw of 3 is redrawn.
        Random random = new Random();
        boolean have0= true;
        int[] keys = new int[10];
        int i = 0;
        boolean isExis;
        while (i < 10) {
            isExis = true;
            boolean retry = true;
            while (retry) {
                int rand = random.nextInt(10);
                if(rand == 0 && have0 == true){
                    have0 = false;
                    retry = false;
                }
                for (int j = 0; j < keys.length; j++) {
                    if (rand == keys[j]) {
                        isExis = false;
                        break;
                    } else {
                        isExis = true;
                    }
                }
                if (isExis) {
                    keys[i] = rand;
                    break;
                }
            }
            i++;
        }
        return keys;
    }
    /**
     * Stores the callback in the static field used by the exit and confirm handlers; a later call
     * replaces the earlier callback.
     */
    public static void setOnClickListenerCallBack(ResetPinResultCallBack resetPin) {
        ChangePinActivity.resetPin = resetPin;
    }

    /**
     * Called once from onCreate, so the digit order stays fixed for the life of the activity and
     * is shuffled again only on the next creation.
     */
    private void updateKeyBoard(){
        randomKeys = getRandomNum();
        btn0.setText(randomKeys[0]+"");
        btn1.setText(randomKeys[1]+"");
        btn2.setText(randomKeys[2]+"");
        btn3.setText(randomKeys[3]+"");
        btn4.setText(randomKeys[4]+"");
        btn5.setText(randomKeys[5]+"");
        btn6.setText(randomKeys[6]+"");
        btn7.setText(randomKeys[7]+"");
        btn8.setText(randomKeys[8]+"");
        btn9.setText(randomKeys[9]+"");
    }

    /**
     * On API 10 and below, TYPE_NULL stops the soft keyboard but also drops the numeric password
     * type. Newer versions hide the soft input for the window and call
     * EditText.setShowSoftInputOnFocus(false) by reflection. A reflection failure is only printed,
     * and the field then keeps its default keyboard behaviour.
     */
    public void cancelKeyBord(EditText et) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {// Android版本3.0以下
            et.setInputType(InputType.TYPE_NULL);
        } else {
            this.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod(
                        "setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(false);
                setShowSoftInputOnFocus.invoke(et, false);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Does nothing until onCreate has run and set both statics; otherwise it hands the last
     * created instance to the manager.
     */
    public static  void  closeActivity() {
        if ((activtyManager != null) && ( instance != null)) {
            activtyManager.popOneActivity(instance);
        }
    }

    /**
     * A repeat count of 0 means only the initial press of back or home clears needAlarm. Returning
     * the super result keeps the default back handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) && event.getRepeatCount() == 0) {
            needAlarm = false;
        } else
            needAlarm = true;
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Unless needAlarm was cleared, each pause starts AlarmService with the package name and a
     * notice text.
     */
    @Override
    public void onPause() {
        if (needAlarm) {
            Intent alarm = new Intent(this, AlarmService.class);
            alarm.putExtra("packageName", getPackageName());
            alarm.putExtra("tip", "您离开了修改密码界面");
            startService(alarm);
        }
        super.onPause();
    }

    /**
     * Moves the caret to the end of the text, so after each setText the caret sits after the last
     * digit.
     */
    public void setIndex(EditText editText){
        Editable ea =editText.getText();//获取EditText的文字
        Selection.setSelection(ea, ea.length());
    }
}
