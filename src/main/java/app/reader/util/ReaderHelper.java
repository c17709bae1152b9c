/*
 * Gathers helpers for an Android document reader: building storage paths under external storage
 * (creating missing folders), loading, scaling, circle-cropping, downloading and saving bitmaps,
 * unpacking a bundled zip resource, formatting sizes and durations, and the geometry behind
 * selection handles, rotated rectangles and point-in-quad tests. Each instance holds a Context
 * plus paints and the two selection-handle bitmaps decoded in the constructor, which
 * addSelectBitmaps, hitTestHandle, captureRegion and drawMagnifier reuse. Text overlays live in a
 * static list shared by all instances: addTextOverlay appends entries and drawTextOverlays renders
 * those matching the current page. playBeep must run before beepAndVibrate for a sound to play;
 * otherwise only the vibration happens.
 */
package app.reader.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.os.storage.StorageManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.ycanfunc.R;

import annotation.AnnotationHelper;
import database.NoteDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * No synchronization is used anywhere; the scan counters are instance fields reset by each
 * getRcPath call, while textOverlays is static and shared by every instance.
 */
public class ReaderHelper {

    /**
     * Passed to MediaPlayer.setVolume for both channels, on its 0.0 to 1.0 scale, so the beep
     * plays at a tenth of the stream level.
     */
    private static final float PLAY_VOLUME = 0.10f;
    /**
     * Vibration length in milliseconds for Vibrator.vibrate.
     */
    private static final long DEFAULT_DELAY = 100L;

    /**
     * Dithered, anti-aliased, bitmap-filtering paint used by drawMagnifier and addSelectBitmaps.
     */
    private Paint bitmapPaint = null;
    private Paint strokePaint = null;
    private Bitmap selectDownBitmap = null;
    private Bitmap selectUpBitmap = null;
    /**
     * Cached size of the up handle; the down handle is also centred and hit-tested with these
     * values.
     */
    private int selectUpWidth = 0;
    private int selectUpHeight = 0;
    /**
     * Size in pixels of the clip captureRegion cuts out and drawMagnifier positions;
     * drawMagnifier's placement math assumes the bitmap it draws has exactly this size.
     */
    private int clipWidth = 210;
    private int clipHeight = 130;

    private Context context = null;
    /**
     * Scratch state written by scanFiles during getRcPath; getRcPath resets both before every
     * scan.
     */
    private int fileCount = 0;
    private boolean fontFound = false;
    /**
     * Created lazily by playBeep; stays null until then, in a non-normal ringer mode, or after a
     * failed prepare.
     */
    private MediaPlayer player;
    /**
     * Seeks back to the start when playback ends, so the next start() in beepAndVibrate replays
     * the beep from the beginning.
     */
    private final MediaPlayer.OnCompletionListener rewindListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(final MediaPlayer player) {
            player.seekTo(0);
        }
    };

    /**
     * Created on the first addTextOverlay call; each entry is a map using the keys written there,
     * which drawTextOverlays reads back by the same names.
     */
    public static List<Map<String, Object>> textOverlays=null;

    /**
     * The null checks always pass because the fields start null, so every new instance decodes
     * both handle resources again and builds fresh paints.
     */
    public ReaderHelper(Context context) {
        this.context = context;
        if (bitmapPaint == null) {
            bitmapPaint = new Paint();
            bitmapPaint.setDither(true);
            bitmapPaint.setAntiAlias(true);
            bitmapPaint.setDither(true);
            bitmapPaint.setFilterBitmap(true);
        }
        if(selectDownBitmap==null)
            selectDownBitmap=BitmapFactory.decodeResource(context.getResources(), R.mipmap.selecttextdown);
        if(selectUpBitmap==null){
            selectUpBitmap=BitmapFactory.decodeResource(context.getResources(), R.mipmap.selecttextup);
            // Stored once so drawing and hit tests don't query the bitmap each time.
            selectUpWidth=selectUpBitmap.getWidth();
            selectUpHeight=selectUpBitmap.getHeight();
        }

        if(strokePaint==null){
            strokePaint=new Paint();
            strokePaint.setColor(Color.GREEN);
            // setARGB replaces the green set just above, leaving black at alpha 100 out of 255.
            strokePaint.setARGB(100, 0, 0, 0);
            strokePaint.setStyle(Paint.Style.STROKE);//设置空心
            strokePaint.setStrokeWidth(8);//设置宽度
        }

    }

    /**
     * Only prepares the player and plays nothing itself; in silent or vibrate ringer mode it
     * returns early and leaves player null, so beepAndVibrate then only vibrates.
     */
    public void playBeep() {
        final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            return;
        }
        if (player == null) {
            // ADJUST_SAME with flags 0 leaves the music stream level unchanged.
            audioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_SAME,
                    0
            );
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(rewindListener);
            AssetFileDescriptor file = context.getResources().openRawResourceFd(R.raw.beep);
            try {
                player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                // The descriptor may be closed once setDataSource has returned, since the player
                // has taken what it needs.
                file.close();
                player.setVolume(PLAY_VOLUME, PLAY_VOLUME);
                player.prepare();
            } catch (IOException e) {
                // Clearing the field means a later playBeep call rebuilds the player from scratch.
                player = null;
            }
        }
    }

    /**
     * The annotation only silences the lint check; the vibrate permission still has to be granted
     * to the app.
     */
    @SuppressLint("MissingPermission")
    public void beepAndVibrate() {
        // The player exists only if an earlier playBeep call succeeded.
        if (player != null) {
            player.start();
        }
        final Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(DEFAULT_DELAY);
    }

    /**
     * 读取本地图片，文件不存在时返回null
     *
     * @param path
     * @return
     */
    public Bitmap loadBitmap(String path) {
        // A missing file gives null; an existing file that isn't a decodable image also gives
        // null, because decodeStream returns null for data it can't decode.
        File file = null;
        FileInputStream is = null;
        try {
            file = new File(path);
            if (!file.exists()) {
                return null;
            }
            is = new FileInputStream(file);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();

        }

        return BitmapFactory.decodeStream(is);
    }

    //获得指注流水号所在的指注
    public Map<String,Object> findNote(int defaultFirst,String userID,String uuid){
        // Fetches the user's notes for the page, parses each note's context text, and returns the
        // first whose NoteID equals uuid ignoring case; null when none match. A null uuid is
        // compared as the text "null".
        NoteDatabase note = new NoteDatabase(context);
        List<Map<String,Object>> noteList = note.getNotes(userID, String.valueOf(defaultFirst));
        Map<String,Object> matchedNoteData=new HashMap<String,Object>();
        Vector<Map<String,Object>> aVectors=new Vector<Map<String,Object>>();
        for (int i = 0; i < noteList.size(); i++) {
            Map<String,Object> _b = noteList.get(i);
            // Going through String.valueOf accepts page numbers stored either as numbers or as
            // text; non-numeric text throws NumberFormatException.
            int pageNum=Integer.parseInt(String.valueOf(_b.get("pageNum")));
            if (pageNum==defaultFirst) {
                //解析note
                String _n=_b.get("context").toString();
                // A fresh parser per matching note; parse runs before getValue reads the NoteID
                // field.
                AnnotationHelper annotationHelper=new AnnotationHelper(this.context);
                annotationHelper.parse(_n);

                String noteID=annotationHelper.getValue("NoteID");
                if(String.valueOf(uuid).equalsIgnoreCase(noteID)){
                    return _b;
                }
            }


        }
        return null;
    }

    /**  圆形裁剪
     * @param orgBitmap 原Bitmap
     * @return
     */
    public Bitmap makeCircleBitmap(Bitmap orgBitmap) {
        // Draws an opaque circle onto a transparent canvas of the same size, then draws the source
        // with SRC_IN, so only source pixels inside the circle survive and the rest stay
        // transparent.
        Bitmap mBitmap = Bitmap.createBitmap(orgBitmap.getWidth(),orgBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Rect mRect = new Rect(0, 0, orgBitmap.getWidth(),orgBitmap.getHeight());

        Canvas canvas = new Canvas(mBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        int X = orgBitmap.getWidth()/2;
        int Y = orgBitmap.getHeight()/2;
        // The radius uses the larger half-dimension, so a square gives its inscribed circle, while
        // 200x100 gives centre (100,50) and radius 100, which covers the full height and trims
        // only the corners, since (0,0) is about 111 from the centre.
        int radius = Math.max(X, Y);

        canvas.drawCircle(X, Y, radius, paint);

        // SRC_IN keeps source pixels only where the destination already has alpha, which here is
        // the circle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(orgBitmap, mRect, mRect, paint);

        return mBitmap;
    }

    /**
     * Converts dp constants to pixels with +0.5 rounding; at density 2.0, type 0 gives 160x214
     * (160.5 and 214.5 truncated). Any iconType other than 0 or 1 returns an empty map, so reading
     * "bmpw" yields null.
     */
    public Map<String,Object> getBitmapSizes(int iconType){
        Map<String,Object> bitmaps=new HashMap<String,Object>();
        float density = context.getResources().getDisplayMetrics().density;
        if(iconType==0){
            //指注图标长宽
            bitmaps.put("bmpw", (int)(80*density+0.5f));
            bitmaps.put("bmph", (int)(107*density+0.5f));

        }else if(iconType==1){
            //点击后图标长宽
            bitmaps.put("bmpw", (int)(150*density+0.5f));
            bitmaps.put("bmph", (int)(200*density+0.5f));
        }

        return bitmaps;
    }

    //转换unicode字符
    public String unescapeUnicode(String src) {
        // Reverses escapeUnicode: each {hex} group becomes the char with that code, e.g. "a{1f}b"
        // becomes a, U+001F, b. Any braced hex in ordinary text, such as "{ab}", is converted the
        // same way; groups that aren't hex, like "{xyz}", stay as they are.
        Pattern p = Pattern.compile("\\{(.*?)\\}");
        Matcher m = p.matcher(src);
        while (m.find()) {
            String v=m.group().toString();
            String val=v.substring(1, v.length() - 1);
            try{
                int i=Integer.parseInt(val, 16);
                // The cast keeps the low 16 bits, so a value above 0xFFFF turns into a different
                // char; hex too long for an int throws and is caught below.
                char r=(char)i;
                // replace swaps every occurrence of the group at once, so a repeat found later by
                // the matcher is already gone and replaces nothing.
                src=src.replace(v,String.valueOf(r));
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return src;
    }

    //判断特殊字符
    public boolean needsEscape(char ch) {
        // True for control chars other than NUL, tab, LF and CR, for U+D800 to U+DFFF and for
        // U+FFFE and U+FFFF; the last clause is always true, since a char is below 65536. Because
        // surrogates are tested one half at a time, a supplementary character is escaped as two
        // groups.
        return ch != 0 && ch != 9 && ch != 10 && ch != 13 && (ch < 32 || ch > '\ud7ff') && (ch < '\ue000' || ch > '\ufffd') && (ch < 65536 || ch > 1114111);
    }

    //对特殊字符转义为{十六进制}
    public String escapeUnicode(String unicodeStr){
        // Output uses lowercase, unpadded hex, e.g. "a" + U+0001 + "b" becomes "a{1}b", which
        // unescapeUnicode turns back.
        int len = unicodeStr.length();
        String retstr = "";
        for (int i = 0; i < len; i++) {
            char ch = unicodeStr.charAt(i);
            if (needsEscape(ch)) {
                char c=ch;
                String s="{" + Integer.toHexString(c) + "}";
                retstr += s;
            }else{
                char c=ch;
                String s=String.valueOf(c);
                retstr +=s;
            }
        }
        return retstr;
    }

    //缩放图片
    public Bitmap scaleBitmap(Bitmap bm,int newWidth,int newHeight) {
        // Scales to exactly newWidth x newHeight with independent ratios, so the aspect ratio
        // changes when they differ: 400x200 to 100x100 scales x by 0.25 and y by 0.5. A zero
        // target in either dimension returns bm unchanged; any exception, including a null bm,
        // returns null.
        try {
            // 获得图片的宽高
            int width = bm.getWidth();
            int height = bm.getHeight();

            //宽或高为0时返回原图
            if (newWidth!=0 && newHeight!=0) {
                // 计算缩放比例
                float scaleWidth = ((float) newWidth) / width;
                float scaleHeight = ((float) newHeight) / height;

                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth, scaleHeight);
                // 得到新的图片
                bm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
            }

            return bm;
        }catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void deleteCover(String coverImg) {
        // coverImg is a bare file name; getCoverDir returns a path ending in '/' and creates the
        // folder if absent, even when there is nothing to delete.
        String coverPath=getCoverDir()+coverImg;
        File coverFile = new File(coverPath);
        if (coverFile.exists()) {
            coverFile.delete();
        }
    }

    /**
     * Turns text like "3,1-2,7" into sorted unique pages; with pagesCount 5 it toasts for 7 and
     * returns [1,2,3]. Reversed ranges work ("4-2" gives 2,3,4), pages above pagesCount are
     * skipped with a toast, and zero or negative pages are not filtered. An empty string returns
     * an empty list; non-numeric parts throw NumberFormatException.
     */
    public List<Integer> parsePageRange(String pageRangeStr,long pagesCount) {
        List<Integer> pageList=new ArrayList<Integer>();
        if (pageRangeStr.length()>0) {
            List<String> pageRangeList=new ArrayList<String>();
            String[] pageRangeArr=pageRangeStr.split(",");
            for (int p=0;p<pageRangeArr.length;p++) {
                pageRangeList.add(pageRangeArr[p]);
            }

            for (int p=0;p<pageRangeList.size();p++) {
                String pgStr=pageRangeList.get(p);
                if (pgStr.indexOf("-")==-1) {
                    int pg=Integer.valueOf(pgStr);
                    if (pg>pagesCount) {
                        Toast.makeText(this.context, "传入页码"+pg+"大于文档最大页", Toast.LENGTH_SHORT).show();
                    }else{
                        // Pages repeated across tokens, as in "2,1-3", are kept once.
                        if(!pageList.contains(pg)) {
                            pageList.add(pg);
                        }
                    }
                }else{
                    String[] tempArr=pgStr.split("-");
                    // "5-" splits to a single part because trailing empty strings are dropped, so
                    // it is rejected here; "1-3-9" has three parts and uses only 1 and 3; "-5"
                    // gives an empty first part that Integer.valueOf rejects with an exception.
                    if (tempArr.length<2 || tempArr.length>3) {
                        Toast.makeText(this.context, "传入页码格式错误", Toast.LENGTH_SHORT).show();
                    }else{
                        int pgFirst=Integer.valueOf(tempArr[0]);
                        int pgSecond=Integer.valueOf(tempArr[1]);

                        int pgMin=Math.min(pgFirst, pgSecond);
                        int pgMax=Math.max(pgFirst, pgSecond);

                        for (int pg=pgMin;pg<=pgMax;pg++) {
                            if (pg>pagesCount) {
                                Toast.makeText(this.context, "传入页码"+pg+"大于文档最大页", Toast.LENGTH_SHORT).show();
                            }else{
                                if(!pageList.contains(pg)) {
                                    pageList.add(pg);
                                }
                            }
                        }
                    }
                }
            }
            // Sorting after all tokens makes the input order irrelevant.
            Collections.sort(pageList);
        }
        return pageList;
    }

    /**
     * 计算矩形绕中心旋转后的四个顶点(左上、右上、右下、左下)
     * @param rect
     * @param degrees
     * @return
     */
    public ArrayList<PointF> getRotatedCorners(RectF rect, float degrees) {
        // Rotates each corner about the rect centre with x' = dx·cos − dy·sin + cx and y' = dx·sin
        // + dy·cos + cy; on a y-down canvas positive degrees turn clockwise. For (0,0,2,2) at 90
        // degrees the centre is (1,1), and top-left (dx −1, dy −1) maps to (2,0), the old
        // top-right.
        ArrayList<PointF> corners = new ArrayList<PointF>();
        float left = rect.left;
        float top = rect.top;
        float right = rect.right;
        float bottom = rect.bottom;
        float centerX = Math.abs(right - left) / 2.0f + left;
        float centerY = Math.abs(bottom - top) / 2.0f + top;
        double radians = degrees * 3.141592653589793 / 180.0;
        float sin = (float) Math.sin(radians);
        float cos = (float) Math.cos(radians);
        corners.add(new PointF((left - centerX) * cos - (top - centerY) * sin + centerX, (left - centerX) * sin + (top - centerY) * cos + centerY));
        corners.add(new PointF((right - centerX) * cos - (top - centerY) * sin + centerX, (right - centerX) * sin + (top - centerY) * cos + centerY));
        corners.add(new PointF((right - centerX) * cos - (bottom - centerY) * sin + centerX, (right - centerX) * sin + (bottom - centerY) * cos + centerY));
        corners.add(new PointF((left - centerX) * cos - (bottom - centerY) * sin + centerX, (left - centerX) * sin + (bottom - centerY) * cos + centerY));
        return corners;
    }

    /**
     * Writes under <base>/signature/ with a random UUID name and the given extension, as PNG when
     * format is "png" in any case and JPEG otherwise, at quality 100. The path is returned even if
     * opening the file failed; an empty string means external storage isn't mounted.
     */
    public String saveSignature(Bitmap signatureBitmap, String format){
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String signatureDirStr=getBaseDir()+"signature/";
            File signatureDir= new File(signatureDirStr);
            if (!signatureDir.exists()) {
                // mkdir creates only the last level; getBaseDir has already created every parent.
                signatureDir.mkdir();
            }

            String filename = signatureDirStr + UUID.randomUUID().toString() + "." + format;
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(filename);

                if (format.equalsIgnoreCase("png")) {
                    signatureBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                }else{
                    signatureBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return filename;
        }else{
            return "";
        }

    }

    /**
     * 保存为png
     * @param filePath
     */
    public void savePng(String filePath,Bitmap bm) {
        // Replaces any existing file and writes a PNG; the quality argument is ignored for PNG
        // since it is lossless. Failures are only printed.
        File file=new File(filePath);
        if(file.exists()){
            file.delete();
        }
        FileOutputStream out;
        try{
            out=new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    //获取签名url后转换后保存为png
    public String downloadSignature(String signatureURL) {
        // Caches by URL: the file name is the MD5 hex of the URL, so one URL is downloaded once
        // and later calls return the existing PNG path. Returns null when the URL text lacks
        // "http" or the download can't be decoded.
        String tmpSignature=null;
        if (signatureURL.contains("http")) {
            String signatureDirStr=getBaseDir()+"signature/";
            File signatureDir= new File(signatureDirStr);
            if (!signatureDir.exists()) {
                signatureDir.mkdir();
            }

            // md5 gives 32 lowercase hex chars, a fixed-length name that is valid on any
            // filesystem.
            String md5Str=md5(signatureURL);
            String signaturePNG=signatureDirStr+md5Str+".png";
            File ffFile=new File(signaturePNG);
            if (!ffFile.exists()) {
                Bitmap signatureBmp=downloadBitmap(signatureURL);
                if (signatureBmp==null) {
                    return null;
                }
                savePng(signaturePNG,signatureBmp);
            }
            tmpSignature=signaturePNG;
        }
        return tmpSignature;
    }

    /***
     * 获取文档目录
     * @return
     */
    public String getFileDir() {
        // Like the cover and banner getters, appends one folder to getBaseDir and creates it when
        // missing; the trailing '/' lets callers append a bare file name.
        String fileDir=getBaseDir()+"file/";
        File fileDirFile= new File(fileDir);
        if (!fileDirFile.exists()) {
            fileDirFile.mkdir();
        }
        return fileDir;
    }

    /***
     * 获取封面目录
     * @return
     */
    public String getCoverDir() {
        String coverDir=getBaseDir()+"cover/";
        File coverDirFile= new File(coverDir);
        if (!coverDirFile.exists()) {
            coverDirFile.mkdir();
        }
        return coverDir;
    }

    /***
     * 获取banner目录并随之创目录
     * @return
     */
    public String getBannerDir() {
        String bannerDir=getBaseDir()+"banner/";
        File bannerDirFile= new File(bannerDir);
        if (!bannerDirFile.exists()) {
            bannerDirFile.mkdir();
        }
        return bannerDir;
    }


    /***
     * 获取软件目录
     * @return
     */
    public String getReaderDir() {
        // Based on the app's external files dir rather than getBaseDir, and returned without a
        // trailing slash.
        String readerPath=getExternalDir()+"/ycanPDFReader";
        File readerFile = new File(readerPath);
        if (!readerFile.exists()) {
            readerFile.mkdir();
        }
        return readerPath;
    }

    /** A note's picture path as stored (absolute, or relative to the reader folder); null when there is none. */
    public String resolvePath(String picPath) {
        // null, empty and absolute paths come back unchanged; a relative one is joined to
        // getReaderPath. When that folder is missing getReaderPath returns "", and File with an
        // empty parent resolves the child against the filesystem root.
        if (picPath == null || picPath.length() == 0 || new File(picPath).isAbsolute()) {
            return picPath;
        }
        return new File(getReaderPath(), picPath).getPath();
    }

    /***
     * 获取tmp所在目录
     * @return
     */
    public String getReaderPath() {
        // Same folder as getReaderDir but never creates it; the empty string tells getDataPaths
        // the folder still has to be made.
        String  tmpPath=getExternalDir()+"/ycanPDFReader";
        File tmpFile = new File(tmpPath);
        if (!tmpFile.exists()) {
            tmpPath="";
        }
        return tmpPath;
    }

    /**
     * Root for getReaderDir, getReaderPath, getTmpPath and getRcPath; the other folders are built
     * from getBaseDir.
     */
    public String getExternalDir() {
        return context.getExternalFilesDir("").getAbsolutePath();
    }

    /**
     * 获取tmp路径
     * @return
     */
    public String getTmpPath() {
        // Only checks existence; on "" getDataPaths creates the folder through ensureTmpDir.
        String  tmpPath=getExternalDir()+"/ycanPDFReader/tmp";
        File tmpFile = new File(tmpPath);
        if (!tmpFile.exists()) {
            tmpPath="";
        }
        return tmpPath;
    }

    /**
     * 获取tmp图片路径
     * @return
     */
    public String getBmpTmpPath() {
        // Built from getBaseDir, unlike getTmpPath, and returned without a trailing slash.
        String  tmpPath=getBaseDir()+"bmptmp";
        File tmpFile = new File(tmpPath);
        if (!tmpFile.exists()) {
            tmpPath="";
        }
        return tmpPath;
    }

    /**
     * 获取RC路径
     * @return
     */
    public String getRcPath() {
        // Reports the resource folder only when a recursive scan finds exactly 175 regular files,
        // one of them the named font file matched case-insensitively; any other count, or no font,
        // gives "".
        String  rcPath=getExternalDir()+"/ycanPDFReader/RC";
        File rcFile = new File(rcPath);
        if (!rcFile.exists()) {
            rcPath="";
            return rcPath;
        }

        // scanFiles accumulates into these fields, so without the reset a second call would count
        // on top of the first.
        fileCount=0;
        fontFound=false;

        scanFiles(rcFile);

        if(fileCount==175 && fontFound){
            return rcPath;
        }else{
            rcPath="";
        }

        return rcPath;
    }

    /**
     * Depth-first walk that counts files at every depth; directories themselves are not counted.
     */
    private void scanFiles(File dir)//传入文件作为参数
    {
        File[] files = dir.listFiles();
        for (File subFile: files) {
            if (subFile.isDirectory()) {//是目录递归调用
                scanFiles(subFile);

            } else {
                if (subFile.getName().equalsIgnoreCase("SourceHanSerifCN-Regular.otf")){
                    fontFound=true;
                }
                fileCount++;
            }
        }
    }

    //清空临时目录，返回软件目录，键为"1"表示RC资源完整，"0"表示不完整
    public Map<String, String> getDataPaths() {
        Map<String, String> dataPaths=new HashMap<String, String>();

        String tmpPath="";
        int tmpType=0;
        String imgPath="";
        // getReaderPath returns "" when the folder is missing, so it is created through
        // getReaderDir, which yields the same path.
        tmpPath=getReaderPath();
        if (tmpPath.equals("")) {
            tmpPath=getReaderDir();
        }

        imgPath=getTmpPath();
        if (imgPath.equals("")) {
            // Creates <reader>/tmp, the same path getTmpPath checks.
            imgPath=ensureTmpDir(tmpPath);
        }

        // Empties the tmp folder on each call, before the bitmap tmp folder and the resource
        // check.
        clearDir(imgPath);

        imgPath=getBmpTmpPath();
        if (imgPath.equals("")) {
            imgPath=ensureTmpDir(imgPath);
        }

        clearDir(imgPath);

        // The map holds one entry: key "1" when getRcPath confirms the resource folder, "0"
        // otherwise, both mapping to the reader folder path.
        imgPath=getRcPath();
        if (imgPath.equals("")) {
            tmpType=0;
            dataPaths.put(String.valueOf(tmpType), tmpPath);
        }else{
            tmpType=1;
            dataPaths.put(String.valueOf(tmpType), tmpPath);
        }

        return dataPaths;
    }

    /**
     * 全部清空
     * @param tmpPath
     */
    public void clearDir(String tmpPath) {
        // A missing folder is a no-op.
        File delTmp= new File(tmpPath);
        if (delTmp.exists()) {
            deleteChildren(delTmp);
        }
    }

    /**
     * 删除文件夹内的文件
     * @param delTmp
     */
    public void deleteChildren(File delTmp) {
        // Not recursive: a child folder is removed only if already empty, since File.delete fails
        // on a non-empty directory. listFiles gives null for a non-directory or an I/O error,
        // which is ignored.
        File files[] = delTmp.listFiles();

        if(files != null){
            for (int i = 0; i < files.length; i++) {
                files[i].delete();
            }
        }
    }

    /**
     * 检查是否为大屏设备
     * @return
     */
    public boolean isLargeScreen(Context context) {
        // Uses the context argument, not the field. Masking keeps the size bits of screenLayout;
        // LARGE and XLARGE both count, so a null context is the only way to get false without
        // checking the size.
        if (context == null) {
            return false;

        }
        int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     *版本号
     * @return
     */
    public String getVersionCode() {
        // Reads the int versionCode, deprecated from API 28, and returns it as text; any failure
        // returns "".
        try{
            PackageManager manager=context.getPackageManager();
            PackageInfo info =manager.getPackageInfo(context.getPackageName(),0);
            return String.valueOf(info.versionCode);
        }catch(Exception e){
            e.printStackTrace();
            return "";
        }

    }

    //检测网络
    //需声明权限 android.permission.ACCESS_NETWORK_STATE
    public boolean isNetworkAvailable() {
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = mgr.getActiveNetworkInfo();
        // isAvailable tells whether a network could be used, which is weaker than isConnected.
        return (info != null && info.isAvailable());
    }

    /**
     * Binary units with no decimals; DecimalFormat rounds half-even by default, so 1536 bytes
     * (1.5K) shows as "2K" while 2560 bytes (2.5K) also shows as "2K".
     */
    public String formatFileSize(long fileSize) {
        DecimalFormat df = new DecimalFormat("#");
        String fileSizeString = "";

        if (fileSize < 1024) {
            fileSizeString = df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024) + "K";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) fileSize / 1073741824) + "G";
        }
        return fileSizeString;
    }

    /**
     * 播放时间格式化
     *
     * @param posTime 秒数
     * @return
     */
    public String formatDuration(long posTime) {
        // posTime is seconds, multiplied to ms so one chain of subtractions splits days, hours,
        // minutes and seconds; the millisecond part is therefore always 0. Zero units are skipped,
        // so 3661 gives 1 hour, 1 minute, 1 second with the localized unit strings and no
        // separators, and 0 or a negative value gives "".
        Integer second = 1000;//一秒
        Integer minu = second * 60;//一分钟
        Integer hour = minu * 60;//一小时
        Integer day = hour * 24; //一天
        long mill = posTime*second;
        Long days = new Long(mill / (day ));
        Long hours = new Long((mill - days * day ) / (hour ));
        Long minus = new Long((mill - days * day - hours * hour ) / (minu));
        Long seconds = new Long((mill - days * day - hours * hour - minus * minu) / (second));
        Long milles = new Long(mill - days * day - hours * hour - minus * minu - seconds * second);
        StringBuffer s = new StringBuffer();
        if (days > 0)
            s.append(days + context.getResources().getString(R.string.day));
        if (hours > 0)
            s.append(hours + context.getResources().getString(R.string.hour));
        if (minus > 0)
            s.append(minus + context.getResources().getString(R.string.minute));
        if (seconds > 0)
            s.append(seconds + context.getResources().getString(R.string.second));
        if (milles > 0)
            s.append(milles + context.getResources().getString(R.string.millisecond));
        return s.toString();
    }

    /**
     * 计算MD5摘要并返回十六进制字符串
     * @param data
     * @return
     */

    public String md5( String data ) {

        byte[] bytes;

        try {

            // Digest of the UTF-8 bytes; each failure path returns null.
            bytes = MessageDigest.getInstance("MD5" ).digest(data.getBytes("UTF-8"));

        } catch ( NoSuchAlgorithmException e ) {

            e.printStackTrace();

            return null;

        } catch ( UnsupportedEncodingException e ) {

            e.printStackTrace();

            return null;

        }

        StringBuilder builder = new StringBuilder(bytes.length * 2 );

        for ( byte b : bytes ) {

            // Masking undoes sign extension: byte −1 would otherwise become int −1 and print as
            // "ffffffff". With the zero pad below, byte 0x0a prints as "0a", giving 32 chars in
            // all.
            int val =(int) b &0xFF;

            if ( val <16 )

                builder.append( "0" );

            builder.append(Integer.toHexString(val));

        }

        return builder.toString();

    }

    /**
     * 下载图片
     * @param bitmapUrl
     * @return
     */
    public Bitmap downloadBitmap(String bitmapUrl){
        // Returns null for a malformed URL, an I/O failure or a body that doesn't decode. The
        // network call runs on the calling thread, and Android throws NetworkOnMainThreadException
        // if that is the main thread.
        Bitmap bm = null;

        URL url;

        try {

            url = new URL(bitmapUrl);

        } catch (MalformedURLException e) {

            e.printStackTrace();

            return null;

        }

        try {

            HttpURLConnection conn=(HttpURLConnection) url.openConnection();

            conn.setDoInput(true);

            conn.connect();

            InputStream is = conn.getInputStream();

            bm = BitmapFactory.decodeStream(is);

            is.close();

        } catch (IOException e) {

            e.printStackTrace();

        }

        return bm;

    }

    /**
     * 缩放头像图片后并将截切
     * @param resource
     * @param headerPhoto
     * @param rscResId
     * @return
     */
    public boolean saveHeaderPhoto(Context resource,String headerPhoto,int rscResId) {

        // Downloads the photo, scales it to the pixel size of the given resource, crops it to a
        // circle and writes <base>/header_photo.png; a failed download writes nothing.
        Bitmap bm=downloadBitmap(headerPhoto);

        if (bm!=null) {
            BitmapFactory.Options options=new BitmapFactory.Options();
            // inScaled false keeps the resource at its stored pixel size, so the target size
            // doesn't depend on screen density.
            options.inScaled=false;

            Bitmap rscBm=BitmapFactory.decodeResource(resource.getResources(), rscResId, options);
            int desiredWidth=rscBm.getWidth();
            int desiredHeight=rscBm.getHeight();

            Bitmap clearBitmap=scaleBitmap(bm,desiredWidth,desiredHeight);

            Bitmap circleBitmap = makeCircleBitmap(clearBitmap);

            savePng(getBaseDir()+"header_photo.png",circleBitmap);

        }

        return false;
    }

    /***
     * 创建资料目录
     * @return
     */
    public String getBaseDir() {

        String baseDirStr;

        // Builds <external storage>/Android/data/<package>/ plus the reader folder, one level at a
        // time because mkdir creates only the last component; the result ends with '/'.
        baseDirStr = Environment.getExternalStorageDirectory().toString()+"/Android/";
        File baseDir= new File(baseDirStr);
        if (!baseDir.exists()) {
            baseDir.mkdir();
        }

        baseDirStr += "data/";

        baseDir= new File(baseDirStr);
        if (!baseDir.exists()) {
            baseDir.mkdir();
        }

        baseDirStr += context.getPackageName();

        baseDir= new File(baseDirStr);
        if (!baseDir.exists()) {
            baseDir.mkdir();
        }

        baseDirStr += "/ycanPDFReader/";

        baseDir= new File(baseDirStr);
        if (!baseDir.exists()) {
            baseDir.mkdir();
        }

        return baseDirStr;
    }

    /***
     * 清空update目录后下载安装包
     * @param apkUrl
     * @return
     */
    public File downloadApk(String apkUrl) {
        // Deletes the files in the update folder, then streams the response into a fixed file name
        // there in 256-byte reads. The same File is returned on every outcome, including a
        // malformed URL or a status of 400 or above, so callers must check that it exists and has
        // content.
        String updateDir=getBaseDir()+"/update";
        File roleDir = new File(updateDir);
        if (!roleDir.exists()) {
            roleDir.mkdir();
        } else {
            File[] fArr=roleDir.listFiles();
            for (int f=0;f<fArr.length;f++) {
                File delF=fArr[f];
                delF.delete();
            }

        }

        File apkFile=new File(updateDir+"/ycanreader.apk");
        URL url;
        try {
            url=new URL(apkUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return apkFile;
        }

        try {
            HttpURLConnection conn=(HttpURLConnection) url.openConnection();
            // The 6000 ms limit covers connecting only; no read timeout is set.
            conn.setConnectTimeout(6000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            InputStream is=conn.getInputStream();
            FileOutputStream fos=new FileOutputStream(apkFile);
            byte[] buf=new byte[256];
            conn.connect();
            // Any status below 400 counts as success.
            if (conn.getResponseCode()<400) {
                while (is!=null) {
                    int count=is.read(buf);
                    if (count<=0) {
                        break;
                    }
                    fos.write(buf, 0, count);
                }
            }else{
                Toast.makeText(this.context, "连接超时", Toast.LENGTH_SHORT).show();
            }
            conn.disconnect();
            fos.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return apkFile;
    }

    /***
     * 检查Tmp目录
     * @param readerPath
     * @return
     */
    public String ensureTmpDir(String readerPath) {
        // Creates only the final tmp level, so readerPath must already exist.
        String tmpPath=readerPath+"/tmp";
        File tmpFile = new File(tmpPath);
        if (!tmpFile.exists()) {
            tmpFile.mkdir();
        }
        return tmpPath;
    }

    /**
     * 创建资源目录
     */
    public String extractRc(String imgPath){
        // The returned path is imgPath/RC whatever the archive holds; getRcPath later checks that
        // folder's contents. Any failure returns "".
        String rcPath = imgPath+"/RC";
        try {
            if (this.extractRawZip(imgPath)) {
                return rcPath;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    //解包压缩
    public boolean extractRawZip(String outputDir) throws IOException {
        // Streams each entry of the raw zip to disk with a 16 KB buffer, rejecting names
        // containing "../". Any IOException, a rejected name included, returns false, and files
        // written before it stay on disk.
        final int BUFFER = 16 * 1024 ;
        int count;
        try {
            //1.获得raw资源流
            InputStream inputStream = context.getResources().openRawResourceFd(R.raw.rc).createInputStream();

            //2.得开zip文件流
            ZipInputStream zipStream = new ZipInputStream(inputStream);
            byte[] buf = new byte[BUFFER];
            //3.遍历文件
            ZipEntry ze = null;
            File file = null;
            File dir = null;
            //4.依次取得每一个zipEntry，直到为null
            while ((ze = zipStream.getNextEntry()) != null) {
                //5.判断当前ZipEntry是否为文件，如果不是文件创建目录
                if (!ze.isDirectory()) {
                    String _name = ze.getName();
                    if (_name.contains("../"))
                        throw new IOException("invalid path ../");

                    // The entry path is made canonical, then split at its last '/' into folder and
                    // file name, so mkdirs can build whatever depth the entry needs.
                    String canonicalPath = new File(outputDir + "/" + _name).getCanonicalPath();
                    String filename = canonicalPath.substring(canonicalPath.lastIndexOf("/") + 1);
                    String dirname = canonicalPath.substring(0, canonicalPath.lastIndexOf("/"));
                    dir=new File(dirname);
                    //6.创建目录
                    dir.mkdirs();
                    file = new File(dirname, filename);
                    //7.创建文件
                    file.createNewFile();
                    FileOutputStream fos = new FileOutputStream(file);
                    //8.写入文件
                    while ((count = zipStream.read(buf)) > 0) {
                        fos.write(buf, 0, count);
                    }
                    fos.close();
                } else {
                    String _name = ze.getName();
                    if (_name.contains("../"))
                        throw new IOException("invalid path ../");

                    //创建文件夹
                    String rcPath = outputDir + "/" + _name;
                    file = new File(rcPath);
                    // A single mkdir creates only the last level; file entries create their own
                    // parents with mkdirs, so they don't depend on this.
                    file.mkdir();
                }
            }
        } catch (IOException err) {
            err.printStackTrace();
            return false;
        }
        return true;


    }

    //获取系统目录
    public List<Map<String, Object>> getStorageVolumes(int type){
        List<Map<String, Object>> directorys=new ArrayList<Map<String, Object>>();
        StorageManager storageManager = (StorageManager)context.getSystemService(Context.STORAGE_SERVICE);
        try {
            // getVolumePaths is looked up by reflection and invoked on the storage service with no
            // arguments.
            Method getVolumePaths=StorageManager.class.getMethod("getVolumePaths");
            getVolumePaths.setAccessible(true);
            String[] volumePaths = (String[]) getVolumePaths.invoke(storageManager);
            for (int i = 0; i < volumePaths.length; i++) {
                String path=volumePaths[i];
                File testFile=new File(path);
                Map<String, Object> directory=new HashMap<String, Object>();
                // Only paths both readable and writable are kept, each as a map with the caller's
                // type under "cover" and the path under "path". Reflection failures are printed
                // and the list built so far is returned.
                if (testFile.canWrite() && testFile.canRead()) {
                    directory.put("cover", type);
                    directory.put("path", path);
                    directorys.add(directory);
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return directorys;
    }

    /***
     * 获取状态栏高度
     * @param activity
     * @return
     */
    public int getStatusBarHeight(Context activity) {
        // Takes the top of the visible display frame; when that is 0 it falls back to the
        // framework's status_bar_height dimension, read via reflection on the internal R$dimen
        // class. The argument must be an Activity, or the cast throws ClassCastException; if both
        // steps fail the result is 0.
        Rect frame = new Rect();
        ((Activity) activity).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;

        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = activity.getResources().getDimensionPixelSize(x);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }

        return statusBarHeight;

    }

    /***
     *  封面dp转px
     * @param context
     * @param dpValue
     * @return
     */
    public int dpToPx( Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // +0.5 rounds positive results to nearest: 11dp at density 1.5 is 16.5, then 17.0, giving
        // 17. Negative values are cast toward zero after the shift, so they don't round the same
        // way.
        return (int) (dpValue * scale + 0.5f);
    }

    /***
     * 从px转换到dp
     * @param context
     * @param pxValue
     * @return
     */
    public int pxToDp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // e.g. 50px at density 3 is about 16.67, plus 0.5 gives 17.
        return (int) (pxValue / scale + 0.5f);
    }

    /***
     * 设置窗口透明度
     * @param alpha
     * @param window
     */
    public void setWindowAlpha(Float alpha, Window window) {
        // Alpha runs from 0 (transparent) to 1 (opaque) for the whole window; FLAG_DIM_BEHIND also
        // dims what lies behind it by the params' dimAmount. A null Float throws on unboxing.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.alpha = alpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(attributes);
    }

    /***
     * 创建封面
     * @param title1
     * @param title2
     * @param title3
     */
    public Bitmap createCoverBitmap(String title1,String title2,String title3,int rscID,int rscBorderID) {
        Bitmap coverBitmap=null;

        BitmapFactory.Options options=new BitmapFactory.Options();
        options.inScaled=false;
        Bitmap rscBm=BitmapFactory.decodeResource(this.context.getResources(), rscBorderID, options);
        int desiredWidth=rscBm.getWidth();
        int desiredHeight=rscBm.getHeight();

        // The canvas is the border resource's width plus a third, e.g. 300 becomes 400, by the
        // border's height.
        int newWidth=desiredWidth+desiredWidth/3;								//获得笔记本的宽度
        coverBitmap=Bitmap.createBitmap(newWidth, desiredHeight, Bitmap.Config.ARGB_8888);//转为点阵图

        Canvas canvas = new Canvas(coverBitmap);
        int colorBackground = android.graphics.Color.TRANSPARENT;//背景颜色
        canvas.drawColor(colorBackground);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(26);

        Bitmap coverTypeBitmap=BitmapFactory.decodeResource(this.context.getResources(), rscID);
        int coverWidth=coverTypeBitmap.getWidth();
        int coverHeight=coverTypeBitmap.getHeight();

        float scaleWidth = ((float) newWidth) / coverWidth;
        float scaleHeight = ((float) desiredHeight) / coverHeight;

        Matrix matrixCover = new Matrix();
        matrixCover.postScale(scaleWidth, scaleHeight);

        // Stretched to exactly the canvas size, then drawn from a third of the way down with no
        // horizontal offset.
        coverTypeBitmap = Bitmap.createBitmap(coverTypeBitmap, 0, 0, coverWidth, coverHeight, matrixCover, false);

        int padWidth=0;
        int padHeight=desiredHeight/3;

        canvas.drawBitmap(coverTypeBitmap, padWidth, padHeight, paint);

        paint.setARGB(255, 0, 0, 0);
        Rect ciArea = new Rect();

        // Only title1 is measured; its height is used for all three lines.
        paint.getTextBounds(title1, 0, title1.length(), ciArea);

        int textHeight=ciArea.height();
        // Shares the lower two-thirds among the lines: height 600 and text height 20 give (400 −
        // 100) / 3 = 100, so with padHeight 200 the baselines fall at 240, 360 and 480.
        int avg=(desiredHeight*2/3-textHeight*5)/3;

        padWidth=newWidth/8;

        canvas.drawText(title1, padWidth, padHeight+textHeight+textHeight, paint);
        canvas.drawText(title2, padWidth,padHeight+avg+textHeight*3, paint);
        canvas.drawText(title3, padWidth,padHeight+avg*2+textHeight*4, paint);

        return coverBitmap;

    }

    /***
     * 创建图片
     * @param brief
     * @param coverType
     * @param title
     * @param mediaPlayingTime
     * @param playResID
     * @param pauseResID
     * @param rscBorderID
     * @return
     */
    public String createShareImage(String brief,String coverType,String title,String mediaPlayingTime,int playResID,int pauseResID,int rscBorderID) {
        // Draws a card sized like the border resource: light background, 2px grey outline, rounded
        // panel inset 8px, up to two centred lines of brief, a type label near the bottom and an
        // optional play or pause icon. It then saves the card as <cover dir>/<title>.png through
        // saveBitmap and returns that path.
        BitmapFactory.Options options=new BitmapFactory.Options();
        options.inScaled=false;
        Bitmap rscBm=BitmapFactory.decodeResource(this.context.getResources(), rscBorderID, options);
        int desiredWidth=rscBm.getWidth();											//获得图片宽度
        int desiredHeight=rscBm.getHeight();

        String filePath=getCoverDir();

        Bitmap bm = Bitmap.createBitmap(desiredWidth, desiredHeight, Bitmap.Config.ARGB_8888);	//得到新的图片
        Canvas canvas = new Canvas(bm);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);//画笔
        int colorBackground = android.graphics.Color.rgb(237, 235, 235);//背景颜色
        canvas.drawColor(colorBackground);
        //边框
        int colorGray=android.graphics.Color.rgb(214, 210, 210);
        paint.setColor(colorGray);
        paint.setStrokeWidth(2);
        //轮廓
        paint.setStyle(Paint.Style.STROKE);//设置空心
        RectF rect=new RectF(0, 0, desiredWidth, desiredHeight);
        canvas.drawRect(rect, paint);

        //矩形
        paint.reset();
        colorGray=android.graphics.Color.rgb(240, 240, 240);
        paint.setColor(colorGray);//灰
        RectF ret = new RectF(8, 8,desiredWidth -8,desiredHeight -8);
        canvas.drawRoundRect(ret, 10, 10, paint);//圆角

        paint.setAntiAlias(true);

        colorGray=android.graphics.Color.rgb(121, 117, 117);//灰色
        paint.setColor(colorGray);

        paint.setTextSize(17);

        //取得所有标题
        int contentWidth=desiredWidth-16-24;//减去两边的边距8x2再减去文字的间距
        Vector<String> contents=new Vector<String>();
        String text=brief;
        while(text.length()>0){
            String subString;
            // breakText counts how many leading chars fit in contentWidth at the current text
            // size, and each pass removes that many; the final chunk gets "\r\n" appended.
            int _maxChars = paint.breakText(text, true, contentWidth, null);
            if (text.length()==_maxChars) {
                subString=text.substring(0, _maxChars)+"\r\n";
                contents.add(subString);
            }else{
                subString=text.substring(0, _maxChars);
                contents.add(subString);
            }
            text=text.substring(_maxChars);
        }

        Rect ciArea = new Rect();
        int htWidth=0;
        int thHeight=0;
        int maxHeight=0;
        int startPut=24;
        int avg=0;
        float padCX=0;
        float padCY=0;

        int contentsSize=contents.size();
        for (int c=0;c<contentsSize;c++) {
            text=contents.get(c).toString();
            // When there are two or more lines, the second always ends in "...", replacing its
            // last three chars if it has more than three.
            if (contentsSize>=2 && c==1) {
                if (text.length()>3) {
                    text=text.substring(0, text.length()-3);
                    text+="...";
                }else{
                    text+="...";
                }
            }

            paint.getTextBounds(text, 0, text.length(), ciArea);
            htWidth=ciArea.width();
            thHeight=ciArea.height();

            // Centres within contentWidth: x = 20 + (contentWidth − textWidth) / 2.
            avg=(contentWidth-htWidth)/2;

            if (thHeight>maxHeight) {
                maxHeight=thHeight;
            }
            padCX=20+avg;
            padCY=(maxHeight*(c+1))+startPut+(c*3);

            canvas.drawText(text, padCX, padCY, paint);
            // Stops after the second line, so longer briefs never show more than two lines.
            if(c==1){
                break;
            }
        }

        paint.setTextSize(15);
        int colorBorder=android.graphics.Color.rgb(122, 122, 122);
        paint.setColor(colorBorder);
        text="";
        // Codes "0" to "4" choose a label; any other value leaves it empty, which draws nothing.
        if (coverType.equalsIgnoreCase("0")) {
            text="- PDF -";
        }else if(coverType.equalsIgnoreCase("1")) {
            text="- TXT -";
        }else if (coverType.equalsIgnoreCase("2")) {
            text="- EPUB -";
        }else if (coverType.equalsIgnoreCase("3")){
            text="- VIDEO -";
        }else if (coverType.equalsIgnoreCase("4")) {
            text="- AUDIO -";
        }


        paint.getTextBounds(text, 0, text.length(), ciArea);
        htWidth=ciArea.width();
        avg=(contentWidth-htWidth)/2;
        padCX=20+avg;
        // The baseline sits 16px above the bottom: 8px inset plus 8px margin.
        padCY=desiredHeight-8-8;

        canvas.drawText(text, padCX, padCY, paint);

        if (mediaPlayingTime.length()>0) {

            Bitmap imgBm=null;
            // "1" selects the play icon and "-2" the pause icon; any other non-empty value draws
            // no icon.
            if (mediaPlayingTime.equalsIgnoreCase("1")) {
                imgBm=BitmapFactory.decodeResource(this.context.getResources(), playResID);
            }else if (mediaPlayingTime.equalsIgnoreCase("-2")) {
                imgBm=BitmapFactory.decodeResource(this.context.getResources(), pauseResID);
            }else{
                imgBm=null;
            }

            if (imgBm!=null) {
                int playbmpW=imgBm.getWidth();
                int playbmpH=imgBm.getHeight();

                // Centred horizontally, with its top two icon heights above the label baseline.
                canvas.drawBitmap(imgBm, (desiredWidth-playbmpW)/2, padCY-playbmpH*2, paint);
            }
        }

        filePath=filePath+title+".png";

        // saveBitmap rescales to the border resource's size, which this canvas already has, so the
        // scale factors are 1.
        saveBitmap(filePath, bm, rscBorderID);
        return filePath;
    }

    /***
     * 保存图片
     * @param filePath
     * @param bm
     */
    public void saveBitmap(String filePath,Bitmap bm,int desiredID) {

        // Stretches bm to the pixel size of the desiredID resource, decoded without density
        // scaling, deletes any existing file and writes a PNG; the quality value 90 has no effect
        // on PNG.
        BitmapFactory.Options options=new BitmapFactory.Options();
        options.inScaled=false;
        Bitmap rscBm=BitmapFactory.decodeResource(this.context.getResources(), desiredID, options);
        int desiredWidth=rscBm.getWidth();
        int desiredHeight=rscBm.getHeight();

        File file=new File(filePath);

        float scaleWidth = ((float) desiredWidth) / bm.getWidth();
        float scaleHeight = ((float) desiredHeight) / bm.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        bm=Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),bm.getHeight(), matrix,false);

        if(file.exists()){
            file.delete();
        }
        FileOutputStream out;
        try{
            out=new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /***
     * 文件复制
     * @param oldFile
     * @param newFilePath
     */
    public void copyFile(String oldFile,String newFilePath) {
        // Copies in 1 KB chunks only when the source exists; FileOutputStream creates or truncates
        // the destination. Any exception is only printed.
        int byteread = 0; // 读取的字节数
        InputStream in = null;
        OutputStream out = null;

        try {
            File oldfile=new File(oldFile);
            if (oldfile.exists()) {
                in = new FileInputStream(oldFile);
                out=new FileOutputStream(newFilePath);

                byte[] buffer = new byte[1024];

                while ((byteread = in.read(buffer)) != -1) {
                    out.write(buffer, 0, byteread);
                }
                in.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从画布中划出快捷批注所需区域
     * 返回范围内的截图
     */
    public Bitmap captureRegion(View noteView,long xpo,long ypo){

        //读取屏幕图像
        Bitmap screenBmp=Bitmap.createBitmap(noteView.getWidth(),noteView.getHeight(), Bitmap.Config.ARGB_8888);
        // Renders the whole view offscreen; the clip is then cut from this copy, not from the
        // screen.
        Canvas canvas=new Canvas(screenBmp);
        noteView.draw(canvas);

        //根据保存的坐标读取范围
        long xpad=xpo-clipWidth/2;
        // The clip is centred horizontally on xpo, with its top one handle-height above ypo.
        long ypad=ypo-selectUpHeight;

        int bmpWidth=screenBmp.getWidth();
        int bmpHeight=screenBmp.getHeight();

        // Clamping keeps createBitmap inside the view: width 1080 and xpo 1050 give xpad 945, and
        // since 945 + 210 passes 1080, xpad becomes 870.
        if (xpad<0) {
            xpad=0;
        }else if (xpad+clipWidth>bmpWidth) {
            xpad=bmpWidth-clipWidth;
        }

        if (ypad<0) {
            ypad=0;
        }else if (ypad+clipHeight>bmpHeight) {
            ypad=bmpHeight-clipHeight;
        }

        //获取指定Bitmap中的像素
        Bitmap mBitmap=Bitmap.createBitmap(screenBmp, (int)xpad, (int)ypad, clipWidth, clipHeight);

        Canvas mCanvas=new Canvas(mBitmap);
        // getClipBounds is the whole clip, so the 8px stroke is centred on the edge and only its
        // inner 4px show.
        mCanvas.drawRect(mCanvas.getClipBounds(),strokePaint);

        return mBitmap;

    }

    /**
     * 添加文字
     * @param text
     * @param textSize
     * @param textColorA
     * @param textColorR
     * @param textColorG
     * @param textColorB
     * @param textRotate
     * @param textPosX
     * @param textPosY
     * @param letterspacing
     * @param textPage
     */
    public void addTextOverlay(String text,float textSize,int textColorA,int textColorR,int textColorG,int textColorB,int textRotate,final int textPosX,final int textPosY,float letterspacing,int textPage){

        // Normalises the inputs, then appends one map to the shared static list; nothing is drawn
        // until drawTextOverlays runs. Size ≤ 0 becomes 10, alpha ≤ 0 becomes 255 (so alpha 0
        // can't be stored), and negative channels, rotation and spacing become 0; values above 255
        // are kept. Page 0 becomes 1, while −1 is kept and means every page.
        if(text==null){
            text="";
        }

        if(textSize<=0){
            textSize=10;
        }
        if(textColorA<=0){
            textColorA=255;
        }
        if(textColorR<0){
            textColorR=0;
        }
        if(textColorG<0){
            textColorG=0;
        }
        if(textColorB<0){
            textColorB=0;
        }
        if(textRotate<0){
            textRotate=0;
        }
        if(letterspacing<0){
            letterspacing=0;
        }

        if(textPage==0){
            textPage=1;
        }

        if(textOverlays==null){
            textOverlays=new ArrayList<Map<String, Object>>();
        }

        Map<String, Object> textOverlay=new HashMap<String, Object>();

        textOverlay.put("textsize", textSize);
        textOverlay.put("textcolorA", textColorA);
        textOverlay.put("textcolorR", textColorR);
        textOverlay.put("textcolorG", textColorG);
        textOverlay.put("textcolorB", textColorB);
        textOverlay.put("textrotate", textRotate);
        textOverlay.put("textposX", textPosX);
        textOverlay.put("textposY", textPosY);
        textOverlay.put("textpage", textPage);
        textOverlay.put("textstr", text);
        textOverlay.put("letterspacing", letterspacing);

        textOverlays.add(textOverlay);

    }


    /**
     * 文字
     * @param canvas
     * @param pdfScale
     * @param nowPage
     */
    public void drawTextOverlays(Canvas canvas,float pdfScale,int nowPage){
        // Each overlay on page −1 or nowPage is drawn as stroked outline text in its stored ARGB
        // at textsize × pdfScale, rotated about its scaled start point. The text is shifted down
        // by the ascent, so textposY marks the top of the text rather than its baseline.
        if (textOverlays==null||textOverlays.size()==0) {
            return;
        }

        for (int i=0;i<textOverlays.size();i++) {
            Map<String, Object> textOverlay=textOverlays.get(i);

            // Comparing the page as text matches both the stored number and the literal −1 without
            // casts.
            String textPage=textOverlay.get("textpage").toString();
            if (!(textPage.equalsIgnoreCase("-1") || textPage.equalsIgnoreCase(String.valueOf(nowPage)))) {
                continue;
            }

            Matrix matrix = new Matrix();

            String textSize=textOverlay.get("textsize").toString();
            int textColorA=Integer.valueOf(textOverlay.get("textcolorA").toString());
            int textColorR=Integer.valueOf(textOverlay.get("textcolorR").toString());
            int textColorG=Integer.valueOf(textOverlay.get("textcolorG").toString());
            int textColorB=Integer.valueOf(textOverlay.get("textcolorB").toString());
            String textRotate=textOverlay.get("textrotate").toString();
            float textPosX=Float.valueOf(textOverlay.get("textposX").toString());
            float textPosY=Float.valueOf(textOverlay.get("textposY").toString());
            String textStr=textOverlay.get("textstr").toString();

            Paint textPaint = new Paint();
            textPaint.setTextAlign(Paint.Align.LEFT);//左对齐
            textPaint.setAntiAlias(true);
            float textSize_new=Float.valueOf(textSize)*pdfScale;//调整
            textPaint.setTextSize(textSize_new);
            textPaint.setStyle(Paint.Style.STROKE);//设置空心

            textPaint.setARGB(textColorA,textColorR, textColorG,textColorB);

            // setLetterSpacing exists from API 21; older devices draw without spacing, but the x
            // shift below still uses the stored value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                float letterspacing=Float.valueOf(textOverlay.get("letterspacing").toString());
                textPaint.setLetterSpacing(letterspacing);
            }

            Paint.FontMetricsInt fontMetricsInt =textPaint.getFontMetricsInt();
            float textAngle=Float.valueOf(textRotate);
            //去字间距整角
            float angleX=(textPosX - Float.valueOf(textSize)/2*Float.valueOf(textOverlay.get("letterspacing").toString()))*pdfScale;

            float angleY=textPosY*pdfScale;
            matrix.preRotate(textAngle, angleX,angleY-fontMetricsInt.ascent);

            canvas.save();
            // setMatrix replaces the canvas's current matrix rather than combining with it; save
            // and restore bring the previous one back for the next overlay.
            canvas.setMatrix(matrix);

            float textX=textPosX- Float.valueOf(textSize).floatValue()/2*Float.valueOf(textOverlay.get("letterspacing").toString()).floatValue();
            float y=textPosY;
            //写文字
            canvas.drawText(textStr,(textX)*pdfScale,y*pdfScale-fontMetricsInt.ascent,textPaint);

            matrix.reset();
            canvas.restore();
        }
    }

    /***
     * 绘制标记图标
     * @param canvas
     * @param xpo
     * @param ypo
     */
    public void drawBookmark(Canvas canvas,float xpo,float ypo){
        Paint painter = new Paint();
        painter.setDither(true);//获取跟清晰的图像采样
        painter.setAntiAlias(true);//消除锯齿
        painter.setDither(true);
        painter.setFilterBitmap(true);//过滤

        // Decoded on every call; the icon's right edge sits at xpo and its top at ypo.
        Bitmap bookmarkBitmap=BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.bookmarkclick);
        xpo=xpo-bookmarkBitmap.getWidth();
        canvas.drawBitmap(bookmarkBitmap, xpo, ypo, painter);
    }

    /***
     * 在触摸点上方绘制截取的区域图，超出边界时调整位置
     * @param canvas
     * @param bitmap
     * @param xpo
     * @param ypo
     * @param viewWidth
     * @param viewHeight
     * @param offsetX
     * @param offsetY
     */
    public void drawMagnifier(Canvas canvas,Bitmap bitmap,float xpo,float ypo,int viewWidth,int viewHeight,float offsetX,float offsetY){
        // Starts centred on xpo and two clip heights above ypo. Horizontally it moves left when
        // its right edge would pass viewWidth, allowing for offsetX, and right when within 10px of
        // the left; the left rule runs second, so it wins when both apply. With xpo 1000, width
        // 1080, offset 0, left becomes 1080 − 210 − 10 = 860.
        float left=xpo-clipWidth/2;
        float top=ypo-clipHeight-clipHeight;

        if (xpo-Math.abs(offsetX)+clipWidth/2>=viewWidth) {
            left=viewWidth-clipWidth-10+Math.abs(offsetX);
        }
        if (left-Math.abs(offsetX)-10<=0) {
            left=Math.abs(offsetX)+10;
        }

        // If the top would be above the visible area, the image moves to one clip height below the
        // touch: ypo 150 gives top −110, so it is drawn at 280.
        if (offsetY<0) {
            if (top-Math.abs(offsetY)<=0) {
                top=ypo+clipHeight;
            }
        }else if (top<=0) {
            top=ypo+clipHeight;
        }

        canvas.drawBitmap(bitmap, left, top, bitmapPaint);
    }

    /***
     * 添加句子或选词图标
     * @param canvas
     * @param topPosList
     * @param bottomPosList
     */
    public void addSelectBitmaps(Canvas canvas,Vector<Float> topPosList,Vector<Float> bottomPosList){
        // Each list is a rect given as left, top, right, bottom. The up handle is centred on the
        // middle of the first rect with its bottom at that rect's top; the down handle is centred
        // on the last rect with its top at that rect's bottom. Both are centred using the up
        // handle's width.
        float topx=topPosList.get(0)+(topPosList.get(2)-topPosList.get(0))/2;
        float bottomx=bottomPosList.get(0)+(bottomPosList.get(2)-bottomPosList.get(0))/2;
        float topy=topPosList.get(1);
        float bottomy=bottomPosList.get(3);

        canvas.drawBitmap(selectUpBitmap, topx-selectUpWidth/2, topy-selectUpHeight,bitmapPaint);
        canvas.drawBitmap(selectDownBitmap, bottomx-selectUpWidth/2, bottomy,bitmapPaint);

    }

    /***
     * 确认选中区域
     * @param topPosList
     * @param bottomPosList
     * @param touchX1
     * @param touchY1
     * @return 1为上方图标，2为下方图标，0为未选中
     */
    public int hitTestHandle(Vector<Float> topPosList,Vector<Float> bottomPosList,float touchX1,float touchY1){
        // Rebuilds the hit boxes of the handles addSelectBitmaps draws: top rect (10,20,30,40)
        // with a 40x50 handle gives middle 20 and box (0,−30,40,20). The top handle is tested
        // first, so it wins where the boxes overlap; contains includes the left and top edges and
        // excludes the right and bottom.
        float topx=topPosList.get(0)+(topPosList.get(2)-topPosList.get(0))/2;
        float bottomx=bottomPosList.get(0)+(bottomPosList.get(2)-bottomPosList.get(0))/2;
        float topy=topPosList.get(1);
        float bottomy=bottomPosList.get(3);

        RectF topSelectRect=new RectF(topx-selectUpWidth/2,topy-selectUpHeight,topx+selectUpWidth/2,topy);
        RectF bottomSelectRect=new RectF(bottomx-selectUpWidth/2,bottomy,bottomx+selectUpWidth/2,bottomy+selectUpHeight);

        if (topSelectRect.contains(touchX1, touchY1)) {
            return 1;
        }else if(bottomSelectRect.contains(touchX1, touchY1)) {
            return 2;
        }else{
            return 0;
        }
    }


    // 判断点是否在指定的一个四边形内
    // x0..y3      四边形的四个顶点
    // x            点的x
    // y            点的y
    public boolean pointInQuad(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3, float x, float y){
        // Splits the quad along the diagonal from vertex 1 to vertex 3 into triangles (0,1,3) and
        // (1,2,3). This covers the quad only when the vertices run in order around a convex
        // outline, as getRotatedCorners returns them; points on the diagonal count as inside.
        return pointInTriangle(x0,y0,x1,y1,x3,y3,x,y) || pointInTriangle(x1,y1,x2,y2,x3,y3,x,y);
    }

    // 判断点是否在指定的一个三角形内
    private boolean pointInTriangle( float x0, float y0, float x1, float y1, float x2, float y2, float x, float y){

        // Barycentric test: p − p0 is written as u·(p2 − p0) + v·(p1 − p0) and solved with dot
        // products; the point is inside or on an edge when u ≥ 0, v ≥ 0 and u + v ≤ 1. For
        // triangle (0,0),(1,0),(0,1) and point (0.25,0.25), u = v = 0.25, so it is inside.
        float px0 = x1 - x0;
        float py0 = y1 - y0;
        float px1 = x2 - x0;
        float py1 = y2 - y0;
        float px2 = x - x0;
        float py2 = y - y0;

        float dot00 = dot(px1,py1,px1,py1);
        float dot01 = dot(px1,py1,px0,py0);
        float dot02 = dot(px1,py1,px2,py2);
        float dot11 = dot(px0,py0,px0,py0);
        float dot12 = dot(px0,py0,px2,py2);
        // div is 0 for a degenerate triangle; u and v then become NaN or infinite, and the
        // comparisons below give false.
        float div = dot00*dot11 - dot01*dot01;
        float u = (dot11*dot02 - dot01*dot12)/div;
        float v = (dot00*dot12 - dot01*dot02)/div;

        return ((u>=0) && (v>=0) && ((u+v)<=1));

    }

    private float dot(float x1, float y1, float x2, float y2){
        return x1 * x2 + y1 * y2 ;
    }

    public boolean isEnabled() {
        return false;
    }

    public void skipView(View v) {

    }

}
