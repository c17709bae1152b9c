/*
 * Declares local persistence of app, container, key and user-log records, along with presence and
 * permission checks. Insert, delete, remove, save and update calls return an int, lookups return
 * the entity or a list, and checks return a boolean. ServiceProviderImpl always supplies a
 * KeyStoreFacade.
 */
package com.renlelio.mkey.sof.business.api;

import com.renlelio.mkey.sof.entity.AppInfo;
import com.renlelio.mkey.sof.entity.ContainerInfo;
import com.renlelio.mkey.sof.entity.MKeyInfo;
import com.renlelio.mkey.sof.entity.UserLogInfo;

import java.util.List;

public interface LocalStorage {

    AppInfo findAppInfo(String appCode);

    ContainerInfo findContainer(String appCode, String containerName);

    MKeyInfo findMKeyInfo();

    List<ContainerInfo> listContainers(String user);

    int insertAppInfo(AppInfo appExcuteResult);

    int insertContainer(ContainerInfo containerExecuteResult);

    int insertMKeyInfo(MKeyInfo excuteResult);

    int insertUserLog(UserLogInfo userLogInfo);

    boolean existsRecord(String appCode, String userCode, int type);

    boolean existsRecord(String appCode, int type);

    int deleteRecord(String fileName);

    int removeAppInfo(AppInfo appInfo);

    int removeRecord(String appCode);

    int saveRecord(String path, int appType, String userCode);

    int updateRecord(String appCode, String userCode);

    boolean isEnabled(String filePath, int operatType);

    boolean isEnabled(String appCode, String allowRange);

    /**
     * checkRecord has three overloads told apart only by arity and parameter types: five arguments
     * with a long and an int, three ending in int, or two as (String, int). existsRecord and
     * hasEntry split the same way, so changing one argument's type can move a call to a different
     * overload.
     */
    boolean checkRecord(String appCode, String userCode, long certInfos,  int certFormat, String mKeyID);

    boolean checkRecord(String appCode, String userCode, int type);

    boolean hasStorage();

    boolean hasEntry(String appCode, String mkeyId);

    boolean hasEntry(String certData, int dataLength);

    boolean isPresent(String certData);

    boolean checkRecord(String containerId, int appendStrategy);

    void clearStorage();
}
