/*
 * Offers camera and gallery as sources for a picture and starts the matching system screen on the
 * host activity. Each choice first shows a notice that stays up while the runtime permission is
 * requested. On grant, the intent is launched with startActivityForResult and the popup closes; on
 * denial, only the notice closes. The result reaches the host under CAPTURE_REQUEST_CODE or
 * PICK_REQUEST_CODE. There, getClickType tells whether the user backed out, and getFilePath gives
 * the path the camera was asked to write. setWayType can narrow the popup to one option.
 */
package app.logout;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.PermissionUtils;
import com.selrotra.api.R;
import com.kongzue.dialogx.dialogs.PopNotification;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.renlelio.mkey.sof.utils.Logger;

import app.constants.AppConstants;

import app.util.StringHelper;

public class PhotoWayPopup extends PopupWindow {
    private static final String TAG = "PhotoWayPopup";

    /**
     * Both codes go to startActivityForResult, so the host's onActivityResult can tell a capture
     * from a gallery pick.
     */
    public static final int CAPTURE_REQUEST_CODE = 103;
    public static final int PICK_REQUEST_CODE = 104;

    private Activity activity;

    private View rootView;
    private TextView cameraView;
    private TextView galleryView;
    private TextView cancelView;

    //type-> camera, album
    private String wayType = null;
    /**
     * Stays null until the camera is launched, then holds the path passed to the camera app as its
     * output.
     */
    private String filePath = null;

    /**
     * Outside and cancel taps set this to cancel, and launching either intent sets it back to
     * select, so it reflects the last action taken.
     */
    private String action = "select";

    public PhotoWayPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        View convertView = LayoutInflater.from(activity).inflate(R.layout.pop_take_picture, null);

        this.setContentView(convertView);

        rootView = convertView.findViewById(com.dormetix.convforhome.R.id.rel_photoway_view);
        cameraView = (TextView) convertView.findViewById(com.dormetix.convforhome.R.id.txv_photoway_camera);
        galleryView = (TextView) convertView.findViewById(com.dormetix.convforhome.R.id.txv_photoway_gallery);
        cancelView = (TextView) convertView.findViewById(com.dormetix.convforhome.R.id.txv_photoway_cancel);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(activity.getResources().getDrawable(com.dormetix.convforhome.R.drawable.drawable_trans));
        bindClicks();
    }

    private void bindClicks() {
        // A tap on the root view is treated the same as the cancel button.
        rootView.setOnClickListener(v -> onOutsideClicked(v));
        cameraView.setOnClickListener(v -> onCameraClicked(v));
        galleryView.setOnClickListener(v -> onGalleryClicked(v));
        cancelView.setOnClickListener(v -> onCancelClicked(v));
    }

    private void onOutsideClicked(View v) {
        action = "cancel";
        this.dismiss();
    }

    private void onCameraClicked(View v) {
        // noAutoDismiss keeps the notice on screen until one of the permission callbacks dismisses
        // it.
        PopNotification popView = PopNotification.show("拍照需要申请相机权限").noAutoDismiss();
        PermissionUtils.permission(Manifest.permission.CAMERA)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        popView.dismiss();
                        launchCameraIntent();
                    }

                    @Override
                    public void onDenied() {
                        popView.dismiss();
                    }
                })
                .rationale((activity, shouldRequest) -> {
                    shouldRequest.again(true);
                })
                .request();
    }

    private void onGalleryClicked(View v) {
        PopNotification popView = PopNotification.show("打开相册需要申请存储权限").noAutoDismiss();
        PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        popView.dismiss();
                        launchGalleryIntent();
                    }

                    @Override
                    public void onDenied() {
                        popView.dismiss();
                    }
                })
                .rationale((activity, shouldRequest) -> {
                    shouldRequest.again(true);
                })
                .request();
    }

    private void onCancelClicked(View v) {
        action = "cancel";
        this.dismiss();
    }


    /**
     * 打开系统相册
     */
    private void launchGalleryIntent() {
        action = "select";
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            activity.startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Upload"),
                    PICK_REQUEST_CODE);
        } catch (ActivityNotFoundException ex) {
            // If nothing can handle the pick, a toast is shown and the popup still closes below,
            // with action left at select.
            Toast.makeText(activity, "Please install a File Manager", Toast.LENGTH_SHORT).show();
        }

        this.dismiss();
    }

    /**
     * 打开相机进行拍照
     */
    private void launchCameraIntent() {
        action = "select";
        // The name is the current time as a 14-digit yyyyMMddHHmmss stamp followed by _APPEAL.jpg,
        // placed under AppConstants.pictureDir.
        filePath = AppConstants.pictureDir + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "_APPEAL.jpg";
        Logger.log(TAG, "filePath:" + filePath);
        File outFile = new File(filePath);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String packageName = activity.getApplicationContext().getPackageName();
            Uri uri = FileProvider.getUriForFile(activity, packageName + ".fileprovider", outFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            Uri uri = Uri.fromFile(outFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        try {
            activity.startActivityForResult(intent, CAPTURE_REQUEST_CODE);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, "No camera app found", Toast.LENGTH_SHORT).show();
        }
        // The popup closes whether or not a camera app was found.
        this.dismiss();
    }

    /**
     * Returns select or cancel; read it after dismissal to see whether the user backed out.
     */
    public String getClickType() {
        return action;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setWayType(String wayType) {
        this.wayType = wayType;
        // Null, empty or any other value leaves both options visible. Only exactly camera or album
        // hides the other option.
        if (StringHelper.isNotEmpty(wayType)) {
            if (wayType.equals("camera")) {
                cameraView.setVisibility(View.VISIBLE);
                galleryView.setVisibility(View.GONE);
            } else if (wayType.equals("album")) {
                galleryView.setVisibility(View.VISIBLE);
                cameraView.setVisibility(View.GONE);
            }
        }
    }
}
