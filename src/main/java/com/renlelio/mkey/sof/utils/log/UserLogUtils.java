/*
 * Records user operation logs in a local store and uploads stored entries to a server. addUserLog
 * builds a UserLogInfo from its arguments, stamps it with the current time at UTC+8, looks up a
 * certificate number for the app and container, and inserts it. uploadUserLogs sends each given
 * entry through the network operations object, and each local row is deleted by id once its call
 * reports either outcome. The store and uploader are shared static fields fetched from
 * ServiceProviderImpl on first use by whichever method needs them, so no setup call is required
 * beforehand.
 */
package com.renlelio.mkey.sof.utils.log;

import com.renlelio.mkey.sof.business.api.NetworkOperations;
import com.renlelio.mkey.sof.business.provider.impl.ServiceProviderImpl;
import com.renlelio.mkey.sof.entity.ContainerInfo;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.UserLogInfo;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;
import com.renlelio.mkey.sof.utils.LocalDataStore;
import com.renlelio.mkey.sof.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/*
 * ClassName  UserLogUtils
 * 记录用户操作日志和上传日志 工具类
 *
 */
public class UserLogUtils {
	
	/**
	 * Local store shared by every method here; it is filled lazily from ServiceProviderImpl's key
	 * store helper the first time any of them sees it null.
	 */
	private static LocalDataStore logDao =null;
	/**
	 * Uploader obtained lazily in uploadUserLogs and reused for all later uploads.
	 */
	private static NetworkOperations logUploader = null;
	/**
	 * 记录用户操作日志到数据库
	 */
	public static int addUserLog(String appName,String containerName,String businessUser,int operate,int result,String code,String failReason){
		
		// Logs every argument before anything is stored, including null code or failReason values,
		// which print as "null".
		Logger.error("----addUserLog-->>", "参数：" + "appName:" + appName + "----containerName:" + containerName +"-----businessUserName:"
		
				+ businessUser + "------operation:" + operate 
				
				+"-----result:"+result+"------code:"+code +"-----failReason"+failReason );
		
		if (logDao==null) {
			logDao = ServiceProviderImpl.getInstance().getKeyStoreHelper();
		}
		
		//设置userlog 实体类
		UserLogInfo oUserLog = new UserLogInfo();
		
		
		oUserLog.setBusinessUserName(businessUser);
		
		oUserLog.setCode(code);
		
		oUserLog.setFailReason(failReason);
		
		oUserLog.setOperation(operate);
		
		oUserLog.setResult(result);

		//获取东八区北京时间
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// A fixed +8 hour offset makes the stored time independent of the device's default zone,
		// so an instant of 00:30 UTC is recorded as 08:30.
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
		String sSystemTime = sdf.format(new Date());
		
		oUserLog.setOperationTime(sSystemTime);
		
		Logger.error("----addUserLog---->>>", "---操作时间-->>>"+sSystemTime);

		//根据appName和containerName查询对应的证书序列号
		List<ContainerInfo> cont = logDao.queryContainerInfo(appName, containerName);
		
		ContainerInfo  containerInfo = null;
		
		// Stays 0 when no container matches, so the log is still inserted, with certificate number
		// 0.
		long nCertNo = 0;
		
		// Only the first matching container is used; any further matches for the same appName and
		// containerName are ignored.
		if(cont!=null&&cont.size()>0){
			containerInfo = cont.get(0);

			if(containerInfo!=null){
				  
				nCertNo = containerInfo.getCertNo();
				
			}
		}
		oUserLog.setCertNo(nCertNo);
		
		//将用户操作信息插入到数据库中
		
		long asd =logDao.insertUserLogInfo(oUserLog); 

		// Any non-positive result from insertUserLogInfo is reported as -1; a positive one gives
		// 0.
		if(asd<=0){
			
			return -1;
			
		}
			
		return 0;
	}
	
	
	//清空用户操作日志表
	private static void  clearUserLogTable(){

		if (logDao==null) {
			logDao = ServiceProviderImpl.getInstance().getKeyStoreHelper();
		}
				
		// Deletes every row of user_log_info unconditionally.
		logDao.execRawSql("delete from user_log_info");

	}

	/**
	 * 从数据库中删除用户操作日志
	 *
	 * @param id
	 */
	public static void removeUserLog(final int id) {
        // Delegates to deleteLogById, which sets up the store itself, so this can run from an
        // upload callback before addUserLog has ever run.
        deleteLogById(id);
	}

	/**
	 * Starts one network call per non-null entry and returns without waiting for any of them; null
	 * entries are skipped and stay wherever the caller got them.
	 */
	public static void uploadUserLogs(List<UserLogInfo> list){
		if (logUploader == null) {
            logUploader = ServiceProviderImpl.getInstance().getNetworkOperations();
        }

        if (list.size()>0){
            for (int i=0;i< list.size();i++){
                final UserLogInfo info = list.get(i);
                if (info != null) {

                    // The id is copied into a final local so each callback deletes the row of its
                    // own entry, not whichever entry the loop reaches later.
                    final int id = info.getId();
                    //上传完成后，无论成功与否都从本地删除该条日志
                    logUploader.callNetworkAsync(
                            info.getBusinessUserName(),
                            info.getOperation(),
                            info.getResult(),
                            info.getCode(),
                            info.getFailReason(),
                            info.getOperationTime(),String.valueOf(info.getCertNo()),
                            new NetResultCallBack() {
                        @Override
                        public void getSuccessResult(NetResultVo netResultVo) {
                            // A successful upload removes the local row, so the entry is not sent
                            // again.
                            removeUserLog(id);
                        }
                        @Override
                        public void getFailureResult(NetResultVo netResultVo) {
                        	// A failed upload also removes the row, so that entry is dropped
                        	// rather than kept for a retry.
                        	removeUserLog(id);
                        }
                    });// end callNetworkAsync
                }
            }
        }
        
    		    }



	/**
	 * 通过id删除用户操作日志
	 *
	 * @param id
	 */
	private static void deleteLogById(int id) {
		if (logDao==null) {
			logDao = ServiceProviderImpl.getInstance().getKeyStoreHelper();
		}
		
		// The row is removed only here, when a callback fires or removeUserLog is called, never
		// during the upload loop itself.
		logDao.deleteUserLogById(id);
	}



}
