/*
 * Turns a water-plant reply into a WaterPlantListVo: IsOk "1" maps each element of the "data"
 * array to a WaterPlantVo from its Id, Name and Mark keys and marks the result ok; other values
 * store the server's message with isOk false.
 */
package com.galleren.lifestate.parser;

import android.text.TextUtils;

import com.galleren.lifestate.vo.WaterPlantListVo;
import com.galleren.lifestate.vo.WaterPlantVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WaterPlantListVoParser extends BaseParser<WaterPlantListVo> {

	@Override
	public WaterPlantListVo parseJSON(String response) throws JSONException {
		WaterPlantListVo mWaterPlantListVo = null;
		if (!TextUtils.isEmpty(response)) {

			// Malformed JSON throws here, before the try, to the caller.
			JSONObject j = new JSONObject(response);
			mWaterPlantListVo = new WaterPlantListVo();

			try {
				String isOk = j.getString("IsOk");
				String message = "";
				if (isOk != null && isOk.trim().equals("1")){

					//获取data值
					String data = j.getString("data");
					JSONArray mJsonArray = new JSONArray(data);
					List<WaterPlantVo> mWaterPlantList = new ArrayList<WaterPlantVo>();
					for(int i=0;i<mJsonArray.length();i++) {
						JSONObject mJsonObject = mJsonArray.getJSONObject(i);
						String id = mJsonObject.getString("Id");
						String name = mJsonObject.getString("Name");
						String address = mJsonObject.getString("Mark");
						String mark = mJsonObject.getString("Mark");
						
						WaterPlantVo mWaterPlantVo = new WaterPlantVo(id, name, address, mark);
						mWaterPlantList.add(mWaterPlantVo);
					}

					// The list is set only after every element has parsed, so a bad element leaves
					// it unset; the catch just prints the trace and the object goes back with
					// nothing set.
					mWaterPlantListVo.setWaterPlantList(mWaterPlantList);

					mWaterPlantListVo.setIsOk(true);
					return mWaterPlantListVo;
				} else {
					message = j.getString("message");

					mWaterPlantListVo.setIsOk(false);
					mWaterPlantListVo.setMessage(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} 
		return mWaterPlantListVo;
	}

	

}
