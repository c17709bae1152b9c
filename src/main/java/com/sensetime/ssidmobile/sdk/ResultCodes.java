/*
 * Maps integer codes to STResult objects, each holding a result code, which may differ from the
 * input, and a text message. fromErrorCode handles engine error codes and usually adds the input
 * code to the message. fromErrorCodeWithMessage calls it and then replaces the message. hackResult
 * maps a separate small range of attack codes. The static fields hold fixed results for timeouts
 * and other set cases.
 */
package com.sensetime.ssidmobile.sdk;

import com.sensetime.ssidmobile.sdk.liveness.model.STResult;

public abstract class ResultCodes {
	/**
	 * 错误码转换为结果
	 */
	public static STResult fromErrorCode(int code) {
		switch (code) {
		case 0:
			return new STResult(0, "Success" + " , " + code);

		case 108:
			return new STResult(108, "defake hack" + " , " + code);

		case 6026:
			// Remapped case: input 6026 gives code 109 with message "online frames not enough ,
			// 6026".
			return new STResult(109, "online frames not enough" + " , " + code);

		case 6003:
			// Unlike the other cases, this message has no space before the comma.
			return new STResult(106, "system error" + ", " + code);
			
		case 6002:
			return new STResult(6002, "tracking lost" + " , " + code);

		// 授权错误,载入授权文件失败
		case 6005:
			// Both 6005 and 6030 collapse to result code 101, so only the message tells them
			// apart.
			return new STResult(101, "load license failed" + " , " + code);

		// 授权错误，授权文件缺少关键字段
		case 6008:
			return new STResult(6008, "license miss critical key" + " , " + code);

		// 授权错误，授权文件不能匹配当前的授权能力
		case 6006:
			return new STResult(6006, "license no match capability" + " , " + code);

		// 授权错误，授权文件过期
		case 6031:
			return new STResult(6031, "license expired" + " , " + code);

		case 6033:
			return new STResult(6033, "license appid not match" + " , " + code);

		case 6035:
			return new STResult(6035, "license platform unsupported" + " , " + code);

		// 授权错误，载入授权文件其他错误
		case 6030:
			return new STResult(101, "load locense other error" + " , " + code);

		// 颜色采样错误，采样失败
		case 6029:
			// The message leaves out the input code and matches what hackResult(6) produces, so
			// both paths report 1106 the same way.
			return new STResult(1106, "color hack,COLOR_SAMPLE_FAILED");

		default:
			break;
		}
		// Any code without a case lands here; for example, 42 gives code 2000 with message "other
		// error , 42".
		return new STResult(2000, "other error" + " , " + code);
	}

	/**
	 * 带自定义 message的授权错误
	 * @param code
	 * @param message
	 * @return
	 */
	public static STResult fromErrorCodeWithMessage(int code, String message) {
		// The result code comes from the mapping above, so an unknown code still yields 2000; only
		// the message is replaced, with the given string as is.
		STResult result = fromErrorCode(code);
		result.message = message;
		return result;
	}

	/**
	 * 授权能力不匹配(在线)
	 */
	public static STResult licenseNoMatchResult = new STResult(6006, "license no match capability online , 6006");

	/**
	 * 活体检测超时
	 */
	public static STResult livenessTimeoutResult = new STResult(408, "liveness time out , 408");

	/**
	 * 脸部未就绪
	 */
	public static STResult readyTimeoutResult = new STResult(105, "ready time out , 105");

	/**
	 * 在线检测超时
	 */
	public static STResult onlineTimeoutResult = new STResult(107, "online time out , 107");

	/**
	 * 颜色活体超时
	 */
	public static STResult liveColorTimeoutResult = new STResult(110, "live color time out , 110");

	/**
	 * 系统架构错误
	 */
	public static STResult unsupportedArchResult = new STResult(415, "unsupported system arch , 415");

	/**
	 * 在线数据攻击
	 */
	public static STResult onlineHackResult = new STResult(1000, "online hack , 11");

	/**
	 * 颜色活体攻击
	 */
	public static STResult hackResult(int code) {
		int newCode;
		String message;

		// Codes 2, 3, 5, 6 and 7 become 1100 plus the code, with a color message; for example, 7
		// gives 1107. Code 4 gives 2000, and any other code gives 1000, such as 9 giving "liveness
		// hack , 9".
		switch (code) {
		case 2:
			newCode = 1102;
			message = "color hack";
			break;

		case 3:
			newCode = 1103;
			message = "color hack,LIGHT_CAPTCHA";
			break;

		case 5:
			newCode = 1105;
			message = "color hack,LIGHT_CAPTCHA_SAMPLE_FAILED";
			break;

		case 6:
			newCode = 1106;
			message = "color hack,COLOR_SAMPLE_FAILED";
			break;

		case 7:
			newCode = 1107;
			message = "color hack,COLOR_HACK_WEAK_LIGHT";
			break;

		case 4:
			newCode = 2000;
			message = "liveness hack , " + code;
			break;

		default:
			newCode = 1000;
			message = "liveness hack , " + code;
			break;
		}

		return new STResult(newCode, message);
	}
}
