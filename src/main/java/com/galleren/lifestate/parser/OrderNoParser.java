/*
 * Pulls the order number out of a reply whose IsOk is exactly "1"; any other reply, or one
 * rejected by checkResponse2, gives an empty string.
 */
package com.galleren.lifestate.parser;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderNoParser extends BaseParser<String> {

	@Override
	public String parseJSON(String response) throws JSONException {
		String data = "";
		if (!TextUtils.isEmpty(checkResponse2(response))) {

			JSONObject j = new JSONObject(response);

			// There is no try here, so a reply without IsOk throws JSONException to the caller.
			String isOk = j.getString("IsOk");
			if (isOk.equals("1")) {
				data = j.getString("orderno");
			}
			Log.d("devtag", "data>>>" + data);
		}
		return data;
	}

}
