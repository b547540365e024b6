/*
 * Binds a list of arrear records to list rows, one row per record, showing the date, quantity,
 * arrears, overdue fine and sum amount in five text views. Each row is inflated once and then
 * recycled. The holder stored in the row's tag keeps the looked-up text views, so later binds only
 * rewrite the texts.
 */
package com.galleren.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galleren.lifestate.R;
import com.galleren.lifestate.vo.AccountArrearVo;

import java.util.List;

public class AccountArrearDetailAdapter extends BaseAdapter {
	/**
	 * Held by reference from the caller. getCount and getView both read it directly, so the list
	 * view's positions always follow its current size.
	 */
	private List<AccountArrearVo> mAccountArrearList;
	private LayoutInflater mLayoutInflater;

	public AccountArrearDetailAdapter(Context context, List<AccountArrearVo> accountArrearList) {
		this.mAccountArrearList = accountArrearList;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		return mAccountArrearList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A null convertView means a fresh row: it is inflated and its text views are looked up
		// once. Otherwise the holder in the tag is reused, which works because every row this
		// adapter returns was built by this branch.
		AccountArrearViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new AccountArrearViewHolder();
			convertView = mLayoutInflater.inflate(
					R.layout.activity_arrears_item, null);
			viewHolder.tv_yearAndMonth = (TextView) convertView
					.findViewById(R.id.tv_yearAndMonth);
			viewHolder.tv_quantitytotal = (TextView) convertView
					.findViewById(R.id.tv_quantitytotal);
			viewHolder.tv_amount = (TextView) convertView
					.findViewById(R.id.tv_amount);

			viewHolder.tv_lateFee = (TextView) convertView
					.findViewById(R.id.tv_lateFee);
			viewHolder.tv_total = (TextView) convertView
					.findViewById(R.id.tv_total);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AccountArrearViewHolder) convertView.getTag();
		}

		// All five texts are set on every call, so a recycled row never keeps values from the
		// record it showed before.
		viewHolder.tv_yearAndMonth.setText(mAccountArrearList.get(position)
                .getDate());
		viewHolder.tv_quantitytotal.setText(mAccountArrearList.get(position)
                .getQuantity());
		viewHolder.tv_amount.setText(mAccountArrearList.get(position)
                .getArrears());
		viewHolder.tv_lateFee.setText(mAccountArrearList.get(position)
                .getOverduefine());
		viewHolder.tv_total.setText(mAccountArrearList.get(position)
                .getSumAmount());

		return convertView;
	}

}
