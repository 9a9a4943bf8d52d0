/*
 * Holds server base URLs as public static, non-final strings: a production group, test_ aliases of
 * it, and two further environments, each split into main, image-source and file-upload roots.
 */
package com.example.employee.app;

public class Const {
	/**
	 * 正式服务器
	 */
	public static  String HOST_BASE="http://203.0.113.10:3380/mobile"; 
	public static String HOST_BASE_EM = "http://203.0.113.10:8580";
	public static String HOST_BASE_EM_ENV="http://192.168.158.245:8886";

    public static  String HOST_BASE_IM="http://203.0.113.10:3380/source";
    public static  String HOST_BASE_UP="http://203.0.113.10:3380/file-supchain";

    /**
	 * 测试服务器
	 */
	public static  String test_employ_ip = HOST_BASE_EM;
	/**
	 * Each test_ field copies the value at class initialization, so reassigning HOST_BASE later
	 * leaves test_finance_address unchanged.
	 */
	public static  String test_finance_address = HOST_BASE;
	public static  String test_finance_address_im = HOST_BASE_IM;
	public static  String test_finance_address_up = HOST_BASE_UP;

	//--------------------------------------测试地址----------------------------------------------------

	public static String HOST_ENV = "http://192.168.158.247:80/mobile";
	public static String HOST_ENV_IM="http://192.168.158.247:80/source";
	public static String HOST_ENV_UP="http://192.168.158.247:80/file-supchain";

	public static String HOST_ENV_ABC="http://192.168.10.191:10357/mobile";
	public static String HOST_ENV_ABC_IM="http://192.168.10.191:10357/source";
	public static String HOST_ENV_ABC_UP="http://192.168.10.191:10357/file-supchain";
}
