/*
 * Wraps the SealEdc native library on Android: it prepares certificate folders under the app's
 * data root and exposes native calls for device login, signing, seal creation, export and
 * verification. KTSDK_Initialize_Pub first calls SealEdcInitialize_Pub to register folders, then
 * imports bundled issuer certificates; InitTimestampCerts does the same for timestamp roots. Each
 * instance calls native SecSealInit when built and release when finalized. Two static parsers turn
 * page-range text into per-page flags or per-page triples.
 */
package com.renlatix.secseal;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import com.renlatix.fjcacertsdk.utils.LogUtils;
import com.renlatix.ktsdk.KTSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class SecSeal {
	private static final String TAG = "SecSeal";
	static {
		// Runs at class initialisation, before any native method here can be called; if loading
		// fails, the class cannot be initialised.
		System.loadLibrary("SealEdc");
	}

	public static final int PAGE_ALL = -2;
	public static final int PAGE_RANGE = -3;
	public static final int Page_RANGE_EXTEND = -4;

	public static final String TIMESTAMP_CERTS = "TimestampDerCerts";
	public static final String ISSUERDIR_STRING = "IssuerCerts";

    public static final String SEAL_PATH  = "com.Renlatix.SecSeal" + File.separator + "Arch";

	/**
	 * Static, so it is shared by all instances. It is set only after InitTimestampCerts finishes
	 * without an outer exception, and it lets later calls with copy false skip the import.
	 */
	private static boolean m_bTimestampInit = false;

	public SecSeal() {
		SecSealInit();
		LogUtils.i(TAG, "SecSeal 构造 " + this);
	}

	/**
	 * Saves one certificate as <common name>.crt in the IssuerCerts folder beside the files
	 * directory. Returns false on a non-null result from GetCommonNameFromCert, on a name that
	 * resolves outside that folder, or on a write exception. Unlike InitIssuerCerts it neither
	 * decrypts the file nor calls SetCACertsDir.
	 */
	public static boolean ImportIssuerCerts(Context activity, byte[] certBuffer){
		AssetManager assets = activity.getAssets();
		File file = activity.getFilesDir();
		File fileCerts = new File(file.getParent().toString() + File.separator + ISSUERDIR_STRING + File.separator);
		fileCerts.mkdirs();
		String issuerPath = fileCerts.toString();
	
		String[] strName = new String[1];
		String errString = GetCommonNameFromCert(certBuffer, strName);
		if(errString != null) {
			return false;
		}
		String saveFilePath = issuerPath +File.separator +strName[0] + ".crt";
		try {
			// The file name comes from the certificate, so a name like "../x" must not pick a
			// location outside the issuer folder.
			if (!isInsideDir(fileCerts, new File(saveFilePath))) {
				return false;
			}
			LogUtils.i(TAG, saveFilePath);
			FileOutputStream fOut = new FileOutputStream(saveFilePath);
			fOut.write(certBuffer);
			fOut.close();
			File cf = new File(saveFilePath);
			if (cf.exists()) {
				LogUtils.i(TAG, "存在" + saveFilePath);
			} else {
				LogUtils.i(TAG, "不存在" + saveFilePath);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.i(TAG, "版发者证书 写入失败");
			return false;
		}
		return true;
		
	}

	/**
	 * Canonical paths resolve "..", "." and symbolic links. Requiring base plus a separator means
	 * neither the folder itself nor a sibling such as IssuerCertsX matches. Example:
	 * /d/IssuerCerts/../x.crt becomes /d/x.crt and is rejected.
	 */
	private static boolean isInsideDir(File dir, File target) throws IOException {
		String base = dir.getCanonicalPath();
		String path = target.getCanonicalPath();
		return path.startsWith(base + File.separator);
	}

	/**
	 * Copies each file in the IssuerCerts asset folder to the data folder and runs
	 * KTSDK_DecryptFile on each file written, producing a .cer beside it. It then registers the
	 * folder with SetCACertsDir. With copy false, an existing file is neither rewritten nor
	 * decrypted again.
	 */
	public static void InitIssuerCerts(Context activity, boolean copy){
		AssetManager assets = activity.getAssets();
		File file = activity.getFilesDir();
		File fileCerts = new File(file.getParent().toString() + File.separator + ISSUERDIR_STRING + File.separator);
		fileCerts.mkdirs();
		String issuerPath = fileCerts.toString();
		try {
	        String[] list = assets.list(ISSUERDIR_STRING);
	        for (int i = 0; i < list.length; i++) {//循环读取文件（包含文件夹）
					InputStream open = assets.open(ISSUERDIR_STRING + File.separator  + list[i]);
					byte[] buffer = new byte[open.available()];
					open.read(buffer);
			        LogUtils.i(TAG, "颁发者证书:" + list[i]);
					String saveFilePath = issuerPath + File.separator + list[i];
					// Keeps the text before the first dot, so root.ca.crt gives root.cer.
					String saveFilePath1 = issuerPath + File.separator + list[i].split("\\.")[0] + ".cer";
					File cf = new File(saveFilePath);
					try {
						if(copy || !cf.exists() || cf.isDirectory()){
							LogUtils.i(TAG, saveFilePath);
							FileOutputStream fOut = new FileOutputStream(saveFilePath);
				        	fOut.write(buffer);
				        	fOut.close();
							if (cf.exists()) {
								LogUtils.i(TAG, "存在" + saveFilePath);
							} else {
								LogUtils.i(TAG, "不存在" + saveFilePath);
							}
							KTSDK.KTSDK_DecryptFile(1025, "1234567887654321".getBytes(), saveFilePath, saveFilePath1);
						}
		        	} catch (Exception e) {
						e.printStackTrace();
						LogUtils.i(TAG, "颁发者证书 写入失败");
		        	}
			}
			SetCACertsDir(issuerPath);
		}
		catch (IOException e) {
			e.printStackTrace();
			LogUtils.i(TAG, "版本者证书 循环");
		}
	}
	
	/**
	 * Same copy-and-decrypt flow as InitIssuerCerts, for TimestampDerCerts. Here a failed read of
	 * one asset is logged and skipped, and the stream is closed in finally. With copy false, a set
	 * m_bTimestampInit returns at once.
	 */
	public static void InitTimestampCerts(Context activity, boolean copy)
	{
		if(!copy && m_bTimestampInit) {
			return;
		}

		AssetManager assets = activity.getAssets();
		File file = activity.getFilesDir();
		File fileCerts = new File(file.getParent().toString() + File.separator + TIMESTAMP_CERTS + File.separator);
		fileCerts.mkdirs();
		String issuerPath = fileCerts.toString();
		FileOutputStream fOut = null;
		try {
			String[] list = assets.list(TIMESTAMP_CERTS);
			for (int i = 0; i < list.length; i++) {//循环读取文件（包含文件夹）
				fOut = null;
				byte[] buffer;
				String saveFilePath;
				String saveFilePath1;
				try {
					InputStream open = assets.open(TIMESTAMP_CERTS + File.separator  + list[i]);
					buffer = new byte[open.available()];
					open.read(buffer);
					saveFilePath = issuerPath + File.separator + list[i];
					saveFilePath1 = issuerPath + File.separator + list[i].split("\\.")[0] + ".cer";
				} catch (Exception e) {
					e.printStackTrace();
					LogUtils.i(TAG, e.toString());
					continue;
				}
				try {
					File cf = new File(saveFilePath);
					if(copy || !cf.exists() || cf.isDirectory()){
						LogUtils.i(TAG, saveFilePath);
						fOut = new FileOutputStream(saveFilePath);
						fOut.write(buffer);
						if (cf.exists()) {
							LogUtils.i(TAG, "存在" + saveFilePath);
						} else {
							LogUtils.i(TAG, "不存在" + saveFilePath);
						}
						KTSDK.KTSDK_DecryptFile(1025, "1234567887654321".getBytes(), saveFilePath, saveFilePath1);
					}
				} catch (Exception e) {
					e.printStackTrace();
					LogUtils.i(TAG, "时间戳根证书 写入失败");
				} finally {
					if (fOut != null) {
						try {
							fOut.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			// Only reached when assets.list succeeded; an exception there leaves the flag false,
			// so a later call tries again.
			SetCACertsDir(issuerPath);
			m_bTimestampInit = true;
		}
		catch (Exception e) {
			LogUtils.i(TAG, e.toString());
		}
	}
	
	/**
	 * Deletes every file under the cache directory, subfolders included, but keeps the folders; a
	 * null context does nothing.
	 */
	public static void clearAPPCache(Context activity) { 
		if (activity != null) { 
			File dir = activity.getCacheDir();
			LogUtils.v(TAG, "dir " + dir.getPath());
			deleteCache(dir);
		} 
	} 

	/**
	 * Depth-first. Delete results are ignored, so a file that cannot be removed stays without
	 * notice.
	 */
	private static void deleteCache(File dir) {
		if (dir != null && dir.isDirectory()) {
			File[] files = dir.listFiles();
			for (File file : files) {
				if (file.isDirectory()) {
					deleteCache(file);
				}
				else {
						LogUtils.d(TAG, "delete : "+file.getName());
						file.delete();
				}
			}
		}
	}

	/**
	 * Initialises the native seal engine once. Returns null when isInitSecSeal is already true;
	 * otherwise it passes three folders to SealEdcInitialize and then sets the package name,
	 * provider path and PFX folder whatever that call returned. Returns the native result string.
	 */
	public static String SealEdcInitialize_Pub(Context act)
	{
		if(isInitSecSeal()) {
			return null;
		}
		// [0] 数据目录, [1] 外部存储目录（可用时）, [2] 颁发者证书目录
		String[] dirs = new String[3];
		dirs[0] = act.getFilesDir().getParent();
		dirs[1] = act.getFilesDir().getParent();
		dirs[2] = dirs[0] + File.separator + ISSUERDIR_STRING + File.separator;
		new File(dirs[2]).mkdirs();
		// Environment.MEDIA_MOUNTED equals "mounted". Only then does slot 1 take the parent of the
		// external files folder; otherwise it keeps the data root.
		if ("mounted".equals(Environment.getExternalStorageState())) {
			dirs[1] = act.getExternalFilesDir(null).getParent().toString();
		}
		String nRC = SealEdcInitialize(dirs, null);
		LogUtils.i(TAG, "SealEdcInitialize:" + nRC);
		setPackageName(act.getPackageName());
		setProviderPath("com/example/TestProvider");
		setPFXDir(Environment.getExternalStorageDirectory().toString() + "/data/data/com.renlatix.SecReader/PFXCert/");
		return nRC;
	}

	/**
	 * Always runs SealEdcInitialize_Pub first and ignores its result. If isInitKT reports both
	 * parts ready, it returns null and skips the certificate import. Otherwise it calls
	 * KTSDK_Initialize, copies bundled issuer certificates without overwriting existing ones and
	 * returns the native result.
	 */
	public static String KTSDK_Initialize_Pub(Context act)
	{
		String nRC;
		SealEdcInitialize_Pub(act);

		if(isInitKT()) {
			return null;
		} else {
			nRC = KTSDK_Initialize();
		}

		InitIssuerCerts(act, false);
		LogUtils.i(TAG, "KTSDKInitialize_Pub:" + nRC);
		return nRC;
	}

	public static void KTSDK_Finalize_Pub()
	{
		SecSeal.KTSDK_Finalize();
	}
	
	/**
	 * Device-layer counterpart of KTSDK_Initialize_Pub. Returns null when isInitKTDevice is true;
	 * otherwise it initialises with the lib folder under the data root and imports issuer
	 * certificates the same way.
	 */
	public static String KTSDK_Device_Initialize_Pub(Context act)
	{
		String nRC = null;
		if(isInitKTDevice()) {
			return null;
		}
		else  {
			nRC = KTSDK_Device_Initialize(act.getFilesDir().getParent() + "/lib");
        }
		InitIssuerCerts(act, false);
		LogUtils.i(TAG, "KTSDK_Device_Initialize_Pub:"+nRC);
		return nRC;
	}

	public static String KTSDK_Device_Login_Pub(String strPassword)
	{
		return KTSDK_Device_Login(strPassword);
	}

	public static void KTSDK_Device_Finalize_Pub()
	{
		SecSeal.KTSDK_Device_Finalize();
	}

	public static void KTSDK_Device_Logout_Pub()
	{
		SecSeal.KTSDK_Device_Logout();
	}

	private static native String KTSDK_Initialize();

	private static native String KTSDK_Finalize();

	/**
	 * Private overload used by KTSDK_Device_Initialize_Pub; the public two-argument overload below
	 * returns an int.
	 */
	private static native String KTSDK_Device_Initialize(String strLibPath);

	public static native String KTSDK_Device_Login(String strPassword);

	public static native String KTSDK_Device_LoginEx(int type, String strPerson);

	private static native String KTSDK_Device_Logout();

	private static native String KTSDK_Device_Finalize();

	public static native boolean isInitSecSeal();

	public static boolean isInitKT() {
		return isInitKTSDK() && isInitKTCore();
	}

	public static native boolean isInitKTSDK();

	public static native boolean isInitKTCore();

	public static native boolean isInitKTDevice();

	public static native boolean isDeviceLogin();

	public static native int KTSDK_Device_Initialize(String devPath, String libPath);

	public static native String KTSDK_Device_Open();

	public static native String KTSDK_Device_OpenEx(int nDevIndex);

	public static native String KTSDK_Device_Close();

	public static native String KTSDK_Device_ReadCert(byte[][] pbCert);

	public static native String KTSDK_Device_SetPin(String strOldPin, String strNewPin);

	public static native String KTSDK_Device_VerifyPin(String strPin);

	public static native String GetDeviceCertInfo(String[] lpcEnName);

	public static native int KTSDK_Device_GetDevType();

	public static native int KTSDK_Device_GetCertNo();

	public static native String KTSDK_Device_SetCurrentCert(int nCertIdx);

	public static native String KTSDK_Device_GenRandom(int uRandomLen, byte[][] pbRandom);

	public static native String RSASign(byte[] lpcPriKeyTag, byte[][] pbSignedData);

	public static native void KTSDK_SetLogFilePath(String strLogFilePath);

	public static native void SetLogFilePath(String strLogFilePath);

	public static native String KTSDK_SetTssServer(String doubleTssServers, int ntssPort);

	public native int getSealCount(int sourceFile);

	public static native int getSealAttachCount(int nSealIndex, int eDataType);

	public static native int getSealAttachData(int nSealIndex, int nAttachIndex, int eDataType, byte[][] lpbData);

	public static native int getSealVerifyInfo(int nSealIndex, int nSignIdx, int verifyResult, ArrayList<SealVerifyInfo> lpVerifyResultCertData);

	public static native int getSealVerifySignCert(int nSealIndex, int nCertIndex, byte[][] lpbCert);

	public static native int getSealVerifyTimeCert(int nSealIndex, int nCertIndex, byte[][] lpbCert);

	public static native int getSealVerifyIssuerCert(int nSealIndex, int nCertIndex, byte[][] lpbCert);

	public static native String SignBuf(byte[] pInfo, byte[][] pSignedBuf);

	public static native String VerifySign(String strSource, String strSigned);

	public static native String VerifySignBuf(byte[] pInfo, byte[] pSignedBuf);

	public static native String SM2Sign(byte[] lpSigKeyID, byte[] lpIDA, byte[][] lpSignedBuf);

	/**
	 * ImportIssuerCerts treats a null return as success and then reads the name from strBuf[0].
	 */
	public static native String GetCommonNameFromCert(byte[] cert, String[] strBuf);

	public static native String GetValidityFromCert(byte[] cert, String[] strBuf);

	public native int getAllCount(int mPageCount);

	public native int getSignCount(int nSealIndex);

	@SuppressWarnings("removal")
	@Override
	public void finalize() throws Throwable {
		LogUtils.i(TAG, "SecSeal finalize "+this);
		release();
		super.finalize();
	}

	private native void release();
	
	public static native String GetDeviceGetCertItem(int nLength, String strName, String[] strBuf);

	public static native String GetCertInfoByOid(byte[] cert, String strOid, String[] strBuf);
 
	private native int SecSealInit();
	
	private static native String SealEdcInitialize(String[] packageName, String[] providerPath);

	public native int isLoad();

	private static native String setPackageName(String packageName);

	private static native String setProviderPath(String providerPath);

	public static native String setMKEnv(String mkIndex1, String mkName1, String mkVal1, String mkIndex2, String mkVal2);

	public native int loadPdf(String pdfPath, boolean bEncrypt);

	public native int addSealBeginFromImg(String imgPath);

	public native int addSealBeginFromImgBuf(byte[] bmpBuf);

	public native int addSealBegin(String strStamp);

	public native int addSealBeginFromHandSign(String strStamp, byte[] bmpBuf);

	public native int addSealBeginFromHandSignBuf(byte[] strStamp, byte[] bmpBuf);

	public native int addSealStop();

	public native int exportEDC(String file_path);

	public native int exportNewEDC(String file_path);

	public native int exportBDC(String file_path);

	public native int removeNewSeal(int sealIndex);

	public native int addSealEndAndSign(int[] pResult);

	public native int isDealSeal();

	public native int isExportBDC();

	public native int isExportEDC();

	public native int isExportNewEDC();

	private static native String setPFXDir(String strFilePath);

	public static native String KTSDK_SetTssProvider(int nProviderID);

	public static native String KTSDK_SetTSSCertKeyWord(String lpcEnName);

	public static native String KTSDK_GetTssServer();

	public static native String KTSDK_SetTSSURL(String url);

	public native int getEDCXml(String[] pFilePath);

	public native int loadEdc(String pFileName, boolean bEncrypt);
	
	public native byte[] getHandSignData(boolean nDir, int nSignIdx);

	public native String getPageRangeFromRank(boolean dir, int nRank);

	public native int getAllFromRank(boolean dir, int nRank, byte[][] pFileName, int[] nSignIdx);

	public native int getSourceFile(String FileName);

	public native int removeAllAttachSealImg();

	public native int isBDC();

	public native int removeAttachSealImg(int nAttachIdx);

	public native int addAttachImageSealImg(byte[] lpbAttachData);

	public native void releaseData();

	public static native int SetCACertsDir(String lpcCACertsDir);

	public native String getErrMessage();


	/**
	 * Turns text like "1-3,5" into one Boolean per page, true for listed pages. Returns null when
	 * the text is empty after cleanup, and szPages must not be null. Each comma item is packed
	 * into one int, its high and low 16 bits holding the two bounds, then unpacked. Example,
	 * pageNum 10, "1-3，5": indexes 0, 1, 2 and 4 are true.
	 */
	public static ArrayList<Boolean> ParsePagesStringToPages(String szPages,int pageNum) {
		// Full-width commas and em dashes become ASCII separators, and ASCII and ideographic
		// spaces are removed, so "1 —3" reads as "1-3".
		szPages = szPages.replace("\uff0c", ",");
		szPages = szPages.replace("\u2014", "-");
		szPages = szPages.replace(" ", "");
		szPages = szPages.replace("\u3000", "");

		int nlen = szPages.length();
		ArrayList<Integer> pages = null;
		if(nlen > 0){
			pages = new ArrayList<Integer>();

			//Start_Index | End_Index<<16
			String[] strPageGroups = szPages.split(",");
			for (int j=0; j< strPageGroups.length; ++j)
			{
				if (strPageGroups[j].length() > 0)
				{
					String[] IndexStr = strPageGroups[j].split("-");

					int StartIndex=0, EndIndex=0;
					if (IndexStr.length > 0)
					{
						try {
							StartIndex = Integer.parseInt(IndexStr[0].trim());
						}catch(Exception e){
							StartIndex=0;
						}
					}
					if (IndexStr.length > 1)
					{
						try {
							EndIndex = Integer.parseInt(IndexStr[1].trim());
						}catch(Exception e){
							EndIndex=0;
						}
					}
					int nIndex = 0;
					// x<<16>>16 keeps the low 16 bits of x with sign extension. The larger bound
					// goes high and the smaller low, so "3-7" and "7-3" both give (7<<16)|3. "5"
					// has end 0 and gives 5<<16.
					if (StartIndex == EndIndex) {
						nIndex = StartIndex<<16>>16;
					}
					else if (StartIndex > EndIndex) {
						nIndex = (StartIndex<<16) | (EndIndex<<16>>16);
					}
					else {
						nIndex = (StartIndex<<16>>16) | (EndIndex<<16);
					}
					// Both bounds 0, as for "0" or unparsable text, packs to 0, so the item is
					// dropped.
					if(nIndex != 0)	pages.add(nIndex);
				}
			}
			ArrayList<Boolean> result = new ArrayList<Boolean>();
			for(int j=0; j<pageNum; ++j)
			{
				result.add(false);
			}
			for(int j=0; j<pages.size(); ++j)
			{
				int StartIndex = (pages.get(j)<<16)>>16;
				int EndIndex = pages.get(j)>>16;

				// Appends false entries when a range ends past pageNum so the set calls below stay
				// in range; the result can then be longer than pageNum.
				if (EndIndex > pageNum) {
					for (int k = 0; k < EndIndex - pageNum; ++k) {
						result.add(false);
					}
				}

				// Start 0 means a single page, the one held in the high half; for "5" this sets
				// index 4.
				if (StartIndex == 0) {
					if (EndIndex > 0) {
						result.set(EndIndex - 1, true);
					}
				} else if (StartIndex > 0) {
					if (EndIndex > pageNum) {
						for (int k = 0; k < EndIndex - pageNum; ++k) {
							result.add(false);
						}
					}
					// Marks 1-based pages start through end inclusive, e.g. 1..3 sets indexes 0, 1
					// and 2.
					for (int k = StartIndex; k > 0 && k <= EndIndex; ++k) {
						result.set(k - 1, true);
					}
				}
			}
			return result;
		}
		return null;
	}


	/**
	 * Splits text into ';'-separated groups "pages|x|y" and returns one {page, x, y} array per
	 * page, with x and y copied to each page of the group. The page part gets the same cleanup as
	 * ParsePagesStringToPages and accepts commas and a-b ranges. Example: "1-2|3|4;5|6|7" gives
	 * {1,3,4}, {2,3,4} and {5,6,7}.
	 */
	public static ArrayList<int[]> ParsePagesStringToPages_Extend(String szPages, int pageNum){
		ArrayList<int[]> ret = new ArrayList<>();
		String[] pageGroups = szPages.split(";");
		for(String group:pageGroups){
			String trimGroup[] = group.split("\\|");
			trimGroup[0] = trimGroup[0].replace("\uff0c", ",");
			trimGroup[0] = trimGroup[0].replace("\u2014", "-");
			trimGroup[0] = trimGroup[0].replace(" ", "");
			trimGroup[0] = trimGroup[0].replace("\u3000", "");
			String[] pages = trimGroup[0].split(",");
			for(int i =0;i<pages.length;i++){
				// Nothing is caught here. A non-numeric part throws NumberFormatException, and a
				// group without two '|' fields throws ArrayIndexOutOfBoundsException.
				if(!pages[i].contains("-")){
					ret.add(new int[]{Integer.parseInt(pages[i]),Integer.parseInt(trimGroup[1]),Integer.parseInt(trimGroup[2])});
				}else{
					int start = Integer.parseInt(pages[i].substring(0,pages[i].indexOf("-")));
					int end = Integer.parseInt(pages[i].substring(pages[i].indexOf("-")+1,pages[i].length()));
					// Inclusive at both ends; a start above the end adds nothing.
					for(;start<=end;start++){
						ret.add(new int[]{start,Integer.parseInt(trimGroup[1]),Integer.parseInt(trimGroup[2])});
					}
				}
			}
		}
		return ret;
	}

}
