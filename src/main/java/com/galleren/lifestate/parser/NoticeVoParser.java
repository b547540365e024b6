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
		// Null for an empty response; otherwise a NoticeVo is returned whatever happens below.
		NoticeVo mNoticeVo = null;
		if (!TextUtils.isEmpty(response)) {

			JSONObject j = new JSONObject(response);
			mNoticeVo = new NoticeVo();

			// Exceptions from missing keys are swallowed, so fields set before the failing key
			// keep their values.
			try {
				String isOk = j.getString("IsOk");
				String message = "";
				
				if (isOk != null && isOk.trim().equals("1")){
					// The success flag is set before the fields, so a missing field still leaves
					// isOk true.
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
			}
			
		} 
		return mNoticeVo;
	}

	

}
