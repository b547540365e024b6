/*
 * List adapter that shows each water plant's name and address in a row inflated from a layout,
 * reusing recycled rows through a view holder stored in the row's tag.
 */
package com.galleren.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galleren.lifestate.R;
import com.galleren.lifestate.vo.WaterPlantVo;

import java.util.List;

/**
 * 水厂列表
 */
public class WaterPlantListAdapter extends BaseAdapter {
	private List<WaterPlantVo> mWaterPlantList;
	private LayoutInflater mLayoutInflater;

	public WaterPlantListAdapter(Context context, List<WaterPlantVo> waterPlantList) {
		mWaterPlantList = waterPlantList;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mWaterPlantList.size();
	}

	@Override
	public Object getItem(int position) {
		return mWaterPlantList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids stay stable only while the list is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WaterPlantViewHolder viewHolder;
		// A new row is inflated and its two text views are looked up once. Recycled rows fetch
		// them from the tag instead, which saves the findViewById calls.
		if (convertView == null) {
			viewHolder = new WaterPlantViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.activity_waterquality_item, null);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (WaterPlantViewHolder) convertView.getTag();
		}
		viewHolder.tv_name.setText(mWaterPlantList.get(position).getName());
		viewHolder.tv_address.setText(mWaterPlantList.get(position).getAddress());
		return convertView;
	}
}
