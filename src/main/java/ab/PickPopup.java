/*
 * A full-screen popup that lets a web page's file chooser take a photo with the camera or pick an
 * image from the album, and then start the matching activity for result on the owning activity.
 * Each showing resets clickType to "cancel", and launching either intent sets it to "select" and
 * dismisses, so a dismiss listener can tell a real choice from a cancel. The camera path first
 * asks for the CAMERA permission, then writes the photo to filePath, which the caller reads
 * through getFilePath when CAMERA_REQUEST_CODE returns.
 */
package ab;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.PermissionUtils;
import com.dormetix.convforhome.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.constants.AppConstants;

/**
 * The web page's file chooser: a photo taken with the camera (result under CAMERA_REQUEST_CODE, the
 * photo at getFilePath) or one picked from the album (ALBUM_REQUEST_CODE, the picked uri in the data).
 */
public class PickPopup extends PopupWindow {
    public static final int CAMERA_REQUEST_CODE = 100;
    public static final int ALBUM_REQUEST_CODE = 101;

    private final Activity activity;
    /**
     * Null until the first camera launch; each camera launch sets a new path.
     */
    private String filePath = null;
    /** "cancel" unless a camera or album intent was launched while the popup showed. */
    private String clickType = "cancel";

    /**
     * The popup fills the screen, and taps on the root view or on cancel only dismiss it.
     */
    public PickPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_pick_file, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background is set so that outside touches and the back key can dismiss the
        // focusable popup.
        setBackgroundDrawable(new ColorDrawable(0));
        view.findViewById(R.id.ll_pick_root).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_pick_cancel).setOnClickListener(v -> dismiss());
        // A granted permission goes straight on to the camera intent, and a denied one closes the
        // popup without launching anything.
        view.findViewById(R.id.tv_pick_camera).setOnClickListener(v -> PermissionUtils.permission(Manifest.permission.CAMERA)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        takePhoto();
                    }

                    @Override
                    public void onDenied() {
                        dismiss();
                    }
                })
                .request());
        view.findViewById(R.id.tv_pick_album).setOnClickListener(v -> pickFromAlbum());
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Resetting here gives each showing a fresh result, even if the same popup was used
        // before.
        clickType = "cancel";
        super.showAtLocation(parent, gravity, x, y);
    }

    private void takePhoto() {
        // The name is the time to the second (fourteen digits) plus "_PICK.jpg", so two photos in
        // the same second share one file.
        filePath = AppConstants.pictureDir + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "_PICK.jpg";
        File file = new File(filePath);
        file.getParentFile().mkdirs();
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // This is set before dismiss() so that a dismiss listener already sees "select".
        clickType = "select";
        activity.startActivityForResult(intent, CAMERA_REQUEST_CODE);
        dismiss();
    }

    private void pickFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        clickType = "select";
        activity.startActivityForResult(intent, ALBUM_REQUEST_CODE);
        dismiss();
    }

    public String getClickType() {
        return clickType;
    }

    public String getFilePath() {
        return filePath;
    }
}
