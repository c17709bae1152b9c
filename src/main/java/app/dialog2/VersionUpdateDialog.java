/*
 * Presents an available app update described by a VersionUpdateBean and drives its download and
 * install. newInstance stores the bean in the fragment arguments; onResume reads it back, fills
 * the version, title, notes and button labels, and hides the skip button for a forced update.
 * Tapping the main button either starts a plain download and closes the dialog, or starts a
 * download whose listener moves the progress bar and, once the file is ready, tags and relabels
 * the button and installs the package. The skip button records the version in preferences and
 * closes.
 */
package app.dialog2;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.azhon.appupdate.R;
import com.azhon.appupdate.dialog.NumberProgressBar;
import com.azhon.appupdate.service.DownloadService;
import com.selrotra.bean.VersionUpdateBean;

import java.io.File;

import app.update.UpdateConstants;
import apk.UpdateHelper;
import config.UpdateSettings;
import listener.UpdateListener;
import manager.UpdateManager;
import app.prefs2.SpUtils;

public class VersionUpdateDialog extends DialogFragment {
    private TextView titleView;
    private TextView newVersionView;
    private TextView hintView;

    private TextView okView;
    private TextView cancelView;
    private View lineView;
    /**
     * Tag put on the ok view once a download finishes; its presence switches the main button from
     * downloading to installing.
     */
    private final String okTag = "ok";
    private NumberProgressBar progressBar;
    private VersionUpdateBean versionBean;
    private File apkFile;
    private UpdateManager downloader;

    private void bindViews(View view) {
        titleView = view.findViewById(com.selrotra.api.R.id.txv_commdialog_title);
        hintView = view.findViewById(com.selrotra.api.R.id.txv_commdialog_hint);
        okView = view.findViewById(com.selrotra.api.R.id.btn_commdialog_ok);
        cancelView = view.findViewById(com.selrotra.api.R.id.btn_commdialog_cancel);
        newVersionView = view.findViewById(com.selrotra.api.R.id.tv_new_version_code);
        lineView = view.findViewById(com.selrotra.api.R.id.view);
        progressBar = view.findViewById(com.selrotra.api.R.id.progress);
        hintView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    public static NumberProgressBar getProgressBar(VersionUpdateDialog dialog) {
        return dialog.progressBar;
    }

    public static File setApkFile(VersionUpdateDialog dialog, File apkFile) {
        dialog.apkFile = apkFile;
        return apkFile;
    }

    public static TextView getOkView(VersionUpdateDialog dialog) {
        return dialog.okView;
    }

    public static void onDownloadDone(VersionUpdateDialog dialog) {
        dialog.installApk();
    }

    private void bindClicks() {
        okView.setOnClickListener(this::onPositiveClick);

        cancelView.setOnClickListener(this::onSkipClick);
    }

    private void installApk() {
        UpdateHelper.install(getActivity(), UpdateConstants.AUTHORITY, apkFile);
    }

    private void onPositiveClick(View view) {
        // A modify flag of "0" takes the simple path: download with no settings or listener, then
        // close the dialog at once, so no progress or install step runs from here.
        if (versionBean.isModify().equals("0")) {
            (downloader = UpdateManager
                    .with(getActivity()))
                    .setApkName("hmb.apk")
                    .setUrl(versionBean.getModifyAddress())
                    .setIcon(com.selrotra.api.R.mipmap.ic_my_app_logo)
                    .download();
            dismiss();
        } else {
            // Any other flag keeps the dialog open; a tap after onDone has tagged the view
            // installs the stored file instead of downloading again.
            if (okTag.equals(okView.getTag())) {
                installApk();
            } else {
                // These settings attach downloadListener, which is what feeds the progress bar and
                // calls installApk when the file is ready.
                UpdateSettings settings = new UpdateSettings()
                        .setShowNotification(true)
                        .setShowDialog(true)
                        .setForceDownload(true)
                        .setAutoInstall(true)
                        .setListener(downloadListener);

                (downloader = UpdateManager
                        .with(getActivity()))
                        .setApkName("hmb.apk")
                        .setUrl(versionBean.getModifyAddress())
                        .setIcon(com.selrotra.api.R.mipmap.ic_my_app_logo)
                        .setSettings(settings)
                        .download();

                getActivity().startService(new Intent(getActivity(), DownloadService.class));
            }
        }
    }

    public UpdateListener downloadListener = new UpdateListener() {
        @Override
        public void start() {
        }

        @Override
        public void onProgress(int total, int progress) {
            // Progress is scaled to percent in double arithmetic before truncating, e.g. 512 of
            // 2048 gives 0.25 * 100 = 25; integer division would give 0 for every value below the
            // total.
            getProgressBar(VersionUpdateDialog.this).setMax(100);
            getProgressBar(VersionUpdateDialog.this)
                    .setProgress((int) ((double) progress / total * 100));
        }

        @Override
        public void onDone(File apkFile) {
            // The file is stored before installing, so the tagged button can install the same file
            // again on a later tap.
            setApkFile(VersionUpdateDialog.this, apkFile);
            getOkView(VersionUpdateDialog.this).setTag(okTag);
            // This R is the update library's resource class, not the app's, because of the import.
            getOkView(VersionUpdateDialog.this).setText(R.string.click_hint);
            onDownloadDone(VersionUpdateDialog.this);
        }

        @Override
        public void onError(Exception e) {
        }

        @Override
        public void cancel() {
        }
    };

    private void onSkipClick(View view) {
        //不更新,临时跳过
        SpUtils spUtils = SpUtils.INSTANCE;

        // Key is the prefix plus the version name, e.g. version name 2.1.0 stores the value 2.1.0
        // under VERSION_UPDATE_PREFIX_2.1.0.
        SpUtils.put("VERSION_UPDATE_PREFIX_" + versionBean.getVersionName(), versionBean.getVersionName());
        dismiss();
    }

    public static VersionUpdateDialog newInstance(VersionUpdateBean dialogBean) {
        VersionUpdateDialog dialog = new VersionUpdateDialog();
        Bundle b = new Bundle();
        // The bean travels in the arguments under the key onResume reads, so it survives the
        // fragment being recreated.
        b.putSerializable("CommDialogBean", dialogBean);
        dialog.setArguments(b);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        // Together with setCanceledOnTouchOutside above, this stops both outside taps and the back
        // key from closing the dialog, leaving only the buttons or code to dismiss it.
        setCancelable(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = inflater.inflate(com.selrotra.api.R.layout.dialog_version_update, container);

        bindViews(view);
        bindClicks();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Views are filled on every resume rather than in onCreateView, so the main label is
        // rechecked against the tag and keeps the install label after a pause.
        Bundle b = getArguments();
        if (b != null) {
            versionBean = (VersionUpdateBean) b.getSerializable("CommDialogBean");
            if (versionBean != null) {
                newVersionView.setText("V" + versionBean.getVersionName());
                titleView.setText(com.selrotra.api.R.string.rs_new_version_found);
                // Semicolons in the notes become HTML line breaks, e.g. "Fix login;Faster start"
                // shows as two lines.
                hintView.setText(Html.fromHtml(versionBean.getDescribeDetail().replaceAll(";","<br>")));
                if (okTag.equals(okView.getTag())) {
                    okView.setText(R.string.click_hint);
                } else {
                    okView.setText(com.selrotra.api.R.string.rs_update_immediately);
                }
                cancelView.setText(com.selrotra.api.R.string.rs_cruel_rejection);

                // Only a flag of "1" hides skip and its divider and shows the progress bar; other
                // values, including "0", keep skip visible.
                if ("1".equals(versionBean.isModify())) {//强制更新
                    cancelView.setVisibility(View.GONE);
                    lineView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    getDialog().setCancelable(false);
                } else {
                    cancelView.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.VISIBLE);
                }
            } else {
                dismiss();
            }
        } else {
            dismiss();
        }
    }

    private VersionUpdateCommListener commListener = null;
    private VersionUpdateCancelListener cancelListener = null;

    public void setOnCancelDialogClickListener(VersionUpdateCancelListener listener) {
        this.cancelListener = listener;
    }

    public void setOnCommDialogClickListener(VersionUpdateCommListener listener) {
        this.commListener = listener;
    }

    public interface VersionUpdateCommListener {
        void onClick();
    }

    public interface VersionUpdateCancelListener {
        void onClick();
    }
}
