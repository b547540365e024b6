/*
 * Reads a registration reply into a RegistVo: IsOk "1" marks success, and anything else records
 * the server's message with isOk false.
 */
package com.galleren.lifestate.parser;

import android.text.TextUtils;

import com.galleren.lifestate.util.Logger;
import com.galleren.lifestate.vo.RegistVo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:注册解析机
 */
public class RegistParser extends BaseParser<RegistVo> {

	private static final String TAG = "PhoneYzmParser";

	@Override
	public RegistVo parseJSON(String response) throws JSONException {
		RegistVo mRegistVo = null;
		if (!TextUtils.isEmpty(checkResponse2(response))) {

			JSONObject j = new JSONObject(response);
			mRegistVo = new RegistVo();

			try {
				String isOk = j.getString("IsOk");
				String message = "";
				if (isOk != null && isOk.trim().equals("1")) {
					mRegistVo.setIsOk(true);
				} else {
					// message is read before any setter, so a failure reply without it returns the
					// object with neither isOk nor message set, the exception being only logged.
					message = j.getString("message");
					mRegistVo.setIsOk(false);
					mRegistVo.setMessage(message);
				}
			} catch (Exception e) {
				Logger.d(TAG, e.getMessage());
			}

		}
		return mRegistVo;
	}

}
