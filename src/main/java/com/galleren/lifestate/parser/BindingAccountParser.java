/*
 * Parses the account-binding reply into a BindingAccountVo holding success and message.
 * checkResponse2 gates it: a null reply or empty IsOk gives null, and a reply without IsOk throws
 * JSONException.
 */
package com.galleren.lifestate.parser;

import android.text.TextUtils;

import com.galleren.lifestate.util.Logger;
import com.galleren.lifestate.vo.BindingAccountVo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定账号数据解析
 */
public class BindingAccountParser extends BaseParser<BindingAccountVo> {
	private static final String TAG = "BindingAccountParser";

	@Override
	public BindingAccountVo parseJSON(String response) throws JSONException {
		if (TextUtils.isEmpty(checkResponse2(response)))
			return null;
		JSONObject json = new JSONObject(response);
		BindingAccountVo mBindingAccountVo = new BindingAccountVo();
		try {
			String IsOK = json.getString("IsOk");
			// Both branches need message; if it is missing the catch only logs, returning the
			// object with isOk not set.
			if (IsOK != null && IsOK.trim().equals("1")) {
				String message = json.getString("message");
				mBindingAccountVo.setIsOk(true);
				mBindingAccountVo.setMessage(message);
			} else {
				String message = json.getString("message");
				mBindingAccountVo.setIsOk(false);
				mBindingAccountVo.setMessage(message);
			}
		} catch (Exception e) {
			Logger.d(TAG, e.getMessage());
		}
		return mBindingAccountVo;
	}

}
