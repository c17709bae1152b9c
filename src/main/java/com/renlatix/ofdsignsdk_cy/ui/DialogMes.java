/*
 * Builds a modal dialog from an inflated layout whose style, layout and view ids are all looked up
 * by resource name and type through Utils.getDrawableId. Builder setters only store values and
 * return the builder for chaining, and no view is touched until create(). create() fills the
 * title, shows or hides each button, shapes the message area by type and makes the dialog
 * non-cancelable. Button clicks go through PositiveClickListener and NegativeClickListener, which
 * read the listener back from the builder through its static accessors when the click happens.
 */
package com.renlatix.ofdsignsdk_cy.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.renlatix.ofdsignsdk.utils.Utils;

/**
 * 带信息的dialog
 */
public class DialogMes extends Dialog {

	/**
	 * theme is a style resource id; Builder passes the "renlatix_dialog" style it looks up by name.
	 */
	public DialogMes(Context context, int theme) {
		super(context, theme);
	}

	public DialogMes(Context context) {
		super(context);
	}

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {

        private Context context;
        /**
         * All fields start null and stay null unless a setter is called; create() treats a null
         * button text as "hide this button" and a null type as the plain-message case.
         */
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private String type;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * These static accessors let the click listener classes outside Builder read its private
         * listener fields. Each returns whatever listener is stored at call time, so a later
         * setPositiveButton on the same builder changes what an already created dialog's button
         * runs.
         */
        public static DialogInterface.OnClickListener getPositiveListener(Builder _this) {
            return _this.positiveListener;
        }

        public static DialogInterface.OnClickListener getNegativeListener(Builder _this) {
            return _this.negativeListener;
        }

        public DialogMes create() {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the DialogMes with the custom Theme
            final DialogMes dialog = new DialogMes(this.context, Utils.getDrawableId(context, "renlatix_dialog", "style"));
            View layout = inflater.inflate(Utils.getDrawableId(context, "renlatix_ofd_dialog_mes_layout", "layout"), null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the title text
            TextView textView = (TextView) layout.findViewById(Utils.getDrawableId(context, "title", "id"));
            textView.setText(title);
            Drawable icon = context.getResources().getDrawable(android.R.drawable.ic_dialog_info);
            textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            // set the confirm button
            Button button = (Button) layout.findViewById(Utils.getDrawableId(context, "positiveButton", "id"));
            if (this.positiveText != null) {
                button.setText(positiveText);
                // A button with text but a null listener stays visible with no click listener set
                // here, so tapping it does nothing.
                if (positiveListener != null) {
                    // The listener only forwards the click and nothing here dismisses the dialog,
                    // so the caller's listener must call dismiss() if the dialog should close.
                    button.setOnClickListener(new PositiveClickListener(this, dialog));
                }
            } else {
                // if no confirm button just set the visibility to GONE
                button.setVisibility(View.GONE);
            }

            // set the cancel button
            button = (Button) layout.findViewById(Utils.getDrawableId(context, "negativeButton", "id"));
            if (this.negativeText != null) {
                button.setText(negativeText);
                if (negativeListener != null) {
                    button.setOnClickListener(new NegativeClickListener(this, dialog));
                }
            } else {
                // if no cancel button just set the visibility to GONE
                button.setVisibility(View.GONE);
            }

            // set the content message
            TextView theMessage = (TextView) layout.findViewById(Utils.getDrawableId(context, "message", "id"));
            // The type selects the message area. "left" and "yanqian" left-align the text, and
            // "yanqian" also uses the renlatix_ofd_black color at 15sp. "editHint" and "password"
            // hide the text and show the editMes field with the message as its hint. Any other
            // value, including null, just sets the text with the layout's own gravity.
            if ("left".equals(type)) {
                theMessage.setGravity(Gravity.LEFT);
                theMessage.setText(message);
            } else if ("yanqian".equals(type)) {
                theMessage.setGravity(Gravity.LEFT);
                theMessage.setText(message);
                theMessage.setTextColor(Utils.getColorId(context,"renlatix_ofd_black"));
                theMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
            } else if ("editHint".equals(type)) {
                theMessage.setVisibility(View.GONE);
                EditText text = (EditText) layout.findViewById(Utils.getDrawableId(context, "editMes", "id"));
                text.setVisibility(View.VISIBLE);
                text.setHint(message);

            } else if ("password".equals(type)) {
                theMessage.setVisibility(View.GONE);
                EditText text = (EditText) layout.findViewById(Utils.getDrawableId(context, "editMes", "id"));
                text.setVisibility(View.VISIBLE);
                // TYPE_TEXT_VARIATION_PASSWORD only takes effect combined with TYPE_CLASS_TEXT, so
                // both flags are set and the typed input is masked.
                text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                text.setHint(message);
            } else {
                theMessage.setText(message);
            }

            dialog.setContentView(layout);
            // Because the dialog is not cancelable, back presses and outside taps never close it;
            // if both button texts are null it can only be closed from code.
            dialog.setCancelable(false);
            return dialog;
        }

        public Builder setMessage(int message) {
            // The resource must be plain text: getText returns a CharSequence, and the cast to
            // String fails for styled text; the same holds for the other int overloads.
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeText = (String) context.getText(negativeButtonText);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeText = negativeButtonText;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveText = (String) context.getText(positiveButtonText);
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveText = positiveButtonText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }
    }
}
