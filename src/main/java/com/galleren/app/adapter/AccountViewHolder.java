/*
 * Caches the seven text fields and two button views of one bound-account row, kept in the row's
 * tag.
 */
package com.galleren.app.adapter;

import android.widget.TextView;

class AccountViewHolder {
	public TextView tv_customerNo;
	public TextView tv_customerName;
	public TextView tv_customerNotes;
	public TextView tv_amountReceivable;
	public TextView tv_balance;
	public TextView tv_waterFee;
	public TextView tv_lateFee;
	public TextView tv_btn1;
	public TextView tv_btn2;
}
