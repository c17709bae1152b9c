/*
 * Full-screen popup that lets the user take a photo with the camera, pick an image from the
 * gallery, or cancel. Each choice sets selectedType, starts the matching activity for result and
 * dismisses the popup. Both launches use request code 101, so the host reads getSelectedType, and
 * getFilePath for the camera, to tell which path produced the result.
 */
package app.popup;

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

import androidx.core.content.FileProvider;

import com.selrotra.bspaymentplaformsdk.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.constants.AppConstants;
import payment.sdk.ToastUtils;
import payment.sdk.UrlUtils;

public class PhotoWayPopup extends PopupWindow {
    private static final String TAG = PhotoWayPopup.class.getSimpleName();
    private Activity activity;
    private View photoRootView;
    private TextView cameraText, galleryText, cancelText;
    /**
     * Holds "cancel", "medear" for the camera or "select" for the gallery, and starts as "cancel".
     */
    private String selectedType = "cancel";
    /**
     * Starts as the path passed in, and only the camera choice replaces it, so after a gallery
     * pick it still holds the earlier value.
     */
    private String filePath =null;

    public PhotoWayPopup(final Activity activity, String picture) {
        super(activity);
        this.activity = activity;
        this.filePath = picture;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.bs_common_activity_photoway, null);
        setContentView(contentView);

        photoRootView = contentView.findViewById(R.id.rel_photoway_view);
        cameraText = contentView.findViewById(R.id.txv_photoway_camera);
        galleryText = contentView.findViewById(R.id.txv_photoway_gallery);
        cancelText = contentView.findViewById(R.id.txv_photoway_cancel);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable, together with setOutsideTouchable, is what lets a PopupWindow
        // close on outside touches on older Android versions.
        setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bs_drawable_trans));

        setClickListeners();
    }

    private void setClickListeners() {
        // A tap on the root view outside the three text buttons counts as cancel.
        photoRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedType = "cancel";
                dismiss();
            }
        });
        cameraText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedType = "medear";
                // The path is PHOTO_DIR, a slash, a 14-digit yyyyMMddHHmmss stamp and
                // "_APPEAL.jpg", so two captures within the same second get the same path.
                filePath = AppConstants.PHOTO_DIR + "/" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "_APPEAL" + ".jpg";
                //调用相机
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                } else {
                    Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // The parent folder and an empty target file are created first so the camera
                    // app has a file to write into; if createNewFile fails, the error is only
                    // printed and the intent is still sent.
                    File fileDir = new File(UrlUtils.parentPath(filePath));
                    if (!fileDir.exists()) {
                        fileDir.mkdirs();
                    }
                    File outFile = new File(filePath);
                    try {
                        if (!outFile.exists()) {
                            outFile.createNewFile();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", outFile));
                    } else {
                        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
                    }

                    takePhotoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 101);
                    // If no app can handle the capture intent, nothing is launched, yet
                    // selectedType is already "medear", filePath points to the new empty file, and
                    // the popup still closes.
                    if (takePhotoIntent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivityForResult(takePhotoIntent, 101);
                    }
                }
                dismiss();
            }
        });
        galleryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedType = "select";
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                try {
                    // The chooser uses the same request code 101 as the camera; if no activity is
                    // found, a toast asks the user to install a file manager.
                    activity.startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 101);
                } catch (ActivityNotFoundException ex) {
                    ToastUtils.show(activity, "Please install a File Manager");
                }
                dismiss();
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedType = "cancel";
                dismiss();
            }
        });
    }

    public String getSelectedType() {
        return selectedType;
    }

    public String getFilePath() {
        return filePath;
    }
}
