/*
 * Hands back the raw payment response unchanged, doing no JSON parsing at all.
 */
package com.galleren.lifestate.parser;

import org.json.JSONException;

/**
 * 描述:付款
 */
public class PayParser extends BaseParser<String> {

	private static final String TAG = "LoginParser";

	@Override
	public String parseJSON(String response) throws JSONException {
		return response;
	}

}
