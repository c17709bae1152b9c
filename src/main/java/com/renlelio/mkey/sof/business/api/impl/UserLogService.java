/*
 * Passes user log writes and reads straight to the LocalDataStore taken from the service provider
 * at construction; insert, delete and list return whatever the store returns.
 */
package com.renlelio.mkey.sof.business.api.impl;

import com.renlelio.mkey.sof.business.api.UserLogOperations;
import com.renlelio.mkey.sof.business.provider.ServiceProvider;
import com.renlelio.mkey.sof.business.provider.impl.ServiceProviderImpl;
import com.renlelio.mkey.sof.entity.UserLogInfo;
import com.renlelio.mkey.sof.utils.LocalDataStore;

import java.util.List;

public class UserLogService implements UserLogOperations {

	private LocalDataStore dbHelper;

	public UserLogService() {
		ServiceProvider provider = ServiceProviderImpl.getInstance();
		// 初始化DbHelper
		if (null == dbHelper) {
			dbHelper = provider.getKeyStoreHelper();
		}
	}

	@Override
	public int insertUserLog(UserLogInfo userLogInfo) {
		return dbHelper.insertUserLogInfo(userLogInfo);
	}

	@Override
	public int deleteUserLog(String userID) {
		return dbHelper.deleteUserLogByUser(userID);
	}

	@Override
	public List<UserLogInfo> listUserLogs() {
		return dbHelper.queryUserLogInfos();
	}

	@Override
	public int countUserLogs() {
		// Counts by fetching every stored log and taking the list size, with no separate count
		// query, so the cost grows with the number of logs.
		return dbHelper
				.queryUserLogInfos().size();
	}

}
