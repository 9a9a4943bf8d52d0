package com.example.employee.plan.Interface;

/**
 * Click on a company cell of a company grid: its position and full name.
 */
public interface OnClickCorp {
	/**
	 * Receives the clicked cell's position and the company's full name.
	 */
	void SetOnClickCorp(int position, String corpName);
}
