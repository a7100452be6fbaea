package com.velleto.quest.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jodd.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ResponseBean extends JSONObject implements Serializable {

	private static final String CODE = "code";
	private static final String DATA = "data";
	private static final String MSG = "message";
	/**
	 * 成功 1
	 */
	private static final int SUCCESS = 1;

	public ResponseBean() {
	}

	public ResponseBean(JSONObject copyFrom, String[] names)
			throws JSONException {
		super(copyFrom, names);
	}

	public ResponseBean(JSONTokener x) throws JSONException {
		super(x);
	}

	public ResponseBean(Map copyFrom) {
		super(copyFrom);
	}

	public ResponseBean(String json) throws JSONException {
		super(json);
	}

	/**
	 * 功能：是否成功
	 * 
	 * @return true 返回结果正确 false 返回结果有错误
	 */
	public boolean isSuccess() {
		// A code that is missing or not an int yields -1, so the result is false.
		return getCode() == SUCCESS;
	}

	/**
	 * 功能：是否失败
	 * 
	 * @return true 返回结果不正确 false 返回结果没有错误
	 */
	public boolean isFailure() {
		// This is true for every code other than SUCCESS, including the -1 returned when parsing
		// fails.
		return getCode() != SUCCESS;
	}

	/*
	 * 功能：token失效
	 * 
	 * @return true token失效 false token有效
	 */
	public boolean isTimeOut() {
		// A missing or non-int code also gives -1, so a malformed response counts as token
		// failure.
		return getCode() == -1;
	}

	/**
	 * 功能：判断是否最后一页，解析失败时视为最后一页
	 * 
	 * @return true 最后一页 false 还有数据
	 */
	public boolean isLastPage() {
		try {
			// A missing "data" gives "", and parsing "" throws. A missing "lastPage" also throws.
			// Both cases end paging.
			JSONObject jsonObject = new JSONObject(getData());
			return jsonObject.getBoolean("lastPage");
		} catch (JSONException e) {
			e.printStackTrace();
			return true;
		}
	}

	/**
	 * 功能：返回code，解析失败时为 -1
	 */
	public int getCode() {
		try {
			return getInt(CODE);
		} catch (JSONException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * @return 描述
	 */
	public String getMsg() {
		try {
			return getString(MSG);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @return 消息主体
	 */
	public String getData() {
		// The result is "" rather than null when "data" is absent.
		String result = "";
		try {
			result = getString(DATA);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 返回javabean
	 */
	public <T> T getData(Class<T> tClass) {
		return getData(tClass, DATA);
	}

	/**
	 * 将指定节点解析为javabean
	 */
	public <T> T getData(Class<T> tClass, String node) {
		try {
			// Only a missing node is caught here. Gson parse errors propagate to the caller.
			return new Gson().fromJson(getString(node), tClass);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 功能：解析listdata字段
	 */
	public <T> List<T> getListData(Class<T> tClass) {
		return getListData(tClass, "list");
	}

	/**
	 * 解析data中指定key的数组
	 */
	public <T> List<T> getListData(Class<T> tClass, String key) {
		try {
			List<T> list = new ArrayList<T>();
			JSONObject jsonObject = new JSONObject(getData());
			/* 判断返回data是否为空 不为空时解析list */
			if (StringUtil.isEmpty(jsonObject.getString(key))) {
				return list;
			}
			JsonParser jsonParser = new JsonParser();
			JsonArray jsonArray = jsonParser.parse(jsonObject.getString(key))
					.getAsJsonArray();
			Gson gson = new Gson();
			for (JsonElement jsonElement : jsonArray) {
				list.add(gson.fromJson(jsonElement, tClass));
			}
			return list;

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 功能：对key值取对应的value 如果不存在则为null
	 * 
	 * @param key
	 * @return value
	 */
	public Object getValue(String key) {
		try {
			// A missing key throws inside get, which becomes null here.
			return get(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
