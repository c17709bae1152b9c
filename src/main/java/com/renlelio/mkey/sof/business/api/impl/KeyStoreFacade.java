/*
 * Implements LocalStorage as a thin layer over LocalDataStore, obtained from the
 * ServiceProviderImpl singleton in the constructor. Query methods return the first matching row or
 * null. Update-style boolean methods report whether the data store changed at least one row, and
 * int methods pass the store's count through unchanged. The only logic of its own is in
 * hasEntry(String, String), which builds on findContainer, and isEnabled(String, String), which
 * adds the current system time.
 */
package com.renlelio.mkey.sof.business.api.impl;

import com.renlelio.mkey.sof.business.api.LocalStorage;
import com.renlelio.mkey.sof.business.provider.ServiceProvider;
import com.renlelio.mkey.sof.business.provider.impl.ServiceProviderImpl;
import com.renlelio.mkey.sof.entity.AppInfo;
import com.renlelio.mkey.sof.entity.ContainerInfo;
import com.renlelio.mkey.sof.entity.MKeyInfo;
import com.renlelio.mkey.sof.entity.UserLogInfo;
import com.renlelio.mkey.sof.utils.LocalDataStore;
import com.renlelio.mkey.sof.utils.Logger;
import com.renlelio.mkey.sof.utils.NetworkUtils;
import com.renlelio.mkey.sof.utils.StringUtil;

import java.util.List;

public class KeyStoreFacade implements LocalStorage {

	private LocalDataStore dao;

	public KeyStoreFacade() {
		ServiceProvider swProvider = ServiceProviderImpl.getInstance();
		if (this.dao == null) {
			this.dao = swProvider.getKeyStoreHelper();
		}
	}

	@Override
	public ContainerInfo findContainer(String app, String container) {
		List<ContainerInfo> ciList = this.dao.queryContainerInfo(app,
				container);

		Logger.error("ciList", "集合是否有值"+ciList);

		// Only the first of several matching rows is returned; an empty result gives null.
		if (!ciList.isEmpty()) {
			return ciList.get(0);
		}
		return null;
	}

	@Override
	public List<ContainerInfo> listContainers(String app) {
		return this.dao.queryContainersByApp(app);
	}

	@Override
	public boolean checkRecord(String app, String container, int didStatus) {
		// True when at least one row was updated; zero updated rows, for instance for an unmatched
		// app or container, gives false.
		return this.dao.updateContainerCertImport(app, container, didStatus) > 0;
	}

	@Override
	public boolean checkRecord(String mKeyObj, String MkeyCNtimeout,
			long lastSuccessTime, int isUploaded, String succID) {
		return this.dao.updateContainerCert(mKeyObj, MkeyCNtimeout,
				lastSuccessTime, isUploaded, succID) > 0;
	}

	@Override
	public boolean checkRecord(String container, int mkeyStatus) {

		return this.dao.updateMkeyStatus(container, mkeyStatus) > 0;
	}

	@Override
	public boolean existsRecord(String app, String container, int didStatus) {
		return this.dao.updateContainerCertChangeFlag(app, container,
				didStatus) > 0;
	}

	@Override
	public boolean existsRecord(String mKeyObj, int mkeyStatus) {
		return this.dao.updateMkeyIsUpload(mKeyObj, mkeyStatus) > 0;
	}

	@Override
	public boolean hasEntry(String container, String didCN) {
		// The first argument is used as the app name and the second as the container name in the
		// lookup.
		ContainerInfo container1 = this.findContainer(container, didCN);
		if(container1 == null || StringUtil.isEmpty(container1.getContainerName())) {
			return false;
		}else {
			// A found container counts only when it has a non-empty name and an isCertExist flag
			// other than 0.
			if(container1.getIsCertExist() == 0) {
				return false;
			}else {
				return true;
			}
		}
	}

	@Override
	public boolean hasEntry(String container, int didStatus) {
		return this.dao.updateAppStatus(container, didStatus) > 0;
	}

	@Override
	public AppInfo findAppInfo(String app) {
		List<AppInfo> appList = this.dao.queryAppInfo(app);
		if (!appList.isEmpty()) {
			return appList.get(0);
		}
		return null;
	}

	@Override
	public int removeAppInfo(AppInfo app) {
		// Delegates to updateAppInfo and returns that call's count.
		return this.dao.updateAppInfo(app);
	}

	@Override
	public int removeRecord(String app) {
		return this.dao.deleteAppInfo(app);
	}

	@Override
	public int insertAppInfo(AppInfo app) {
		return this.dao.insertAppInfo(app);
	}

	public int updateMKeyInfo(MKeyInfo mKey) {
		// Delegates to the data store's insertMKeyInfo, the same call that insertMKeyInfo below
		// makes.
		return this.dao.insertMKeyInfo(mKey);
	}

	@Override
	public MKeyInfo findMKeyInfo() {
		return this.dao.queryMKeyInfo();
	}

	@Override
	public boolean isEnabled(String groupNo, String time) {
		// Both arguments must be non-empty, and so must the system time from NetworkUtils; if any
		// is empty, false is returned without touching the store.
		if (!StringUtil.isEmpty(time) && !StringUtil.isEmpty(groupNo)) {
			String nowTime = NetworkUtils.getSystemTime();
			if (!StringUtil.isEmpty(nowTime)) {
				// Passes the given time together with the current system time to
				// updateAppPinCache; true only when that changes at least one row.
				if ((this.dao.updateAppPinCache(groupNo, time, nowTime)) > 0) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean isEnabled(String mKeyObj, int statusMKey) {
		return this.dao.updateAppIsPinSet(mKeyObj, statusMKey) > 0;
	}

	@Override
	public boolean isPresent(String groupNo) {
		// Calls the same updateAppPinCache as isEnabled, but with empty strings for both time
		// values.
		return this.dao.updateAppPinCache(groupNo, "", "") > 0;
	}

	/**
	 * Does nothing.
	 */
	@Override
	public void clearStorage() {
		
	}

	@Override
	public boolean hasStorage() {
		return this.dao.checkDatabaseFile();
	}

	@Override
	public int deleteRecord(String app) {
		// Passes the app to deleteContainersByApp and returns its count.
		return this.dao.deleteContainersByApp(app);
	}

	@Override
	public int saveRecord(String appName, int transCode, String nowTime) {
		return this.dao.updateAppInfoIsUpload(appName, transCode, nowTime);
	}

	@Override
	public int updateRecord(String app, String container) {
		// Deletes the container row through deleteContainerInfo and returns that count.
		return this.dao.deleteContainerInfo(app, container);
	}

	@Override
	public int insertContainer(ContainerInfo ci) {
		return this.dao.insertContainerInfo(ci);
	}

	@Override
	public int insertMKeyInfo(MKeyInfo mk) {
		return this.dao.insertMKeyInfo(mk);
	}

	@Override
	public int insertUserLog(UserLogInfo ul) {
		return this.dao.insertUserLogInfo(ul);
	}
}
