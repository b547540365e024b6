/*
 * Caches the name and value text views of one fee detail row.
 */
package com.galleren.app.adapter;

import android.widget.TextView;

class SearchFeeViewHolder {
    public TextView tv_itemName;
    public TextView tv_itemValue;
}
