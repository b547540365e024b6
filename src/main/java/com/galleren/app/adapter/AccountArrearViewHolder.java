/*
 * Caches the five text views of one arrear row and is stored in the row's tag.
 */
package com.galleren.app.adapter;

import android.widget.TextView;

class AccountArrearViewHolder {
	public TextView tv_yearAndMonth;
	public TextView tv_quantitytotal;
	public TextView tv_amount;
	public TextView tv_lateFee;
	public TextView tv_total;
}
