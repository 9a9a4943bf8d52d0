/*
 * Both methods return the same input array, or null for null, and ignore the DES, key, zip and
 * processing-order arguments.
 */
package com.sytalix.supplierapp.connect;

/**
 * 类说明：传输字节流压缩和加密的入口，目前数据原样返回
 */
public class EncodeUtil {

	public static final byte[] encode(byte[] src,boolean usedes,int desKey,boolean usezip,DataProcessOrder dataPo) {
		if(src == null){
			return null;
		}
		
		//原样返回字节
		return src;
	}
	public static final byte[] decode(byte[] src,boolean usedes,int desKey,boolean usezip,DataProcessOrder dataPo) {
		if(src == null){
			return null;
		}
		
		//原样返回字节
		return src;
	}
	
	public enum DataProcessOrder{
		ENCRYPT_FIRST,COMPRESS_FIRST;
	}
}
