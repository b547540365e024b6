/*
 * Turns a notice-list reply into a NoticeListVo. An IsOk of "1" (spaces trimmed) makes it parse
 * the "data" array into NoticeVo entries and mark the result ok. Any other IsOk yields a failed
 * result carrying the server's message and an empty list. A missing key anywhere returns null,
 * while text that is not JSON at all throws JSONException to the caller.
 */
package com.galleren.lifestate.parser;

import android.text.TextUtils;

import com.galleren.lifestate.vo.NoticeListVo;
import com.galleren.lifestate.vo.NoticeVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:公告列表
 */
public class NoticeListVoParser extends BaseParser<NoticeListVo> {

	@Override
	public NoticeListVo parseJSON(String response) throws JSONException {
		// Stays null for a null or empty response, or for a reply that lacks a key it needs.
		NoticeListVo mNoticeListVo = null;
		if (!TextUtils.isEmpty(response)) {

			JSONObject j = new JSONObject(response);
			mNoticeListVo = new NoticeListVo();

			try {
				String isOk = j.getString("IsOk");
				String message = "";
				
				if (isOk != null && isOk.trim().equals("1")){

					//获取data值
					String data = j.getString("data");
					// data is fetched as a string and parsed again, so the array can arrive either
					// embedded in the reply or as array text.
					JSONArray mJsonArray = new JSONArray(data);
					List<NoticeVo> mNoticeList = new ArrayList<NoticeVo>();
					for (int i = 0; i < mJsonArray.length(); i++) {
						JSONObject mJsonObject = mJsonArray.getJSONObject(i);
						//获取公告名称
						String title = mJsonObject.getString("Title");
						//获取公告时间
						String date = mJsonObject.getString("Updatetime");
						String mark = mJsonObject.getString("Mark");
						String id = mJsonObject.getString("ID");
						
						String imgUrl = mJsonObject.getString("ImgUrl");
						
						NoticeVo mNoticeListObjectVo = new NoticeVo(title, date, mark , id ,imgUrl);
						mNoticeList.add(mNoticeListObjectVo);
					}

					mNoticeListVo.setNoticeList(mNoticeList);

					mNoticeListVo.setIsOk(true);
					return mNoticeListVo;
				} else {
					message = j.getString("message");

					mNoticeListVo.setIsOk(false);
					mNoticeListVo.setMessage(message);
					// A failure reply still gets an empty list instead of an unset one.
					mNoticeListVo.setNoticeList(new ArrayList<NoticeVo>());
				}
			} catch (Exception e) {
				// 公告缺字段时按应答不可用处理
				return null;
			}
			
		} 
		return mNoticeListVo;
	}

	

}
