/*
 * Shows a customer's number, name, address and receivable amount taken from the host activity's
 * intent, and lets the user pick one of five preset amounts or type an amount before going on.
 * onAttach reads the extras and, unless the flag extra is true, masks part of the name.
 * onCreateView, which the fragment lifecycle runs after onAttach, copies those values into the
 * views. Taps on the options reset the ticks through initPayAccount and record the choice in
 * mSelectAmount. The next button checks the choice against the receivable amount and either passes
 * it to the activity with code 17 or posts a code to mHandler, which shows a matching toast.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galleren.app.frame.BaseNormalFragment;
import com.galleren.app.frame.IFragmentAndActivityListener;

public class PayFeeFragment  extends BaseNormalFragment implements View.OnClickListener, IFragmentAndActivityListener {
	private Button btn_item_pay_info;
	private TextView tv_customerNo;
	private TextView tv_customerName;
	private TextView tv_customerAddress;
	private TextView tv_amountreceivable;
	private TextView tv_payFeeMoney1;
	private TextView tv_payFeeMoney2;
	private TextView tv_payFeeMoney3;
	private TextView tv_payFeeMoney4;
	private TextView tv_payFeeMoney5;
	private TextView tv_payFeeMoney6;
	private ImageView img_pay1;
	private ImageView img_pay2;
	private ImageView img_pay3;
	private ImageView img_pay4;
	private ImageView img_pay5;
	private ImageView img_pay6;
	private EditText et_realPay;
	private String mCustomerNo;
	private String mCustomerName;
	private String mAmountreceivable;
	private String mAddress;
	/**
	 * When true the name is kept as received; when false onAttach replaces some of its positions
	 * with stars.
	 */
	private boolean flag;
	/**
	 * Chosen preset amount as text; empty means none is chosen. Every empty value it holds is the
	 * literal "", which is what the identity tests in onClick compare against.
	 */
	private String mSelectAmount = "";

	/**
	 * Binds every view and fills the header texts from the values onAttach stored, so it relies on
	 * onAttach having run first.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_payfee, container, false);
		btn_item_pay_info = (Button) view.findViewById(R.id.btn_next);
		btn_item_pay_info.setOnClickListener(this);

		tv_customerNo = (TextView) view.findViewById(R.id.tv_customerNo);
		tv_customerName = (TextView) view.findViewById(R.id.tv_customerName);
		tv_customerAddress = (TextView) view.findViewById(R.id.tv_customerAddress);
		tv_amountreceivable = (TextView) view.findViewById(R.id.tv_amountreceivable);
		tv_payFeeMoney1 = (TextView) view.findViewById(R.id.tv_payFeeMoney1);
		tv_payFeeMoney2 = (TextView) view.findViewById(R.id.tv_payFeeMoney2);
		tv_payFeeMoney3 = (TextView) view.findViewById(R.id.tv_payFeeMoney3);
		tv_payFeeMoney4 = (TextView) view.findViewById(R.id.tv_payFeeMoney4);
		tv_payFeeMoney5 = (TextView) view.findViewById(R.id.tv_payFeeMoney5);
		tv_payFeeMoney6 = (TextView) view.findViewById(R.id.tv_payFeeMoney6);

		// The six options and the next button all share this fragment as listener, and onClick
		// tells them apart by view id.
		tv_payFeeMoney1.setOnClickListener(this);
		tv_payFeeMoney2.setOnClickListener(this);
		tv_payFeeMoney3.setOnClickListener(this);
		tv_payFeeMoney4.setOnClickListener(this);
		tv_payFeeMoney5.setOnClickListener(this);
		tv_payFeeMoney6.setOnClickListener(this);

		img_pay1 = (ImageView) view.findViewById(R.id.img_pay1);
		img_pay2 = (ImageView) view.findViewById(R.id.img_pay2);
		img_pay3 = (ImageView) view.findViewById(R.id.img_pay3);
		img_pay4 = (ImageView) view.findViewById(R.id.img_pay4);
		img_pay5 = (ImageView) view.findViewById(R.id.img_pay5);
		img_pay6 = (ImageView) view.findViewById(R.id.img_pay6);

		et_realPay = (EditText) view.findViewById(R.id.et_realPay);

		tv_customerNo.setText(mCustomerNo);
		tv_customerName.setText(mCustomerName);
		tv_customerAddress.setText(mAddress);
		tv_amountreceivable.setText(mAmountreceivable);

		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mCustomerNo =activity.getIntent().getStringExtra("customerNo");
		mCustomerName = activity.getIntent().getStringExtra("customerName");
		flag= activity.getIntent().getBooleanExtra("flag", false);

		// Masks the name by position in its split("") array. Element 0 is never copied because
		// every loop starts at 1, and each chosen position becomes one star. For a split length of
		// 5 the result is element 1, a star, then elements 3 and 4.
		if(!flag){
			int len =mCustomerName.split("").length;
			String mStr = "";
			// Lengths 3 and 4 star position 1, 5 stars 2, 6 stars 3, 7 stars 3 to 4, 8 stars 1 to
			// 3, 9 stars 4 to 6, and 10 to 12 star 4 to 7. Any other length takes the default,
			// which stars 4 to 11, so a length below 3 stars nothing.
			switch(len){
				case 3:
					for(int i = 1;i<len;i++){
						if(i==1){
							mStr =	mStr+"*";
						}else{
							mStr =	mStr+mCustomerName.split("")[i];
						}
					}
					break;
				case 4:
					for(int i = 1;i<len;i++){
						if(i==1){
							mStr =	mStr+"*";
						}else{
							mStr =	mStr+mCustomerName.split("")[i];
						}
					}
					break;
				case 5:
					for(int i = 1;i<len;i++){
						if(i==2){
							mStr =	mStr+"*";
						}else{
							mStr =	mStr+mCustomerName.split("")[i];
						}
					}
					break;
				case 6:
					for(int i = 1;i<len;i++){
						if(i==3){
							mStr =	mStr+"*";
						}else{
							mStr =	mStr+mCustomerName.split("")[i];
						}
					}
					break;
				case 7:
					for(int i = 1;i<len;i++){
						if(i>=3&&i<=4){
							mStr =	mStr+"*";
						}else{
							mStr =	mStr+mCustomerName.split("")[i];
						}
					}
					break;
				case 8:
					for(int i = 1;i<len;i++){
						if(i>=1&&i<=3){
							mStr =	mStr+"*";
						}else{
							mStr =	mStr+mCustomerName.split("")[i];
						}
					}
					break;
				case 9:
					for(int i = 1;i<len;i++){
						if(i>=4&&i<=6){
							mStr =	mStr+"*";
						}else{
							mStr =	mStr+mCustomerName.split("")[i];
						}
					}
					break;
				case 10:
					for(int i = 1;i<len;i++){
						if(i>=4&&i<=7){
							mStr =	mStr+"*";
						}else{
							mStr =	mStr+mCustomerName.split("")[i];
						}
					}
					break;
				case 11:
					for(int i = 1;i<len;i++){
						if(i>=4&&i<=7){
							mStr =	mStr+"*";
						}else{
							mStr =	mStr+mCustomerName.split("")[i];
						}
					}
					break;
				case 12:
					for(int i = 1;i<len;i++){
						if(i>=4&&i<=7){
							mStr =	mStr+"*";
						}else{
							mStr =	mStr+mCustomerName.split("")[i];
						}
					}
					break;
				default:
					for(int i = 1;i<len;i++){
						if(i>=4&&i<=11){
							mStr =	mStr+"*";
						}else{
							mStr =	mStr+mCustomerName.split("")[i];
						}
					}
					break;
			}
			mCustomerName = mStr;
		}
		// These two extras are read whatever the flag is, and they are stored unchanged.
		mAmountreceivable = activity.getIntent().getStringExtra("amountReceivable");
		mAddress = activity.getIntent().getStringExtra("customerAddress");
	}
	@Override
	public void onClick(View v) {
		// Clears every tick first so that only the tapped option's tick is visible afterwards; the
		// next button keeps the chosen one.
		if (v.getId() != R.id.btn_next) {
			initPayAccount();
		}
		// Each preset tap records a fixed amount, and a later tap on another option replaces it.
		switch (v.getId()) {
			case R.id.tv_payFeeMoney1:
				img_pay1.setVisibility(View.VISIBLE);
				mSelectAmount = "100";
				break;
			case R.id.tv_payFeeMoney2:
				img_pay2.setVisibility(View.VISIBLE);
				mSelectAmount = "200";
				break;
			case R.id.tv_payFeeMoney3:
				img_pay3.setVisibility(View.VISIBLE);
				mSelectAmount = "400";
				break;
			case R.id.tv_payFeeMoney4:
				img_pay4.setVisibility(View.VISIBLE);
				mSelectAmount = "600";
				break;
			case R.id.tv_payFeeMoney5:
				img_pay5.setVisibility(View.VISIBLE);
				mSelectAmount = "800";
				break;
			case R.id.tv_payFeeMoney6:
				// The sixth option hides its own label and clears both the preset choice and the
				// typed field, so the next button then sees nothing chosen. initPayAccount shows
				// the label again on the next option tap.
				tv_payFeeMoney6.setVisibility(View.GONE);
				img_pay6.setVisibility(View.VISIBLE);
				mSelectAmount = "";
				et_realPay.setText("");
				break;
			// A typed amount takes priority over a preset. It is accepted only if it is at least
			// the receivable amount and within 10 to 10000. mAmountreceivable must parse as a
			// number for any of these checks to run; a typed text that is no number, such as a lone
			// decimal point, is told like an amount out of range.
			case R.id.btn_next:
			try {
			// With receivable "150": typed "300" passes here and goes to the activity. Typed "5"
			// fails here and meets the range branch below, giving toast 18. Typed "120" is in
			// range but below 150, so it reaches the fifth branch, giving toast 19.
			if(!et_realPay.getText().toString().isEmpty()&&Double.parseDouble(et_realPay.getText().toString())>=Double.parseDouble(mAmountreceivable)&&Double.parseDouble(et_realPay.getText().toString())>=10&&Double.parseDouble(et_realPay.getText().toString())<=10000) {
				mSelectAmount = et_realPay.getText().toString();
				// This code 17 goes to the activity together with the amount, apart from the
				// handler's toast code 17.
				fragmentCallBack.fragmentAndActivityCallBack(17, mSelectAmount);
			}else if(!et_realPay.getText().toString().isEmpty()&&(Double.parseDouble(et_realPay.getText().toString())<10||Double.parseDouble(et_realPay.getText().toString())>10000)){
				mHandler.sendEmptyMessage(18);
			}else if(mSelectAmount==""&&et_realPay.getText().toString().isEmpty()){
				mHandler.sendEmptyMessage(17);
			}else if(mSelectAmount!=""&&et_realPay.getText().toString().isEmpty()&&Double.parseDouble(mSelectAmount)>=Double.parseDouble(mAmountreceivable)){
				fragmentCallBack.fragmentAndActivityCallBack(17, mSelectAmount);
			}else if(!et_realPay.getText().toString().isEmpty()&&Double.parseDouble(et_realPay.getText().toString())<Double.parseDouble(mAmountreceivable)){
				mHandler.sendEmptyMessage(19);
			}else if(mSelectAmount!=""&&et_realPay.getText().toString().isEmpty()&&Double.parseDouble(mSelectAmount)<Double.parseDouble(mAmountreceivable)){
				mHandler.sendEmptyMessage(19);
			}
			} catch (NumberFormatException e) {
				mHandler.sendEmptyMessage(18);
			}
				break;
			default:
				break;
		}
	}

/**
	 * 初始化金额
	 */
	private void initPayAccount(){
		// Resets all six option backgrounds, hides every tick and shows the sixth option's label
		// again, undoing what any earlier tap set. It leaves mSelectAmount and the typed field as
		// they are.
		tv_payFeeMoney1.setBackgroundColor(getResources().getColor(R.color.background));
		tv_payFeeMoney2.setBackgroundColor(getResources().getColor(R.color.background));
		tv_payFeeMoney3.setBackgroundColor(getResources().getColor(R.color.background));
		tv_payFeeMoney4.setBackgroundColor(getResources().getColor(R.color.background));
		tv_payFeeMoney5.setBackgroundColor(getResources().getColor(R.color.background));
		tv_payFeeMoney6.setBackgroundColor(getResources().getColor(R.color.background));
		tv_payFeeMoney6.setVisibility(View.VISIBLE);
		img_pay1.setVisibility(View.GONE);
		img_pay2.setVisibility(View.GONE);
		img_pay3.setVisibility(View.GONE);
		img_pay4.setVisibility(View.GONE);
		img_pay5.setVisibility(View.GONE);
		img_pay6.setVisibility(View.GONE);
	}
	/**
	 * Built with no looper argument, so messages run on the looper of the thread that created the
	 * fragment. onClick posts codes 17, 18 and 19 here, each mapped to one toast text, and other
	 * codes are ignored.
	 */
	Handler mHandler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 17:
					Toast.makeText(getActivity(), getString(R.string.selectpayfee), 1000).show();
					break;
				case 18:
					Toast.makeText(getActivity(), getString(R.string.selectpayAmount), 1000).show();
					break;
				case 19:
					Toast.makeText(getActivity(), getString(R.string.selectpaycheck), 1000).show();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Receives messages from the activity but ignores every code, since the switch has only a
	 * default.
	 */
	@Override
	public void fragmentAndActivityCallBack(int msg, Object args) {
		switch (msg) {

			default:
				break;
		}

	}
	/**
	 * Holds an order number and a payment account. BillInfo below declares a void return, so it is
	 * an ordinary method rather than a constructor: new BillInfo() leaves both fields null until
	 * that method is called.
	 */
	class BillInfo{
		String orderNo;
		String payAccount;
		public void BillInfo(String orderNo, String payAccount){
			this.orderNo = orderNo;
			this.payAccount = payAccount;
		}
		public String getOrderNo() {
			return this.orderNo;
		}
		public String getPayAccount() {
			return this.payAccount;
		}
	}
}
