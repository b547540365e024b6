/*
 * Turns a notice-detail reply into a NoticeVo: an IsOk of "1" copies title, update time, content,
 * mark and ID from the top-level object, and any other value records the server's message with
 * isOk false.
 */
package com.galleren.lifestate.parser;

import android.text.TextUtils;

import com.galleren.lifestate.vo.NoticeVo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:公告详情
 */
public class NoticeVoParser extends BaseParser<NoticeVo> {

	@Override
	public NoticeVo parseJSON(String response) throws JSONException {
		// Null for an empty response or a reply that lacks a field it needs.
		NoticeVo mNoticeVo = null;
		if (!TextUtils.isEmpty(response)) {

			// Malformed JSON throws here, outside the try, so it reaches the caller instead of
			// becoming null.
			JSONObject j = new JSONObject(response);
			mNoticeVo = new NoticeVo();

			try {
				String isOk = j.getString("IsOk");
				String message = "";
				
				if (isOk != null && isOk.trim().equals("1")){
					mNoticeVo.setIsOk(true);
					mNoticeVo.setTitle(j.getString("Title"));
					mNoticeVo.setDate(j.getString("Updatetime"));
					mNoticeVo.setContent(j.getString("Context"));
					mNoticeVo.setMark(j.getString("Mark"));
					mNoticeVo.setID(j.getString("ID"));
				} else {
					message = j.getString("message");
					mNoticeVo.setIsOk(false);
					mNoticeVo.setMessage(message);
				}
			} catch (Exception e) {
				// 公告详情缺字段时按应答不可用处理
				return null;
			}
			
		} 
		return mNoticeVo;
	}

	

}
