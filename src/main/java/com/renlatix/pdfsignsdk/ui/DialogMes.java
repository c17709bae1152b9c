/*
 * Builds modal message dialogs from a layout and a style that are looked up by resource name. A
 * caller sets the title, message, button texts with their listeners, and a type on the Builder,
 * then calls create. create inflates the layout, fills it, and returns a dialog that cannot be
 * cancelled. The type decides how the message area is used: plain text, left-aligned text, a hint
 * on an edit box, or a masked password box.
 */
package com.renlatix.pdfsignsdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renlatix.pdfsignsdk.utils.Utils;

public class DialogMes extends Dialog {

    /**
     * Holds dialog settings until create reads them. Each setter returns the builder for chaining,
     * and a later call to the same setter replaces the earlier value.
     */
    public static class Builder {
        private Context context;
        private OnClickListener negativeListener;
        private String negativeText;
        private OnClickListener positiveListener;
        private String positiveText;
        private String title;
        private String message;
        private String type;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Static accessor for the stored negative listener; create hands this builder to the
         * button click listeners it builds.
         */
        public static OnClickListener getNegativeListener(Builder builder) {
            return builder.negativeListener;
        }

        public static OnClickListener getPositiveListener(Builder builder) {
            return builder.positiveListener;
        }

        public DialogMes create() {
            // The style, the layout and every view id are resolved by name at runtime through
            // Utils.getDrawableId with a resource type, so a renamed resource is not caught at
            // compile time.
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            DialogMes customDialog = new DialogMes(this.context, Utils.getDrawableId(this.context, "renlatix_pdf_dialog", "style"));
            View contentView = layoutInflater.inflate(Utils.getDrawableId(this.context, "renlatix_pdf_dialog_mes_layout", "layout"), null);
            // The view is added at full width and wrapped height; setContentView at the end of
            // create installs the same view again.
            customDialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView titleView = contentView.findViewById(Utils.getDrawableId(this.context, "title", "id"));
            titleView.setText(this.title);
            titleView.setCompoundDrawablesWithIntrinsicBounds(this.context.getResources().getDrawable(android.R.drawable.ic_dialog_info), null, null, null);
            Button positiveButton = contentView.findViewById(Utils.getDrawableId(this.context, "positiveButton", "id"));
            // A null text hides the button. A text with a null listener shows a button that create
            // gives no click handler.
            if (this.positiveText != null) {
                positiveButton.setText(this.positiveText);
                if (this.positiveListener != null) {
                    positiveButton.setOnClickListener(new PositiveButtonClickListener(this, customDialog));
                }
            } else {
                positiveButton.setVisibility(View.GONE);
            }
            Button negativeButton = contentView.findViewById(Utils.getDrawableId(this.context, "negativeButton", "id"));
            if (this.negativeText != null) {
                negativeButton.setText(this.negativeText);
                if (this.negativeListener != null) {
                    negativeButton.setOnClickListener(new NegativeButtonClickListener(this, customDialog));
                }
            } else {
                negativeButton.setVisibility(View.GONE);
            }
            TextView messageView = contentView.findViewById(Utils.getDrawableId(this.context, "message", "id"));
            // A null or unknown type falls to the last branch, which shows the message as plain
            // text; in the edit and password types the message becomes the input's hint instead.
            String dialogType = this.type;
            if ("left".equals(dialogType)) {
                messageView.setGravity(Gravity.LEFT);
                messageView.setText(this.message);
            } else if ("editHint".equals(dialogType)) {
                messageView.setVisibility(View.GONE);
                EditText editText = contentView.findViewById(Utils.getDrawableId(this.context, "editMes", "id"));
                editText.setVisibility(View.VISIBLE);
                editText.setHint(this.message);
            } else if ("password".equals(dialogType)) {
                messageView.setVisibility(View.GONE);
                EditText passwordText = contentView.findViewById(Utils.getDrawableId(this.context, "editMes", "id"));
                passwordText.setVisibility(View.VISIBLE);
                // Text plus password variation, so typed characters are masked.
                passwordText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordText.setHint(this.message);
            } else if ("yanqian".equals(dialogType)) {
                messageView.setGravity(Gravity.LEFT);
                messageView.setText(this.message);
                messageView.setTextColor(Utils.getColorId(this.context, "renlatix_ofd_black"));
                // Scaled pixels, so the size follows the user's font setting.
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
            } else {
                messageView.setText(this.message);
            }
            customDialog.setContentView(contentView);
            // Because cancelable is false, the back key does not dismiss the dialog.
            customDialog.setCancelable(false);
            return customDialog;
        }

        public Builder setMessage(int resId) {
            this.message = (String) this.context.getText(resId);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButton(int resId, OnClickListener onClickListener) {
            this.negativeText = (String) this.context.getText(resId);
            this.negativeListener = onClickListener;
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener onClickListener) {
            this.negativeText = text;
            this.negativeListener = onClickListener;
            return this;
        }

        public Builder setPositiveButton(int resId, OnClickListener onClickListener) {
            this.positiveText = (String) this.context.getText(resId);
            this.positiveListener = onClickListener;
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener onClickListener) {
            this.positiveText = text;
            this.positiveListener = onClickListener;
            return this;
        }

        public Builder setTitle(int resId) {
            this.title = (String) this.context.getText(resId);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * create matches the type against "left", "editHint", "password" and "yanqian"; any other
         * value shows plain text.
         */
        public Builder setType(String type) {
            this.type = type;
            return this;
        }
    }

    public DialogMes(Context context) {
        super(context);
    }

    /**
     * create uses this constructor, passing the style id it resolved by name.
     */
    public DialogMes(Context context, int theme) {
        super(context, theme);
    }
}
