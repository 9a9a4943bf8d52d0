/*
 * Converts between radix strings and ints, and between byte arrays and hex text.
 */
package com.sytalix.finance.tools;

import java.math.BigInteger;

/**
 * 进制转换工具
 */
public class RadixTool {
	/**
	 * 按指定进制解析字符串，返回int值
	 * @param str
	 * @param radix
	 */
	public static int getRadixInt(String str,int radix){
		int sum=0;
		BigInteger bi=new BigInteger(str,radix);
		// intValue keeps only the low 32 bits, so "FFFFFFFF" in radix 16 gives -1.
		sum=bi.intValue();
		
		return sum;
	}
	
	/**
	 * 获取int类型的2或16进制值
	 * @param ints
	 * @param b true 16进制表示  ，false 二进制表示
	 */
	public static String getIntRadix(int ints,boolean b){
		if(b){	//16进制
			return Integer.toHexString(ints);
		}
		return Integer.toBinaryString(ints);
		
	}
	
	
	/***************************** 16进制相互转换 ******************************/
	public static String BinaryToHexString(byte[] buffer)
	{
		String s = "";
		for(int i=0;i<buffer.length;i++)
		{
			 // Each byte becomes two uppercase digits plus a space, so {0x0A, 0xFF} gives "0A FF
			 // "; masking drops sign bits before the shift.
			 String hex0 = String.valueOf("0123456789ABCDEF".charAt((buffer[i]&0xf0)>>4));
			 String hex1 = String.valueOf("0123456789ABCDEF".charAt(buffer[i]&0xf));	
			 s = s + hex0 + hex1 + " ";
		}
		return s;
	}

	//把16进制字符串转换为byte[]
	public static byte[] HexStrToBytes(String hex) {
		byte[] bs = null;
		byte buf;
		// 验证是否是偶数位字符串
		if (hex.length() % 2 != 0) {
			// An odd-length input gets a leading zero, so "a1F" becomes "0a1F" and yields {0x0A,
			// 0x1F}.
			hex = "0" + hex;
		}

		bs = new byte[hex.length() / 2];

		for (int i = 0, icount = 0; icount < hex.length(); i++, icount += 2) {
			char c0 = hex.charAt(icount + 0); // 读取2个16进制数
			char c1 = hex.charAt(icount + 1);

			buf = (byte) c0;
			// Digits above 0x60 subtract 0x57, above 0x40 subtract 0x37, else 0x30; 'a' (0x61)
			// gives 10.
			buf = buf > 0x60 ? (buf -= 0x57)
					: (buf > 0x40 ? (buf -= 0x37) : (buf -= 0x30));
			buf <<= 4;

			byte low = (byte) c1; // 后一个
			buf += low > 0x60 ? (byte) (low - 0x57)
					: (low > 0x40 ? (byte) (low - 0x37) : (byte) (low - 0x30));

			bs[i] = buf;
		}
		return bs;
	}


		
}
