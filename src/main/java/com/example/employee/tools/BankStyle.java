package com.example.employee.tools;

/** Card number prefixes (first six digits) and the bank each belongs to, index for index. */
public class BankStyle {
	/**
	 * Parallel to bankName: bankBin[i] belongs to bankName[i], so both must keep the same length
	 * and order. A bank may repeat.
	 */
	public static final int[] bankBin = {622202, 622208, 621226, 622848, 622845, 622700, 621700,
			621661, 622588, 622262, 622609, 622155};
	public static final String[] bankName = {"中国工商银行", "中国工商银行", "中国工商银行", "中国农业银行",
			"中国农业银行", "中国建设银行", "中国建设银行", "中国银行", "招商银行", "交通银行", "中国光大银行",
			"中国平安银行"};
}
