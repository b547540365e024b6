/*
 * Caches the title, date and mark text views of one notice row.
 */
package com.galleren.app.adapter;

import android.widget.TextView;

class NoticeViewHolder {
	public TextView tv_title;
	public TextView tv_date;
	public TextView tv_mark;
}
