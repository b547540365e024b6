/*
 * Shows one ad notice: processLogic copies the NoticeTitle, NoticeDate and NoticeContent string
 * extras into three TextViews, with the header's back button visible.
 */
package com.galleren.lifestate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galleren.app.application.WoApplication;
import com.galleren.app.frame.BaseNormalActivity;

public class AdDetailActivity extends BaseNormalActivity {

	private TextView tvAdTitle, tvAdDate, tvAdContent;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_ad_detail);
		setHeadLeftVisibility(View.VISIBLE);

		setTitle(R.string.appTitle3);
	}

	@Override
	protected void findViewById() {
		tvAdTitle = (TextView) findViewById(R.id.tvAdTitle);
		tvAdDate = (TextView) findViewById(R.id.tvAdDate);
		tvAdContent = (TextView) findViewById(R.id.tvAdContent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WoApplication.getInstance().addActivity(this);
	}

	@Override
	protected void processLogic() {
		Intent intent = getIntent();
		// An extra missing from the intent comes back null, and setText(null) shows empty text;
		// AdActivity sends only NoticeTitle, so date and content stay blank when opened from
		// there.
		String noticeTitle = intent.getStringExtra("NoticeTitle");
		String noticeDate = intent.getStringExtra("NoticeDate");
		String noticeContent = intent.getStringExtra("NoticeContent");
		tvAdTitle.setText(noticeTitle);
		tvAdDate.setText(noticeDate);
		tvAdContent.setText(noticeContent);
	}

	@Override
	protected void setListener() {
	}

	@Override
	public void onClick(View v) {

	}

}
