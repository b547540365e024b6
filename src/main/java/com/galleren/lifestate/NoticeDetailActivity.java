/*
 * Shows a notice from intent extras, then replaces its body with content fetched from the server.
 * processLogic writes the title, date and mark extras into three TextViews, reads NoticeID and
 * calls getNoticeContext. That method sends the ID as noticeid to url_noticeDetail, and only a
 * non-null result whose getIsOk is true overwrites the content view. It relies on findViewById
 * having bound the three TextViews before processLogic runs.
 */
package com.galleren.lifestate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galleren.app.application.WoApplication;
import com.galleren.app.frame.BaseNormalActivity;
import com.galleren.lifestate.parser.NoticeVoParser;
import com.galleren.lifestate.util.NetUtil;
import com.galleren.lifestate.vo.NoticeVo;
import com.galleren.lifestate.vo.RequestVo;

import java.util.HashMap;
import java.util.Map;

public class NoticeDetailActivity extends BaseNormalActivity {
	private static final String TAG = "NoticeDetailActivity";
	private TextView tvNoticeTitle;
	private TextView tvNoticeDate;
	private TextView tvNoticeContent;
	private Intent intent;
	private String mNoticeID;

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WoApplication.getInstance().addActivity(this);
	}

	@Override
	protected void findViewById() {
		tvNoticeTitle = (TextView) findViewById(R.id.tv_noticeTitle);
		tvNoticeDate = (TextView) findViewById(R.id.tv_noticeDate);
		tvNoticeContent = (TextView) findViewById(R.id.tv_noticeContent);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_notice_detail);

		setHeadLeftVisibility(View.VISIBLE);
		setTitle(R.string.appTitle1);

	}

	@Override
	protected void processLogic() {
		intent = getIntent();
		String _title = intent.getStringExtra("NoticeTitle");
		String _date = intent.getStringExtra("NoticeDate");
		String _mark = intent.getStringExtra("NoticeMark");

		mNoticeID = intent.getStringExtra("NoticeID");

		tvNoticeTitle.setText(_title);
		tvNoticeDate.setText(_date);
		// The mark extra fills the content view at once and stays there unless the fetch below
		// succeeds.
		tvNoticeContent.setText(_mark);
		getNoticeContext();
	}

	@Override
	protected void setListener() {

	}

	/**
	 * Without network no request is made and the mark text remains the content.
	 */
	private void getNoticeContext() {
		if (NetUtil.hasNetwork(getApplicationContext())) {
			Map<String, String> data = new HashMap<String, String>();
			data.put("noticeid", mNoticeID);
			RequestVo vo = new RequestVo();
			vo.context = this;
			vo.jsonParser = new NoticeVoParser();
			vo.requestUrlId = R.string.url_noticeDetail;
			vo.requestDataMap = data;

			DataCallBack<NoticeVo> callBack = new DataCallBack<NoticeVo>() {
				@Override
				public void processData(NoticeVo result,
						boolean parmBoolean) {
					// On a null or failed result the mark text stays, and no message is shown.
					if (result != null && result.getIsOk()) {
						tvNoticeContent.setText(result.getContent());
					}
				}
			};
			super.getDataFromServer(vo, callBack);
		}

	}

}
