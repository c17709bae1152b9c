/*
 * Shows a progress dialog in the Dialog_Progress style with an optional message. newInstance
 * stores a non-empty message in the fragment arguments under BUNDLE_MESSAGE, and onViewCreated
 * copies it into the text view bound in onCreateView.
 */
package com.lib.mztiam.face;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lib.mztiam.R;

public class ProgressDialogFragment extends DialogFragment {

    public static final String BUNDLE_MESSAGE = "BUNDLE_MESSAGE";

    public static ProgressDialogFragment newInstance() {
        return newInstance(null);
    }

    public static ProgressDialogFragment newInstance(String message) {
        ProgressDialogFragment dialogFragment = new ProgressDialogFragment();

        // A null or empty message leaves the arguments unset, so the message view keeps whatever
        // the layout gives it.
        if (!TextUtils.isEmpty(message)) {
            Bundle bundle = new Bundle();
            bundle.putString(BUNDLE_MESSAGE, message);
            dialogFragment.setArguments(bundle);
        }

        return dialogFragment;
    }


    public TextView mTxtMessage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_Progress);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View body = inflater.inflate(R.layout.dialog_mz_progress, container);

        mTxtMessage = body.findViewById(R.id.message);

        return body;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments exist only when a non-empty message was given. This runs after onCreateView,
        // so mTxtMessage is already bound.
        if (getArguments() != null) {
            mTxtMessage.setText(getArguments().getString(BUNDLE_MESSAGE));
        }
    }
}
