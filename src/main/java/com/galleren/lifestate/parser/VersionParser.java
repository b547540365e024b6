/*
 * Reads a version-check reply: IsOk "1" sets isnew true and keeps the "data" string, and any other
 * value sets isnew false.
 */
package com.galleren.lifestate.parser;

import android.text.TextUtils;

import com.galleren.lifestate.vo.VersionVo;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionParser extends BaseParser<VersionVo> {

	@Override
	public VersionVo parseJSON(String response) throws JSONException {
		VersionVo mVersionVo = null;
		if (!TextUtils.isEmpty(checkResponse2(response))) {

			JSONObject j = new JSONObject(response);
			mVersionVo = new VersionVo();

			try {
				String isOk = j.getString("IsOk");
				// data is read on both paths, so a reply lacking it hits the empty catch before
				// isnew is set at all.
				String data = j.getString("data");
				
				if (isOk != null && isOk.trim().equals("1")){
					mVersionVo.setIsnew(true);
					mVersionVo.setData(data);
				} else {
					mVersionVo.setIsnew(false);
				}
			} catch (Exception e) {
			}
			
		} 
		return mVersionVo;
	}

	

}
