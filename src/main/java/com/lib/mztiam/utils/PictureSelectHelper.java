/*
 * Lets an activity get an image from the camera or the gallery and pass it through a UCrop crop
 * screen, or copy a picked image or video into the cache dir. Each entry point first checks
 * runtime permissions. When a permission is missing, requestPermission asks for it, and its
 * success callback calls takePhoto, pickFile or pickFromGallery again; mPickFileAfterPermission
 * chooses between the last two. The camera writes to one fixed temp file, and that file's URI or
 * the gallery's URI feeds startCropActivity. The crop callback hands the cropped URI and a decoded
 * bitmap to OnPictureSelectedListener, while pickFile delivers a File to OnFileSelectedListener.
 */
package com.lib.mztiam.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.lib.mztiam.R;
import com.lib.mztiam.face.utils.PermissionHelper;
import com.lib.mztiam.utils.expend.ResourceUtilsKt;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * @description 照片选择工具
 */
public class PictureSelectHelper {
    private OnPictureSelectedListener mOnPictureSelectedListener;
    private OnFileSelectedListener mOnFileSelectedListener;
    /**
     * Set by showSelectDialog. Every pick or capture path dismisses it when it is present, and it
     * stays null if the dialog was never shown.
     */
    private SelectorDialog mSelectPictureDialog;
    private String mTempPhotoPath;
    // 最大宽
    private int maxWidth;
    // 最大高
    private int maxHeight;
    // 长宽比
    private int[] aspectRatio;
    // 是否可自由裁剪
    private boolean freeStyleCropEnabled;
    // 图片最大大小
    private int bitmapMaxSize;
    /**
     * Request codes passed to ActivityResultUtil and checked again in each callback; pickFile and
     * the settings screen use a literal 1002 instead.
     */
    private static final int GALLERY_REQUEST_CODE = 0;

    private static final int CAMERA_REQUEST_CODE = 1;
    /**
     * Permission request codes. onPermissionSuccess maps 102 to takePhoto and 101 to pickFile or
     * pickFromGallery.
     */
    private static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;//照片
    private static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 102;//拍照

    private final Activity activity;
    /**
     * Suffix of the crop output name. It grows after each delivered crop, so successive results go
     * to cropImage0.jpeg, cropImage1.jpeg and so on.
     */
    private int cropTimes = 0;
    // Whether a granted read permission continues to pickFile instead of pickFromGallery.
    private boolean mPickFileAfterPermission = false;

    /**
     * Limits of zero or less fall back to 1080 by 1920, so a builder that never sets them, leaving
     * them at 0, still caps the crop result. The aspect ratio array is kept by reference.
     */
    private PictureSelectHelper(Builder builder) {
        this.activity = builder.activity;
        this.maxWidth = builder.maxWidth;
        this.maxHeight = builder.maxHeight;

        if (maxWidth <= 0) {
            maxWidth = 1080;
        }
        if (maxHeight <= 0) {
            maxHeight = 1920;
        }

        this.aspectRatio = builder.aspectRatio;
        this.freeStyleCropEnabled = builder.freeStyleCropEnabled;

        if (bitmapMaxSize != -1) {
            this.bitmapMaxSize = builder.bitmapMaxSize;
        }

        init();
    }

    private void init() {
        // Every instance uses the same file name, so a new capture overwrites the previous one
        // until a crop callback deletes it.
        mTempPhotoPath = Environment.getExternalStorageDirectory() + File.separator + "photo.jpeg";
    }

    /**
     * Called from both crop callbacks, so the gallery path also tries to delete it; a missing file
     * is skipped.
     */
    private void deleteTempPhotoFile() {
        File tempFile = new File(mTempPhotoPath);
        if (tempFile.exists() && tempFile.isFile()) {
            tempFile.delete();
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    //请求文件管理权限
    private void requestFileManager() {
        // Closes the chooser before opening system settings or going on to the camera.
        if (mSelectPictureDialog != null) {
            mSelectPictureDialog.dismiss();
        }
        // Below API 30 there is no all-files access to ask for, so the flow goes straight to the
        // camera permission check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                System.out.println("请授予文件管理权限");
                Toast.makeText(activity, "请授予文件管理权限", Toast.LENGTH_SHORT).show();
                ActivityResultUtil activityResultUtil = new ActivityResultUtil(activity);
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + ResourceUtilsKt.getAppContext().getPackageName()));
                // When the settings screen returns, the access is checked again because the result
                // code does not say whether it was granted. Only a grant continues to
                // requestTakePhoto.
                activityResultUtil.startForResult(1002, intent, (requestCode1, resultCode1, data1) -> {
                    if (!(Environment.isExternalStorageManager())) {
                        Toast.makeText(activity, "拍照需要授权文件管理权限", Toast.LENGTH_SHORT).show();
                    } else {
                        requestTakePhoto();
                    }
                });
            } else {
                System.out.println("已同意文件管理权限");
                requestTakePhoto();
            }
        } else {
            System.out.println("已同意文件管理权限");
            requestTakePhoto();
        }

    }

    //请求相机
    private void requestTakePhoto() {
        // From API 30 the all-files access of requestFileManager stands in for the storage
        // permission, which API 33 and later no longer grant.
        boolean needStorage = Build.VERSION.SDK_INT < Build.VERSION_CODES.R && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
        // Below API 16 no runtime check is made and the camera opens directly. Otherwise a missing
        // permission goes through requestPermission, whose success callback calls takePhoto.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && (needStorage || ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
            requestPermission(Build.VERSION.SDK_INT < Build.VERSION_CODES.R ? new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA} : new String[]{Manifest.permission.CAMERA}, "拍照时需要相机和存储权限", REQUEST_STORAGE_WRITE_ACCESS_PERMISSION);
        } else {
            takePhoto();
        }

    }

    // 裁剪选择的图像。
    private void startCropActivity(Uri sourceUri) {
        // The cropped JPEG is written to the cache dir under a name that includes cropTimes. In
        // the callback, RESULT_OK is handled as success and UCrop.RESULT_ERROR as a
        // crop error. Any other result, such as a cancel, is ignored, and the temp photo stays on
        // disk.
        UCrop.Options options = new UCrop.Options();

        options.setToolbarColor(activity.getResources().getColor(R.color.black));
        options.setStatusBarColor(activity.getResources().getColor(R.color.black));
        options.setHideBottomControls(true);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        // 如果指定了位图最大大小，请将其传递给UCrop
        if (bitmapMaxSize > 0) {
            options.setMaxBitmapSize(bitmapMaxSize);
        }
        UCrop uCrop = UCrop.of(sourceUri, Uri.fromFile(new File(activity.getCacheDir(), "cropImage" + cropTimes + ".jpeg")));
        // Without a ratio, UCrop's default applies; pickImage forces 1:1.
        if (aspectRatio != null) {
            // 使用指定的纵横比
            uCrop.withAspectRatio(aspectRatio[0], aspectRatio[1]);
        }
        options.setFreeStyleCropEnabled(freeStyleCropEnabled);
        uCrop.withMaxResultSize(maxWidth, maxHeight);
        uCrop.withOptions(options);
        // 裁剪结果在回调中处理
        ActivityResultUtil activityResultUtil = new ActivityResultUtil(activity);
        activityResultUtil.startForResult(UCrop.REQUEST_CROP, uCrop.getIntent(activity), (requestCode, resultCode, data) -> {
            if (requestCode == UCrop.REQUEST_CROP) {
                if (resultCode == Activity.RESULT_OK) {
                    handleCropResult(data);
                }
                if (resultCode == UCrop.RESULT_ERROR) {
                    handleCropError(data);
                }
            }
        });
    }

    /**
     * Copies a picked image or video into the cache dir and hands the copy to
     * OnFileSelectedListener, with no crop step. If READ_EXTERNAL_STORAGE is missing, it marks the
     * pickFile route and asks for the permission, and the grant calls pickFile again.
     */
    public void pickFile() {
        //检查权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mPickFileAfterPermission = true;
            requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, "选择图片时需要读取权限", REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            if (mSelectPictureDialog != null) {
                mSelectPictureDialog.dismiss();
            }
            Intent chooseFileIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            chooseFileIntent.setType("*/*");
            chooseFileIntent.addCategory(Intent.CATEGORY_OPENABLE);
            chooseFileIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            ActivityResultUtil activityResultUtil = new ActivityResultUtil(activity);
            activityResultUtil.startForResult(1002, chooseFileIntent, (requestCode, resultCode, data) -> {
                // A cancelled picker may return null data, and that case ends here without calling
                // any listener.
                if (data == null) {
                    return;
                }
                if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
                    Uri uri = data.getData();
                    File file = null;
                    if (uri != null) {
                        file = uriToFile(activity, uri);
                    }
                    // uriToFile returns a File even when the copy failed, so the listener may get
                    // an empty or partial file.
                    if (file != null && mOnFileSelectedListener != null) {
                        mOnFileSelectedListener.onPictureSelected(file);
                    }
                }
            });
        }
    }

    /**
     * Streams the content into cacheDir/<display name> in 4096-byte chunks and overwrites any
     * cache file of the same name. If openInputStream returns null, the output file is still
     * created but stays empty. Any exception is printed and the File is returned anyway.
     */
    private File uriToFile(Context context, Uri uri) {
        String fileName = getFileName(context, uri);
        File file = new File(context.getCacheDir(), fileName);

        try (InputStream inputStream = context.getContentResolver().openInputStream(uri); OutputStream outputStream = new FileOutputStream(file)) {
            if (inputStream != null) {
                byte[] buffer = new byte[4096];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Reads DISPLAY_NAME from the first row of the provider's cursor. A null or empty cursor or a
     * missing column leads to the temp_file fallback.
     */
    private String getFileName(Context context, Uri uri) {
        String result = null;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex != -1) {
                    result = cursor.getString(nameIndex);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (result != null) {
            // Keeps only the last path segment, so a display name of a/b/photo.jpg becomes
            // photo.jpg and the copy lands directly in the cache dir. An empty name, . and .. fall
            // back to temp_file.
            result = new File(result).getName();
            if (result.isEmpty() || ".".equals(result) || "..".equals(result)) {
                result = null;
            }
        }
        return result != null ? result : "temp_file";
    }

    // 从图库中选择图片
    public void pickFromGallery() {
        //检查权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Clearing the flag sends a later grant back to pickFromGallery, even if an earlier
            // pickFile call had set it.
            mPickFileAfterPermission = false;
            requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, "选择图片时需要读取权限", REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            if (mSelectPictureDialog != null) {
                mSelectPictureDialog.dismiss();
            }

            // ACTION_PICK on the MediaStore images collection returns the content URI of one
            // image, which goes straight to the crop screen.
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

            ActivityResultUtil activityResultUtil = new ActivityResultUtil(activity);
            activityResultUtil.startForResult(GALLERY_REQUEST_CODE, intent, (requestCode, resultCode, data) -> {
                if (data == null) {
                    return;
                }
                if (resultCode == Activity.RESULT_OK && requestCode == GALLERY_REQUEST_CODE) {
                    startCropActivity(data.getData());
                }
            });


        }
    }

    /**
     * Forces a square, fixed crop before the gallery pick. It writes into the existing array,
     * which is the builder's array when a ratio was set, and clears freeStyleCropEnabled, so later
     * crops from this helper also stay 1:1.
     */
    public void pickImage() {
        if (aspectRatio == null) {
            aspectRatio = new int[2];
        }
        aspectRatio[0] = 1;
        aspectRatio[1] = 1;
        freeStyleCropEnabled = false;
        pickFromGallery();
    }

    public void requestPermission(final String[] permission, String hint, final int requestCode) {
        // The request is always made. If every permission returns true from
        // shouldShowRequestPermissionRationale, the hint is shown first.
        boolean needPermission = false;
        for (String per : permission) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, per)) {
                needPermission = true;
                break;
            }
        }
        if (!needPermission) {
            Toast.makeText(activity, hint, Toast.LENGTH_SHORT).show();
            needPermission = true;
        }
        if (needPermission) {
            // PermissionHelper reports the outcome by request code. Success calls the flow that
            // asked again, and failure only shows a toast.
            PermissionHelper phelper = new PermissionHelper(activity, new PermissionHelper.OnPermissionListener() {
                @Override
                public void onPermissionSuccess(int requestCode) {
                    if (requestCode == REQUEST_STORAGE_WRITE_ACCESS_PERMISSION) {
                        takePhoto();
                    } else if (requestCode == REQUEST_STORAGE_READ_ACCESS_PERMISSION) {
                        if (mPickFileAfterPermission) {
                            pickFile();
                        } else {
                            pickFromGallery();
                        }
                    }
                }

                @Override
                public void onPermissionFail(int requestCode) {
                    Toast.makeText(activity, "请同意相关权限，再次进行人脸检测", Toast.LENGTH_SHORT).show();
                }
            });
            phelper.requestPermission(permission, requestCode);
        }

    }

    /**
     * 获取裁剪后的图片，或则获取裁剪错误信息
     */
    private void handleCropResult(Intent result) {
        //删除整张图片：
        deleteTempPhotoFile();
        final Uri resultUri = UCrop.getOutput(result);
        // Without a picture listener the crop output is not delivered and the failure toast
        // appears. The bitmap stays null if decoding throws, and the listener still gets the URI.
        if (resultUri != null && mOnPictureSelectedListener != null) {
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap((activity.getContentResolver()), resultUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mOnPictureSelectedListener.onPictureSelected(resultUri, bitmap);
            // Counted only after a delivered result, so a failed crop reuses the same output name.
            cropTimes++;
        } else {
            Toast.makeText(activity, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
        }
    }

    private void handleCropError(Intent result) {
        //删除整张图片：
        deleteTempPhotoFile();
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Toast.makeText(activity, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both setters return this so they can be chained with showSelectDialog.
     */
    public PictureSelectHelper setOnFileSelectedListener(OnFileSelectedListener listener) {
        mOnFileSelectedListener = listener;
        return this;
    }

    public PictureSelectHelper setOnPictureSelectedListener(OnPictureSelectedListener onPictureSelectedListener) {
        mOnPictureSelectedListener = onPictureSelectedListener;
        return this;
    }


    public void showAlertDialog(String title, String message, DialogInterface.OnClickListener positiveButtonClickListener, String positiveButton, DialogInterface.OnClickListener negativeButtonClickListener, String negativeButton) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(positiveButton, positiveButtonClickListener);
        alertDialog.setNegativeButton(negativeButton, negativeButtonClickListener);
        alertDialog.show();
    }

    /**
     * Builds a new dialog on each call and keeps it in mSelectPictureDialog so the chosen path can
     * dismiss it. Type 0, the take-photo button, goes through the all-files check and the camera
     * permissions. Type 1 goes to the gallery, and type 2 only closes the dialog.
     */
    public PictureSelectHelper showSelectDialog() {

        SelectorDialog dialog = this.mSelectPictureDialog = SelectorDialog.getInstance(activity);
        dialog.setOnSelectedListener((view, type) -> {
            switch (type) {
                case 0:
                    requestFileManager();
                    break;
                case 1:
                    pickFromGallery();
                    break;
                case 2:
                    mSelectPictureDialog.dismiss();
                    break;
            }
        });
        dialog.show();
        return this;
    }

    //拍照
    public void takePhoto() {
        if (mSelectPictureDialog != null) {
            mSelectPictureDialog.dismiss();
        }
        File tempFile = new File(mTempPhotoPath);
        //待拍摄完成返回
        ActivityResultUtil activityResultUtil = new ActivityResultUtil(activity);
        //启动相机程序
        Intent intent_two = new Intent("android.media.action.IMAGE_CAPTURE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Lets the camera app write to that content URI; setFlags replaces any flags already
            // on the intent.
            intent_two.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            String authority = activity.getPackageName() + ".fileProvider";
            Uri imageUri = FileProvider.getUriForFile(activity, authority, tempFile);
            // 7.0以上要通过FileProvider将File转化为Uri
            intent_two.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, imageUri);
            System.out.println("Android7.0以上,使用FileProvider获取Uri");
        } else {
            Uri imageUri = Uri.fromFile(tempFile);
            intent_two.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, imageUri);
            System.out.println("Android7.0以下");
        }
        activityResultUtil.startForResult(CAMERA_REQUEST_CODE, intent_two, (requestCode, resultCode, data) -> {
            // The camera wrote to the temp path, so the crop reads the
            // image back from there.
            if (resultCode == Activity.RESULT_OK && requestCode == CAMERA_REQUEST_CODE) {
                Uri tempFileUri = Uri.fromFile(new File(mTempPhotoPath));
                startCropActivity(tempFileUri);
            }
        });
    }

    /**
     * Receives the cropped file's URI and its decoded bitmap, which is null when decoding failed.
     */
    public interface OnPictureSelectedListener {
        /**
         * 图片选择回调
         *
         * @param bitmapUri     图片路径
         * @param resultBitmap 裁剪后的bitmap
         */
        void onPictureSelected(Uri bitmapUri, Bitmap resultBitmap);
    }

    /**
     * Receives the cache copy made by pickFile, for images and videos alike.
     */
    public interface OnFileSelectedListener {
        /**
         * 文件选择回调
         *
         * @param file 文件
         */
        void onPictureSelected(File file);
    }

    /**
     * Defaults are free-style crop on and bitmapMaxSize -1. Width and height stay 0 unless set,
     * and the constructor replaces them. The activity given here is used for every launch, toast
     * and permission request.
     */
    public static final class Builder {
        private Activity activity;
        private int maxWidth;
        private int maxHeight;
        private int[] aspectRatio;
        private boolean freeStyleCropEnabled;
        private int bitmapMaxSize;

        private Builder() {
            freeStyleCropEnabled = true;
            bitmapMaxSize = -1;
        }

        public Builder activity(Activity val) {
            activity = val;
            return this;
        }

        public PictureSelectHelper build() {
            return new PictureSelectHelper(this);
        }

        /**
         * Each call makes a new array, so it replaces an earlier ratio rather than editing it.
         */
        public Builder setAspectRatio(int x, int y) {
            aspectRatio = new int[2];
            aspectRatio[0] = x;
            aspectRatio[1] = y;
            return this;
        }

        /**
         * Only values above 0 reach UCrop as its max bitmap size.
         */
        public Builder setBitmapMaxSize(int val) {
            bitmapMaxSize = val;
            return this;
        }

        public Builder setFreeStyleCropEnabled(boolean val) {
            freeStyleCropEnabled = val;
            return this;
        }

    }
}
