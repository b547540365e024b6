/*
 * Holds the address and name text views of one row.
 */
package com.galleren.app.adapter;

import android.widget.TextView;

class WaterPlantViewHolder {
    public TextView tv_address;
    public TextView tv_name;
}
