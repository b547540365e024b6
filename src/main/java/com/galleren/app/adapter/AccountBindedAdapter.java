/*
 * Lists bound customer accounts, one row per customer, showing number, name, notes, receivable
 * amount, balance, water fee and late fee, and wires two buttons on each row. The first button
 * opens the payment screen with the account's number, name, address and receivable amount. It does
 * so only when a network is present, the adapter was built clickable and the water fee total has
 * no minus sign; with a network but another condition unmet it shows a toast instead. The second
 * button opens the detail screen whenever a network is present. Rows are recycled through the
 * holder kept in each row's tag.
 */
package com.galleren.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.galleren.app.application.WoApplication;
import com.galleren.lifestate.PayFeeActivity;
import com.galleren.lifestate.R;
import com.galleren.lifestate.SearchDetailActivity;
import com.galleren.lifestate.util.NetUtil;
import com.galleren.lifestate.vo.CustomerVo;

import java.util.List;

public class AccountBindedAdapter extends BaseAdapter {
    private List<CustomerVo> mCustomerList;
    private LayoutInflater mLayoutInflater;
    /**
     * Builds the intents and starts the activities. The new-task flag set on each intent lets
     * startActivity work even when this is not an activity context.
     */
    private Context mContext;
    /**
     * Fixed at construction for every row. When false, the pay button never opens the payment
     * screen, and the detail button shows the account-period toast before opening details.
     */
    private boolean isclickable;
    /**
     * Message shown by the pay button when not clickable. An empty string falls back to the
     * account-period resource text. It must be non-null, because equals is called on it.
     */
    private String mErrorInfo;

    public AccountBindedAdapter(Context context, List<CustomerVo> customerList,boolean isclickable,String errorinfo) {
        this.mCustomerList = customerList;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.isclickable=isclickable;
        this.mErrorInfo=errorinfo;
    }

    @Override
    public int getCount() {

        return mCustomerList.size();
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
        // A fresh row is inflated and its nine views are looked up once. A recycled row gets them
        // back from its tag.
        AccountViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new AccountViewHolder();
            convertView = mLayoutInflater.inflate(
                    R.layout.activity_bindeduser_item, null);
            viewHolder.tv_customerNo = (TextView) convertView
                    .findViewById(R.id.tv_customerNo);
            viewHolder.tv_customerName = (TextView) convertView
                    .findViewById(R.id.tv_customerName);
            viewHolder.tv_customerNotes = (TextView) convertView
                    .findViewById(R.id.tv_customerNotes);

            viewHolder.tv_amountReceivable = (TextView) convertView
                    .findViewById(R.id.tv_amountReceivable);
            viewHolder.tv_balance = (TextView) convertView
                    .findViewById(R.id.tv_balance);
            viewHolder.tv_waterFee = (TextView) convertView
                    .findViewById(R.id.tv_waterFee);
            viewHolder.tv_lateFee = (TextView) convertView
                    .findViewById(R.id.tv_lateFee);

            viewHolder.tv_btn1 = (TextView) convertView
                    .findViewById(R.id.tv_btn1);
            viewHolder.tv_btn2 = (TextView) convertView
                    .findViewById(R.id.tv_btn2);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AccountViewHolder) convertView.getTag();
        }

        // Every text is rewritten on each bind, so recycled rows carry no stale account data.
        viewHolder.tv_customerNo.setText(mCustomerList.get(position)
                .getAccountNo());
        viewHolder.tv_customerName.setText(mCustomerList.get(position)
                .getAccountName());
        viewHolder.tv_customerNotes.setText(mCustomerList.get(position).getNotes());

        viewHolder.tv_amountReceivable.setText(mCustomerList.get(position).getAmountReceivable());
        viewHolder.tv_balance.setText(mCustomerList.get(position).getBalance());
        viewHolder.tv_waterFee.setText(mCustomerList.get(position).getWaterFeeTotal());
        viewHolder.tv_lateFee.setText(mCustomerList.get(position).getLateFeeTotal());

        // Listeners are replaced on every bind. Each captures the final position parameter, so a
        // recycled row's buttons act on the account now shown, not the one bound earlier.
        viewHolder.tv_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network the tap does nothing and shows no message.
                if(NetUtil.hasNetwork(WoApplication.mContext)) {
                    if(isclickable) {
                        // A water fee total containing "-", for example "-3.20", is not sent to
                        // payment and only the water-fee tip is shown. The total must be non-null
                        // for contains to run.
                        if(!mCustomerList.get(position).getWaterFeeTotal().contains("-")) {
                            Intent intent = new Intent(mContext, PayFeeActivity.class);
                            intent.putExtra("customerNo", mCustomerList.get(position).getAccountNo());
                            intent.putExtra("customerName", mCustomerList.get(position).getAccountName());
                            intent.putExtra("customerAddress",mCustomerList.get(position).getAddress());
                            intent.putExtra("amountReceivable", mCustomerList.get(position).getAmountReceivable());
                            intent.putExtra("flag",true);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }else{
                            Toast.makeText(WoApplication.mContext, WoApplication.mContext.getString(R.string.waterfeetip), Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        // A non-empty custom message takes priority over the generic
                        // account-period text.
                        if(!mErrorInfo.equals("")) {
                            Toast.makeText(WoApplication.mContext, mErrorInfo, Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(WoApplication.mContext, WoApplication.mContext.getString(R.string.accountperiod), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        viewHolder.tv_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetUtil.hasNetwork(WoApplication.mContext)) {
                    // Unlike the pay button, a non-clickable adapter only adds a toast here and
                    // still opens the detail screen.
                    if(!isclickable){
                        Toast.makeText(WoApplication.mContext, WoApplication.mContext.getString(R.string.accountperiod), Toast.LENGTH_SHORT).show();
                    }
                    Intent intent = new Intent(mContext, SearchDetailActivity.class);
                    intent.putExtra("customerNo", mCustomerList.get(position).getAccountNo());
                    intent.putExtra("customerName", mCustomerList.get(position).getAccountName());
                    intent.putExtra("customerNotes", mCustomerList.get(position).getNotes());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }

}
