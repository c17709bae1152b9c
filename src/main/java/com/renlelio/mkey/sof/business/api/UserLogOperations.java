package com.renlelio.mkey.sof.business.api;

import com.renlelio.mkey.sof.entity.UserLogInfo;

import java.util.List;

/**
 * Declares storage of UserLogInfo entries: insert, list, count and delete, with insert and delete
 * returning an int.
 */
public interface UserLogOperations {
    int deleteUserLog(String networkSource);

    int insertUserLog(UserLogInfo userLogInfo);

    List<UserLogInfo> listUserLogs();

    int countUserLogs();
}
