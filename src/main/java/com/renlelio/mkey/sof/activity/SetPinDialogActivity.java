/*
 * Shows a dialog-style screen where the user types a six-digit PIN twice on an in-app keypad whose
 * digit order is shuffled when the screen is created, then reports the outcome through a static
 * callback. onCreate builds the view tree with generateContextView, fills the keypad with
 * updateKeyBoard and attaches the listeners. Each digit key calls input, which appends to the
 * digit list of the field last touched and rewrites that field from the list. The shared counters
 * flag and inputFlag tie the keypad to one field at a time, and touching a field resets them.
 * Confirm, the close icon and the back key fill the static result object, call the registered
 * callback and pop the activity through ActivtyManager, while onPause starts an alarm service
 * unless the home key cleared needAlarm.
 */
package com.renlelio.mkey.sof.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.renlelio.mkey.sof.activity.commonactivity.ActivtyManager;
import com.renlelio.mkey.sof.activity.commonactivity.AlarmService;
import com.renlelio.mkey.sof.activity.commonactivity.LayoutUtil;
import com.renlelio.mkey.sof.constant.InnerResultCodeConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.interfaces.SetPinResultCallBack;
import com.renlelio.mkey.sof.utils.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SetPinDialogActivity extends BaseActivty {
	/**
	 * Static, so one registration serves every instance of this screen; close, confirm and back
	 * call it without a null check, so it must be set before the screen is shown.
	 */
	static SetPinResultCallBack onClickListener;
	/**
	 * One result object shared by all instances and reused across launches; each exit path
	 * overwrites the fields it sets before handing it to the callback.
	 */
	static PinResultVo pinResultVo=new PinResultVo();
	/**
	 * Obtained in onCreate; used to register this activity and to pop it on each exit path.
	 */
	ActivtyManager activtyManager;
	private Button btn0;
	private Button btn1;
	private Button btn10;
	private Button btn2;
	private Button btn3;
	private Button btn4;
	private Button btn5;
	private Button btn6;
	private Button btn7;
	private Button btn8;
	private Button btn9;
	private Button btn_conf;
	private Button btn_dell;
	private ImageView closeImg;
	private Button confirme;
	private LinearLayout contentLL;
	/**
	 * Digits typed into firstPass, one string per key press; input and the delete key rebuild the
	 * field text from this list, so list and text stay in step.
	 */
	List<String> data;
	/**
	 * Same as data, for secondPass.
	 */
	List<String> dataTwo;
	EditText firstPass;
	/**
	 * Count of digits in the active field, kept between 0 and 6; input stops adding at 6 and the
	 * delete key removes at index flag - 1. Both fields share it, so each touch resyncs it to the
	 * touched field's list size.
	 */
	int flag = 0;
	private LinearLayout keyboardLL;
	RelativeLayout keyboardRL;
	private RelativeLayout keybordRlative;
	private RelativeLayout mainRL;
	private String mark;
	/**
	 * When true, onPause starts AlarmService; onKeyDown clears it only for the home key and sets
	 * it back for any other key.
	 */
	private Boolean needAlarm = true;
	
	/**
	 * 1 routes keypad input to firstPass; the second field's touch sets 2, and input and delete
	 * treat any value other than 1 as the second field.
	 */
	int inputFlag = 1;
	/**
	 * randomKeys[i] is the digit shown on and entered by button btn i; filled by updateKeyBoard
	 * and read at click time by each digit listener.
	 */
	int[] randomKeys;
	EditText secondPass;
	private RelativeLayout subContentRL;
	private LinearLayout subKeyboardLL1;
	private LinearLayout subKeyboardLL2;
	private LinearLayout subKeyboardLL3;
	private LinearLayout subKeyboardLL4;
	private Button submit_bun;

	private TextView tvKeyboard;
	private TextView tvSetPinTitle;
	
	/**
	 * Builds a full-screen mainRL holding a centered card (title row with close icon, two
	 * six-digit password fields, confirm button) and a keypad panel anchored to the bottom that
	 * starts GONE. The keypad has a label, three rows of three digit keys and a bottom row of
	 * hide, digit and delete keys. The digit labels set here are replaced by updateKeyBoard, so
	 * that must run after this method.
	 */
	private void generateContextView() {
		mainRL = new RelativeLayout(this);
		LayoutParams mainParam = new LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		mainRL.setLayoutParams(mainParam);
		this.contentLL = new LinearLayout(this);
		LayoutParams contentpParam = new LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		contentpParam.setMargins(LayoutUtil.dip2px(this, 30),
				0, LayoutUtil.dip2px(this, 30),
				0);
		contentpParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.contentLL.setLayoutParams(contentpParam);
		Drawable dra = LayoutUtil.getDialogShape(this, "");
		this.contentLL.setBackgroundDrawable(dra);
		this.contentLL.setOrientation(LinearLayout.VERTICAL);
		this.subContentRL = new RelativeLayout(this);
		android.widget.LinearLayout.LayoutParams subContentRLParam = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		subContentRLParam.setMargins(LayoutUtil.dip2px(this, 20),
				LayoutUtil.dip2px(this, 10), LayoutUtil.dip2px(this, 20),
				LayoutUtil.dip2px(this, 10));
		this.subContentRL.setLayoutParams(subContentRLParam);
		this.subContentRL.setGravity(Gravity.CENTER_HORIZONTAL);
		this.tvSetPinTitle = new TextView(this);
		RelativeLayout.LayoutParams tvSetPinTitleParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		this.tvSetPinTitle.setLayoutParams(tvSetPinTitleParam);
		this.tvSetPinTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		this.tvSetPinTitle.setText("设置"+InnerResultCodeConstant.MAKE_TIPS);
		this.tvSetPinTitle.setTextColor(Color.parseColor("#000000"));
		this.tvSetPinTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		this.subContentRL.addView(this.tvSetPinTitle);
		this.closeImg = new ImageView(this);
		LayoutParams closeImgParam = new LayoutParams(LayoutUtil.dip2px(this,
				15), LayoutUtil.dip2px(this, 15));
		closeImgParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		this.closeImg.setLayoutParams(closeImgParam);
		Drawable closeImgDra = LayoutUtil.getBitMapDrawable(this,
				"ico_guanbi");
		this.closeImg.setBackgroundDrawable(closeImgDra);
		this.subContentRL.addView(this.closeImg);
		this.contentLL.addView(this.subContentRL);
		this.firstPass = new EditText(this);
		this.firstPass.setHint("请输入6位数字");
		this.firstPass.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		this.firstPass.setHintTextColor(Color.parseColor("#959BB4"));
		this.firstPass.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		this.firstPass.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		this.firstPass.setPadding(10, 0, 0, 0);
		// The length filter caps the text at six characters, matching the six-digit limit that
		// input enforces through flag.
		this.firstPass.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		Drawable firstpassDra = LayoutUtil.getEditShape(this);
		this.firstPass.setBackgroundDrawable(firstpassDra);
		android.widget.LinearLayout.LayoutParams firstpassParam = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				LayoutUtil.dip2px(this, 50));
		firstpassParam.setMargins(LayoutUtil.dip2px(this, 20),
				LayoutUtil.dip2px(this, 16), LayoutUtil.dip2px(this, 20),
				LayoutUtil.dip2px(this, 6));
		this.firstPass.setLayoutParams(firstpassParam);
		this.firstPass.setFocusable(true);
		this.contentLL.addView(this.firstPass);

		// Called after setInputType, so on old API levels its TYPE_NULL replaces the
		// number-password type set above; on newer ones it turns off the system soft keyboard for
		// this field.
		cancelKeyBord(firstPass);

		this.secondPass = new EditText(this);
		this.secondPass.setHint("请输入6位数字");
		this.secondPass.setTextColor(Color
				.parseColor(LayoutUtil.colorselect_n));
		this.secondPass.setHintTextColor(Color.parseColor("#959BB4"));
		this.secondPass.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		this.secondPass.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		this.secondPass.setPadding(10, 0, 0, 0);
		this.secondPass.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		this.secondPass.setBackgroundDrawable(firstpassDra);
		this.secondPass.setLayoutParams(firstpassParam);
		this.secondPass.setFocusable(true);
		this.contentLL.addView(this.secondPass);

		cancelKeyBord(secondPass);

		this.confirme = new Button(this);
		this.confirme.setText("确认");
		this.confirme.setTextColor(Color.parseColor("#ffffff"));
		this.confirme.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		Drawable btnDra = LayoutUtil.getButtonSelectorShape(this, "");
		this.confirme.setBackgroundDrawable(btnDra);
		android.widget.LinearLayout.LayoutParams confirmeParam = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				LayoutUtil.dip2px(this, 50));
		confirmeParam.setMargins(LayoutUtil.dip2px(this, 20),
				LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 20),
				LayoutUtil.dip2px(this, 10));
		this.confirme.setLayoutParams(confirmeParam);
		this.contentLL.addView(this.confirme);
		this.mainRL.addView(this.contentLL);
		this.keyboardRL = new RelativeLayout(this);
		android.widget.LinearLayout.LayoutParams keyboardRLParam = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		this.keyboardRL.setLayoutParams(keyboardRLParam);
		// Hidden until a password field is touched; the touch listeners in onCreate make it
		// visible and btn_conf hides it again.
		this.keyboardRL.setVisibility(View.GONE);
		this.keyboardLL = new LinearLayout(this);
		LayoutParams keyboardLLParam = new LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		keyboardLLParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		this.keyboardLL.setLayoutParams(keyboardLLParam);
		this.keyboardLL.setOrientation(LinearLayout.VERTICAL);
		this.tvKeyboard = new TextView(this);
		this.tvKeyboard.setText("安全键盘");
		this.tvKeyboard.setBackgroundColor(Color.parseColor("#ffffff"));
		android.widget.LinearLayout.LayoutParams tvKeyboardParam = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		tvKeyboardParam.setMargins(LayoutUtil.dip2px(this, 3), 0,
				LayoutUtil.dip2px(this, 3), 0);
		this.tvKeyboard.setLayoutParams(tvKeyboardParam);
		this.tvKeyboard.setGravity(Gravity.CENTER);
		this.tvKeyboard.setPadding(0, LayoutUtil.dip2px(this, 4), 0,
				LayoutUtil.dip2px(this, 4));
		this.keyboardLL.addView(this.tvKeyboard);
		this.subKeyboardLL1 = new LinearLayout(this);
		android.widget.LinearLayout.LayoutParams subKeyboardLL1Param = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		subKeyboardLL1Param.setMargins(LayoutUtil.dip2px(this, 3), 0,
				LayoutUtil.dip2px(this, 3), 0);
		this.subKeyboardLL1.setLayoutParams(subKeyboardLL1Param);
		this.subKeyboardLL1.setOrientation(LinearLayout.HORIZONTAL);
		this.btn1 = new Button(this);
		android.widget.LinearLayout.LayoutParams mySubBtnParam = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				LayoutUtil.dip2px(this, 50));
		// Weight 1 on this shared params object makes the three keys of each row split the row
		// width equally.
		mySubBtnParam.weight = 1.0F;
		this.btn1.setLayoutParams(mySubBtnParam);
		this.btn1.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		this.btn1.setText("1");
		this.btn1.setGravity(Gravity.CENTER);
		this.btn1.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		this.btn1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		this.subKeyboardLL1.addView(this.btn1);
		this.btn2 = new Button(this);
		this.btn2.setLayoutParams(mySubBtnParam);
		this.btn2.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		this.btn2.setText("2");
		this.btn2.setGravity(Gravity.CENTER);
		this.btn2.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		this.btn2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		this.subKeyboardLL1.addView(this.btn2);
		this.btn3 = new Button(this);
		this.btn3.setLayoutParams(mySubBtnParam);
		this.btn3.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		this.btn3.setText("3");
		this.btn3.setGravity(Gravity.CENTER);
		this.btn3.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		this.btn3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		this.subKeyboardLL1.addView(this.btn3);
		this.keyboardLL.addView(this.subKeyboardLL1);
		this.subKeyboardLL2 = new LinearLayout(this);
		this.subKeyboardLL2.setLayoutParams(subKeyboardLL1Param);
		this.subKeyboardLL2.setOrientation(LinearLayout.HORIZONTAL);
		this.btn4 = new Button(this);
		this.btn4.setLayoutParams(mySubBtnParam);
		this.btn4.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		this.btn4.setText("4");
		this.btn4.setGravity(Gravity.CENTER);
		this.btn4.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		this.btn4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		this.subKeyboardLL2.addView(this.btn4);
		this.btn5 = new Button(this);
		this.btn5.setLayoutParams(mySubBtnParam);
		this.btn5.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		this.btn5.setText("5");
		this.btn5.setGravity(Gravity.CENTER);
		this.btn5.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		this.btn5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		this.subKeyboardLL2.addView(this.btn5);
		this.btn6 = new Button(this);
		this.btn6.setLayoutParams(mySubBtnParam);
		this.btn6.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		this.btn6.setText("6");
		this.btn6.setGravity(Gravity.CENTER);
		this.btn6.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		this.btn6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		this.subKeyboardLL2.addView(this.btn6);
		this.keyboardLL.addView(this.subKeyboardLL2);
		this.subKeyboardLL3 = new LinearLayout(this);
		this.subKeyboardLL3.setLayoutParams(subKeyboardLL1Param);
		this.subKeyboardLL3.setOrientation(LinearLayout.HORIZONTAL);
		this.btn7 = new Button(this);
		this.btn7.setLayoutParams(mySubBtnParam);
		this.btn7.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		this.btn7.setText("7");
		this.btn7.setGravity(Gravity.CENTER);
		this.btn7.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		this.btn7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		this.subKeyboardLL3.addView(this.btn7);
		this.btn8 = new Button(this);
		this.btn8.setLayoutParams(mySubBtnParam);
		this.btn8.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		this.btn8.setText("8");
		this.btn8.setGravity(Gravity.CENTER);
		this.btn8.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		this.btn8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		this.subKeyboardLL3.addView(this.btn8);
		this.btn9 = new Button(this);
		this.btn9.setLayoutParams(mySubBtnParam);
		this.btn9.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		this.btn9.setText("9");
		this.btn9.setGravity(Gravity.CENTER);
		this.btn9.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		this.btn9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		this.subKeyboardLL3.addView(this.btn9);
		this.keyboardLL.addView(this.subKeyboardLL3);
		this.subKeyboardLL4 = new LinearLayout(this);
		android.widget.LinearLayout.LayoutParams subKeyboardLL4Param = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		subKeyboardLL4Param.setMargins(LayoutUtil.dip2px(this, 3), 0,
				LayoutUtil.dip2px(this, 3), LayoutUtil.dip2px(this, 3));
		this.subKeyboardLL4.setLayoutParams(subKeyboardLL4Param);
		this.subKeyboardLL4.setOrientation(LinearLayout.HORIZONTAL);
		// Bottom-left key has no text; its listener only hides the keypad.
		this.btn_conf = new Button(this);
		this.btn_conf.setLayoutParams(mySubBtnParam);
		Drawable conf = LayoutUtil.getBitMapDrawable(this,
				"close_kong");
		this.btn_conf.setBackgroundDrawable(conf);
		this.btn_conf.setGravity(Gravity.CENTER);
		this.btn_conf.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		this.subKeyboardLL4.addView(this.btn_conf);
		this.btn0 = new Button(this);
		this.btn0.setLayoutParams(mySubBtnParam);
		this.btn0.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		this.btn0.setText("0");
		this.btn0.setGravity(Gravity.CENTER);
		this.btn0.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		this.btn0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		this.subKeyboardLL4.addView(this.btn0);
		this.btn_dell = new Button(this);
		this.btn_dell.setLayoutParams(mySubBtnParam);
		Drawable BtnDell = LayoutUtil.getBitMapDrawable(this,
				"close_pay");
		this.btn_dell.setBackgroundDrawable(BtnDell);
		this.btn_dell.setGravity(Gravity.CENTER);
		this.btn_dell.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		this.btn_dell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		this.subKeyboardLL4.addView(this.btn_dell);
		this.keyboardLL.addView(this.subKeyboardLL4);
		this.keyboardRL.addView(this.keyboardLL);
		this.mainRL.addView(this.keyboardRL);
		setContentView(mainRL);
	}
	
	// 生成不重复的随机键盘数字
	private int[] getRandomNum() {
		// Builds a random order of the digits 0 to 9 with each digit exactly once. The array
		// starts all zeros, so an unfilled slot cannot be told apart from a placed 0; the first 0
		// drawn is therefore stored directly through notContainsZero, and any later 0 is rejected
		// because the scan finds a zero. Other digits are stored only if the scan over all ten
		// slots finds no match.
		Random random = new Random();
		int[] keys = new int[10];
		boolean flag = true;
		boolean notContainsZero = true;
		// i advances only after a slot is filled, because every break out of the inner loop
		// follows a store into keys[i].
		for (int i = 0; i < 10;) {
			flag = true;
			while (flag) {
				// Example: keys = [3,0,0,...] at i = 1 with 0 unused; drawing 3 matches keys[0]
				// and retries, drawing 0 takes the zero branch and is stored, and from then on
				// every 0 drawn matches a zero slot and is redrawn.
				int key = random.nextInt(10);
				if (key == 0 && notContainsZero) {
					notContainsZero = false;
					keys[i] = key;
					break;
				}
				for (int j = 0; j < 10; j++) {
					if (key != keys[j]) {
						flag = true;
					} else {
						flag = false;
						break;
					}
				}
				if (flag) {
					keys[i] = key;
					break;
				}
				// Reached only after a duplicate, this keeps the while loop drawing again for the
				// same slot.
				flag = true;
			}
			i++;
		}
		return keys;
	}
	
	/**
	 * Stores the callback statically; it has to be set before the activity starts since the exit
	 * paths call it directly.
	 */
	public static void setOnClickListenerCallBack(SetPinResultCallBack input) {
		onClickListener = input;
	}
	
	/**
	 * Draws a new digit order and writes it onto the ten digit keys; the click listeners read
	 * randomKeys when pressed, so a key enters the digit it shows.
	 */
	private void updateKeyBoard() {
		this.randomKeys = getRandomNum();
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
	
	/**
	 * Stops the system soft keyboard from appearing for editText so digits come only from the
	 * in-app keypad. On newer API levels it hides the soft input for the whole window and calls
	 * setShowSoftInputOnFocus(false) by reflection; if the call fails, the exception is printed
	 * and the field keeps its default behavior.
	 */
	public void cancelKeyBord(EditText editText) {
		//SDK版本不高于10时，则使用此方法
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			editText.setInputType(InputType.TYPE_NULL);
		} else { 
			//通过代码控制整个界面的软件盘不出现
			this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			try {
	            Class<?> clazz = EditText.class;			
				// Looked up at run time; on API levels without this public method getMethod throws
				// NoSuchMethodException, which is caught below.
				Method method = clazz.getMethod("setShowSoftInputOnFocus", boolean.class);  
				method.setAccessible(false);  
				method.invoke(editText, false);   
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
	 * Appends one digit to the active field's list, redraws that field from the list and moves the
	 * cursor to the end. Does nothing once flag reaches 6, so the keypad never puts more than six
	 * digits in a field.
	 */
	public void input(String digit) {
		// Example: firstPass holds "12" so data = [1,2] and flag = 2; pressing the key showing 7
		// makes data [1,2,7], text "127", flag 3. At flag 6 further presses are ignored.
		if (flag < 6) {
			if (inputFlag == 1) {
				Logger.error("----inputFlag-->",inputFlag+"");
				data.add(digit);
				String tempString = "";
				for (int i = 0; i < data.size(); i++) {
					tempString += data.get(i);
				}
				firstPass.setText(tempString);
				setIndex(firstPass);
			} else {
				Logger.error("----inputFlag-->",inputFlag+"");
				dataTwo.add(digit);
				String tempString = "";
				for (int i = 0; i < dataTwo.size(); i++) {
					tempString += dataTwo.get(i);
				}
				secondPass.setText(tempString);
				setIndex(secondPass);
			}
			// Incremented for either field, which is why the touch listeners reset flag to the
			// touched list's size before typing into it.
			flag++;
		}
	}

	/**
	 * The window is set up first: the feature request must precede any content, the secure flag is
	 * added, and the activity is registered with ActivtyManager so the exit paths can pop it. Then
	 * the view is built, the keys shuffled and the listeners attached.
	 */
	public void onCreate(Bundle savedInstanceState) {
		Window window = this.getWindow(); 
		// Window features can only be requested before setContentView, which runs later in
		// generateContextView.
		requestWindowFeature(1);
		window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		super.onCreate(savedInstanceState);
		// FLAG_SECURE keeps the window content out of screenshots and screen recordings while the
		// PIN is on screen.
		window.addFlags(
				WindowManager.LayoutParams.FLAG_SECURE);
		activtyManager  = ActivtyManager.getInstance();
		activtyManager.pushOneActivity(this);
		Intent intent = getIntent();

		try {
			// A missing extra yields null here rather than an exception.
			mark = intent.getStringExtra("mark");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Must run before the listener setup below, which dereferences the views it creates.
		generateContextView();
		mainRL.setBackgroundColor(LayoutUtil.transparentColor);

		firstPass.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				// Returning false lets the EditText still take focus and place
				// its cursor.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					SetPinDialogActivity.this.inputFlag = 1;
					// Restores the counter for this field, since typing into the other field moved
					// the shared flag.
					SetPinDialogActivity.this.flag = data.size();

					// The keypad starts GONE and appears on the first touch of
					// either field.
					SetPinDialogActivity.this.keyboardRL.setVisibility(View.VISIBLE);
				}
				return false;
			}
		});
		secondPass.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					SetPinDialogActivity.this.inputFlag = 2;
					// Example: firstPass has 4 digits and secondPass 2; touching secondPass sets
					// inputFlag 2 and flag 2, so the next key press makes dataTwo 3 long and flag
					// 3.
					SetPinDialogActivity.this.flag = dataTwo.size();

					SetPinDialogActivity.this.keyboardRL.setVisibility(View.VISIBLE);
				}
				return false;
			}
		});
		// Reports the user-cancel code and description with "C" in place of a PIN, hands the
		// result to the callback and pops this activity; the back key in onKeyDown does the same.
		closeImg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				pinResultVo.setResultCode(ResultCodeConstant.SAR_USER_CANCEL_OPERATION_RESULTCODE.getResultCode());
				pinResultVo.setResultDesc(ResultCodeConstant.SAR_USER_CANCEL_OPERATION_RESULTCODE.getResultDesc());
				pinResultVo.setSetPin("C");
				onClickListener.setPinResultCallBack(SetPinDialogActivity.this, pinResultVo);
				activtyManager.popOneActivity(SetPinDialogActivity.this);
			}
		});
		
		// Accepts only when both trimmed fields hold six characters and match; each failed check
		// shows a toast and returns without touching the result. Since input caps each field at
		// six, the length checks require exactly six. Example: "123456" and "123465" pass both
		// length checks but fail equals, so the mismatch toast shows.
		confirme.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String firstPin = firstPass.getText().toString().trim();
				String secondPin = secondPass.getText().toString().trim();
				if (firstPin.length() < 6) {
					Toast.makeText(SetPinDialogActivity.this, "请输入6位新密码",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (secondPin.length() < 6) {
					Toast.makeText(SetPinDialogActivity.this, "请输入6位新密码",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (!firstPin.equals(secondPin)) {
					Toast.makeText(SetPinDialogActivity.this, "确认密码与新密码不一致",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// On success the PIN itself goes into the shared result with the OK code before
				// the callback runs.
				pinResultVo.setSetPin(firstPin);
				pinResultVo.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
				onClickListener.setPinResultCallBack(SetPinDialogActivity.this, pinResultVo);
				activtyManager.popOneActivity(SetPinDialogActivity.this);
			}
		});
		// Created before any key can be clicked; the touch and key listeners above read them only
		// when invoked.
		data = new ArrayList<String>();
		dataTwo = new ArrayList<String>();
		// Must run after generateContextView, since it writes into the button views, and before
		// any digit listener fires, since they read randomKeys.
		updateKeyBoard();
		
		btn0.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Reads the digit at click time, so it matches whatever updateKeyBoard last drew
				// on this key.
				String digit = "" + randomKeys[0];
				SetPinDialogActivity.this.input(digit);
			}
		});
		btn1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String digit = "" + randomKeys[1];
				SetPinDialogActivity.this.input(digit);
			}
		});
		btn2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String digit = "" + randomKeys[2];
				SetPinDialogActivity.this.input(digit);
			}
		});
		btn3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String digit = "" + randomKeys[3];
				SetPinDialogActivity.this.input(digit);
			}
		});
		btn4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String digit = "" + randomKeys[4];
				SetPinDialogActivity.this.input(digit);
			}
		});
		btn5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String digit = "" + randomKeys[5];
				SetPinDialogActivity.this.input(digit);
			}
		});
		btn6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String digit = "" + randomKeys[6];
				SetPinDialogActivity.this.input(digit);
			}
		});
		btn7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String digit = "" + randomKeys[7];
				SetPinDialogActivity.this.input(digit);
			}
		});
		btn8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String digit = "" + randomKeys[8];
				SetPinDialogActivity.this.input(digit);
			}
		});
		btn9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String digit = "" + randomKeys[9];
				SetPinDialogActivity.this.input(digit);
			}
		});
		// Removes the last digit of the active field: flag steps back, the element at that index
		// is removed and the field is redrawn. Example: data = [1,2,7], flag 3 gives flag 2,
		// removes index 2 and shows "12". On an empty field flag stays 0 and remove(0) throws
		// IndexOutOfBoundsException, which the catch prints, leaving the field as it was.
		btn_dell.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				try {
					if (flag > 0)
						flag -= 1;
					String tempString = "";
					if (inputFlag == 1) {
						data.remove(flag);
						for (int i = 0; i < data.size(); i++) {
							tempString += data.get(i);
						}
						firstPass.setText(tempString);
						setIndex(firstPass);
					} else {
						dataTwo.remove(flag);
						for (int i = 0; i < dataTwo.size(); i++) {
							tempString += dataTwo.get(i);
						}
						secondPass.setText(tempString);
						setIndex(secondPass);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		btn_conf.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// This key only hides the keypad; typed digits are kept.
				SetPinDialogActivity.this.keyboardRL.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * Back reports the same cancel result as the close icon and pops the activity. Home only
	 * clears needAlarm so onPause skips the alarm; any other key, or a repeated back or home
	 * event, sets needAlarm to true. In every case the event is then passed to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)
				&& event.getRepeatCount() == 0) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				pinResultVo.setResultCode(ResultCodeConstant.SAR_USER_CANCEL_OPERATION_RESULTCODE.getResultCode());
				pinResultVo.setResultDesc(ResultCodeConstant.SAR_USER_CANCEL_OPERATION_RESULTCODE.getResultDesc());
				pinResultVo.setSetPin("C");
				onClickListener.setPinResultCallBack(this, pinResultVo);
				activtyManager.popOneActivity(this);
			} else {
				needAlarm = false;
			}
		}else {
			needAlarm = true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * When needAlarm is true, each pause starts AlarmService with this package's name and a tip
	 * saying the user left the set-PIN screen.
	 */
	public void onPause() {
		if (needAlarm) {
			Intent intent = new Intent(this, AlarmService.class);
			intent.putExtra("packageName", getPackageName());
			intent.putExtra("tip", "您离开了设置密码界面");
			startService(intent);
		}
		super.onPause();
	}
	
	/**
	 * Moves the cursor after the last character; input and delete call it after each setText so
	 * the caret sits at the end of the rebuilt text.
	 */
	public void setIndex(EditText ed) {
		Editable etabletext = ed.getText();
		Selection.setSelection(etabletext, etabletext.length());
	}
}
