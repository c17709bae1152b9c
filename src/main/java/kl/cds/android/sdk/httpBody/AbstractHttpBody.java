/*
 * Base for one API's request and response bodies. The constructor fills the common fields, and
 * getReqMessages fills biz_body and biz_type before sending. getRespMessages runs the reply
 * through checkValidRspMap, then passes the business part to the subclass's parseBizBody. Auth
 * failures clear the shared token and cookie in HeadParams.
 */
package kl.cds.android.sdk.httpBody;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kl.cds.android.sdk.config.UserInfoCfg;
import kl.cds.android.sdk.exception.CdsSdkException;
import kl.cds.android.sdk.helper.IDHelper;
import kl.cds.api.client.logic.bean.HeadParams;
import kl.cds.api.client.logic.constant.ApisURI;
import kl.cds.api.client.logic.exception.CdsApiException;
import kl.cds.api.client.logic.exception.ClientErrorCode;
import kl.cds.api.client.logic.exception.LocalErrorCode;
import kl.cds.api.client.logic.exception.NetworkErrorCode;

/**
 * 抽象HttpBody
 */
public abstract class AbstractHttpBody<drmLabel> {
	// 填充报文体
	public AbstractHttpBody(UserInfoCfg User) {
		// 初始化reqBodyMap
		reqBodyMap = new HashMap<String, Object>();
		// 报文消息体
		// 公共部分
		reqBodyMap.put("biz_id", IDHelper.generateBizId());
		// These ids are read once, when the body is built, so later changes to the user are not
		// reflected here.
		reqBodyMap.put("tid", User.getTid());
		reqBodyMap.put("uid", User.getUid());
		reqBodyMap.put("cid", User.getCid());
		// 业务部分
		reqBodyMap.put("biz_type", new String[] {});
		reqBodyMap.put("biz_body", new HashMap<String, Object>());
		reqBodyMap.put("biz_opt", new HashMap<String, Object>());
	};

	/**
	 * 内部调取
	 * 
	 * @param msgmap
	 * @return
	 * @throws CdsApiException
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> checkValidRspMap(Map<String, Object> msgmap) throws CdsApiException {
		Map<String, Object> retMsgMap = null;
		// A null reply is acceptable only for log upload; an empty reply from any API yields an
		// empty map.
		if (apisURI == ApisURI.LOG_UPLOAD && msgmap == null) {
			return new HashMap<String, Object>();
		}
		if (msgmap != null) {
			if (msgmap.isEmpty()) {
				return new HashMap<String, Object>();
			}
		}
		// reqBodyMap always holds biz_type from the constructor, so in practice this throws only
		// for a null reply outside LOG_UPLOAD.
		if (msgmap == null || msgmap.isEmpty() || !this.reqBodyMap.containsKey("biz_type")) {
			throw LocalErrorCode.LOCAL_RESPONSE_PARSE_FAILED.toException();
		}
		List<String> types = (List<String>) msgmap.get("biz_type");
		// An init reply without biz_type is handed back whole instead of being rejected.
		if (apisURI == ApisURI.TERM_INIT && types == null) {
			return msgmap;
		}
		if (types == null || types.size() == 0) {
			throw LocalErrorCode.LOCAL_RESPONSE_PARSE_FAILED.toException();
		} else if (types.get(0).equals("error_type")) {
			Map<String, Object> errmap = (Map<String, Object>) msgmap.get("biz_body");

			Number result_code = (Number) errmap.get("result_code");
			Long longresult_code = result_code.longValue();
			String result_msg = (String) errmap.get("result_msg");
			ClientErrorCode tokenVerifyFailed = NetworkErrorCode.API_TOKEN_VERIFY_FAILED;
			if ((tokenVerifyFailed.getErrorCode() == longresult_code)) {

				// Token failure clears both token and cookie, while session expiry below clears
				// only the cookie.
				HeadParams.setCds_token("");
				HeadParams.setCookie_value("");
				throw tokenVerifyFailed.toException();
			}
			ClientErrorCode sessionExpired = NetworkErrorCode.API_SESSION_EXPIRED;
			if ((sessionExpired.getErrorCode() == longresult_code)) {
				HeadParams.setCookie_value("");
				throw sessionExpired.toException();
			} else {
				throw new NetworkErrorCode(longresult_code, result_msg).toException();
			}
		} else {
			retMsgMap = msgmap;
		}
		return retMsgMap;
	}

	public Map<String, Object> reqBodyMap;

    /**
     * 每个类有自己的是sID
     */
	public ApisURI apisURI = getApisURI();

	public abstract ApisURI getApisURI();

	/**
	 * 获取应答数据
	 * 
	 * @param msgmap
	 * @return
	 * @throws CdsSdkException
	 */
	@SuppressWarnings("unchecked")
	public drmLabel getRespMessages(Map<String, Object> msgmap) throws CdsSdkException, CdsApiException {
		Map<String, Object> retMsgMap = checkValidRspMap(msgmap);
		Map<String, Object> bizBody = null;
		if (apisURI == ApisURI.TERM_INIT) {
			// For TERM_INIT, the whole reply goes to parseBizBody, and the result is cast to
			// byte[] and decoded with the default charset. parseBizBody may run up to three times
			// here.
			if (new String((byte[]) parseBizBody(retMsgMap)).contains("session已过期")) {
				HeadParams.setCookie_value("");
				throw NetworkErrorCode.API_SESSION_EXPIRED.toException();
			} else if (new String((byte[]) parseBizBody(retMsgMap)).contains("TOKEN验证失败")) {
				HeadParams.setCds_token("");
				HeadParams.setCookie_value("");
				throw NetworkErrorCode.API_TOKEN_VERIFY_FAILED.toException();
			} else {
				return parseBizBody(retMsgMap);
			}
		} else {
			// biz_body is null when checkValidRspMap returned an empty map, and parseBizBody
			// receives it as is.
			bizBody = (Map<String, Object>) retMsgMap.get("biz_body");
		}
		return parseBizBody(bizBody);
	}

	/**
	 * 解析应答报文
	 * 
	 * @param bizBody
	 * @return
	 * @throws CdsSdkException
	 */
	public abstract drmLabel parseBizBody(Map<String, Object> bizBody) throws CdsSdkException;

	/**
	 * 获取请求报文map，用于使用
	 * @param bizBody
	 * @return
	 */
	public Map<String, Object> getReqMessages(Map<String, Object> bizBody, String... bizTypes) {
		// A null or empty bizBody keeps the empty map put in by the constructor.
		if (bizBody != null && !bizBody.isEmpty()) {
			reqBodyMap.put("biz_body", bizBody);
		}
		if (bizTypes != null && bizTypes.length > 0) {
		    reqBodyMap.put("biz_type", bizTypes);
		} else {
		    // With no types given, the request type comes from this body's ApisURI.
		    reqBodyMap.put("biz_type", new String[] {apisURI.getReqType()});
		}
		
		// The same map is mutated and returned, so repeated calls overwrite earlier biz_body and
		// biz_type values.
		return reqBodyMap;
	}

}
