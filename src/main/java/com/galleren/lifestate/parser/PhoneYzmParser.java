package com.galleren.lifestate.parser;

import android.text.TextUtils;

import com.galleren.lifestate.util.Logger;
import com.galleren.lifestate.vo.PhoneYzmVo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:手机验证码解析机
 */
public class PhoneYzmParser extends BaseParser<PhoneYzmVo> {

	private static final String TAG = "PhoneYzmParser";

	@Override
	public PhoneYzmVo parseJSON(String response) throws JSONException {
		// Null unless checkResponse2 gives a non-empty result.
		PhoneYzmVo mPhoneYzmVo = null;
		if (!TextUtils.isEmpty(checkResponse2(response))) {

			JSONObject j = new JSONObject(response);
			mPhoneYzmVo = new PhoneYzmVo();

			try {
				String isOk = j.getString("IsOk");
				String message = "";
				// The code itself goes only to the phone; the server checks it when the form is sent.
				// The message is read only on failure.
				if (isOk != null && isOk.trim().equals("1")) {
					mPhoneYzmVo.setIsOk(true);
				} else {
					message = j.getString("message");
					mPhoneYzmVo.setIsOk(false);
					mPhoneYzmVo.setMessage(message);
				}
			} catch (Exception e) {
				Logger.d(TAG, e.getMessage());
			}

		}
		return mPhoneYzmVo;
	}

}
