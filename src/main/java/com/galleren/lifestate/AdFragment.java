/*
 * Builds a fixed list of four ad entries, shows them in the list view through AdLvAdapter, and
 * opens AdDetailActivity for the tapped entry. onActivityCreated runs title setup, view lookup and
 * data setup in that order, because findView needs the inflated view and initData needs lv.
 * adInfos holds the same list the adapter shows, so a tapped position indexes the matching entry.
 */
package com.galleren.lifestate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galleren.app.frame.MainActivity;
import com.galleren.lifestate.vo.AdListVo;
import com.galleren.liftstate.adapter.AdLvAdapter;

import java.util.ArrayList;
import java.util.List;

public class AdFragment extends Fragment {
	private ListView lv;
	
	private List<AdListVo> adInfos;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null root, layout params declared on the layout's top view are not applied from
		// any container.
		return inflater.inflate(R.layout.activity_ad, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		initTitleBar();
		
		findView();
		
		processLogic();
	}
	
	private void initTitleBar(){
		// The cast requires the host to be a MainActivity; any other host throws
		// ClassCastException here.
		MainActivity parentActivity = (MainActivity)getActivity();
		
		parentActivity.setHeadLeftVisibility(View.INVISIBLE);
		
		parentActivity.setTitle(R.string.homeMenuTitle3);
	}

	protected void findView() {
		// getView() returns the view only after onCreateView has returned, which is why this runs
		// from onActivityCreated.
		lv = (ListView)this.getView().findViewById(R.id.lvAdList);
	}

	protected void processLogic() {
		initData();
	}
	
	private void initData() {
		ArrayList<AdListVo> listItem = new ArrayList<AdListVo>();
		
		// Ids run 1 to 4, and each picture path ends in ad_ plus that id, e.g. i = 3 gives
		// ad_3.jpg.
		for (int i = 1; i <= 4; i++) {
			AdListVo adInfo = new AdListVo();
			adInfo.setId(i);
			adInfo.setName("优惠");
			adInfo.setPic("http://pay.example/images/ad_" + Integer.toString(i).trim() + ".jpg");
			listItem.add(adInfo);
		}
		
		// Kept so openAdItem can map a list position back to its entry, e.g. position 0 gives id
		// 1.
		adInfos = listItem;
		
		AdLvAdapter adAdapter = new AdLvAdapter(getActivity(), lv, listItem);

		lv.setAdapter(adAdapter);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openAdItem(position);
			}
			
		});
	}
	
	/**
	 * Passes the item's id and its name, the title AdDetailActivity shows, to AdDetailActivity.
	 */
	public void openAdItem(int position) {
		Intent intent = new	Intent(this.getActivity(), AdDetailActivity.class);
		int mId = adInfos.get(position).getId();
		intent.putExtra("id", mId);
		intent.putExtra("NoticeTitle", adInfos.get(position).getName());
		startActivity(intent);
	}
}
