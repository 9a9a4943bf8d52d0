/*
 * Holds the state for one server request and its outcome: the listener, the action type and
 * parameter list, and the parsed result list. addWAActionVO copies the action type and parameters
 * in from a CallBackPARAMDetail. parseFromJSONList fills m_Listvo from a response through
 * JsonUtil. The class stores the listener but never invokes it itself.
 */
package com.sytalix.supplierapp.connect;

import com.example.employee.tools.JsonUtil;
import com.sytalix.supplierapp.connect.param.NetPARAM;

import java.util.List;

import org.json.JSONObject;

public class CallBackParam {

	/**
	 * 回调接口
	 */
	protected ActivityListener listener = null;

	private String m_result = null;

	/**
	 * 前缀url
	 */
	protected String url = null;

	public String getM_result() {
		return m_result;
	}

	public void setM_result(String m_result) {
		this.m_result = m_result;
	}

	public CallBackParam(ActivityListener listener) {
		super();
		this.listener = listener;
	}

	/**
	 * 参数，大多数方法内部需要，但有些需要从此对象中取得
	 */
	private List<NetPARAM> m_paramlist = null;
	/**
	 * 方法名
	 */
	private String m_actiontype = null;
	/**
	 * 返回解析后的列表
	 */
	public List<Object> m_Listvo = null;

	public CallBackParam(String m_actiontype, String url, String paramjson, List<NetPARAM> m_paramlist) {
		super();
		this.m_paramlist = m_paramlist;
		this.m_actiontype = m_actiontype;
	}

	public List<NetPARAM> getM_paramlist() {
		return m_paramlist;
	}

	public void setM_paramlist(List<NetPARAM> m_paramlist) {
		this.m_paramlist = m_paramlist;
	}

	public String getM_actiontype() {
		return m_actiontype;
	}

	public void setM_actiontype(String m_actiontype) {
		this.m_actiontype = m_actiontype;
	}

	/**
	 * 设置请求方法和方法参数
	 * 
	 * @param m_CommVo
	 */
	public void addWAActionVO(CallBackPARAMDetail m_CommVo) {
		// The list is shared, not copied, so parameters added to m_CommVo afterwards also show up
		// here.
		this.setM_actiontype(m_CommVo.getActiontype());
		this.setM_paramlist(m_CommVo.getParams());
	}

	/**
	 * 返回方法参数
	 * 
	 * @return
	 */
	public List<NetPARAM> getParamList() {
		return this.m_paramlist;
	}

	public void parseFromJSONList(JSONObject result) {
		// Replaces any earlier result with the list built from the whole response object.
		m_Listvo = JsonUtil.parseFromJSON(result);

	}

	public void setRequestListener(ActivityListener listener) {
		this.listener = listener;
	}

	@Override
	public String toString() {
		// Relies on the listener's and the lists' own toString output.
		return "CallBackParam [listener=" + listener + ", url=" + url + ", m_result=" + m_result + ", m_paramlist="
				+ m_paramlist + ", m_actiontype=" + m_actiontype + ", m_Listvo=" + m_Listvo + "]";
	}
}
