/*
 * Reads a water-quality check report. With IsOk "1", the check date, plant ID and mark come from
 * the top-level object beside "data", and each element of the "data" array becomes a
 * WaterQualityCheckReportItemVo of name, unit, measured value and standard value. Any other IsOk
 * stores the server's message with isOk false.
 */
package com.galleren.lifestate.parser;

import android.text.TextUtils;

import com.galleren.lifestate.vo.WaterQualityCheckReportItemVo;
import com.galleren.lifestate.vo.WaterQualityCheckReportVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WaterQualityCheckReportVoParser extends BaseParser<WaterQualityCheckReportVo> {

	@Override
	public WaterQualityCheckReportVo parseJSON(String response) throws JSONException {
		WaterQualityCheckReportVo mWaterQualityCheckReportVo = null;
		if (!TextUtils.isEmpty(response)) {

			// Text that is not JSON throws from here to the caller.
			JSONObject j = new JSONObject(response);
			mWaterQualityCheckReportVo = new WaterQualityCheckReportVo();

			try {
				String isOk = j.getString("IsOk");
				String message = "";
				if (isOk != null && isOk.trim().equals("1")){

					//获取data值
					String data = j.getString("data");
					String checkDate = j.getString("CheckDate");
					String waterPlantId = j.getString("WaterPlantId");
					String mark = j.getString("Mark");
					// Example: data
					// [{"CheckItemName":"A","ItemUnit":"u","ItemCheckValue":"1","ItemStandValue":"2"}]
					// yields a one-item list whose entry holds A, u, 1 and 2 in that order.
					JSONArray mJsonArray = new JSONArray(data);
					List<WaterQualityCheckReportItemVo> mWaterQualityCheckReportItemVoList = new ArrayList<WaterQualityCheckReportItemVo>();
					for(int i=0;i<mJsonArray.length();i++) {
						JSONObject mJsonObject = mJsonArray.getJSONObject(i);
						String itemName = mJsonObject.getString("CheckItemName");
						String itemUnit = mJsonObject.getString("ItemUnit");
						String itemCheckValue = mJsonObject.getString("ItemCheckValue");
						String itemStandValue = mJsonObject.getString("ItemStandValue");
						
						WaterQualityCheckReportItemVo mWaterQualityCheckReportItemVo = 
								new WaterQualityCheckReportItemVo(itemName, itemUnit, itemCheckValue, itemStandValue);
						
						mWaterQualityCheckReportItemVoList.add(mWaterQualityCheckReportItemVo);
					}

					
					// Every setter runs after all reads, so one missing key in any item leaves the
					// report untouched; the catch only prints the trace and that empty object is
					// returned.
					mWaterQualityCheckReportVo.setMark(mark);
					mWaterQualityCheckReportVo.setWaterPlantId(waterPlantId);
					mWaterQualityCheckReportVo.setCheckDate(checkDate);
					mWaterQualityCheckReportVo.setItems(mWaterQualityCheckReportItemVoList);
					mWaterQualityCheckReportVo.setIsOk(true);
					return mWaterQualityCheckReportVo;
				} else {
					message = j.getString("message");

					mWaterQualityCheckReportVo.setIsOk(false);
					mWaterQualityCheckReportVo.setMessage(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} 
		return mWaterQualityCheckReportVo;
	}

	

}
