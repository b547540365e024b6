/*
 * Shows water-quality check items as rows of item name, unit, checked value and standard value.
 * Each row is inflated once and then recycled. Its four text views are cached in a
 * WaterQualityReportItemHolder kept in the row's tag, and every bind rewrites all four texts.
 * getItem returns the position, not the item.
 */
package com.galleren.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galleren.lifestate.R;
import com.galleren.lifestate.vo.WaterQualityCheckReportItemVo;

import java.util.List;

public class WaterQualityCheckReportAdapter extends BaseAdapter {
    /**
     * Held by reference from the caller. getCount and getView index it directly, so it must not
     * shrink without a notifyDataSetChanged call.
     */
    private List<WaterQualityCheckReportItemVo> mCheckItemList;
    private LayoutInflater mLayoutInflater;

    public WaterQualityCheckReportAdapter(
            Context context,
            List<WaterQualityCheckReportItemVo> checkReportItemVoList) {
        this.mCheckItemList = checkReportItemVoList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        return mCheckItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // New rows get a fresh holder and four lookups. Recycled rows reuse the holder from their
        // tag.
        WaterQualityReportItemHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new WaterQualityReportItemHolder();
            convertView = mLayoutInflater.inflate(
                    R.layout.activity_waterquality_detail_listitem, null);
            viewHolder.tv_itemName = (TextView) convertView
                    .findViewById(R.id.tv_itemName);
            viewHolder.tv_itemUnit = (TextView) convertView
                    .findViewById(R.id.tv_itemUnit);
            viewHolder.tv_checkValue = (TextView) convertView
                    .findViewById(R.id.tv_checkValue);
            viewHolder.tv_checkStand = (TextView) convertView
                    .findViewById(R.id.tv_checkStand);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (WaterQualityReportItemHolder) convertView.getTag();
        }
        // Each bind sets name, unit, checked value and standard value, so no text survives from a
        // previous item.
        viewHolder.tv_itemName.setText(mCheckItemList.get(position)
                .getItemName());
        viewHolder.tv_itemUnit.setText(mCheckItemList.get(position).getItemUnit());
        viewHolder.tv_checkValue.setText(mCheckItemList.get(position)
                .getItemCheckValue());
        viewHolder.tv_checkStand.setText(mCheckItemList.get(position)
                .getItemStandValue());
        return convertView;
    }
}
