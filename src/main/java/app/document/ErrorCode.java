/*
 * Maps integer result codes to Chinese messages for display. The constants are public static int
 * fields, and getErrorMessage walks them in one if-else chain. It returns the text of the first
 * constant equal to the given code, or an unknown-error text when none is equal.
 */
package app.document;

import android.content.Context;

/**
 * Besides the error codes from -1 to -23, three more groups live here: hash algorithm, delete mode
 * and seal kind. Their values restart at 0, so they overlap SUCCESS and each other.
 */
public class ErrorCode {

	/**
	 * Zero is the one non-error result; every failure code below is negative.
	 */
	public static int SUCCESS = 0;

	// 文件打开错误
	public static int ERROR_OPEN_FILE = -1;
	// 文件被加密
	public static int ERROR_FILE_ENCRYPTED = -2;
	// 路径无效
	public static int ERROR_INVALID_PATH = -3;
	// 写入文件错误
	public static int ERROR_WRITE_FILE = -4;
	// 文件类型错误
	public static int ERROR_INVALID_FILE_TYPE = -5;
	// 参数无效
	public static int ERROR_INVALID_PARAM = -6;
	// 页码无效
	public static int ERROR_INVALID_PAGE_NUMBER = -7;
	// 图片无效
	public static int ERROR_INVALID_IMAGE = -8;
	// sig对象已存在
	public static int ERROR_SIG_EXISTS = -9;
	// sig对象无效
	public static int ERROR_SIG_INVALID = -10;
	// 未知的注释类型
	public static int ERROR_UNKNOWN_ANNOTATION = -11;
	// 无效的页面
	public static int ERROR_INVALID_PAGE = -12;
	// 无内容
	public static int ERROR_NO_CONTENT = -13;
	// 删除时没有添加sig对象
	public static int ERROR_NO_SIG_ON_DELETE = -14;
	// 打开的不是文件类型
	public static int ERROR_NOT_PDF = -15;
	// 无src标签(文件还没被签名)
	public static int ERROR_NO_SRC_TAG = -16;
	// 无publick data标签
	public static int ERROR_NO_PUBLIC_DATA_TAG = -17;
	// 文件被损坏
	public static int ERROR_FILE_DAMAGED = -18;
	// 值长度超出预留空间长度
	public static int ERROR_VALUE_TOO_LONG = -19;
	// 操作不支持
	public static int ERROR_UNSUPPORTED_OPERATION = -20;
	// public 数据已存在
	public static int ERROR_PUBLIC_DATA_EXISTS = -21;
	// 内存块过大，无法分配
	public static int ERROR_MEMORY_ALLOCATION = -22;
	// 含有恶意数据
	public static int ERROR_MALICIOUS_DATA = -23;

	// sha256 摘要算法
	public static int HASH_SHA256 = 0;
	// sm3 摘要算法
	public static int HASH_SM3 = 1;

	// 逻辑删除
	public static int DELETE_LOGICAL = 0;
	// 物理删除
	public static int DELETE_PHYSICAL = 1;
	
	// 优看印章
	public static int SEAL_PREVIEW = 0;
	// 福晰印章
	public static int SEAL_FUZHI = 1;
	// 不包含印章
	public static int SEAL_NONE = 0;
	// 只包含ycan印章
	public static int SEAL_YCAN = 1;
	// 只包含foxit印章
	public static int SEAL_FOXIT = 2;
	// 同时包含ycan和foxit印章
	public static int SEAL_BOTH = 3;

	/**
	 * The long code is compared with int fields, which widen to long, so -7L matches
	 * ERROR_INVALID_PAGE_NUMBER.
	 */
	public static String getErrorMessage(long code, Context context) {
		
		// Kept for any code no branch matches, such as -24 or 7, and for ERROR_INVALID_FILE_TYPE.
		String message = "未知错误";
		// Branches are tested top to bottom and the first equal constant wins, so with overlapping
		// values the earlier group decides. Code 0 matches SUCCESS here, before HASH_SHA256,
		// DELETE_LOGICAL, SEAL_PREVIEW or SEAL_NONE.
		if (code == SUCCESS) {
			
			message = "成功";
		}
		else if (code == ERROR_OPEN_FILE) {
			
			message = "pdf 文件无法打开";
		}
		else if (code == ERROR_FILE_ENCRYPTED) {
			
			message = "pdf 文件被加密";
		}
		else if (code == ERROR_INVALID_PATH) {
			
			message = "保存路径无效";
		}
		else if (code == ERROR_WRITE_FILE) {
			
			message = "无法写入文件";
		}
		else if (code == ERROR_INVALID_FILE_TYPE) {
			
			// An invalid file type keeps the unknown-error message.
			return message;
		}
		else if (code == ERROR_INVALID_PARAM) {
			
			message = "参数无效";
		}
		else if (code == ERROR_INVALID_PAGE_NUMBER) {
			
			message = "pdf页码无效";
		}
		else if (code == ERROR_INVALID_IMAGE) {
			
			message = "图片无效";
		}
		else if (code == ERROR_SIG_EXISTS) {
			
			message = "sig 对象已存在";
		}
		else if (code == ERROR_SIG_INVALID) {
			
			message = "sig 对象无效";
		}
		else if (code == ERROR_UNKNOWN_ANNOTATION) {
			
			message = "未知的注释类型";
		}		
		else if (code == ERROR_INVALID_PAGE) {
			
			message = "无效的页面";
		}
		else if (code == ERROR_NO_CONTENT) {
			
			message = "无内容";
		}
		else if (code == ERROR_NO_SIG_ON_DELETE) {
			
			message = "删除时没有添加sig对象";
		}
		else if (code == ERROR_NOT_PDF) {
			
			message = "打开的不是文件类型";
		}
		else if (code == ERROR_NO_SRC_TAG) {
			
			message = "无src标签(文件还没被签名)";
		}
		else if (code == ERROR_NO_PUBLIC_DATA_TAG) {
			
			message = "无publick data标签";
		}	
		else if (code == ERROR_FILE_DAMAGED) {
			
			message = "文件被损坏";
		}
		else if (code == ERROR_VALUE_TOO_LONG) {
			
			message = "值长度超出预留空间长度";
		}
		else if (code == ERROR_UNSUPPORTED_OPERATION) {
			
			message = " 操作不支持";
		}
		else if (code == ERROR_PUBLIC_DATA_EXISTS) {
			
			message = "public 数据已存在";
		}
		else if (code == ERROR_MEMORY_ALLOCATION) {
			
			message = "内存块过大，无法分配";
		}
		else if (code == ERROR_MALICIOUS_DATA) {
			
			message = "含有恶意数据";
		}
		else if (code == HASH_SHA256) {
			
			message = "sha256 摘要算法";
		}
		else if (code == HASH_SM3) {
			
			// Code 1 stops here, ahead of DELETE_PHYSICAL, SEAL_FUZHI and SEAL_YCAN, which share
			// that value.
			message = "sm3 摘要算法";
		}	
		else if (code == DELETE_LOGICAL) {
			
			message = "逻辑删除";
		}
		else if (code == DELETE_PHYSICAL) {
			
			message = "物理删除";
		}	
		else if (code == SEAL_PREVIEW) {
			
			message = "优看印章";
		}
		else if (code == SEAL_FUZHI) {
			
			message = "福晰印章";
		}	
		else if (code == SEAL_NONE) {
			
			message = "文档不包含印章";
		}
		else if (code == SEAL_YCAN) {
			
			message = "文档只包含ycan印章";
		}	
		else if (code == SEAL_FOXIT) {
			
			// Codes 2 and 3 match nothing earlier, so they reach this text and the SEAL_BOTH text
			// below.
			message = "文档只包含foxit印章";
		}
		else if (code == SEAL_BOTH) {
			
			message = "文档同时包含ycan和foxit印章";
		}
				
		// The fields are read at call time, so reassigning one of them changes which code maps to
		// which text.
		return message;
	}
}
