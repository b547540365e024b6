/*
 * Builds the arrears-detail list: the "data" array holds groups, each with a waterkind and a
 * "sondata" array of name/value items, and they are flattened into one list where a header entry
 * precedes its items. The message is required for both success and failure. A malformed group
 * returns null, while other missing keys are only logged and leave a partly filled result.
 */
package com.galleren.lifestate.parser;

import android.text.TextUtils;

import com.galleren.lifestate.util.Logger;
import com.galleren.lifestate.vo.SearchFeeDetailListVo;
import com.galleren.lifestate.vo.SearcheFeeDetailVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:查询欠费详情列表
 */
public class SearchFeeDetailParser extends BaseParser<SearchFeeDetailListVo> {
	private String TAG = "SearchFeeDetailParser";

	@Override
	public SearchFeeDetailListVo parseJSON(String response) throws JSONException {
		SearchFeeDetailListVo mSearchFeeDetailListVo = null;
		if (!TextUtils.isEmpty(checkResponse2(response))) {

			JSONObject j = new JSONObject(response);
			mSearchFeeDetailListVo = new SearchFeeDetailListVo();

			try {
				String isOk = j.getString("IsOk");
				// A reply without "message" fails here on either path, so the catch below returns
				// the object with nothing set.
				String message = j.getString("message");
				if (isOk != null && isOk.trim().equals("1")){

					//获取data值
					String data = j.getString("data");
					List<SearcheFeeDetailVo> mSearcheFeeDetailList = new ArrayList<SearcheFeeDetailVo>();
					if (data != "[]") {
						// A malformed group makes the whole answer unusable.
						try {
							JSONArray mJsonArray = new JSONArray(data);
							for (int i=0;i<mJsonArray.length();i++) {
								JSONObject mJsonObject = mJsonArray.getJSONObject(i);
								
								String mWaterkind = mJsonObject.getString("waterkind");
								// Header entries carry an empty name, the waterkind as value and a
								// true flag; item entries carry false. E.g. one group "A" with two
								// items gives three entries: header A, then both items.
								SearcheFeeDetailVo mSearcheFeeDetailVo = new SearcheFeeDetailVo("", mWaterkind, true);
								mSearcheFeeDetailList.add(mSearcheFeeDetailVo);

								String mSondata = mJsonObject.getString("sondata");
								JSONArray mSondataArray = new JSONArray(mSondata);
								for (int k=0;k<mSondataArray.length();k++) {
									JSONObject mSondataObject = mSondataArray.getJSONObject(k);
									String itemName = mSondataObject.getString("itemname");
									String itemValue = mSondataObject.getString("itemvalue");
									SearcheFeeDetailVo mItemDetailVo = new SearcheFeeDetailVo(itemName, itemValue, false);
									mSearcheFeeDetailList.add(mItemDetailVo);
								}
							}
							mSearchFeeDetailListVo.setAccountArrearList(mSearcheFeeDetailList);
						} catch (Exception e) {
							return null;
						}
					}
					
					// Set once the list has parsed.
					mSearchFeeDetailListVo.setIsOk(true);
					mSearchFeeDetailListVo.setMessage(message);
				} else {
					mSearchFeeDetailListVo.setIsOk(false);
					mSearchFeeDetailListVo.setMessage(message);
				}
			} catch (Exception e) {
				Logger.d(TAG, e.getMessage());
			}
			
		} 
		return mSearchFeeDetailListVo;
	}

	

}
