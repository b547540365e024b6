/*
 * Caches the four text views of one transaction record row.
 */
package com.galleren.app.adapter;

import android.widget.TextView;

class TransactionRdViewHolder {
	public TextView tv_chargeYear;
	public TextView tv_businessType;
	public TextView tv_chargeAmount;
	public TextView tv_chargeBalance;
}
