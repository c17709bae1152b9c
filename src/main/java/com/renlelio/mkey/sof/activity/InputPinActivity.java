/*
 * Shows a PIN pad along the bottom of the screen that collects a six-digit PIN on a keypad whose
 * digits are shuffled when the screen is built, and reports the outcome through a static callback.
 * onCreate builds the view tree in code, then initview wires the keys. Each digit press goes
 * through input, which fills six masked boxes; on the sixth digit it calls cheakPin, which sends
 * the joined PIN back to the main thread through uiHandler. The cancel key, the close icon and
 * Back each report a user-cancel code with PIN "C" and pop the activity. The callback and the
 * result object are static, so setOnClickListenerCallBack must run before the screen opens, and
 * every path writes into the same PinResultVo.
 */
package com.renlelio.mkey.sof.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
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
import com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack;
import com.renlelio.mkey.sof.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class InputPinActivity extends Activity {
	/**
	 * Set only by setOnClickListenerCallBack. Every result path calls it without a null check, so
	 * it must be registered before this screen starts.
	 */
	static CheckPinResultCallBack checkPin;
	/**
	 * One result object is shared by all instances and reused across calls. Each path overwrites
	 * only the fields it sets, and any other field keeps the value from an earlier call.
	 */
	static PinResultVo pinResultVo = new PinResultVo();
	private LinearLayout contentLL;
	private TextView tvContentTitle;
	private ImageView close;
	private LinearLayout subContentLL, subKeyboardLL1, subKeyboardLL2,
			subKeyboardLL3, subKeyboardLL4;
	private ImageView ivMain;
	private TextView tv1, tv2, tv3, tv4, tv5, tv6;
	private RelativeLayout subContentBtnRL;
	private RelativeLayout changePinRL;
	private TextView tvChangePin;
	private RelativeLayout mainRL;
	private RelativeLayout forgetPinRL;
	private TextView tvForgetPin;
	private RelativeLayout subContentRL;
	private RelativeLayout eye_relative;
	/**
	 * Set in onCreate and read by the static closeActivity, which does nothing until both this and
	 * instance are set.
	 */
	private static ActivtyManager activtyManager;
	private Button btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9,
			btn_conf, btn_dell;
	// 输入框中已输入的位数
	int flag = 0;
	/**
	 * Holds the digits entered so far as one-character strings, in entry order. Its size tracks
	 * flag, and cheakPin joins it into the PIN.
	 */
	List<String> data;

	// determine if alarm needs to start when activity was onPause
	private Boolean needAlarm = true;

	/**
	 * Created as a field, so it is bound to the thread that builds the activity, which is the main
	 * thread. Messages posted from the worker in cheakPin therefore run the callback where the UI
	 * may be touched. msg.obj carries the joined PIN, and the result code is set to OK before the
	 * callback reads the object.
	 */
	Handler uiHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			String pin = (String) msg.obj;
			pinResultVo.setSetPin(pin);
			pinResultVo.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
			checkPin.checkPinResultCallBack(InputPinActivity.this, pinResultVo);
		}
	};

	private void cheakPin() {
		// input calls this only when flag reaches 6, so this check matters only for other callers.
		// With fewer than six digits it shows a toast and reports nothing.
		if (data.size() < 6) {
			Toast.makeText(this, "请填写6位手机盾密码", Toast.LENGTH_SHORT).show();
			return;
		}

		// Joins the digits in entry order. For example, presses showing 4, 0, 7, 1, 9 and 2 give
		// "407192".
		final StringBuilder sb = new StringBuilder();
		for (int i = 0; i < data.size(); i++) {
			sb.append(data.get(i));
		}

		// The PIN is delivered through a thread and uiHandler rather than directly. The callback
		// therefore runs on a later main-thread turn, after the current click handler has
		// returned.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				msg.obj = sb.toString();
				uiHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Static so that code outside this class can dismiss the screen. Removal is delegated to
	 * ActivtyManager, using the most recently created instance.
	 */
	public static void closeActivity() {
		if (activtyManager != null && instance != null) {
			activtyManager.popOneActivity(instance);
		}
	}

	/**
	 * 当前Activity实例
	 */
	private static Activity instance;

	/***
	 * 动态创建布局并添加各个控件
	 */
	private void generateContextView() {
		// The layout is built in code. A transparent full-screen RelativeLayout holds a white
		// vertical panel pinned to the bottom. The panel stacks a title row, a divider line, six
		// PIN boxes, the change-PIN row and four keypad rows of three keys. Sibling views share
		// LayoutParams objects, so editing one object changes every view that uses it.
		mainRL = new RelativeLayout(this);
		RelativeLayout.LayoutParams layoutParams_mainRL = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mainRL.setLayoutParams(layoutParams_mainRL);
		mainRL.setBackgroundColor(LayoutUtil.transparentColor);

		contentLL = new LinearLayout(this); // 按钮和输入框布局
		RelativeLayout.LayoutParams layoutParams_LL_main = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams_LL_main.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		contentLL.setLayoutParams(layoutParams_LL_main);

		// 整个布局的背景颜色
		contentLL.setBackgroundColor(Color.parseColor("#FFFFFF"));

		contentLL.setOrientation(LinearLayout.VERTICAL);

		// ***********************************
		subContentRL = new RelativeLayout(this); // title主要区
		LinearLayout.LayoutParams layoutParams_sub_RL = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		subContentRL.setLayoutParams(layoutParams_sub_RL);

		close = new ImageView(this);// 关闭图标
		RelativeLayout.LayoutParams layoutParams_iv_close = new RelativeLayout.LayoutParams(
				LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 20));
		layoutParams_iv_close.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams_iv_close.setMargins(LayoutUtil.dip2px(this, 15), 0, 0, 0);
		close.setLayoutParams(layoutParams_iv_close);
		BitmapDrawable bitDp_iv_close = LayoutUtil.getBitMapDrawable(this,
				"ico_guanbi");
		close.setBackgroundDrawable(bitDp_iv_close);
		subContentRL.addView(close);

		tvContentTitle = new TextView(this);// 居中的标题
		RelativeLayout.LayoutParams layoutParams_tv_content = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams_tv_content.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams_tv_content.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams_tv_content.setMargins(0, LayoutUtil.dip2px(this, 12), 0,
				LayoutUtil.dip2px(this, 12));
		tvContentTitle.setLayoutParams(layoutParams_tv_content);
		tvContentTitle.setText("请输入"+InnerResultCodeConstant.MAKE_TIPS);
		tvContentTitle.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		tvContentTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		subContentRL.addView(tvContentTitle);

		contentLL.addView(subContentRL);

		// *******************************************
		// ***添加一条线****
		ivMain = new ImageView(this);
		LinearLayout.LayoutParams layoutParams_iv_main = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutUtil.dip2px(this, 1));

		layoutParams_iv_main.setMargins(LayoutUtil.dip2px(this, 5), 0,
				LayoutUtil.dip2px(this, 5), LayoutUtil.dip2px(this, 15));
		ivMain.setLayoutParams(layoutParams_iv_main);

		ivMain.setBackgroundColor(Color.parseColor("#dddddd"));

		contentLL.addView(ivMain);

		// ******输入框区域*******

		subContentLL = new LinearLayout(this); // 6个输入框区域
		LinearLayout.LayoutParams layoutParams_LL = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams_LL.setMargins(LayoutUtil.dip2px(this, 15), 0,
				LayoutUtil.dip2px(this, 15), 0);
		subContentLL.setLayoutParams(layoutParams_LL);
		subContentLL.setOrientation(LinearLayout.HORIZONTAL);
		// A weight sum of 6, with each box at width 0 and weight 1, splits the row into six equal
		// boxes. The first and last boxes get edge backgrounds, and the middle four share one
		// drawable.
		subContentLL.setWeightSum(6);

		tv1 = new TextView(this);
		LinearLayout.LayoutParams layoutParams_tv1 = new LinearLayout.LayoutParams(
				0, LayoutUtil.dip2px(this, 50));
		layoutParams_tv1.weight = 1;
		tv1.setLayoutParams(layoutParams_tv1);
		tv1.setTextColor(Color.parseColor("#000000"));
		tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		BitmapDrawable bd1 = LayoutUtil.getBitMapDrawable(this, "pswd_bg_l");
		tv1.setBackgroundDrawable(bd1);
		tv1.setSingleLine();
		tv1.setGravity(Gravity.CENTER);
		subContentLL.addView(tv1);

		tv2 = new TextView(this);
		tv2.setLayoutParams(layoutParams_tv1);
		tv2.setTextColor(Color.parseColor("#000000"));
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		BitmapDrawable bd2 = LayoutUtil.getBitMapDrawable(this, "pswd_bg_c");
		tv2.setBackgroundDrawable(bd2);
		tv2.setSingleLine();
		tv2.setGravity(Gravity.CENTER);
		subContentLL.addView(tv2);

		tv3 = new TextView(this);
		tv3.setLayoutParams(layoutParams_tv1);
		tv3.setTextColor(Color.parseColor("#000000"));
		tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		tv3.setBackgroundDrawable(bd2);
		tv3.setSingleLine();
		tv3.setGravity(Gravity.CENTER);
		subContentLL.addView(tv3);

		tv4 = new TextView(this);
		tv4.setLayoutParams(layoutParams_tv1);
		tv4.setTextColor(Color.parseColor("#000000"));
		tv4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		tv4.setBackgroundDrawable(bd2);
		tv4.setSingleLine();
		tv4.setGravity(Gravity.CENTER);
		subContentLL.addView(tv4);

		tv5 = new TextView(this);
		tv5.setLayoutParams(layoutParams_tv1);
		tv5.setTextColor(Color.parseColor("#000000"));
		tv5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		tv5.setBackgroundDrawable(bd2);
		tv5.setSingleLine();
		tv5.setGravity(Gravity.CENTER);
		subContentLL.addView(tv5);

		tv6 = new TextView(this);
		tv6.setLayoutParams(layoutParams_tv1);
		tv6.setTextColor(Color.parseColor("#000000"));
		tv6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		BitmapDrawable bd3 = LayoutUtil.getBitMapDrawable(this, "pswd_bg_r");
		tv6.setBackgroundDrawable(bd3);
		tv6.setSingleLine();
		tv6.setGravity(Gravity.CENTER);
		subContentLL.addView(tv6);

		contentLL.addView(subContentLL);

		// *********************************

		subContentBtnRL = new RelativeLayout(this);// 修改密码区域
		LinearLayout.LayoutParams layoutParams_subContentBtnRL = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams_subContentBtnRL.setMargins(LayoutUtil.dip2px(this, 15),
				LayoutUtil.dip2px(this, 15), LayoutUtil.dip2px(this, 15),
				LayoutUtil.dip2px(this, 15));
		subContentBtnRL.setLayoutParams(layoutParams_subContentBtnRL);

		changePinRL = new RelativeLayout(this);
		RelativeLayout.LayoutParams layoutParams_changePinRL = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams_changePinRL.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams_changePinRL.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		changePinRL.setLayoutParams(layoutParams_changePinRL);

		tvChangePin = new TextView(this);
		RelativeLayout.LayoutParams layoutParams_tvChangePin = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		layoutParams_tvChangePin.addRule(RelativeLayout.CENTER_VERTICAL);

		tvChangePin.setLayoutParams(layoutParams_tvChangePin);
		tvChangePin.setText("修改密码");
		tvChangePin.setTextColor(Color.parseColor(LayoutUtil.colorselect));
		tvChangePin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		tvChangePin.setVisibility(View.VISIBLE);
		changePinRL.addView(tvChangePin);

		subContentBtnRL.addView(changePinRL);

		contentLL.addView(subContentBtnRL);

		// ********************************
		// 键盘区域

		subKeyboardLL1 = new LinearLayout(this); // 第一行按钮
		LinearLayout.LayoutParams layoutParams_LL1 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams_LL1.setMargins(LayoutUtil.dip2px(this, 3),
				LayoutUtil.dip2px(this, 10), LayoutUtil.dip2px(this, 3), 0);
		subKeyboardLL1.setLayoutParams(layoutParams_LL1);
		subKeyboardLL1.setOrientation(LinearLayout.HORIZONTAL);

		// 添加按钮
		btn1 = new Button(this);
		// Each key has weight 1 in a horizontal row, so the three keys of a row share its width
		// equally. This same object is reused for every key, including the cancel and delete keys.
		LinearLayout.LayoutParams layoutParams_btn = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutUtil.dip2px(this, 52));
		layoutParams_btn.weight = 1;
		btn1.setLayoutParams(layoutParams_btn);
		btn1.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn1.setText("1");
		btn1.setGravity(Gravity.CENTER);
		btn1.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);

		subKeyboardLL1.addView(btn1);

		btn2 = new Button(this);
		btn2.setLayoutParams(layoutParams_btn);
		btn2.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn2.setText("2");
		btn2.setGravity(Gravity.CENTER);
		btn2.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL1.addView(btn2);

		btn3 = new Button(this);
		btn3.setLayoutParams(layoutParams_btn);
		btn3.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn3.setText("3");
		btn3.setGravity(Gravity.CENTER);
		btn3.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL1.addView(btn3);

		contentLL.addView(subKeyboardLL1);

		subKeyboardLL2 = new LinearLayout(this); // 第2行按钮
		LinearLayout.LayoutParams layoutParams_LL2 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams_LL2.setMargins(LayoutUtil.dip2px(this, 3), 0,
				LayoutUtil.dip2px(this, 3), 0);
		subKeyboardLL2.setLayoutParams(layoutParams_LL2);
		subKeyboardLL2.setOrientation(LinearLayout.HORIZONTAL);

		// 添加按钮
		btn4 = new Button(this);
		btn4.setLayoutParams(layoutParams_btn);
		btn4.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn4.setText("4");
		btn4.setGravity(Gravity.CENTER);
		btn4.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL2.addView(btn4);

		btn5 = new Button(this);
		btn5.setLayoutParams(layoutParams_btn);
		btn5.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn5.setText("5");
		btn5.setGravity(Gravity.CENTER);
		btn5.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL2.addView(btn5);

		btn6 = new Button(this);
		btn6.setLayoutParams(layoutParams_btn);
		btn6.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn6.setText("6");
		btn6.setGravity(Gravity.CENTER);
		btn6.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL2.addView(btn6);
		contentLL.addView(subKeyboardLL2);

		subKeyboardLL3 = new LinearLayout(this); // 第3行按钮
		subKeyboardLL3.setLayoutParams(layoutParams_LL2);
		subKeyboardLL3.setOrientation(LinearLayout.HORIZONTAL);

		// 添加按钮
		btn7 = new Button(this);
		btn7.setLayoutParams(layoutParams_btn);
		btn7.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn7.setText("7");
		btn7.setGravity(Gravity.CENTER);
		btn7.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL3.addView(btn7);

		btn8 = new Button(this);
		btn8.setLayoutParams(layoutParams_btn);
		btn8.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn8.setText("8");
		btn8.setGravity(Gravity.CENTER);
		btn8.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL3.addView(btn8);

		btn9 = new Button(this);
		btn9.setLayoutParams(layoutParams_btn);
		btn9.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn9.setText("9");
		btn9.setGravity(Gravity.CENTER);
		btn9.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL3.addView(btn9);
		contentLL.addView(subKeyboardLL3);

		subKeyboardLL4 = new LinearLayout(this); // 第4行按钮
		LinearLayout.LayoutParams layoutParams_LL4 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams_LL4.setMargins(LayoutUtil.dip2px(this, 3), 0,
				LayoutUtil.dip2px(this, 3), LayoutUtil.dip2px(this, 3));
		subKeyboardLL4.setLayoutParams(layoutParams_LL4);
		subKeyboardLL4.setOrientation(LinearLayout.HORIZONTAL);

		// 添加按钮
		btn_conf = new Button(this);
		btn_conf.setLayoutParams(layoutParams_btn);
		BitmapDrawable cancel_d = LayoutUtil.getBitMapDrawable(this,
				"close_kong");

		btn_conf.setBackgroundDrawable(cancel_d);
		btn_conf.setGravity(Gravity.CENTER);
		btn_conf.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL4.addView(btn_conf);

		btn0 = new Button(this);
		btn0.setLayoutParams(layoutParams_btn);
		btn0.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn0.setText("0");
		btn0.setGravity(Gravity.CENTER);
		btn0.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL4.addView(btn0);

		// The bottom-right key deletes the most recent digit.
		btn_dell = new Button(this);
		btn_dell.setLayoutParams(layoutParams_btn);

		BitmapDrawable cancel_delet = LayoutUtil.getBitMapDrawable(this,
				"close_pay");
		btn_dell.setBackgroundDrawable(cancel_delet);

		btn_dell.setGravity(Gravity.CENTER);
		btn_dell.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn_dell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL4.addView(btn_dell);

		contentLL.addView(subKeyboardLL4);

		mainRL.addView(contentLL);

		setContentView(mainRL);
	}

	int[] randomKeys;

	/***
	 * 生成10个随机数
	 * 
	 * @return 0-9 的随机排列
	 */
	private int[] getRandomNum() {
		// Each slot waits for a draw from 0 to 9 not already in the array. Unfilled slots still
		// hold 0, so a drawn 0 always looks like a duplicate. The first time 0 is drawn, flag2 and
		// flag are cleared, the while loop ends and the slot keeps its initial 0. Any later 0 is
		// rejected and redrawn. Each nonzero value is accepted once, so the result is a
		// permutation of 0 to 9. For example, if slot 0 draws 4 it gets 4; if slot 1 then draws 0,
		// slot 1 stays 0.
		int[] random = new int[10];
		Random r = new Random();
		boolean flag = true;
		boolean flag2 = true;
		boolean unique = false;
		for (int i = 0; i < 10; i++) {
			flag = true;
			while (flag) {
				int num = r.nextInt(10);
				// 第一次抽到0时，0留在当前位置
				if (num == 0 && flag2) {
					flag2 = false;
					flag = false;
				}

				for (int j = 0; j < 10; j++) {
					if (num == random[j]) {
						// 数组里有相同的元素，退出for循环重新随机
						unique = false;
						break;
					} else {
						unique = true;
					}
				}
				if (unique) {
					random[i] = num;
					break;
				}

			}

		}
		return random;
	}

	/****
	 * 必须要设置这个
	 * 
	 * @param callBack
	 *            SDK回调对象
	 */
	public static void setOnClickListenerCallBack(CheckPinResultCallBack callBack) {
		checkPin = callBack;
	}

	private void updateKeyBoard() {

		// Button N shows randomKeys[N]. The listeners in initview read the same index at click
		// time, so the label and the entered digit always match. initview calls this once, so the
		// layout stays fixed for the life of the instance.
		randomKeys = getRandomNum();
		btn0.setText(randomKeys[0] + "");
		btn1.setText(randomKeys[1] + "");
		btn2.setText(randomKeys[2] + "");
		btn3.setText(randomKeys[3] + "");
		btn4.setText(randomKeys[4] + "");
		btn5.setText(randomKeys[5] + "");
		btn6.setText(randomKeys[6] + "");
		btn7.setText(randomKeys[7] + "");
		btn8.setText(randomKeys[8] + "");
		btn9.setText(randomKeys[9] + "");
	}

	// 6个输入框
	List<TextView> listtv;

	/***
	 * 初始化控件
	 */
	public void initview() {

		// Must run after generateContextView, which creates the boxes and buttons used here. The
		// order tv1 to tv6 in listtv gives the box index for each entered digit.
		data = new ArrayList<String>();
		listtv = new ArrayList<TextView>();
		listtv.add(tv1);
		listtv.add(tv2);
		listtv.add(tv3);
		listtv.add(tv4);
		listtv.add(tv5);
		listtv.add(tv6);
		updateKeyBoard();

		btn0.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String key = randomKeys[0] + "";
				input(key);
			}
		});

		btn1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String key = randomKeys[1] + "";
				input(key);
			}
		});

		btn2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String key = randomKeys[2] + "";
				input(key);
			}
		});

		btn3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String key = randomKeys[3] + "";
				input(key);
			}
		});

		btn4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String key = randomKeys[4] + "";
				input(key);
			}
		});

		btn5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String key = randomKeys[5] + "";
				input(key);
			}
		});

		btn6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String key = randomKeys[6] + "";
				input(key);
			}
		});

		btn7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String key = randomKeys[7] + "";
				input(key);
			}
		});

		btn8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String key = randomKeys[8] + "";
				input(key);
			}
		});

		btn9.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String key = randomKeys[9] + "";
				input(key);
			}
		});

		btn_dell.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// flag is decremented first so that it points at the last filled box. For
					// example, after three digits flag is 3; delete makes it 2, removes data[2]
					// and clears tv3. With nothing entered, flag stays 0 and removal from the
					// empty list throws, which the catch absorbs.
					if (flag > 0) {
						flag--;
					}

					data.remove(flag);
					listtv.get(flag).setText("");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		btn_conf.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel reports the user-cancel code and description with PIN "C", then removes
				// this screen. The close icon and Back follow the same steps.
				pinResultVo
						.setResultCode(ResultCodeConstant.SAR_USER_CANCEL_OPERATION_RESULTCODE
								.getResultCode());
				pinResultVo
						.setResultDesc(ResultCodeConstant.SAR_USER_CANCEL_OPERATION_RESULTCODE
								.getResultDesc());
				pinResultVo.setSetPin("C");
				checkPin.checkPinResultCallBack(InputPinActivity.this,
						pinResultVo);
				closeActivity();
			}
		});

		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pinResultVo
						.setResultCode(ResultCodeConstant.SAR_USER_CANCEL_OPERATION_RESULTCODE
								.getResultCode());
				pinResultVo
						.setResultDesc(ResultCodeConstant.SAR_USER_CANCEL_OPERATION_RESULTCODE
								.getResultDesc());
				pinResultVo.setSetPin("C");
				checkPin.checkPinResultCallBack(InputPinActivity.this,
						pinResultVo);
				closeActivity();
			}
		});

		tvChangePin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reports an empty PIN and leaves the result code as last set on the shared
				// object. The screen stays open.
				Logger.error("------->>", "监听啊。。。");
				pinResultVo.setSetPin("");
				checkPin.checkPinResultCallBack(InputPinActivity.this,
						pinResultVo);
			}
		});

	}

	/*****
	 * 按钮 点击事件
	 * 
	 * @param inputSt
	 */
	public void input(String inputSt) {
		// Presses after the sixth digit are ignored. flag is the index of the next box; each press
		// stores the digit, masks that box with a dot and advances. For example, the sixth press
		// writes box index 5, flag becomes 6, and cheakPin runs.
		if (flag < 6) {
			data.add(inputSt);
			listtv.get(flag).setText("●");
			flag++;

			if (6 == flag) {
				cheakPin();
			}
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		Window window = getWindow();
		// requestWindowFeature must run before any content is set. That is why it comes before
		// generateContextView, which calls setContentView.
		requestWindowFeature(1);
		window.clearFlags(0x00000008);

		super.onCreate(bundle);
		// FLAG_SECURE keeps the window out of screenshots and non-secure displays while the PIN is
		// typed.
		window.addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
		// Registers with ActivtyManager and records the static instance so that closeActivity can
		// pop this screen later.
		activtyManager = ActivtyManager.getInstance();
		activtyManager.pushOneActivity(this);
		instance = this;
		generateContextView();
		initview();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back reports a cancel, like the cancel key. Home clears needAlarm so the next onPause
		// starts no alert. Any other key, or a repeated Back or Home, sets needAlarm again. All
		// keys still pass to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)
				&& event.getRepeatCount() == 0) {

			if (keyCode == KeyEvent.KEYCODE_BACK) {
				pinResultVo
						.setResultCode(ResultCodeConstant.SAR_USER_CANCEL_OPERATION_RESULTCODE
								.getResultCode());
				pinResultVo
						.setResultDesc(ResultCodeConstant.SAR_USER_CANCEL_OPERATION_RESULTCODE
								.getResultDesc());
				pinResultVo.setSetPin("C");
				checkPin.checkPinResultCallBack(this, pinResultVo);
				closeActivity();
			} else {
				needAlarm = false;
			}
		} else {
			needAlarm = true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		// When the screen is left and onKeyDown has not cleared needAlarm, this starts
		// AlarmService with the package name and a tip saying the user left the PIN screen.
		if (needAlarm) {
			Intent it = new Intent(this, AlarmService.class);
			it.putExtra("packageName", this.getPackageName());
			it.putExtra("tip", "您离开了输入密码界面");
			startService(it);
		}
		super.onPause();
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

}
