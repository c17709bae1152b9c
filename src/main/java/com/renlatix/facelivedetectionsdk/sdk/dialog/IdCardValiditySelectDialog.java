/*
 * A dialog in which the user picks the start and end dates of an ID card validity period. Six int
 * fields hold the chosen dates, and two text views show them. The package's click and pick
 * listeners read and write those fields through static accessors and redraw through applyDates.
 * The confirm listener checks the order of the dates and passes them to the abstract
 * onValidityInput, which subclasses implement.
 */
package com.renlatix.facelivedetectionsdk.sdk.dialog;

import android.content.Context;
import android.widget.TextView;

import com.renlatix.facelivedetectionsdk.sdk.util.Utils;

import java.util.Calendar;

public abstract class IdCardValiditySelectDialog extends BaseAppDialog {
    /**
     * The values are computed when the dialog is created, so "today" defaults reflect the creation
     * time, not the time of showing.
     */
    private final Calendar mCalendar = Calendar.getInstance();
    private TextView mStartDataTv, mEndDatetv;
    private int mStartYear, mStartMoth, mStartDay, mEndYear, mEndMouth, mEndDay;



    /**
     * findViewById finds the date views because BaseAppDialog's constructor has already set a
     * content view that includes this class's layout.
     */
    public IdCardValiditySelectDialog(Context context) {
        super(context);
        setCancelable(true);
        mStartDataTv = (TextView) findViewById(Utils.getDrawableId(context, "tv_date_start", "id"));
        mEndDatetv = (TextView) findViewById(Utils.getDrawableId(context, "tv_date_end", "id"));
        mStartDataTv.setOnClickListener(new StartDateClickListener(this, context));
        mEndDatetv.setOnClickListener(new EndDateClickListener(this, context));
        findViewById(Utils.getDrawableId(context, "btn_ok", "id")).setOnClickListener(new ConfirmClickListener(this));
        // All zeros make both dates default to today; the text views must already be assigned
        // here, because updateDisplay writes to them.
        updateDisplay(0,0,0,0,0,0);
    }

    // Accessors used by the date and confirm listeners
    public static int getStartYear(IdCardValiditySelectDialog dialog) {
        return dialog.mStartYear;
    }

    public static int setStartYear(IdCardValiditySelectDialog dialog, int startYear) {
        dialog.mStartYear = startYear;
        return startYear;
    }

    public static int getStartMonth(IdCardValiditySelectDialog dialog) {
        return dialog.mStartMoth;
    }

    public static int setStartMonth(IdCardValiditySelectDialog dialog, int startMonth) {
        dialog.mStartMoth = startMonth;
        return startMonth;
    }

    public static int getStartDay(IdCardValiditySelectDialog dialog) {
        return dialog.mStartDay;
    }

    public static int setStartDay(IdCardValiditySelectDialog dialog, int startDay) {
        dialog.mStartDay = startDay;
        return startDay;
    }

    public static int getEndYear(IdCardValiditySelectDialog dialog) {
        return dialog.mEndYear;
    }

    public static int setEndYear(IdCardValiditySelectDialog dialog, int endYear) {
        dialog.mEndYear = endYear;
        return endYear;
    }

    public static int getEndMonth(IdCardValiditySelectDialog dialog) {
        return dialog.mEndMouth;
    }

    public static int setEndMonth(IdCardValiditySelectDialog dialog, int endMonth) {
        dialog.mEndMouth = endMonth;
        return endMonth;
    }

    public static int getEndDay(IdCardValiditySelectDialog dialog) {
        return dialog.mEndDay;
    }

    public static int setEndDay(IdCardValiditySelectDialog dialog, int endDay) {
        dialog.mEndDay = endDay;
        return endDay;
    }

    /**
     * Static route for the pick listeners into the private updateDisplay.
     */
    public static void applyDates(IdCardValiditySelectDialog dialog, int startYear, int startMouth, int startDay, int endYear, int endMouth, int endDay) {
        dialog.updateDisplay(startYear, startMouth, startDay, endYear, endMouth, endDay);
    }

    /**
     * Stores the six values, replaces each one that is zero or below with the matching part of
     * today's date, and then redraws both labels.
     */
    private void updateDisplay(int startYear, int startMouth, int startDay, int endYear, int endMouth, int endDay){
        mStartYear = startYear;
        mStartMoth = startMouth;
        mStartDay = startDay;
        mEndYear = endYear;
        mEndMouth = endMouth;
        mEndDay = endDay;
        if(mStartYear<=0) mStartYear = mCalendar.get(Calendar.YEAR);
        if(mEndYear<=0) mEndYear = mCalendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to match the 1-based months held in these
        // fields.
        if(mStartMoth<=0) mStartMoth = mCalendar.get(Calendar.MONTH)+1;
        if(mEndMouth<=0) mEndMouth = mCalendar.get(Calendar.MONTH)+1;
        if(mStartDay<=0) mStartDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        if(mEndDay<=0) mEndDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        mStartDataTv.setText(mStartYear + " 年 " + mStartMoth + " 月 " + mStartDay + " 日");
        mEndDatetv.setText(mEndYear + " 年 " + mEndMouth + " 月 " + mEndDay + " 日 ");
    }

    @Override
    public void show() {
        super.show();
    }


    /**
     * Presets the dates before showing. Example: show(0, 0, 0, 2030, 1, 1) starts the range at
     * today and ends it at 1 January 2030.
     */
    public void show(int startYear, int startMouth, int startDay, int endYear, int endMouth, int endDay) {
        updateDisplay(startYear,startMouth,startDay,endYear,endMouth,endDay);
        super.show();
    }


    @Override
    public int provideContentLayoutRes() {
        return Utils.getDrawableId(getContext(), "renlatix_htjc_dialog_id_card_validity_select", "layout");
    }




    @Override
    public boolean shouldShowTitle() {
        return true;
    }

    @Override
    public String proviceTitleText() {
        return "请输入身份证有效期";
    }

    /**
     * Called by ConfirmClickListener only after isStartBeforeEnd passes. It receives the raw
     * values and yyyyMMdd strings built from them.
     */
    public abstract void onValidityInput(int startYear, int startMouth,
                                         int startDay, int endYear, int endMouth, int endDay,
                                         String startDataPre,String endDataSuf);


    /**
     * Compares year, then month, then day, and returns true only when the start date is strictly
     * earlier. Example: 2020-12-31 against 2021-1-1 returns true at the year step, and 2020-5-1
     * against 2020-5-1 returns false.
     */
    public static boolean isStartBeforeEnd(int startYear, int startMouth, int startDay,int endYear, int endMouth, int endDay) {
        if(startYear>endYear) return false;
        if(startYear<endYear) return true;
        if(startMouth>endMouth) return false;
        if(startMouth<endMouth) return true;
        if(startDay<endDay) return true;
        return false;
    }

    /**
     * Pads one-digit values and cuts longer ones to their first two characters. Example: 3 gives
     * "03", 12 gives "12", and 123 gives "12".
     */
    public static String padTwoDigits(int val){
        String  valStr = String.valueOf(val);
        if(valStr.length()<2){
            return "0"+String.valueOf(val);
        }else if(valStr.length()>2){
           return valStr.substring(0,2);
        }
        return valStr;
    }
}
