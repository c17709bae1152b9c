/*
 * Shows a bottom-anchored, full-width dialog with take-photo, pick-picture and cancel buttons, and
 * turns each button click into a numeric type for one OnSelectedListener. getInstance sets up the
 * window before the dialog is created. onCreate inflates the layout and registers the dialog as
 * the click handler of four views, and show widens the window once it is displayed.
 */
package com.lib.mztiam.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lib.mztiam.R;

/**
 * @description 单选对话框
 */
public class SelectorDialog extends Dialog implements View.OnClickListener {
    private final Context context;
    private OnSelectedListener mOnSelectedListener;

    /**
     * type is 0 for take photo, 1 for pick picture and 2 for cancel. The listener decides what
     * each does, including whether to dismiss.
     */
    public interface OnSelectedListener {
        void OnSelected(View view, int type);
    }

    private SelectorDialog(Context context) {
        super(context);
        this.context = context;
    }

    public static SelectorDialog getInstance(Context context) {
        SelectorDialog dialog = new SelectorDialog(context);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.alpha(-1728053248)));
        // requestFeature must come before setContentView, which runs later in onCreate, or the
        // window throws.
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setWindowAnimations(android.R.style.Animation_InputMethod);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A click on cl_index dismisses directly and never reaches the listener.
        if (id == R.id.cl_index) {
            dismiss();
        } else if (id == R.id.picture_selector_take_photo_btn) {
            // Button clicks are dropped when no listener has been set. The listener is read at
            // click time, so it may be set before or after show.
            if (mOnSelectedListener != null)
                mOnSelectedListener.OnSelected(view, 0);
        } else if (id == R.id.picture_selector_pick_picture_btn) {
            if (mOnSelectedListener != null)
                mOnSelectedListener.OnSelected(view, 1);
        } else if (id == R.id.picture_selector_cancel_btn) {
            if (mOnSelectedListener != null)
                mOnSelectedListener.OnSelected(view, 2);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.layout_picture_selector, null);
        setContentView(view);
        ConstraintLayout clIndex = view.findViewById(R.id.cl_index);
        TextView tvTakePhoto = view.findViewById(R.id.picture_selector_take_photo_btn);
        TextView tvPickPicture = view.findViewById(R.id.picture_selector_pick_picture_btn);
        TextView tvCancel = view.findViewById(R.id.picture_selector_cancel_btn);
        clIndex.setOnClickListener(this);
        tvTakePhoto.setOnClickListener(this);
        tvPickPicture.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.mOnSelectedListener = listener;
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
    }
}
