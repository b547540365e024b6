/*
 * Lets the user pick one of three payment options and then continue with the next button. Tapping
 * an option row sets mPayWay to 1, 2 or 3 and swaps the check drawables so only that row shows
 * agree2. The next button acts on mPayWay: with no choice it shows a prompt, options 1 and 3 send
 * callback codes 18 and 19 to the host activity and disable the button, and option 2 only shows a
 * toast. The order number and amount come from PayFeeActivity's static fields, so they must be set
 * before this fragment is created.
 */
package com.galleren.lifestate;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galleren.app.frame.BaseNormalFragment;
import com.galleren.app.frame.IFragmentAndActivityListener;

/**
 * 充值确认fragment
 * 
 */
public class PayFeeConfirmFragment extends BaseNormalFragment implements
		View.OnClickListener, IFragmentAndActivityListener {
	private Button btn_next;
	/**
	 * Copied from the host activity's intent extras in onAttach.
	 */
	private String mCustomerNo, mCustomerName, mAmountreceivable;
	private LinearLayout ll_umspay, ll_alipay, ll_aliwalletpay;
	private TextView tv_orderNo, tv_amountRealPay;
	private ImageView img_ali, img_ums, img_aliwallet;

	/**
	 * Stays 0 until a row is tapped; it is not saved in a Bundle, so a recreated fragment starts
	 * at 0 again.
	 */
	int mPayWay = 0;
	/**
	 * Shows only toasts: 17 asks the user to choose a payment option, 18 is the reply for option
	 * 2.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 17:
				Toast.makeText(getActivity(),
						getString(R.string.checkpayway), 1000).show();
				break;
			case 18:
				Toast.makeText(getActivity(),
						getString(R.string.selectalipay), 1000).show();
				break;

			default:
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_payfee_pay, container,
				false);
		tv_orderNo = (TextView) view.findViewById(R.id.tv_orderNo);
		tv_amountRealPay = (TextView) view.findViewById(R.id.tv_amountRealPay);
		ll_umspay = (LinearLayout) view.findViewById(R.id.ll_umspay);
		ll_alipay = (LinearLayout) view.findViewById(R.id.ll_alipay);
		ll_aliwalletpay = (LinearLayout) view.findViewById(R.id.ll_aliwalletpay);
		img_ums = (ImageView) view.findViewById(R.id.img_ums);
		img_ali = (ImageView) view.findViewById(R.id.img_ali);
		img_aliwallet = (ImageView) view.findViewById(R.id.img_aliwallet);
		btn_next = (Button) view.findViewById(R.id.btn_next);
		ll_umspay.setOnClickListener(this);
		ll_alipay.setOnClickListener(this);
		ll_aliwalletpay.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mCustomerNo = activity.getIntent().getStringExtra(
				"customerNo");// 用户号

		mCustomerName = activity.getIntent().getStringExtra(
				"customerName");
	}

	/**
	 * fragment点击事件 mPayWay = 1 ums; mPayWay = 2 alipay; mPayWay = 3 aliwallet
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			switch (mPayWay) {
			case 0:
				mHandler.sendEmptyMessage(17);
				break;
			case 1:
				// 此处使用支付方案
				fragmentCallBack.fragmentAndActivityCallBack(
						18, null);
				btn_next.setClickable(false);
				break;
			case 2:
				// Option 2 sends nothing to the activity and leaves the button enabled.
				mHandler.sendEmptyMessage(18);
				break;
			case 3:
				fragmentCallBack.fragmentAndActivityCallBack(
						19, null);
				btn_next.setClickable(false);
				break;
			default:
				break;
			}
			break;
		case R.id.ll_umspay:
			mPayWay = 1;
			// agree2 marks the chosen row and agree1 the other two; every branch sets all three
			// images, so exactly one row is marked.
			img_ali.setImageDrawable(getResources().getDrawable(R.drawable.agree1));
			img_ums.setImageDrawable(getResources().getDrawable(R.drawable.agree2));
			img_aliwallet.setImageDrawable(getResources().getDrawable(R.drawable.agree1));
			break;
		case R.id.ll_alipay:
			mPayWay = 2;
			img_ums.setImageDrawable(getResources().getDrawable(R.drawable.agree1));
			img_ali.setImageDrawable(getResources().getDrawable(R.drawable.agree2));
			img_aliwallet.setImageDrawable(getResources().getDrawable(R.drawable.agree1));
			break;
		case R.id.ll_aliwalletpay:
			mPayWay = 3;
			img_ums.setImageDrawable(getResources().getDrawable(R.drawable.agree1));
			img_ali.setImageDrawable(getResources().getDrawable(R.drawable.agree1));
			img_aliwallet.setImageDrawable(getResources().getDrawable(R.drawable.agree2));
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Both values are read from PayFeeActivity's static fields, set by callback 17 and by the
		// order number reply.
		tv_orderNo.setText(PayFeeActivity.mOrderNo);
		tv_amountRealPay.setText(PayFeeActivity.mAccountInput);
	}

	@Override
	public void fragmentAndActivityCallBack(int msg, Object args) {
	}

}
