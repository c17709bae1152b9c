/*
 * Keeps the app's local records in one database file in the app's files directory, spread over
 * four tables: application_info, container_info, mkey_info and user_log_info. Each database method
 * turns entity objects into column values, or cursor rows back into entities, and runs a single
 * insert, update, delete, query or raw statement inside its own transaction on the handle returned
 * by dbHelper.getReadableDatabase(). The transaction is always ended in a finally block, and most
 * methods then close the handle; getPinCache and execRawSql leave it open. Each database method is
 * synchronized on the instance, so calls through one LocalDataStore run one at a time, and only
 * the Context constructor creates dbHelper.
 */
package com.renlelio.mkey.sof.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.renlelio.mkey.sof.entity.AppInfo;
import com.renlelio.mkey.sof.entity.ContainerInfo;
import com.renlelio.mkey.sof.entity.MKeyInfo;
import com.renlelio.mkey.sof.entity.UserLogInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地数据存储
 *
 */
public class LocalDataStore {

	public String label;

	/**
	 * Leaves both context and dbHelper null, so any database method called on an instance built
	 * this way throws a NullPointerException; setContext does not create dbHelper either.
	 */
	public LocalDataStore() {
	}

	/**
	 * Used to find the files directory for the database path and handed to dbHelper.deleteDatabase
	 * by checkDatabaseFile.
	 */
	private Context context;

	/**
	 * Has no body; each database method closes the handle itself, so there is nothing held open
	 * here to release.
	 */
	public void release() {

	}

	/**
	 * Replaces only the context, while dbHelper keeps the one built in the constructor, so after
	 * this call checkDatabaseFile builds its path from the new context's files directory.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Built only by the Context constructor. Every method fetches the database through it on each
	 * step instead of keeping a database field, which is why the same getReadableDatabase() call
	 * repeats throughout.
	 */
	private DatabaseHelper dbHelper = null;

	public LocalDataStore(Context context) {
		this.context = context;
		// The file sits directly in the files directory. checkDatabaseFile rebuilds the same
		// string on its own, so the name and location must be changed in both places together.
		String dbPath = this.context.getFilesDir().toString() + "/ccit.db3";
		// Passes the full path, a null cursor factory and schema version 1 to the helper.
		dbHelper = new DatabaseHelper(this.context, dbPath, null, 1);
		// Opens the database once at construction, so a problem with the file shows up when the
		// store is built rather than on the first read or write.
		dbHelper.getReadableDatabase();

	}

	/**
	 * Each row becomes a map holding the single key "PIN"; an empty cursor skips the loop and
	 * yields an empty list. The loop relies on a fresh cursor starting before the first row, and
	 * PIN must be in the query's projection, since getColumnIndex returns -1 for a column that is
	 * absent.
	 */
	private synchronized ArrayList<Map<String, String>> cursorToPinMaps(
			Cursor cursor) {
		ArrayList<Map<String, String>> data = new ArrayList<Map<String, String>>();
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				Map<String, String> map = new HashMap<String, String>();

				String pin = cursor.getString(cursor.getColumnIndex("PIN"));
				map.put("PIN", pin);
				data.add(map);
			}
		}
		return data;
	}

	/**
	 * Reads only the first row, so the list holds zero or one AppInfo even when several rows share
	 * an APP_NAME. All ten columns, APPLICATION_NO included, must be in the projection;
	 * queryAppInfo supplies exactly these.
	 */
	private synchronized List<AppInfo> cursorToAppInfos(Cursor cursor) {
		List<AppInfo> appInfos = new ArrayList<AppInfo>();
		if (cursor.getCount() > 0 && cursor.moveToFirst()) {
			AppInfo appInfo = new AppInfo();
			appInfo.setAppName(cursor.getString(cursor.getColumnIndex("APP_NAME")));
			appInfo.setAppStatus(cursor.getInt(cursor.getColumnIndex("APP_STATUS")));
			appInfo.setAppIsUpload(cursor.getInt(cursor.getColumnIndex("APP_IS_UPLOAD")));
			appInfo.setPin(cursor.getString(cursor.getColumnIndex("PIN")));
			appInfo.setPinCacheTimeST(cursor.getString(cursor.getColumnIndex("PIN_CACHE_TIME_ST")));
			appInfo.setPinLockTimeST(cursor.getString(cursor.getColumnIndex("PIN_LOCK_TIME_ST")));
			appInfo.setBusinessUserName(cursor.getString(cursor.getColumnIndex("BUSINESS_USER_NAME")));
			appInfo.setBusinessNo(cursor.getString(cursor.getColumnIndex("BUSINESS_NO")));
			appInfo.setApplicationNo(cursor.getString(cursor.getColumnIndex("APPLICATION_NO")));
			appInfo.setIsPinSet(cursor.getInt(cursor.getColumnIndex("IS_PIN_SET")));
			appInfos.add(appInfo);
		}
		return appInfos;
	}


	/**
	 * With no count check, moveToNext returns false at once on an empty cursor and the list comes
	 * back empty. Column names must match the query's projection exactly, including the spelling
	 * IS_CERT_IMPORt that the insert and update methods also use.
	 */
	private synchronized List<ContainerInfo> cursorToContainerInfos(Cursor cursor) {
		List<ContainerInfo> containerInfos = new ArrayList<ContainerInfo>();
		while (cursor.moveToNext()) {
			ContainerInfo containerInfo = new ContainerInfo();
			containerInfo.setAppName(cursor.getString(cursor.getColumnIndex("APP_NAME")));
			containerInfo.setContainerName(cursor.getString(cursor.getColumnIndex("CONTAINER_NAME")));
			containerInfo.setIsDouble(cursor.getInt(cursor.getColumnIndex("IS_DOUBLE")));
			containerInfo.setIsCertExist(cursor.getInt(cursor.getColumnIndex("IS_CERT_EXIST")));
			containerInfo.setAlgkeyLen(cursor.getInt(cursor.getColumnIndex("ALG_KEY_LEN")));
			containerInfo.setCertNo(cursor.getInt(cursor.getColumnIndex("CERT_NO")));
			containerInfo.setThresholdNo(cursor.getString(cursor.getColumnIndex("THRESHOLD_NO")));
			containerInfo.setIsCertImport(cursor.getInt(cursor.getColumnIndex("IS_CERT_IMPORt")));
			containerInfo.setCertApplyNo(cursor.getString(cursor.getColumnIndex("CERT_APPLY_NO")));
			containerInfo.setCertChangeFlag(cursor.getInt(cursor.getColumnIndex("CERT_CHANGE_FLAG")));
			containerInfos.add(containerInfo);
		}
		return containerInfos;
	}

	/**
	 * Turns every row into a UserLogInfo, reading _id as well so a caller can pass it to
	 * deleteUserLogById. FAIL_RESON is spelled the same way in insertUserLogInfo and in both log
	 * queries, and all four must agree.
	 */
	private synchronized List<UserLogInfo> cursorToUserLogInfos(Cursor cursor) {
		List<UserLogInfo> userLogInfos = new ArrayList<UserLogInfo>();
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				UserLogInfo userLogInfo = new UserLogInfo();
				userLogInfo.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				userLogInfo.setBusinessUserName(cursor.getString(cursor.getColumnIndex("BUSINESS_USER_NAME")));
				userLogInfo.setOperation(cursor.getInt(cursor.getColumnIndex("OPERATION")));
				userLogInfo.setResult(cursor.getInt(cursor.getColumnIndex("RESULT")));
				userLogInfo.setCode(cursor.getString(cursor.getColumnIndex("CODE")));
				userLogInfo.setFailReason(cursor.getString(cursor.getColumnIndex("FAIL_RESON")));
				userLogInfo.setCertNo(cursor.getInt(cursor.getColumnIndex("CERT_NO")));
				userLogInfo.setOperationTime(cursor.getString(cursor.getColumnIndex("OPERATION_TIME")));
				userLogInfos.add(userLogInfo);
			}
		}
		return userLogInfos;
	}


	/**
	 * Binds the id as text, for example 42 becomes "42", and returns the number of rows removed, 0
	 * when no log has that _id.
	 */
	public synchronized int deleteUserLogById(int id) {
		int cou = 0;

		Logger.error("-----deleteAppInfo------>>", "sql执行开始");
		// If the delete throws, setTransactionSuccessful is skipped, endTransaction in the finally
		// block rolls the change back, and the exception leaves the method before the close step.
		dbHelper.getReadableDatabase().beginTransaction();
		try {
			cou = dbHelper.getReadableDatabase().delete("user_log_info", "_id = ?",
					new String[]{String.valueOf(id)});
			Logger.error("-----deleteAppInfo------>>", "sql执行结束" + cou);
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		} finally {
			dbHelper.getReadableDatabase().endTransaction();
		}
		// With a non-null handle this test passes on its first clause, so the database is closed
		// at the end of every call that reaches this point; the same check follows every write and
		// most queries.
		if (dbHelper.getReadableDatabase() != null
				|| dbHelper.getReadableDatabase().isOpen()) {
			dbHelper.getReadableDatabase().close();
		}

		return cou;
	}


	/**
	 * APPLICATION_NO is not part of the inserted row; it is only written later, by
	 * updateAppInfoIsUpload.
	 */
	public synchronized int insertAppInfo(AppInfo appInfo) {
		long lCou = 0;
		int cou = 0;

		ContentValues newAppInfo = new ContentValues();
		newAppInfo.put("APP_NAME", appInfo.getAppName());
		newAppInfo.put("APP_STATUS", appInfo.getAppStatus());
		newAppInfo.put("APP_IS_UPLOAD", appInfo.getAppIsUpload());
		newAppInfo.put("PIN", appInfo.getPin());
		newAppInfo.put("PIN_CACHE_TIME_ST", appInfo.getPinCacheTimeST());
		newAppInfo.put("PIN_LOCK_TIME_ST", appInfo.getPinLockTimeST());
		newAppInfo.put("BUSINESS_USER_NAME", appInfo.getBusinessUserName());
		newAppInfo.put("BUSINESS_NO", appInfo.getBusinessNo());
		newAppInfo.put("IS_PIN_SET", appInfo.getIsPinSet());

		// the values hold the PIN, so they are not logged
		Logger.error("-----addAppInfo------>>",
				"sql执行开始   ");
		dbHelper.getReadableDatabase().beginTransaction();
		try {
			lCou = dbHelper.getReadableDatabase().insert("application_info", null,
					newAppInfo);
			Logger.error("-----addAppInfo------>>", "sql执行结束" + lCou);
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		} finally {
			dbHelper.getReadableDatabase().endTransaction();
		}
		if (dbHelper.getReadableDatabase() != null
				|| dbHelper.getReadableDatabase().isOpen()) {
			dbHelper.getReadableDatabase().close();
		}

		// The long returned by insert is narrowed to int, which keeps its low 32 bits: 5 stays 5,
		// but 2147483648 would come back as -2147483648.
		cou = (int) lCou;
		return cou;
	}

	/**
	 * Maps all ten container columns; CERT_NO is put as a Long, the same type updateContainerCert
	 * writes.
	 */
	public synchronized int insertContainerInfo(ContainerInfo containerInfo) {
		long lCou = 0;
		int cou = 0;
		ContentValues newContainerInfo = new ContentValues();
		newContainerInfo.put("APP_NAME", containerInfo.getAppName());
		newContainerInfo.put("CONTAINER_NAME", containerInfo.getContainerName());
		newContainerInfo.put("IS_DOUBLE", containerInfo.getIsDouble());
		newContainerInfo.put("IS_CERT_EXIST", containerInfo.getIsCertExist());
		newContainerInfo.put("ALG_KEY_LEN", containerInfo.getAlgkeyLen());
		newContainerInfo.put("CERT_NO", Long.valueOf(containerInfo.getCertNo()));
		newContainerInfo.put("THRESHOLD_NO", containerInfo.getThresholdNo());
		newContainerInfo.put("IS_CERT_IMPORt", containerInfo.getIsCertImport());
		newContainerInfo.put("CERT_APPLY_NO", containerInfo.getCertApplyNo());
		newContainerInfo.put("CERT_CHANGE_FLAG",containerInfo.getCertChangeFlag());

		// Unlike insertAppInfo, this logs the full set of values being inserted.
		Logger.error("-----addContainerInfo------>>", "sql执行开始"
				+ newContainerInfo);
		dbHelper.getReadableDatabase().beginTransaction();
		try {
			lCou = dbHelper.getReadableDatabase().insert("container_info", null,
					newContainerInfo);
			Logger.error("-----addContainerInfo------>>", "sql执行结束" + lCou);
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		} finally {
			dbHelper.getReadableDatabase().endTransaction();
		}
		if (dbHelper.getReadableDatabase() != null
				|| dbHelper.getReadableDatabase().isOpen()) {
			dbHelper.getReadableDatabase().close();
		}

		cou = (int) lCou;
		return cou;
	}

	/**
	 * Inserts one mkey_info row with its id, status and upload flag, and returns the insert result
	 * narrowed to int, as in insertAppInfo.
	 */
	public synchronized int insertMKeyInfo(MKeyInfo mKeyInfo) {
		long lCou = 0;
		int cou = 0;

		ContentValues newMKeyInfo = new ContentValues();
		newMKeyInfo.put("MKEY_ID", mKeyInfo.getmKeyId());
		newMKeyInfo.put("MKEY_STATUS", mKeyInfo.getmKeyStatus());
		newMKeyInfo.put("IS_UPLOAD",mKeyInfo.getIsUpload());

		Logger.error("-----addMKeyInfo------>>", "sql执行开始" + newMKeyInfo);
		dbHelper.getReadableDatabase().beginTransaction();
		try {
			lCou = dbHelper.getReadableDatabase().insert("mkey_info", null,
					newMKeyInfo);
			Logger.error("-----addMKeyInfo------>>", "sql执行结束" + lCou);
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		} finally {
			dbHelper.getReadableDatabase().endTransaction();
		}
		if (dbHelper.getReadableDatabase() != null
				|| dbHelper.getReadableDatabase().isOpen()) {
			dbHelper.getReadableDatabase().close();
		}
		cou = (int) lCou;
		return cou;
	}


	/**
	 * No _id is put, so the table assigns it; queryUserLogInfos and queryUserLogsByUser read it
	 * back. The returned value is the insert result narrowed to int.
	 */
	public synchronized int insertUserLogInfo(UserLogInfo userLogInfo) {
		long lCou = 0;
		int cou = 0;
		ContentValues newUserLogInfo = new ContentValues();
		newUserLogInfo.put("BUSINESS_USER_NAME", userLogInfo.getBusinessUserName());
		newUserLogInfo.put("OPERATION", userLogInfo.getOperation());
		newUserLogInfo.put("RESULT", userLogInfo.getResult());
		newUserLogInfo.put("CODE", userLogInfo.getCode());
		newUserLogInfo.put("FAIL_RESON", userLogInfo.getFailReason());
		newUserLogInfo.put("CERT_NO", Long.valueOf(userLogInfo.getCertNo()));
		newUserLogInfo.put("OPERATION_TIME",userLogInfo.getOperationTime());
		Logger.error("-----addMKeyInfo------>>", "sql执行开始"
				+ newUserLogInfo);
		dbHelper.getReadableDatabase().beginTransaction();
		try {
			lCou = dbHelper.getReadableDatabase().insert("user_log_info", null,
					newUserLogInfo);
			Logger.error("-----addMKeyInfo------>>", "sql执行结束" + lCou);
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		} finally {
			dbHelper.getReadableDatabase().endTransaction();
		}
		if (dbHelper.getReadableDatabase() != null
				|| dbHelper.getReadableDatabase().isOpen()) {
			dbHelper.getReadableDatabase().close();
		}
		cou = (int) lCou;
		return cou;
	}


	/**
	 * Runs the given text as a single statement with no bound arguments, so the caller must build
	 * a complete SQL string. It returns 1 whenever execSQL returns, whatever number of rows were
	 * touched; a failing statement throws after endTransaction has rolled back, and the handle is
	 * not closed here.
	 */
	public synchronized int execRawSql(String sql){
		int cou =1;
		Logger.error("-----deleteAllBySql------>>", "sql执行开始" + sql);
		dbHelper.getReadableDatabase().beginTransaction();
		try {
			dbHelper.getReadableDatabase().execSQL(sql);
			Logger.error("-----deleteAllBySql------>>", "sql执行结束");
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		} finally {
			dbHelper.getReadableDatabase().endTransaction();
		}
		return cou;
	}

	/**
	 * Changes only APP_STATUS on rows whose APP_NAME equals appName and returns how many rows
	 * changed, 0 when the app has no row.
	 */
	public synchronized int updateAppStatus(String appName, int appStatus) {
		int cou = 0;
		Logger.error("-----updateAppStatus------>>", "sql执行开始");
		dbHelper.getReadableDatabase().beginTransaction();
		try {
			ContentValues appInfo = new ContentValues();
			appInfo.put("APP_STATUS", appStatus);
			cou = dbHelper.getReadableDatabase().update("application_info",
					appInfo, "APP_NAME=?", new String[]{appName});
			Logger.error("-----updateAppStatus------>>", "sql执行结束" + cou);
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		} finally {
			dbHelper.getReadableDatabase().endTransaction();
		}
		if (dbHelper.getReadableDatabase() != null
				|| dbHelper.getReadableDatabase().isOpen()) {
			dbHelper.getReadableDatabase().close();
		}

		return cou;
	}

	/**
	 * Writes APP_IS_UPLOAD and APPLICATION_NO together in one update; this is the only method here
	 * that sets APPLICATION_NO, which neither insertAppInfo nor updateAppInfo writes.
	 */
	public synchronized int updateAppInfoIsUpload(String appName,
			int appIsUpload, String applicationNo) {
		int cou = 0;
		Logger.error("-----updateAppInfoIsUpLoad------>>", "sql执行开始");
		dbHelper.getReadableDatabase().beginTransaction();
		try {
			ContentValues appInfo = new ContentValues();
			appInfo.put("APP_IS_UPLOAD", appIsUpload);
			appInfo.put("APPLICATION_NO", applicationNo);
			cou = dbHelper.getReadableDatabase().update("application_info",
					appInfo, "APP_NAME=?", new String[]{appName});
			Logger.error("-----updateAppInfoIsUpLoad------>>", "sql执行结束"
					+ cou);
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		} finally {
			dbHelper.getReadableDatabase().endTransaction();
		}
		if (dbHelper.getReadableDatabase() != null
				|| dbHelper.getReadableDatabase().isOpen()) {
			dbHelper.getReadableDatabase().close();
		}

		return cou;
	}

	/**
	 * Removes a container only when both APP_NAME and CONTAINER_NAME match; the returned count is
	 * 0 when no such pair exists.
	 */
	public synchronized int deleteContainerInfo(String appName, String containerName) {
		int cou = 0;
		Logger.error("-----deleteContainerInfo------>>", "sql执行开始");
		dbHelper.getReadableDatabase().beginTransaction();
		try {
			cou = dbHelper
					.getReadableDatabase()
					.delete("container_info",
							"APP_NAME = ?   and CONTAINER_NAME = ? ",
							new String[]{appName, containerName});
			Logger.error("-----deleteContainerInfo------>>", "sql执行结束" + cou);
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		} finally {
			dbHelper.getReadableDatabase().endTransaction();
		}
		if (dbHelper.getReadableDatabase() != null
				|| dbHelper.getReadableDatabase().isOpen()) {
			dbHelper.getReadableDatabase().close();
		}

		return cou;
	}


	/**
	 * Matches the container by app name and container name and returns the number of rows updated.
	 */
	public synchronized int updateContainerCertImport(String appName,
													  String containerName, int isCertImport) {

		int cou = 0;

		Logger.error("-----update container_info is_cert_import------>>",
				"sql执行开始");
		dbHelper.getReadableDatabase().beginTransaction();
		try {
			ContentValues containerInfo = new ContentValues();
			// A negative isCertImport, such as -1, leaves the values empty, so no column is set
			// for it; 0 and above are written.
			if (isCertImport >= 0) {
				containerInfo.put("IS_CERT_IMPORt", isCertImport);
			}

			cou = dbHelper.getReadableDatabase().update("container_info",
					containerInfo, "APP_NAME=? and CONTAINER_NAME=?",
					new String[]{appName, containerName});
			Logger.error("-----update container_info is_cert_import------>>",
					"sql执行结束" + cou);
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		} finally {
			dbHelper.getReadableDatabase().endTransaction();
		}
		if (dbHelper.getReadableDatabase() != null
				|| dbHelper.getReadableDatabase().isOpen()) {
			dbHelper.getReadableDatabase().close();
		}

		return cou;
	}

	/**
	 * Writes only the fields whose values pass their checks, so a caller can pass a sentinel for
	 * anything it does not want to change.
	 */
	public synchronized int updateContainerCert(String appName,
			String containerName, long certNo, int isExist, String thresholdNo) {

		int cou = 0;

		Logger.error("-----update container_info cert_no------>>", "sql执行开始");
		dbHelper.getReadableDatabase().beginTransaction();
		try {
			ContentValues containerInfo = new ContentValues();
			// Example: certNo 0, isExist 1 and an empty thresholdNo put only IS_CERT_EXIST = 1,
			// leaving CERT_NO and THRESHOLD_NO as stored; certNo must be above 0 and isExist at
			// least 0 to be written.
			if (certNo > 0) {
				containerInfo.put("CERT_NO", certNo);
			}
			if (isExist >= 0) {
				containerInfo.put("IS_CERT_EXIST", isExist);
			}
			// thresholdNo is written unless StringUtil.isEmpty reports it empty.
			if (!StringUtil.isEmpty(thresholdNo)) {
				containerInfo.put("THRESHOLD_NO", thresholdNo);
			}

			cou = dbHelper.getReadableDatabase().update("container_info",
					containerInfo, "APP_NAME=? and CONTAINER_NAME=?",
					new String[]{appName, containerName});
			Logger.error("-----update container_info cert_no------>>", "sql执行结束"
					+ cou);
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		} finally {
			dbHelper.getReadableDatabase().endTransaction();
		}
		if (dbHelper.getReadableDatabase() != null
				|| dbHelper.getReadableDatabase().isOpen()) {
			dbHelper.getReadableDatabase().close();
		}

		return cou;
	}

	/**
	 * Sets PIN and PIN_CACHE_TIME_ST together for the named app; getPinCache reads the PIN back.
	 * Unlike the other updates, no finishing log line with the count is written.
	 */
	public synchronized int updateAppPinCache(String appName, String pin,
			String cacheTime) {
		int cou = 0;
		Logger.error("-----updateAppInfo--pin cache---->>", "sql执行开始");
		dbHelper.getReadableDatabase().beginTransaction();
		try {
			ContentValues appInfo = new ContentValues();
			appInfo.put("PIN", pin);
			appInfo.put("PIN_CACHE_TIME_ST", cacheTime);
			cou = dbHelper
					.getReadableDatabase()
					.update("application_info", appInfo, "APP_NAME=?",
							new String[]{appName});

			dbHelper.getReadableDatabase().setTransactionSuccessful();
		} finally {
			dbHelper.getReadableDatabase().endTransaction();
		}
		if (dbHelper.getReadableDatabase() != null
				|| dbHelper.getReadableDatabase().isOpen()) {
			dbHelper.getReadableDatabase().close();
		}

		return cou;
	}


    /**
     * Overwrites nine columns of the row whose APP_NAME equals the object's name. APP_NAME is both
     * set and matched, so it cannot be renamed here, and APPLICATION_NO is left unchanged.
     */
    public synchronized int updateAppInfo(AppInfo appInfo) {
        int cou = 0;
        Logger.error("-----updateAppInfo------>>", "sql执行开始");
        dbHelper.getReadableDatabase().beginTransaction();
        try {
            ContentValues newAppInfo = new ContentValues();
            newAppInfo.put("APP_NAME", appInfo.getAppName());
            newAppInfo.put("APP_STATUS", appInfo.getAppStatus());
			newAppInfo.put("APP_IS_UPLOAD", appInfo.getAppIsUpload());
            newAppInfo.put("PIN", appInfo.getPin());
            newAppInfo.put("PIN_CACHE_TIME_ST", appInfo.getPinCacheTimeST());
            newAppInfo.put("PIN_LOCK_TIME_ST", appInfo.getPinLockTimeST());
            newAppInfo.put("BUSINESS_USER_NAME", appInfo.getBusinessUserName());
            newAppInfo.put("BUSINESS_NO", appInfo.getBusinessNo());
			newAppInfo.put("IS_PIN_SET", appInfo.getIsPinSet());
			String appName = appInfo.getAppName();
            cou = dbHelper
                    .getReadableDatabase()
                    .update("application_info", newAppInfo, "APP_NAME=?",
                            new String[]{appName});

			Logger.error("-----updateAppInfo------>>", "sql执行结束" + cou);
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		} finally {
			dbHelper.getReadableDatabase().endTransaction();
		}
		if (dbHelper.getReadableDatabase() != null
				|| dbHelper.getReadableDatabase().isOpen()) {
			dbHelper.getReadableDatabase().close();
		}

		return cou;
	}

	/**
	 * Rewrites eight container columns of the row matched by app and container name;
	 * IS_CERT_IMPORt and CERT_CHANGE_FLAG are left as stored and have their own update methods.
	 */
	public synchronized int updateContainerInfo(ContainerInfo containerInfo) {
		int cou = 0;
		Logger.error("-----updateAppInfo------>>", "sql执行开始");
		dbHelper.getReadableDatabase().beginTransaction();
		try {
			ContentValues newContainerInfo = new ContentValues();
			newContainerInfo.put("APP_NAME", containerInfo.getAppName());
			newContainerInfo.put("CONTAINER_NAME",
					containerInfo.getContainerName());
			newContainerInfo.put("IS_DOUBLE", containerInfo.getIsDouble());
			newContainerInfo.put("IS_CERT_EXIST", containerInfo.getIsCertExist());
			newContainerInfo.put("ALG_KEY_LEN", containerInfo.getAlgkeyLen());
			newContainerInfo.put("CERT_NO", Long.valueOf(containerInfo.getCertNo()));
			newContainerInfo.put("THRESHOLD_NO", containerInfo.getThresholdNo());
			newContainerInfo.put("CERT_APPLY_NO", containerInfo.getCertApplyNo());

			cou = dbHelper.getReadableDatabase().update("container_info",
					newContainerInfo, "APP_NAME=? and CONTAINER_NAME=?",
					new String[] { containerInfo.getAppName(),
							containerInfo.getContainerName() });
			Logger.error("-----updateAppInfo------>>", "sql执行结束" + cou);
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		} finally {
			dbHelper.getReadableDatabase().endTransaction();
		}
		if (dbHelper.getReadableDatabase() != null
				|| dbHelper.getReadableDatabase().isOpen()) {
			dbHelper.getReadableDatabase().close();
		}

		return cou;
	}

	/**
	 * Matches on MKEY_ID taken from the object itself, so the id also written into the values
	 * never changes the key.
	 */
	public synchronized int updateMKeyInfo(MKeyInfo mKeyInfo) {
		int cou = 0;
		Logger.error("-----updateAppInfo------>>", "sql执行开始");
		dbHelper.getReadableDatabase().beginTransaction();
		try {
			ContentValues newMKeyInfo = new ContentValues();
			newMKeyInfo.put("MKEY_ID", mKeyInfo.getmKeyId());
			newMKeyInfo.put("MKEY_STATUS", mKeyInfo.getmKeyStatus());
			newMKeyInfo.put("IS_UPLOAD", mKeyInfo.getIsUpload());

			cou = dbHelper.getReadableDatabase().update("mkey_info",
					newMKeyInfo, "MKEY_ID=?",
					new String[] { mKeyInfo.getmKeyId() });
			Logger.error("-----updateAppInfo------>>", "sql执行结束" + cou);
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		} finally {
			dbHelper.getReadableDatabase().endTransaction();
		}
		if (dbHelper.getReadableDatabase() != null
				|| dbHelper.getReadableDatabase().isOpen()) {
			dbHelper.getReadableDatabase().close();
		}

		return cou;
	}

	/**
	 * Deletes only from application_info; that app's rows in container_info stay until
	 * deleteContainersByApp is called.
	 */
	public synchronized int deleteAppInfo(String appName) {
		int cou = 0;
		Logger.error("-----deleteAppInfo------>>", "sql执行开始");
		dbHelper.getReadableDatabase().beginTransaction();
		try {
			cou = dbHelper.getReadableDatabase().delete("application_info",
					"APP_NAME = ?", new String[]{appName});
			Logger.error("-----deleteAppInfo------>>", "sql执行结束" + cou);
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		} finally {
			dbHelper.getReadableDatabase().endTransaction();
		}
		if (dbHelper.getReadableDatabase() != null
				|| dbHelper.getReadableDatabase().isOpen()) {
			dbHelper.getReadableDatabase().close();
		}

		return cou;
	}

	/**
	 * Changes MKEY_STATUS alone for the given id and returns the count of rows updated.
	 */
	public synchronized int updateMkeyStatus(String mKeyId, int mKeyStatus) {
		int cou = 0;

		Logger.error("-----updateMkeyStatus------>>", "sql执行开始");
		dbHelper.getReadableDatabase().beginTransaction();
		try {
			ContentValues mkeyInfo = new ContentValues();
			mkeyInfo.put("MKEY_STATUS", mKeyStatus);

			cou = dbHelper.getReadableDatabase().update("mkey_info", mkeyInfo,
					"MKEY_ID=?", new String[]{mKeyId});
			Logger.error("-----update mkey_info status------>>", "sql执行结束" + cou);
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		} finally {
			dbHelper.getReadableDatabase().endTransaction();
		}
		if (dbHelper.getReadableDatabase() != null
				|| dbHelper.getReadableDatabase().isOpen()) {
			dbHelper.getReadableDatabase().close();
		}

		return cou;
	}


	/**
	 * Same partial pattern as updateContainerCertImport: a negative certChangeFlag leaves no
	 * column to set, while 0 and above are written.
	 */
	public synchronized int updateContainerCertChangeFlag(String appName,
														  String containerName, int certChangeFlag) {

		int cou = 0;

		Logger.error("-----update container_info CertChangeFlag------>>",
				"sql执行开始");
		Logger.error("-----update container_info CertChangeFlag------>>",
				"sql执行开始"+certChangeFlag);
		dbHelper.getReadableDatabase().beginTransaction();
		try {
			ContentValues containerInfo = new ContentValues();
			if (certChangeFlag >= 0) {
				containerInfo.put("CERT_CHANGE_FLAG", certChangeFlag);
			}

			cou = dbHelper.getReadableDatabase().update("container_info",
					containerInfo, "APP_NAME=? and CONTAINER_NAME=?",
					new String[]{appName, containerName});
			Logger.error("-----update container_info CertChangeFlag------>>",
					"sql执行结束" + cou);
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		} finally {
			dbHelper.getReadableDatabase().endTransaction();
		}
		if (dbHelper.getReadableDatabase() != null
				|| dbHelper.getReadableDatabase().isOpen()) {
			dbHelper.getReadableDatabase().close();
		}

		return cou;
	}


	/**
	 * Returns every container row matching both names, possibly an empty list; the rows are copied
	 * into the list inside the try, before the cursor is closed.
	 */
	public synchronized List<ContainerInfo> queryContainerInfo(String appName, String containerName) {
		List<ContainerInfo> containerInfos = null;
		Cursor cursor;
		Logger.error("-----queryContainerInfo------>>", "sql执行开始");
		Logger.error("-----appName------>>", appName);
		Logger.error("-----containerName------>>", containerName);
		dbHelper.getReadableDatabase().beginTransaction();
		try {
			// The first array element packs nine comma-separated names into one string; the query
			// joins the elements into one select list, so all ten columns that
			// cursorToContainerInfos reads are present.
			cursor = dbHelper.getReadableDatabase().query("container_info",
					new String[]{"APP_NAME,CONTAINER_NAME,IS_DOUBLE,IS_CERT_EXIST,ALG_KEY_LEN,CERT_NO,THRESHOLD_NO,IS_CERT_IMPORt,CERT_APPLY_NO","CERT_CHANGE_FLAG"},
							"APP_NAME = ? and CONTAINER_NAME=?",
							new String[]{appName, containerName}, null, null, null);
			Logger.error("-----queryContainerInfo------>>", "sql执行结束" + cursor);
			containerInfos = cursorToContainerInfos(cursor);
			Logger.error("---------->",
					"数据库数据" + containerInfos);
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		} finally {
			dbHelper.getReadableDatabase().endTransaction();
		}
		// Closed only after the list is built; if the query itself throws, the exception leaves
		// the method before this line runs.
		cursor.close();
		if (dbHelper.getReadableDatabase() != null
				|| dbHelper.getReadableDatabase().isOpen()) {
			dbHelper.getReadableDatabase().close();
		}
		return containerInfos;
	}


	/**
	 * Passes the same path the constructor built to dbHelper.deleteDatabase and returns whatever
	 * boolean that call reports.
	 */
	public synchronized boolean checkDatabaseFile() {
		String dbPath = context.getFilesDir().toString() + "/ccit.db3";
		return dbHelper.deleteDatabase(context, dbPath);
	}

	/**
	 * Deletes every container of the app at once and returns how many were removed.
	 */
	public synchronized int deleteContainersByApp(String appName) {
		int cou = 0;
		Logger.error("-----deleteContainerInfo------>>", "sql执行开始");
		dbHelper.getReadableDatabase().beginTransaction();
		try {
			cou = dbHelper
					.getReadableDatabase()
					.delete("container_info",
							"APP_NAME = ? ",
							new String[]{appName});
			Logger.error("-----deleteContainerInfo------>>", "sql执行结束" + cou);
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		} finally {
			dbHelper.getReadableDatabase().endTransaction();
		}
		if (dbHelper.getReadableDatabase() != null
				|| dbHelper.getReadableDatabase().isOpen()) {
			dbHelper.getReadableDatabase().close();
		}
		return cou;
	}

	/**
	 * Changes IS_UPLOAD alone for the given MKEY_ID and returns the count of rows updated.
	 */
	public synchronized int updateMkeyIsUpload(String mKeyId, int isUpload) {
		int cou = 0;

		Logger.error("-----update Mkey IsUpload------>>", "sql执行开始");
		dbHelper.getReadableDatabase().beginTransaction();
		try {
			ContentValues newMkeyInfo = new ContentValues();
			newMkeyInfo.put("IS_UPLOAD", isUpload);

			cou = dbHelper.getReadableDatabase().update("mkey_info",
					newMkeyInfo, "MKEY_ID=?",
					new String[] { mKeyId });
			Logger.error("-----update mkey_info IsUpload------>>",
					"sql执行结束" + cou);
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		} finally {
			dbHelper.getReadableDatabase().endTransaction();
		}
		if (dbHelper.getReadableDatabase() != null
				|| dbHelper.getReadableDatabase().isOpen()) {
			dbHelper.getReadableDatabase().close();
		}

		return cou;
	}

	/**
	 * Queries the whole table with no filter and reads only the first row, so it returns null when
	 * mkey_info is empty and one MKeyInfo otherwise, however many rows exist.
	 */
	public synchronized MKeyInfo queryMKeyInfo() {
		MKeyInfo mKeyInfo = null;
		Cursor cursor;
		Logger.error("-----queryMKeyInfo------>>", "sql执行开始");
		dbHelper.getReadableDatabase().beginTransaction();
		try {
			cursor = dbHelper.getReadableDatabase().query("mkey_info",
					new String[] { "MKEY_ID,MKEY_STATUS,IS_UPLOAD" }, null, null, null, null, null);
			if (cursor.getCount() > 0) {
				Logger.error("-----queryMKeyInfo------>>", "sql执行结束" + cursor);
				cursor.moveToFirst();
				mKeyInfo = new MKeyInfo();
				mKeyInfo.setmKeyId(cursor.getString(cursor
						.getColumnIndex("MKEY_ID")));
				mKeyInfo.setmKeyStatus(cursor.getInt(cursor
						.getColumnIndex("MKEY_STATUS")));
				mKeyInfo.setIsUpload(cursor.getInt(cursor
						.getColumnIndex("IS_UPLOAD")));
				// Marked successful only when a row was found; since nothing is written, ending
				// the transaction either way leaves the data unchanged.
				dbHelper.getReadableDatabase().setTransactionSuccessful();
			}
				
		} finally {
			dbHelper.getReadableDatabase().endTransaction();
		}
		cursor.close();
		if (dbHelper.getReadableDatabase() != null
				|| dbHelper.getReadableDatabase().isOpen()) {
			dbHelper.getReadableDatabase().close();
		}
		return mKeyInfo;
	}

	/**
	 * Deletes the mkey_info row with this id and returns the count removed.
	 */
	public synchronized int deleteMKeyInfo(String mKeyId) {
		int cou = 0;
		Logger.error("-----deleteAppInfo------>>", "sql执行开始");
		dbHelper.getReadableDatabase().beginTransaction();
		try {
			cou = dbHelper.getReadableDatabase().delete("mkey_info",
					"MKEY_ID = ?", new String[]{mKeyId});
			Logger.error("-----deleteAppInfo------>>", "sql执行结束" + cou);
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		} finally {
			dbHelper.getReadableDatabase().endTransaction();
		}
		if (dbHelper.getReadableDatabase() != null
				|| dbHelper.getReadableDatabase().isOpen()) {
			dbHelper.getReadableDatabase().close();
		}

		return cou;
	}


	/**
	 * Changes IS_PIN_SET alone for the named app; like updateAppPinCache it writes no finishing
	 * log line.
	 */
	public synchronized int updateAppIsPinSet(String appName, int isPinSet) {
		int cou = 0;
		Logger.error("-----updateAppInfo--isPinSet---->>", "sql执行开始");
		dbHelper.getReadableDatabase().beginTransaction();
		try {
			ContentValues appInfo = new ContentValues();
			appInfo.put("IS_PIN_SET", isPinSet);
			cou = dbHelper
					.getReadableDatabase()
					.update("application_info", appInfo, "APP_NAME=?",
							new String[]{appName});

			dbHelper.getReadableDatabase().setTransactionSuccessful();
		} finally {
			dbHelper.getReadableDatabase().endTransaction();
		}
		if (dbHelper.getReadableDatabase() != null
				|| dbHelper.getReadableDatabase().isOpen()) {
			dbHelper.getReadableDatabase().close();
		}

		return cou;
	}


    /**
     * Returns every log row, in whatever order the database yields, since no order clause is
     * given; an empty table gives an empty list.
     */
    public synchronized List<UserLogInfo> queryUserLogInfos() {
		List<UserLogInfo> userLogInfos = null;
		Cursor cursor;
		Logger.error("-----queryUserLogInfo------>>", "sql执行开始");
		dbHelper.getReadableDatabase().beginTransaction();
		try {
			cursor = dbHelper.getReadableDatabase().query("user_log_info",
					new String[]{"_id,BUSINESS_USER_NAME,OPERATION,RESULT,CODE,FAIL_RESON,CERT_NO,OPERATION_TIME"},
					null, null, null, null, null);
			Logger.error("-----queryUserLogInfo------>>", "sql执行结束" + cursor);
			userLogInfos = cursorToUserLogInfos(cursor);
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		} finally {
			dbHelper.getReadableDatabase().endTransaction();
		}
		cursor.close();
		if (dbHelper.getReadableDatabase() != null
				|| dbHelper.getReadableDatabase().isOpen()) {
			dbHelper.getReadableDatabase().close();
		}
		return userLogInfos;
	}

	/**
	 * Removes all log rows for one business user name and returns how many were deleted.
	 */
	public synchronized int deleteUserLogByUser(String businessUserName) {
		int cou = 0;
		Logger.error("-----deleteAppInfo------>>", "sql执行开始");
		dbHelper.getReadableDatabase().beginTransaction();
		try {
			cou = dbHelper.getReadableDatabase().delete("user_log_info",
					"BUSINESS_USER_NAME = ?", new String[]{businessUserName});
			Logger.error("-----deleteAppInfo------>>", "sql执行结束" + cou);
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		} finally {
			dbHelper.getReadableDatabase().endTransaction();
		}
		if (dbHelper.getReadableDatabase() != null
				|| dbHelper.getReadableDatabase().isOpen()) {
			dbHelper.getReadableDatabase().close();
		}
		return cou;
	}

	/**
	 * Returns the PIN of the first row for appName, or "" when the app has no row.
	 */
	public synchronized String getPinCache(String appName) {
		String pin = "";

		Logger.error("-----getPinCache------>>", "sql执行开始");
		dbHelper.getReadableDatabase().beginTransaction();
		try {
			Cursor cursor = dbHelper.getReadableDatabase().query("application_info",
					new String[]{"PIN"},
					"APP_NAME = ?",
					new String[]{appName},
					null, null, null);
			Logger.error("-----deleteAppInfo------>>", "sql执行结束" + cursor);
			ArrayList<Map<String, String>> reMap = cursorToPinMaps(cursor);
			// An empty result list maps to "", while a row whose PIN column is NULL gives null, so
			// callers may see either.
			pin = reMap.isEmpty() ? "" : reMap.get(0).get("PIN");
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		} finally {
			dbHelper.getReadableDatabase().endTransaction();
		}

		return pin;
	}

	/**
	 * Returns a list of zero or one AppInfo, because cursorToAppInfos reads only the first row.
	 */
	public synchronized List<AppInfo> queryAppInfo(String appName) {
		List<AppInfo> appInfos = null;
		Cursor cursor;
		Logger.error("-----queryAppInfo------>>", "sql执行开始"+appName);
		dbHelper.getReadableDatabase().beginTransaction();
		try {
			cursor = dbHelper
					.getReadableDatabase()
					.query("application_info",
							new String[]{"APP_NAME,APP_STATUS,APP_IS_UPLOAD,PIN\t,PIN_CACHE_TIME_ST,PIN_LOCK_TIME_ST,BUSINESS_USER_NAME,BUSINESS_NO,IS_PIN_SET","APPLICATION_NO"},
							"APP_NAME = ?",
							new String[]{appName}, null, null, null);
			Logger.error("-----queryAppInfo------>>", "sql执行结束" + cursor);
			appInfos = cursorToAppInfos(cursor);

			dbHelper.getReadableDatabase().setTransactionSuccessful();
		} finally {
			dbHelper.getReadableDatabase().endTransaction();
		}
		cursor.close();
		if (dbHelper.getReadableDatabase() != null
				|| dbHelper.getReadableDatabase().isOpen()) {
			dbHelper.getReadableDatabase().close();
		}

		return appInfos;
	}

	/**
	 * Same projection and conversion as queryContainerInfo, filtered by app name only, so it can
	 * return several containers.
	 */
	public synchronized List<ContainerInfo> queryContainersByApp(String appName) {
		List<ContainerInfo> containerInfos = null;
		Cursor cursor;
		Logger.error("-----queryContainerInfo------>>", "sql执行开始");
		Logger.error("-----appName------>>", appName);
		dbHelper.getReadableDatabase().beginTransaction();
		try {
			cursor = dbHelper.getReadableDatabase().query("container_info",
					new String[]{"APP_NAME,CONTAINER_NAME,IS_DOUBLE,IS_CERT_EXIST,ALG_KEY_LEN,CERT_NO,THRESHOLD_NO,IS_CERT_IMPORt,CERT_APPLY_NO","CERT_CHANGE_FLAG"},
							"APP_NAME = ?",
							new String[]{appName}, null, null, null);
			Logger.error("-----queryContainerInfo------>>", "sql执行结束" + cursor);
			containerInfos = cursorToContainerInfos(cursor);
			Logger.error("---------->",
					"数据库数据" + containerInfos);
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		} finally {
			dbHelper.getReadableDatabase().endTransaction();
		}
		cursor.close();
		if (dbHelper.getReadableDatabase() != null
				|| dbHelper.getReadableDatabase().isOpen()) {
			dbHelper.getReadableDatabase().close();
		}
		return containerInfos;
	}

	/**
	 * Same projection and conversion as queryUserLogInfos, limited to rows for one business user
	 * name.
	 */
	public synchronized List<UserLogInfo> queryUserLogsByUser(String businessUserName) {
		List<UserLogInfo> userLogInfos = null;
		Cursor cursor;
		Logger.error("-----queryUserLogInfo------>>", "sql执行开始");
		dbHelper.getReadableDatabase().beginTransaction();
		try {
			cursor = dbHelper.getReadableDatabase().query("user_log_info",
					new String[]{"_id,BUSINESS_USER_NAME,OPERATION,RESULT,CODE,FAIL_RESON,CERT_NO,OPERATION_TIME"},
					"BUSINESS_USER_NAME=?", new String[]{businessUserName}, null, null, null);
			Logger.error("-----queryUserLogInfo------>>", "sql执行结束" + cursor.getCount()+"--是否轮训--"+ cursor.getCount());
			userLogInfos = cursorToUserLogInfos(cursor);
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		} finally {
			dbHelper.getReadableDatabase().endTransaction();
		}
		cursor.close();
		if (dbHelper.getReadableDatabase() != null
				|| dbHelper.getReadableDatabase().isOpen()) {
			dbHelper.getReadableDatabase().close();
		}
		return userLogInfos;
	}


}
