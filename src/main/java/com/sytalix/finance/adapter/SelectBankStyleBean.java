package com.sytalix.finance.adapter;

/**
 * One demand holding that can be moved out, as the current-list service returns it.
 */
public class SelectBankStyleBean {

	/**
	 * Only check can be changed through a setter. The id, name and money have getters only in this
	 * class.
	 */
	private String liveInvestTotalId;
	private String showName;
	private String money;
	private boolean check;

	public String getLiveInvestTotalId() {
		return liveInvestTotalId;
	}

	public String getShowName() {
		return showName;
	}

	public String getMoney() {
		return money;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
