/*
 * Holds the four text views of a water quality report row for reuse.
 */
package com.galleren.app.adapter;

import android.widget.TextView;

class WaterQualityReportItemHolder {
	public TextView tv_itemName;
	public TextView tv_itemUnit;
	public TextView tv_checkValue;
	public TextView tv_checkStand;
}
