/*
 * Lists four promotion entries built locally and opens AdDetailActivity for the tapped one. The
 * entries have ids 1 to 4, the same name, and an image URL made from the id. initData needs lv, so
 * findViewById must have run before processLogic builds the list.
 */
package com.galleren.lifestate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galleren.app.application.WoApplication;
import com.galleren.app.frame.BaseNormalActivity;
import com.galleren.lifestate.vo.AdListVo;
import com.galleren.liftstate.adapter.AdLvAdapter;

import java.util.ArrayList;
import java.util.List;

public class AdActivity extends BaseNormalActivity {

	private List<AdListVo> adInfos;
	private ListView lv;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_ad);
		setHeadLeftVisibility(View.INVISIBLE);

		setTitle(R.string.homeMenuTitle3);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WoApplication.getInstance().addActivity(this);
	}

	@Override
	protected void findViewById() {
		lv = (ListView) findViewById(R.id.lvAdList);

	}

	@Override
	protected void processLogic() {
		initData();

	}

	@Override
	protected void setListener() {

	}

	@Override
	public void onClick(View v) {

	}

	private void initData() {
		ArrayList<AdListVo> listItem = new ArrayList<AdListVo>();
		for (int i = 1; i <= 4; i++) {
			AdListVo ad = new AdListVo();
			ad.setId(i);
			ad.setName("优惠");
			ad.setPic("http://ads.example/images/ad_" + Integer.toString(i).trim() + ".jpg");
			listItem.add(ad);
		}
		// adInfos is the same list the adapter shows, so a clicked row's position indexes it
		// directly.
		adInfos = listItem;
		AdLvAdapter adapter = new AdLvAdapter(context, lv, listItem);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openAdItem(position);
			}
		});
	}

	public void openAdItem(int position) {
		Intent intent = new Intent(this, AdDetailActivity.class);
		int itemId = adInfos.get(position).getId();
		intent.putExtra("id", itemId);
		// Only the int "id" and "NoticeTitle" are sent.
		intent.putExtra("NoticeTitle", adInfos.get(position).getName());
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulling adInfos makes any later openAdItem call fail.
		adInfos = null;
	}
}
