/*
 * Process-wide uncaught-exception handler that reports the error, records app and device details,
 * writes them with the stack trace to a timestamped log file, and then opens CrashActivity before
 * exiting. The single shared instance must be set up through init before any crash, because it
 * holds the Context used for package lookup, resources and starting the activity. The previously
 * installed default handler is kept, and it is used only when handleException declines, which
 * happens only for a null throwable. deviceInfo is a shared map that collectDeviceInfo fills and
 * saveCrashLog reads.
 */
package com.selrotra.api.utils.exception;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import app.constants.AppConstants;
import com.renlelio.mkey.sof.utils.Logger;

import com.blankj.utilcode.util.DeviceUtils;
import com.selrotra.api.BuriedPointUtils;
import com.selrotra.api.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;

    private Context context;

    private Map<String, String> deviceInfo = new HashMap<>();

    private Thread.UncaughtExceptionHandler defaultHandler;

    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    /**
     * Creates the shared handler on first use. The null test is repeated inside the class lock so
     * that two threads racing on the first call do not each build one.
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }


    /**
     * Stores the context and remembers the handler that was installed before this one, then
     * installs itself. The flag NEW_TASK later lets this context start an activity even when it is
     * not an Activity.
     */
    public void init(Context context) {
        this.context = context;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        Logger.i("CrashHandler", "Exception handler registered");
    }


    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // A handled throwable, or any throwable when there is no previous handler, leads to the
        // crash screen. Only a null throwable with a previous handler present is passed back to
        // that handler.
        if (!handleException(e) && defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        } else {
            Intent intent = new Intent(context,CrashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);
            // 结束应用
            System.exit(0);
        }
    }

    /**
     * 自定义错误处理，收集错误信息<br/>
     * 发送错误报告等操作均在此完成。<br/>
     */
    private boolean handleException(Throwable e) {
        if (e == null) {
            Logger.e("CrashHandler", "handleException: e == null");
            return false;
        }
        e.printStackTrace();

        // 暂无追踪信息
        BuriedPointUtils.INSTANCE.trackError("系统", e.getMessage(), null);
        //收集设备信息
        collectDeviceInfo();
        // 保存错误报告文件
        saveCrashLog(e);

        // Every non-null throwable counts as handled, so uncaughtException shows the crash screen
        // for it.
        return true;
    }

    /**
     * 收集设备参数信息
     *
     */
    private void collectDeviceInfo() {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // An empty or missing versionName is replaced by the no_version_name string
                // resource, and the int versionCode is stored as text.
                String versionName = TextUtils.isEmpty(pi.versionName) ? context.getResources().getString(R.string.no_version_name) : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
                deviceInfo.put("phoneModel", DeviceUtils.getManufacturer() + ";" + DeviceUtils.getModel());
            }


            // Copies every public static field of Build into the map under its own field name,
            // using toString on the value. Because this loop sits in the same try block, a
            // NameNotFoundException from getPackageInfo skips it as well.
            Field[] fields = Build.class.getFields();
            if (fields != null && fields.length > 0) {
                for (Field field : fields) {
                    if (!Modifier.isStatic(field.getModifiers())) continue;
                    field.setAccessible(true);
                    try {
                        deviceInfo.put(field.getName(), field.get(null).toString());
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存错误信息到文件中
     *
     */
    private void saveCrashLog(Throwable ex) {
        // The report starts with one key=value line per map entry, in HashMap order, and continues
        // with the exception's stack trace and then its cause's stack trace.
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            sb.append(entry.getKey() + "=" + entry.getValue() + "\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        ex.printStackTrace(pw);
        Throwable cause = ex.getCause();
        if (cause != null) {
            cause.printStackTrace(pw);
        }
        pw.close();
        String result = writer.toString();
        sb.append(result);
        String time = dateFormat.format(new Date());
        String fileName = "crash-" + time + ".log";
        String path = AppConstants.DOWNLOAD_DIR;
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream fos = null;
        try {
            // The directory path and the file name are joined with no separator, so the log goes
            // inside DOWNLOAD_DIR only if that constant ends with one. Write failures are printed
            // and then ignored, and the finally block closes the stream.
            fos = new FileOutputStream(path + fileName);
            fos.write(sb.toString().getBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


}
