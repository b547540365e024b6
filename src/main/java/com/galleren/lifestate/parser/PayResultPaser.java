/*
 * Returns the payment-result response unchanged when checkResponse2 yields a non-empty string for
 * it, and null otherwise.
 */
package com.galleren.lifestate.parser;

import android.text.TextUtils;

import org.json.JSONException;

/**
 * 描述:付款结果
 */
public class PayResultPaser extends BaseParser<String> {

	private static final String TAG = "LoginParser";

	@Override
	public String parseJSON(String response) throws JSONException {
		if (!TextUtils.isEmpty(checkResponse2(response))) {
			return response;
		}
		return null;
	}

}
