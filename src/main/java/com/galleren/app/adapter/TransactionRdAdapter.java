/*
 * Shows transaction records as rows of charge year, business type, amount and balance, one row per
 * record. Each row is inflated once and then reused. The holder stored in each row's tag keeps the
 * four text views, and every bind rewrites all four, so recycled rows carry no stale values.
 */
package com.galleren.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galleren.lifestate.R;
import com.galleren.lifestate.vo.TransactionRdVo;

import java.util.List;

public class TransactionRdAdapter extends BaseAdapter {
    /**
     * Shared with the caller by reference. After changing it, the caller must call
     * notifyDataSetChanged so the list view rereads the count and rows.
     */
    private List<TransactionRdVo> mTransactionRdVoList;
    private LayoutInflater mLayoutInflater;

    public TransactionRdAdapter(Context context, List<TransactionRdVo> transactionRdVolist) {
        this.mTransactionRdVoList = transactionRdVolist;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mTransactionRdVoList.size();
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
        // The inflate-and-look-up path runs only for new rows. Recycled rows take their holder
        // from the tag.
        TransactionRdViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new TransactionRdViewHolder();
            convertView = mLayoutInflater.inflate(
                    R.layout.activity_transaction_item, null);
            viewHolder.tv_chargeYear = (TextView) convertView
                    .findViewById(R.id.tv_chargeyear);
            // The business type is bound to the view with id tv_chargeType, so holder field name
            // and layout id differ.
            viewHolder.tv_businessType = (TextView) convertView
                    .findViewById(R.id.tv_chargeType);
            viewHolder.tv_chargeAmount = (TextView) convertView
                    .findViewById(R.id.tv_chargeAmount);
            viewHolder.tv_chargeBalance = (TextView) convertView
                    .findViewById(R.id.tv_chargeBalance);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TransactionRdViewHolder) convertView.getTag();
        }

        // All four texts are set on every call, including recycled rows.
        viewHolder.tv_chargeYear.setText(mTransactionRdVoList.get(position).getChargeYear());
        viewHolder.tv_businessType.setText(mTransactionRdVoList.get(position).getBusinessType());
        viewHolder.tv_chargeAmount.setText(mTransactionRdVoList.get(position).getAmount());
        viewHolder.tv_chargeBalance.setText(mTransactionRdVoList.get(position).getBalance());

        return convertView;
    }
}
