/*
 * Shows fee detail entries as name/value rows, where some entries act as headers. An entry whose
 * isKind flag is set shows the water-kind label on the background colour instead of its own name.
 * Every other entry shows its detail name on a transparent background. The value column is filled
 * from the detail value in both cases. Rows are recycled through the holder in each row's tag.
 */
package com.galleren.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galleren.lifestate.R;
import com.galleren.lifestate.vo.SearcheFeeDetailVo;

import java.util.List;

public class SearchDetailFeeAdapter extends BaseAdapter {
    /**
     * Entries in display order. Header and detail entries share this list and the same row layout.
     */
    private List<SearcheFeeDetailVo> mAccountArrearList;
    private LayoutInflater mLayoutInflater;
    private Context mcontext;

    public SearchDetailFeeAdapter(Context context, List<SearcheFeeDetailVo> SearcheFeeDetailvoList) {
        this.mcontext=context;
        this.mAccountArrearList = SearcheFeeDetailvoList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        return mAccountArrearList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SearchFeeViewHolder viewHolder = null;
        // Name and value views are looked up once per inflated row and then reused from the tag.
        if (convertView == null) {
            viewHolder = new SearchFeeViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.activity_searchdetail_detail_listitem, null);
            viewHolder.tv_itemName = (TextView) convertView.findViewById(R.id.tv_itemName);
            viewHolder.tv_itemValue = (TextView) convertView.findViewById(R.id.tv_itemValue);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SearchFeeViewHolder) convertView.getTag();
        }
        // A header entry's own detail name is never shown. Its label comes from the waterKind
        // string resource.
        if(mAccountArrearList.get(position).getIsKind()){
            viewHolder.tv_itemName.setText(mcontext.getString(R.string.waterKind));
            convertView.setBackgroundColor(mcontext.getResources().getColor(R.color.background));

        }
        else{
            viewHolder.tv_itemName.setText(mAccountArrearList.get(position).getDetailName());
            // A recycled header row must not keep its colour on a detail row.
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }

        // Runs for headers too, so a header row shows its detail value beside the label.
        viewHolder.tv_itemValue.setText(mAccountArrearList.get(position).getDetailValue());
        return convertView;
    }
}
