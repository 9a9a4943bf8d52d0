/*
 * Callback contract for server request results: success arrives either as a parsed object list or
 * as a raw string, tagged with the method name, and failure arrives as one of the status codes
 * declared below.
 */
package com.sytalix.supplierapp.connect;

import java.util.List;

/**
 * 服务端请求结果的回调接口
 * 
 */
public interface ActivityListener {

	public final static int REQUEST_FAILED = 0;
	public final static int REQUEST_FAILED_WRONGURL = 1;
	public final static int REQUEST_FAILED_TIMEOUT = 2;// 连接超时
	public final static int REQUEST_FAILED_CONNECTION = 3;//网络断开
	public final static int REQUEST_FAILED_DATA = 4;//数据错误
	public final static int REQUEST_FAILED_SESSIONTIMEOUT = 5;//会话超时

	public void doRequestSucessed(String methodname, List<Object> listvo);
	
	public void doRequestSucessedStr(String methodname,String result);
	
	

	public void doRequestFailed(int statusCode);
}
