/*
 * Carries an outcome code, message and detail, with an optional single or array payload and an
 * options map. The static setResult helpers fill in the code and texts from an SmfError and log
 * them.
 */
package com.kl.saic.bean;

import com.kl.saic.constant.SmfError;
import com.kl.saic.util.LogSaicSdk;

import java.util.Map;

public class Result<R> {
    /**
     * Stays 0 until it is set.
     */
    private long errorCode;
    
    private String message;
    
    private String detail;
    
    private R retObject;
    
    private R[] retObjectArray;
    
    private Map<String, Object> options;
    
    public static void setResult(Result result, SmfError error) {
		// With an empty msg the detail becomes the advice followed by a trailing "\n".
		setResult(result, error, "");
	}
    
    public static void setResult(Result result, SmfError error, String msg) {
		result.setErrorCode(error.getId());
		result.setMessage(error.getDesc());
		// For example, advice "retry" and msg "timeout" give the detail "retry\ntimeout".
		result.setDetail(error.getAdvice() + "\n" + msg);
		LogSaicSdk.d(String.format("setResult.errCode:%d desc:%s advise:%s",
				result.getErrorCode(), result.getMessage(), result.getDetail()));
	}
    

    public String getDetail() {
        return this.detail;
    }
    
    public long getErrorCode() {
        return this.errorCode;
    }
    
    public String getMessage() {
        return this.message;
    }
    
    public R getObject() {
        return this.retObject;
    }
    public R[] getObjectArray() {
		return this.retObjectArray;
	}
    
    public Map<String, Object> getOptions() {
        return this.options;
    }
    
    public void setDetail(String detail) {
        this.detail = detail;
    }
    
    public void setErrorCode(long errorCode) {
        this.errorCode = errorCode;
    }
    
    public void setMessage(String message) {
        this.message = message;
    }
    
    public void setObject(R retObject) {
        this.retObject = retObject;
    }
    public void setObjectArray(R[] retObjectArray) {
		this.retObjectArray = retObjectArray;
	}
    
    public void setOptions(Map<String, Object> options) {
        this.options = options;
    }
    
    @Override
    public String toString() {
        // Only the code, message and detail are printed; the payload and options are left out.
        return "resultCode=" + getErrorCode() + ",message=" + getMessage() + ",detail=" + getDetail();
    }
}
