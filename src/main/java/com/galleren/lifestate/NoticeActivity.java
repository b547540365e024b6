/*
 * Lists notices fetched from the server and opens a tapped one in NoticeWebDetailActivity. The
 * list is requested on every onResume through initData, which sends the noticeTitle string as
 * typeName to url_noticeall. Only a non-null result whose getIsOk is true replaces the adapter and
 * installs the item click listener. A tap takes the NoticeVo from the adapter and passes its ID to
 * the web detail screen.
 */
package com.galleren.lifestate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galleren.app.adapter.NoticeListAdapter;
import com.galleren.app.application.WoApplication;
import com.galleren.app.frame.BaseNormalActivity;
import com.galleren.lifestate.parser.NoticeListVoParser;
import com.galleren.lifestate.util.NetUtil;
import com.galleren.lifestate.vo.NoticeListVo;
import com.galleren.lifestate.vo.NoticeVo;
import com.galleren.lifestate.vo.RequestVo;

import java.util.HashMap;
import java.util.Map;

public class NoticeActivity extends BaseNormalActivity implements
		View.OnClickListener {
	private static final String TAG = "NoticeActivity";
	private NoticeListVo mNoticeListVo;
	private NoticeListAdapter mNoticeListAdapter;
	private ListView lv;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_notice);

		setHeadLeftVisibility(View.VISIBLE);
		setHomeLogoVisibility(View.GONE);
		setTitle(R.string.appTitle1);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WoApplication.getInstance().addActivity(this);
	}

	@Override
	protected void findViewById() {
		lv = (ListView) findViewById(R.id.lv_noticeList);
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here means returning from a notice fetches the list again and replaces the
		// adapter.
		initData();

	}

	private void initData() {
		if (NetUtil.hasNetwork(context)) {
			Map<String, String> data = new HashMap<String, String>();
			data.put("typeName", getString(R.string.noticeTitle));
			RequestVo vo = new RequestVo();
			vo.context = this;
			vo.jsonParser = new NoticeListVoParser();
			vo.requestUrlId = R.string.url_noticeall;
			vo.requestDataMap = data;

			DataCallBack<NoticeListVo> callBack = new DataCallBack<NoticeListVo>() {

				@Override
				public void processData(NoticeListVo result,
						boolean parmBoolean) {
					mNoticeListVo = result;
					// A null or failed result leaves any earlier list in place and shows no
					// message.
					if (mNoticeListVo != null) {
						if (mNoticeListVo.getIsOk()) {
							mNoticeListAdapter = new NoticeListAdapter(
									getApplicationContext(), mNoticeListVo
											.getNoticeList());
							lv.setAdapter(mNoticeListAdapter);
							lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									// The item comes from the adapter currently set, so it matches
									// the row that was tapped even after a reload.
									NoticeVo nv = (NoticeVo) parent
											.getAdapter().getItem(position);
									openNotice(view, position, nv);
								}

							});
						}
					}
				}
			};
			super.getDataFromServer(vo, callBack);
		}

	}

	/**
	 * Only the notice's ID travels in the intent, under the NoticeID key that
	 * NoticeWebDetailActivity reads.
	 */
	public void openNotice(View view, int position, NoticeVo nv) {
		String noticeID = nv.getID();
		Intent intent = new Intent(this, NoticeWebDetailActivity.class);
		intent.putExtra("NoticeID", noticeID);
		startActivity(intent);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the list data and adapter references when the screen is destroyed.
		mNoticeListAdapter = null;
		mNoticeListVo = null;
	}
}
