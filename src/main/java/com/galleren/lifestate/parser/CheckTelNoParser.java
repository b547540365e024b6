/*
 * Parses the phone-registration check; checkResponse2 turns a null reply or empty IsOk into null.
 */
package com.galleren.lifestate.parser;

import android.text.TextUtils;

import com.galleren.lifestate.vo.CheckTelNoVo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证电话号码是否注册解析类
 */
public class CheckTelNoParser extends BaseParser<CheckTelNoVo> {
	private static final String TAG = "CheckTelNoParser";

	@Override
	public CheckTelNoVo parseJSON(String response) throws JSONException {
		if (TextUtils.isEmpty(checkResponse2(response)))
			return null;
		JSONObject json = new JSONObject(response);
		CheckTelNoVo mCheckTelNoVo = new CheckTelNoVo();
		try {
			String IsOK = json.getString("IsOk");
			// IsOk 1 means registered and no message is read. Otherwise the message is stored, and
			// a missing key is ignored so the object still returns.
			if (IsOK != null && IsOK.trim().equals("1")) {
				mCheckTelNoVo.setIsRegist(true);
			} else {
				String message = json.getString("message");
				mCheckTelNoVo.setIsRegist(false);
				mCheckTelNoVo.setMessage(message);
			}
		} catch (Exception e) {

		}
		return mCheckTelNoVo;
	}

}
