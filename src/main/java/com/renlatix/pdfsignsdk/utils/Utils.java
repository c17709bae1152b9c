/*
 * Static helpers for the signing screens: modal prompts, a persistent device id, single-image PDF
 * export, asset copying, unit conversion, red seal bitmaps and storage of a per-account signature
 * image. promptDialog stores the dialog it builds in a shared static field, and the three click
 * listeners read that field back to dismiss it. A prompt must therefore be shown through
 * promptDialog before any of those listeners fire. getFileSort sorts through FileNameComparator,
 * which relies on getFileNameNoEx, and drawPersonSeal hands names longer than four characters to
 * createTextBitmap.
 */
package com.renlatix.pdfsignsdk.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfWriter;
import com.renlatix.pdfsignsdk.ui.DialogMes;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

public class Utils {

    /**
     * Latest prompt built by either promptDialog overload; each call overwrites it, so the
     * listeners can only dismiss the most recent one.
     */
    private static DialogMes currentDialog;

    public static void promptDialog(Context context, String notice) {
        // One-button prompt whose button only dismisses, with no callback.
        currentDialog = new DialogMes.Builder(context)
                .setTitle("温馨提示")
                .setMessage(notice)
                .setPositiveButton("确定", new DismissClickListener())
                .create();
        currentDialog.show();
    }

    public static DialogMes getCurrentDialog() {
        return currentDialog;
    }

    public static ProgressDialog getProgressDialog(Context context) {
        return getProgressDialog(context, false);
    }

    public static ProgressDialog getProgressDialog(Context context, boolean cancel) {
        // The dialog theme is looked up by resource name in the host package at run time.
        ProgressDialog loadingDialog = new ProgressDialog(context, getDrawableId(context, "renlatix_pdf_loading_dialog", "style"));
        loadingDialog.setSecondaryProgress(0);
        // One flag controls both outside touches and the back key, so false leaves the dialog
        // closable only from code.
        loadingDialog.setCanceledOnTouchOutside(cancel);
        loadingDialog.setCancelable(cancel);
        return loadingDialog;
    }


    public static void promptDialog(Context context, String notice,Runnable confirmAction,Runnable cancelAction) {
        // Two-button prompt; each listener dismisses this dialog before running its action, and
        // either action may be null.
        currentDialog = new DialogMes.Builder(context)
                .setTitle("温馨提示")
                .setMessage(notice)
                .setPositiveButton("确定", new ConfirmClickListener(confirmAction))
                .setNegativeButton("取消",new CancelClickListener(cancelAction))
                .create();
        currentDialog.show();
    }

    public static String getId(Context context) {

        // Both branches cache the id under "id" in the "device2" preferences, so after the first
        // call the stored value is returned unchanged until the app's data is cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            SharedPreferences sp1 = context.getSharedPreferences("device2", Context.MODE_PRIVATE);
            String s1 = sp1.getString("id", null);
            if (s1 == null || s1.trim().length() == 0) {
                // On Q and later only the Android ID is tried, with a random id as the fallback.
                s1 = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (s1 == null || s1.trim().length() == 0) {
                    // Fallback is a random UUID with hyphens removed and upper-cased, 32 hex
                    // characters.
                    s1 = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
                }
                sp1.edit().putString("id", s1).apply();
            }
            return s1;
        } else {
            SharedPreferences sp2 = context.getSharedPreferences("device2", Context.MODE_PRIVATE);
            String id2 = sp2.getString("id", null);

            if (id2 == null || id2.trim().length() == 0) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String tmDevice, androidId;
                // Device id first, then SIM serial, else an empty string, so the MAC step below
                // can still add to it.
                tmDevice = tm.getDeviceId();
                if (tmDevice == null || tmDevice.trim().length() == 0) {
                    tmDevice = tm.getSimSerialNumber();
                    if (tmDevice == null || tmDevice.trim().length() == 0) {
                        tmDevice = "";
                    }
                }


                WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifi.getConnectionInfo();

                androidId = info.getMacAddress();
                // The MAC is appended only when present and not equal to the fixed value
                // 02:00:00:00:00:00.
                if (androidId != null && androidId.trim().length() > 0 && !"02:00:00:00:00:00".equals(androidId)) {
                    tmDevice += androidId;
                }
                // Colons from the MAC are stripped; e.g. device id "3569" plus "a4:5e:60:11:22:33"
                // gives "3569a45e60112233".
                id2 = tmDevice.replace(":", "");
                if (id2 == null || id2.trim().length() == 0) {
                    // Reached when neither a device identifier nor a usable MAC was found.
                    id2 = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
                }
                sp2.edit().putString("id", id2).apply();

            }
            return id2;
        }
    }


    /**
     * Returns false if the image file is missing, and false after printing the trace on a document
     * or I/O error.
     */
    public static boolean ImgToPdf(String imgPath, String savePath){
        File file = new File(imgPath);
        if (file.exists()) {
            Document document = new Document();
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(savePath);
                // The writer is attached and the page size set before open(), which starts the
                // first page.
                PdfWriter.getInstance(document, fos);
                document.addAuthor("renlatix");
                document.addSubject("pdf");
                document.setPageSize(PageSize.A4);
                document.open();
                Image img = Image.getInstance(imgPath);

                float hei = img.getScaledHeight();
                float wid = img.getScaledWidth();

                int index = 1;
                // Shrinks in 1% steps of the original size until the image fits within 595 by 842;
                // e.g. 1190x842 stops at 50%, giving 595x421.
                while (hei > 842 || wid > 595) {
                    img.scalePercent(100 - index);
                    hei = img.getScaledHeight();
                    wid = img.getScaledWidth();
                    index++;
                }

                // Centres the image on the page; for 595x421 on A4 the lower-left corner lands at
                // (0, 210.5).
                img.setAbsolutePosition((PageSize.A4.getWidth() - wid) / 2, (PageSize.A4.getHeight() - hei) / 2);
                img.scaleAbsolute(wid, hei);

                document.add(img);
                document.close();
                fos.flush();
                // The source image is deleted only after the PDF is closed, so a failed export
                // leaves it in place.
                file.delete();
                return true;
            } catch (DocumentException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    public static float px2mm(Context context, int px) {
        float xdpi = context.getResources().getDisplayMetrics().xdpi;

        // px / xdpi gives inches, and dividing by 0.03937008 inches per mm gives millimetres; e.g.
        // 160 px at 160 dpi is 1 inch, about 25.4 mm.
        float mm = px / 0.03937008f / xdpi;
        return mm;
    }


    public static int getColorId(Context context, String colorName) {
        // Resolves the colour by name in the app package; an unknown name gives id 0, which
        // getColor rejects with Resources.NotFoundException.
        return context.getResources().getColor(context.getResources().getIdentifier(colorName, "color", context.getPackageName()));
    }

    public static int getDrawableId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static void backActivity(Activity context, String code, String message, int result) {
        // Returns the code and message to the calling activity under the extras "code" and "info",
        // then finishes this activity.
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putString("info", message);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        context.setResult(result, intent);
        context.finish();
    }

    public static boolean copyFileFromAssets(Context context, String assetsFilePath, String destFilePath) {
        try {
            InputStream in = context.getAssets().open(assetsFilePath);
            File destFile = new File(destFilePath);
            // Overwrites any existing file at the destination and copies in 1 KB chunks; any I/O
            // error is printed and yields false.
            destFile.createNewFile();
            FileOutputStream out = new FileOutputStream(destFile);
            byte[] temp = new byte[1024];
            int i = 0;
            while ((i = in.read(temp)) > 0) {
                out.write(temp, 0, i);
            }
            out.close();
            in.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isEmpty(String str) {
        // Whitespace-only strings count as empty, e.g. "  " gives true.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isConn(Context context) {
        boolean bisConnFlag = false;
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = conManager.getActiveNetworkInfo();
        if (network != null) {
            // True only when an active network exists and reports itself available.
            bisConnFlag = conManager.getActiveNetworkInfo().isAvailable();
        }
        return bisConnFlag;
    }

    public static boolean isNumeric(String str) {
        // Accepts an optional leading minus and at least one digit: "-12" is true, "1.5" and ""
        // are false.
        Pattern pattern = Pattern.compile("^-?[0-9]+$");
        if (pattern.matcher(str).find())
            return true;
        return false;
    }

    public static boolean isAboveP() {
        // Strictly above P, whereas isAboveAndrP also includes P itself.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.P;
    }

    public static boolean isAboveAndrP() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean isAboveAndrM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static String getFileNameNoEx(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            // Cuts at the last dot, so "a.b.png" becomes "a.b" and ".png" becomes ""; a name
            // without a dot, an empty name or null comes back unchanged.
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length()))) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }


    /**
     * Returns a new array sorted numerically by name, leaving the input array in its order; a name
     * whose stem is not an integer makes the sort throw.
     */
    public static File[] getFileSort(File[] fileArray) {
        File[] array = fileArray;
        List<File> fileList = new ArrayList<File>();
        for (File temp : array) {
            fileList.add(temp);
        }
        if (fileList.size() > 0) {
            Collections.sort(fileList, new FileNameComparator());
        }
        File[] files = new File[fileList.size()];
        for (int i = 0; i < fileList.size(); i++) {
            files[i] = fileList.get(i);
        }
        return files;
    }


    public static void copyFilesFromAssets(Context context, String oldPath, String newPath) {
        try {
            String fileNames[] = context.getResources().getAssets().list(oldPath);//获取assets目录下的所有文件及目录名
            // A non-empty listing is taken as a directory and copied recursively; an empty listing
            // is treated as a single file.
            if (fileNames.length > 0) {//如果是目录
                File fFile = new File(newPath);
                // A destination directory named "arch" is skipped along with everything under it.
                if (fFile.getName().equals("arch")) {
                    return;
                }
                fFile.mkdirs();
                for (String fileName : fileNames) {
                    // Each recursive call has its own catch, so a failing entry is printed and its
                    // siblings are still copied.
                    copyFilesFromAssets(context, oldPath + "/" + fileName, newPath + "/" + fileName);
                }
            } else {
                InputStream is = context.getAssets().open(oldPath);
                FileOutputStream fos = new FileOutputStream(new File(newPath));
                byte[] buffer = new byte[1024];
                int byteCount;
                while ((byteCount = is.read(buffer)) != -1) {//循环从输入流读取 buffer字节
                    fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
                }
                fos.flush();//刷新缓冲区
                is.close();
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 将dip或dp值转换为px值，保证尺寸大小不变
     *
     * @param dipValue
     */
    public static int dip2px(Context context, float dipValue) {
        // 获取当前手机的像素密度（1个dp对应几个px）
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dipValue * scale + 0.5f);
    }


    public static Date stringToDate(String dateString, String formatString) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatString);
        Date dateValue = null;
        try {
            dateValue = simpleDateFormat.parse(dateString);
        } catch (ParseException ex) {
            // A string that does not match the pattern surfaces as an unchecked RuntimeException
            // wrapping the ParseException.
            throw new RuntimeException(ex);
        }
        return dateValue;
    }

    /**
     * 持久化图像
     */
    public static void saveNameBitmapToPic(Activity mActivity, Bitmap srcBitmap, String accountName) {
        // Each account keeps one image at files/SignImages/<accountName>/0.png, the same path
        // delNameBitmapToPic removes.
        String dir = mActivity.getFilesDir().getAbsolutePath() + File.separator + "SignImages" + File.separator + accountName + File.separator;
        File file = new File(dir);
        if (!file.exists()) {
            try {
                file.mkdirs();
                Runtime.getRuntime().exec("sync");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        File photoFile = new File(dir + "0.png");
        if (!photoFile.exists()) {
            try {
                photoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ByteArrayOutputStream baos = null;
        FileOutputStream fos = null;
        try {
            baos = new ByteArrayOutputStream();
            fos = new FileOutputStream(new File(dir + "0.png"));
            // The PNG is encoded in memory first and then written in one call, replacing earlier
            // contents; the quality value does not affect lossless PNG.
            srcBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

            byte[] bitmapBytes = baos.toByteArray();
            if (bitmapBytes != null) {
                fos.write(bitmapBytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The source bitmap is recycled after saving, so callers must not draw or reuse it after
        // this call.
        if (srcBitmap != null) {
            if (srcBitmap.isRecycled()) {
                return;
            } else {
                srcBitmap.recycle();
            }
        }
    }

    /**
     * 删除持久化图片
     *
     * @param accountName
     */
    public static void delNameBitmapToPic(Activity activity, String accountName) {
        // Same path that saveNameBitmapToPic writes.
        String path = activity.getFilesDir().getAbsolutePath() + File.separator + "SignImages" + File.separator + accountName + File.separator + "0.png";
        File file = new File(path);
        if (file.exists()) {
            try {
                file.delete();
                Runtime.getRuntime().exec("sync");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws the text in red bold type centred in a stroked red frame on a transparent bitmap; the
     * width argument is replaced by the measured text width plus 20 px each side, and the height
     * grows by 40.
     */
    private static Bitmap createTextBitmap(int width, int height, String content) {

        Paint p = new Paint();//笔尖
        final Typeface typeface = Typeface.create("楷体", Typeface.BOLD);//创建字体
        p.setColor(Color.RED);//设置笔尖的颜色
        p.setTypeface(typeface);//字体加入到画笔里面

        p.setTextSize(86);//字体大小
        Rect r1 = new Rect();//用来获取文字边界的矩形
        p.setTextAlign(Paint.Align.CENTER);//字体的中心
        p.setAntiAlias(true);//反锯齿效果
        p.setStrokeWidth(20);//字体框的大小
        p.setStyle(Paint.Style.STROKE);//设置空心
        p.getTextBounds(content, 0, content.length(), r1);//拿到字体的矩形，放进去之后给r1的宽和高赋值完成的矩形
        width = r1.width() + 40;
        height += 40;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);  // 建立画布
        canvas.drawColor(Color.TRANSPARENT);  //先画成透明色
        Rect r = new Rect(0, 0, width, height);  //定义一个矩形
        canvas.drawRect(r, p); //先画出个轮廓矩形
        p.setStyle(Paint.Style.FILL);  //修改类型为FILL
        // x centres the text in the frame; y puts the baseline near the vertical middle, e.g.
        // bitmap height 140 and text height 60 give (140 + 60) / 2 - 10 = 90.
        canvas.drawText(content, r1.width() / 2 + 20, (bitmap.getHeight() + r1.height()) / 2 - 10, p);  //在矩形框中画文字
        return bitmap;
    }

    /***
     * 绘制四字方形个人印章，超过四个字时绘制横向文字图
     * @param width
     * @param height
     * @param content
     * @return
     */
    public static Bitmap drawPersonSeal(int width, int height, String content) {
        // Returns null for null or blank text; names over four characters become a one-line text
        // image, whose 100 height grows to 140.
        if (isEmpty(content)) {
            return null;
        }
        if (content.length() > 4) {
            return createTextBitmap(300, 100, content);
        }

        Paint p = new Paint();
        final Typeface typeface =
                Typeface.create("楷体", Typeface.BOLD);
        p.setColor(Color.RED);
        p.setTypeface(typeface);
        p.setAntiAlias(true);//反锯齿
        p.setStrokeWidth(20);//笔触大小
        p.setStyle(Paint.Style.STROKE);//空心
        Rect r = new Rect(0, 0, width, height);//矩形
        p.setTextAlign(Paint.Align.CENTER);//中心
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);//画布的创建
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawRect(r, p);

        // Text size is 38% of the width, so width 200 gives 76 px per character.
        p.setTextSize((float) ((width - 0.24 * width) / 2));//字体大小
        p.setStyle(Paint.Style.FILL);//填充
        // Shorter names are padded with fixed suffix characters to exactly four, so all four
        // substrings below exist.
        if (content.length() == 1) {
            content = content + "之之印";
        } else if (content.length() == 2) {
            content = content + "之印";
        } else if (content.length() == 3) {
            content = content + "印";
        }
        String c1 = content.substring(0, 1);
        // Characters 1 and 2 fill the right column top to bottom, and 3 and 4 the left; for a
        // 200x200 seal the columns sit at x 140 and 60, with baselines at y 90 and 170.
        canvas.drawText(c1, width * 3 / 4 - 10, height * 3 / 8 + 15, p);

        String c2 = content.substring(1, 2);
        canvas.drawText(c2, width * 3 / 4 - 10, height * 7 / 8 - 5, p);

        String c3 = content.substring(2, 3);
        canvas.drawText(c3, width * 1 / 4 + 10, height * 3 / 8 + 15, p);

        String c4 = content.substring(3, 4);
        canvas.drawText(c4, width * 1 / 4 + 10, height * 7 / 8 - 5, p);
        return bitmap;
    }

    public static File getAssetFileToCacheDir(Context context, String fileName) {
        // Copies the asset under its own name into Android/data/<package>/cache on external
        // storage, replacing any existing file; returns null on an I/O error.
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/";
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            File fDir = new File(filePath + context.getPackageName() + "/cache/");
            if (!fDir.exists()) {
                fDir.mkdirs();
            }

            String outFileName = fDir.getAbsolutePath() + File.separator + fileName;
            is = context.getAssets().open(fileName);
            File file = new File(outFileName);
            file.createNewFile();
            fos = new FileOutputStream(file);
            byte[] temp = new byte[1024];
            int i = 0;
            while ((i = is.read(temp)) > 0) {
                fos.write(temp, 0, i);
            }
            fos.close();
            is.close();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
