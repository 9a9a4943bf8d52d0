/*
 * Collects one request's action type, optional service code and ordered parameters, then turns
 * them into nested JSON with toJSONObject. The static factories create instances.
 * createCommonActionVO56 also adds the action type as an "ncmethod" parameter, while the other two
 * factories add nothing. CallBackParam.addWAActionVO takes the action type and this same parameter
 * list from an instance.
 */
package com.sytalix.supplierapp.connect;

import com.sytalix.supplierapp.connect.param.NetPARAM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallBackPARAMDetail {

	/**
	 * addPar only appends, so duplicate keys stay as separate entries in insertion order, and
	 * toJSONObject writes them in that order.
	 */
	private List<NetPARAM> params = new ArrayList<NetPARAM>();

	/**
	 * Only the getter and setter touch this value; toJSONObject leaves it out.
	 */
	private String m_result = null;

	/**
	 * 请求方法
	 */
	private String actiontype;
	/**
	 * 服务编码，非空时写入请求参数
	 */
	private String servicecode;

	public CallBackPARAMDetail() {
		super();
	}

	

	public String getM_result() {
		return m_result;
	}



	public void setM_result(String m_result) {
		this.m_result = m_result;
	}



	public CallBackPARAMDetail(String actiontype) {
		super();
		this.actiontype = actiontype;
	}

	/**
	 * 创建ActionVO对象，并把请求方法作为 ncmethod 参数加入
	 * 
	 * @param actiontype
	 * @return
	 */
	public static CallBackPARAMDetail createCommonActionVO56(String actiontype) {
		CallBackPARAMDetail m_commonActionVO = new CallBackPARAMDetail(actiontype);
		m_commonActionVO.addPar("ncmethod", actiontype);
		return m_commonActionVO;
	}

	/**
	 * 创建默认的ActionVO对象 不带方法参数
	 * 
	 * @param actiontype
	 * @return
	 */
	public static CallBackPARAMDetail createCommonActionVOABC(String actiontype) {
		return new CallBackPARAMDetail(actiontype);
	}

	/**
	 * 创建默认的ActionVO对象 不带方法参数
	 * 
	 * @param actiontype
	 * @return
	 */
	public static CallBackPARAMDetail createCommonAction(String actiontype) {
		return new CallBackPARAMDetail(actiontype);
	}

	public void addPar(String key, String value) {
		NetPARAM par = new NetPARAM(key, value);
		params.add(par);
	}

	public void addPar(String key, List<String> value) {
		NetPARAM par = new NetPARAM(key, value);
		params.add(par);
	}

	public void addPar(NetPARAM par) {
		params.add(par);
	}

	public String getActiontype() {
		return actiontype;
	}

	public List<NetPARAM> getParams() {
		return params;
	}

	public String getServicecode() {
		return servicecode;
	}

	public void setActiontype(String actiontype) {
		this.actiontype = actiontype;
	}

	/**
	 * Replaces the list reference itself; with a null list, both addPar and the loop in
	 * toJSONObject throw NullPointerException.
	 */
	public void setParams(List<NetPARAM> params) {
		this.params = params;
	}

	public void setServicecode(String servicecode) {
		this.servicecode = servicecode;
	}

	/**
	 * Produces {"actiontype": ..., "reqparams": {"servicecode": ..., "Params": [...]}}. For
	 * example, createCommonActionVO56("x") gives a Params array with one element, for ncmethod.
	 * With org.json, putting a null actiontype drops that key.
	 */
	public JSONObject toJSONObject() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("actiontype", actiontype);
		JSONObject jsonp = new JSONObject();
		// When servicecode is null the key is omitted entirely, while Params is always written, as
		// [] when no parameters were added.
		if (servicecode != null) {
			jsonp.put("servicecode", servicecode);
		}
		JSONArray jsonarr = new JSONArray();

		for (NetPARAM action : params) {
			// Each parameter adds one array element, which is whatever NetPARAM.getJSON returns
			// for it.
			jsonarr.put(action.getJSON());
		}
		jsonp.put("Params", jsonarr);
		json.put("reqparams", jsonp);
		return json;
	}

}
