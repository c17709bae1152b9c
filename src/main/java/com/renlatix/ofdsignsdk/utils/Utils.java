/*
 * Static helpers for an Android app: drawing red bordered name stamps as bitmaps, saving and
 * deleting them under the app files directory, copying assets out to storage, unit and resource
 * conversions, a persistent device id and prompt dialogs. The prompt methods store the dialog they
 * show in a static field, and the three click listeners read that field back to dismiss it, so a
 * listener acts on whichever prompt was created last. getFileSort sorts with FileNameComparator,
 * which in turn calls getFileNameNoEx here. drawPersonSeal hands text longer than four characters
 * to drawTextToBitmap.
 */
package com.renlatix.ofdsignsdk.utils;

import android.app.Activity;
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
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.renlatix.pdfsignsdk.ui.DialogMes;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

public class Utils {

    private static String lastCertPath = "";

    /**
     * Last prompt created by promptDialog. The click listeners dismiss this one rather than the
     * DialogInterface they receive, so showing a newer prompt changes what older buttons close.
     */
    private static DialogMes dialog;

    /**
     * Returns null for null or blank text. Text longer than four characters goes to
     * drawTextToBitmap, which ignores width and length.
     */
    public static Bitmap drawPersonSeal(int width, int length, String text){
        if(isEmpty(text)){
            return null;
        }

        // 超过四个字时按单行文字绘制
        if(text.length()>4){
            return drawTextToBitmap(text);
        }

        // Pads one to three characters up to exactly four with fixed suffixes, because the drawing
        // below always reads characters 0 through 3.
        if(text.length()==1){
            text =  text+"之之印";
        }else if(text.length()==2){
            text =  text+"之印";
        }else if(text.length()==3){
            text =  text+"印";
        }

        Paint p = new Paint();
        Typeface font = Typeface.create("楷体", Typeface.BOLD);
        p.setColor(Color.RED);
        p.setTypeface(font);
        p.setAntiAlias(true);//去锯齿
        p.setStrokeWidth(20);
        p.setStyle(Paint.Style.STROKE);

        Rect rect = new Rect(0, 0, width, length);
        p.setTextAlign(Paint.Align.CENTER);
        Bitmap bm = Bitmap.createBitmap(width, length, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        canvas.drawColor(Color.TRANSPARENT);
        // The 20 px stroke is centred on the bitmap edge, so only its inner half shows as the
        // border.
        canvas.drawRect(rect, p);

        //计算预留宽度
        double margin = (double) width * 0.24;
        // Glyph size is half of the width left after a 24% margin. For width 200 the margin is 48,
        // leaving 152, so the text size is 76.
        double availablewidth = ((double) width - margin);
        float r = (float) (availablewidth / 2);

        // 字号计算
        p.setTextSize(r);
        //实心
        p.setStyle (Paint.Style.FILL);

        //文字
        String personalName = text;

        //印字换行
        String name1 = personalName.substring(0,1);
        // Characters fill a 2x2 grid, right column first from top to bottom, then the left column.
        // For a 200x200 bitmap the centred x values are 140 and 60 and the baselines are 90 and
        // 170, using integer division.
        canvas.drawText(name1,width*3/4-10,length*3/8+15,p);
        String name2 = personalName.substring(1,2);
        canvas.drawText(name2,width*3/4-10,length*7/8-5,p);
        String name3 = personalName.substring(2,3);
        canvas.drawText(name3,width*1/4+10,length*3/8+15,p);
        String name4 = personalName.substring(3,4);
        canvas.drawText(name4,width*1/4+10,length*7/8-5,p);

        return bm;
    }

    private static Bitmap drawTextToBitmap(String text) {

        Paint p = new Paint();
        Typeface font = Typeface.create("楷体", Typeface.BOLD);
        p.setColor(Color.RED);
        p.setTypeface(font);
        // This fixed text size of 86 sets the measured bounds, which drive the bitmap width; the
        // height stays 140 whatever the text.
        p.setTextSize(86);
        Rect rect = new Rect(); //文字的边界区域

        int width;
        int length;

        p.setTextAlign(Paint.Align.CENTER);

        p.setAntiAlias(true);//去锯齿
        p.setStrokeWidth(20);
        p.setStyle(Paint.Style.STROKE);

        p.getTextBounds(text, 0, text.length(), rect);

        // Adds 20 px of padding on each side of the measured text width.
        width = rect.width() + 40;
        length = 140;

        Bitmap bm = Bitmap.createBitmap(width, length, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm); // 创建画布

        canvas.drawColor(Color.TRANSPARENT); // 画布背景为透明

        canvas.drawRect(new Rect(0, 0, width, length), p);   //画方框
        p.setStyle (Paint.Style.FILL);
        // With centre alignment, half the text width plus the 20 px padding centres the text
        // horizontally, and the baseline puts its vertical middle near the bitmap's, raised 10 px.
        // For example, bounds of 300x80 give a 340x140 bitmap, x 170 and baseline 100.
        canvas.drawText(text, rect.width() / 2 + 20, (bm.getHeight() + rect.height()) / 2 - 10, p);

        return bm;
    }

    /**
     * Builds a new SimpleDateFormat per call with the default locale. Unparseable input surfaces
     * as a RuntimeException wrapping the ParseException, never as a null return.
     */
    public static Date stringToDate(String date, String dateFormat){
        DateFormat mDateFormat = new SimpleDateFormat(dateFormat);
        Date time = null;
        try {
            time = mDateFormat.parse(date);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        return time;
    }

    /**
     * 保存签名图片
     * */
    public static void saveNameBitmapToPic(Activity activity, Bitmap bitmap, String fileName) {
        /**
         * 创建签名图片存放文件夹，文件夹路径：/data/data/程序包名/files/SignImages
         */
        //获取目录
        String pathStr = activity.getFilesDir().getAbsolutePath()
                + File.separator+ "SignImages" + File.separator+fileName+File.separator;
        File file = new File(pathStr);
        if (!file.exists()) {
            try {
                //按照指定的路径创建文件夹
                file.mkdirs();
                Runtime.getRuntime().exec("chmod 777 "+file);
                Runtime.getRuntime().exec("sync");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The target is always SignImages/<fileName>/0.png under the app files directory, so
        // saving again under the same name overwrites the earlier image; delNameBitmapToPic
        // removes this same file.
        String finalPic = pathStr + "0.png";
        ByteArrayOutputStream bytes = null;
        File myCaptureFile = null;
        FileOutputStream bos = null;
        byte[] bitData = null;

        // Any failure is only printed and the method returns normally, so callers cannot tell
        // whether 0.png was written.
        try{
            bitData = null;
            bytes=new ByteArrayOutputStream();
            myCaptureFile = new File(finalPic);
            bos = new FileOutputStream(myCaptureFile);
            // Encodes the whole PNG in memory first, then writes the bytes to the file in one
            // call.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            bitData = bytes.toByteArray();
            if(bitData != null){
                bos.write(bitData);
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            try {
                if(bytes != null){
                    bytes.close();
                }

                if(bos != null){
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Recycles the caller's bitmap after saving, so it must not be drawn or reused afterwards.
        if(bitmap != null && !bitmap.isRecycled()){
            bitmap.recycle();
        }
    }

    /**
     * 删除签名图片,路径：/data/data/程序包名/files/SignImages
     */
    public static void delNameBitmapToPic(Activity activity, String fileName) {
        //获取目录
        String pathStr = activity.getFilesDir().getAbsolutePath()
                + File.separator + "SignImages" + File.separator+fileName+File.separator+"0.png";

            // Deletes only 0.png; the per-name directory stays.
            File file = new File(pathStr);
            if(file.exists()){
                try {
                    file.delete();
                    Runtime.getRuntime().exec("sync");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
    }

    /**
     * 从assets复制单个文件
     * @param oldPath String  assets中的文件路径
     * @param newPath String  复制后路径
     * @return boolean
     */
    public static boolean copyFileFromAssets(Context context ,String oldPath, String newPath) {
        // True only when the whole asset was copied. Any IOException, including a missing asset or
        // a missing parent directory, yields false, because only the file itself is created, not
        // its folders.
        boolean isSecuss = false;
        try {
            int byteread = 0;
            InputStream inStream = context.getAssets().open(oldPath);
            File file = new File(newPath);
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fs = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            while ((byteread = inStream.read(buffer)) > 0) {
                fs.write(buffer, 0, byteread);
            }
            fs.close();
            inStream.close();
            isSecuss = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isSecuss;
    }

    /**
     * 从assets复制整个文件夹内容
     * @param context Context
     * @param oldPath String  assets中的路径
     * @param newPath String  复制后路径
     */
    public static void copyFilesFromAssets(Context context, String oldPath, String newPath) {
        try {
            // AssetManager.list returns an empty array for a plain file, which is how a file is
            // told apart from a folder here.
            String fileNames[] = context.getResources().getAssets().list(oldPath);//获取assets目录下的所有文件及目录名
            // 说明是一个文件夹，而不是文件，所以递归调用拷贝文件的方法
            if (fileNames.length > 0) {
                File file = new File(newPath);
                // A folder named arch is skipped together with all its contents.
                if (!file.getName().equals("arch")) {
                    // 如果文件夹不存在，则创建
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    for (String fileName : fileNames) {
                        String[] split = fileName.split("\\.");
                        lastCertPath = newPath + File.separator + split[0] + ".cer";
                        // Recurses once per entry. Each call catches its own exceptions, so one
                        // failed entry does not stop its siblings from being copied.
                        copyFilesFromAssets(context, oldPath + "/" + fileName, newPath + "/" + fileName);
                    }
                }
            } else {
                // 说明是一个文件
                InputStream is = context.getAssets().open(oldPath);
                FileOutputStream fos = new FileOutputStream(new File(newPath));
                byte[] buffer = new byte[1024];
                int byteCount = 0;
                // 循环从输入流读取 buffer字节
                while ((byteCount = is.read(buffer)) != -1) {
                    // 将读取的输入流写入到输出流
                    fos.write(buffer, 0, byteCount);
                }
                // 刷新缓冲区
                fos.flush();
                is.close();
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isEmpty(String text){
        if(text==null||text.trim().length()==0){
            return true;
        }
        return false;
    }

    /**
     * Divides px by 0.03937008 (inches per mm) and then by the horizontal dpi. For example, 400 px
     * at xdpi 400 is 1 inch, or 25.4 mm.
     */
    public static float px2mm(Context context, int px){
        float inch =  px;
        //毫米。 1mm = 0.03937008 inch，精确数字，小数点由位数限制
        float xdpimm = inch / 0.03937008f;

        float mm = xdpimm/ context.getResources().getDisplayMetrics().xdpi;
        return mm;
    }

    /**
     * 把dip转换为px
     * @param context
     * @param dp
     * @return
     */
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncation rounds non-negative results. For example, 10 dp at density
        // 1.75 is 17.5, giving 18.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static int getColorId(Context context, String id) {
        // Looks up the colour by resource name in this package. An unknown name yields id 0, and
        // getColor then throws Resources.NotFoundException.
        return context.getResources().getColor(context.getResources()
                .getIdentifier(id, "color", context.getPackageName()));
    }

    public static int getDrawableId(Context context, String id, String type) {
        // Returns 0 when no resource of that name and type exists in this package.
        return context.getResources().getIdentifier(id, type, context.getPackageName());
    }

    /**
     * Returns an id cached in the device2 preferences under the key id. It is computed only when
     * that entry is missing or blank, then stored, so later calls return the same value until app
     * data is cleared.
     */
    public static String getId(Context context) {
        // From Android Q on, reads the setting named by the ANDROID_ID key through
        // Settings.System, falling back to a random 32-character uppercase UUID hex string.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            SharedPreferences shared = context.getSharedPreferences("device2", Context.MODE_PRIVATE);
            String id = shared.getString("id", null);
            if (id == null || id.trim().length() == 0) {
                id = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (id == null || id.trim().length() == 0) {
                    id = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
                }
                shared.edit().putString("id", id).apply();
            }
            return id;
        }else{
            SharedPreferences shared = context.getSharedPreferences("device2", Context.MODE_PRIVATE);
            String id = shared.getString("id", null);
            if (id == null || id.trim().length() == 0) {
                // Below Q, joins the telephony device id (or the SIM serial, or an empty string)
                // with the Wi-Fi MAC address and strips colons. A random UUID is used only if
                // nothing remains.
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                id = manager.getDeviceId();
                if (id == null || id.trim().length() == 0) {
                    id = manager.getSimSerialNumber();
                    if (id == null || id.trim().length() == 0) {
                        id = "";
                    }
                }
                String mac = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
                if (mac != null && mac.trim().length() > 0) {
                    id += mac;
                }
                id = id.replace(":", "");
                if (id == null || id.trim().length() == 0) {
                    id = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
                }
                shared.edit().putString("id", id).apply();
            }
            return id;
        }
    }

    public static boolean isAboveAndrM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isAboveAndrP() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean isAboveP() {
        // Strictly above P, so API 29 and up, unlike isAboveAndrP, which includes P.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.P;
    }

    public static DialogMes getDialog() {
        return dialog;
    }

    /**
     * Shows a one-button prompt and stores it in the shared field so DismissClickListener can
     * close it.
     */
    public static void promptDialog(Context context, String msg) {
        dialog = new DialogMes.Builder(context)
                .setTitle("温馨提示")
                .setMessage(msg)
                .setPositiveButton("确定", new DismissClickListener())
                .create();
        dialog.show();
    }

    /**
     * The confirm and cancel runnables may be null. Each button dismisses the stored dialog first,
     * then runs its action.
     */
    public static void promptDialog(Context context, String msg, Runnable run, Runnable cancel) {
        dialog = new DialogMes.Builder(context)
                .setTitle("温馨提示")
                .setMessage(msg)
                .setPositiveButton("确定", new ConfirmClickListener(run))
                .setNegativeButton("取消", new CancelClickListener(cancel))
                .create();
        dialog.show();
    }

    /**
     * Hands code and info back as string extras to the activity that started this one for a
     * result, then finishes.
     */
    public static void backActivity(Activity activity,String code, String info, int resultCode) {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putString("info", info);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        activity.setResult(resultCode, intent);
        activity.finish();
    }

    public static boolean isNumeric(String str){
        // Matches an optional leading minus followed by digits only: -12 passes, while 1.5, +3 and
        // the empty string fail. A match does not mean the value fits in an int, and a null str
        // throws NullPointerException from matcher.
        Pattern pattern = Pattern.compile("^-?[0-9]+$");
        if (!pattern.matcher(str).find()) {
            return false;
        }
        return true;
    }

    public static void copyFontsFromAssets(Context context, String fontPath) {
        String fontDirName = "fonts";
        // Copies the whole fonts asset folder, recursively, into fontPath.
        Utils.copyFilesFromAssets(context, fontDirName, fontPath);
    }

    public static File getAssetFileToCacheDir(Context context, String assetFileName) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            String parentPath = "/Android/data/";
            // Copies into <external storage>/Android/data/<package>/cache/<assetFileName>,
            // overwriting any existing file, and returns it. Any IOException yields null.
            String targetDir = Environment.getExternalStorageDirectory().getAbsolutePath() + parentPath + context.getPackageName() + "/cache/";
            File targetDIrFile = new File(targetDir);
            // 将要存放在sdcard的路径
            if (!targetDIrFile.exists()) {
                targetDIrFile.mkdirs();
            }
            File file = null;
            // 拷贝的目标路径
            String file_out = targetDIrFile.getAbsolutePath() + File.separator + assetFileName;
            is = context.getAssets().open(assetFileName);
            file = new File(file_out);
            file.createNewFile();
            fos = new FileOutputStream(file);
            // 读取和写入信息
            int len;
            byte[] buffer = new byte[1024];
            while ((len = is.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }
            // The streams are closed here and again in finally; closing an already closed stream
            // has no effect.
            fos.close();
            is.close();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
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

    public static boolean isConn(Context mContext) {
        boolean bisConnFlag;
        ConnectivityManager conManager =(ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conManager.getActiveNetworkInfo();//获取网络的连接情况
        // Connected means an active network exists and reports itself available; having no active
        // network gives false.
        bisConnFlag = activeNetwork != null && conManager.getActiveNetworkInfo().isAvailable();
        return bisConnFlag;
    }

    /**
     * 获取不带拓展名的文件名
     * @param filename
     * @return
     */
    public static String getFileNameNoEx(String filename) {
        // Strips from the last dot: 12.jpg gives 12 and a.b.png gives a.b. Names without a dot,
        // empty strings and null come back unchanged.
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot >-1) && (dot < (filename.length()))) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }

    /**
     * Returns a new array ordered by numeric file name and leaves the input array as is. An empty
     * input yields an empty array, and any name that is not an integer makes the sort throw.
     */
    public static File[] getFileSort(File[] fileArray) {
        File[] jpgs = fileArray;
        List quaereList = new ArrayList();

        for (File jpg : jpgs) {
            quaereList.add(jpg);
        }

        if (quaereList.size() > 0) {
            Collections.sort(quaereList, new FileNameComparator());
        }

        File[] sortedBigJpgs = new File[quaereList.size()];

        for (int index = 0; index < quaereList.size(); ++index) {
            sortedBigJpgs[index] = (File) quaereList.get(index);
        }

        return sortedBigJpgs;
    }
}
