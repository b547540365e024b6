/*
 * Runs the fee payment flow in two fragments swapped in fl_payMainContent: PayFeeFragment first,
 * then PayFeeConfirmFragment once an order number is returned. Fragments report through
 * fragmentAndActivityCallBack: 17 stores the amount and requests an order number, 18 shows the
 * waiting dialog and requests the pay bill on a worker thread, and 19 opens an external link and
 * finishes. The bill reply returns through mHandler to mCallBack, which joins four fields with "|"
 * and sends handler message 19, whose handler starts Initialize for a result. onActivityResult
 * then passes Utils.getPayResult() with customer number, amount and order number to
 * PayAfterActivity. mAccountInput, mOrderNo and mMerchantID are static so PayFeeConfirmFragment
 * can read them directly.
 */
package com.galleren.lifestate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lanvilio.umspay.activity.Initialize;
import com.lanvilio.umspay.util.Utils;
import com.galleren.app.application.WoApplication;
import com.galleren.app.frame.BaseNormalActivity;
import com.galleren.app.frame.IFragmentAndActivityListener;
import com.galleren.app.paynet.Utilss;
import com.galleren.lifestate.parser.OrderNoParser;
import com.galleren.lifestate.parser.PayBillParser;
import com.galleren.lifestate.util.Constant;
import com.galleren.lifestate.util.NetUtil;
import com.galleren.lifestate.util.PopUpWebViewDialog;
import com.galleren.lifestate.vo.PayBillVo;
import com.galleren.lifestate.vo.RequestVo;

import java.util.HashMap;
import java.util.Map;

public class PayFeeActivity extends BaseNormalActivity implements
		View.OnClickListener, IFragmentAndActivityListener {
	protected static final String TAG = "PayFeeActivity";
	private PopUpWebViewDialog mPopupWebView;
	private FragmentManager mFragmentManager;
	/**
	 * Set in onAttachFragment to the fragment just attached, so it always refers to the most
	 * recent one.
	 */
	private IFragmentAndActivityListener fragmentListener;
	private String mCustomerNo;
	/**
	 * Static, so PayFeeConfirmFragment reads them in onActivityCreated and they keep their values
	 * across instances of this activity.
	 */
	static String mAccountInput, mOrderNo;
	private String TransId;
	static String mMerchantID;
	/**
	 * Set by getPayBill and cleared in onDestroy; the handler's early return on a null
	 * mPopupWebView keeps it from being called after destroy.
	 */
	private DataCallBack<PayBillVo> mCallBack;

	/**
	 * SUCCESS and NET_FAILED come from the bill thread, 19 carries the "|"-joined bill string, and
	 * 22 and 23 report order errors. NET_FAILED and 23 also close the waiting dialog.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 应答到达前界面已关闭（onDestroy 已释放回调和等待框）
			if (mPopupWebView == null) {
				return;
			}
			switch (msg.what) {
			// obj is null when post_noneLogin returned null; the activity then closes.
			case Constant.SUCCESS:
				if (msg.obj == null) {
					Toast.makeText(getApplicationContext(),
							getString(R.string.net_servererror), 1000).show();
					PayFeeActivity.this.finish();
					break;
				} else {
					// The bill reply is handed to mCallBack here on the main thread.
					mCallBack.processData((PayBillVo) msg.obj, true);
					break;
				}
			case Constant.NET_FAILED:
				Toast.makeText(getApplicationContext(),
						getString(R.string.net_error), 1000).show();
				mPopupWebView.dismiss();
				break;
			// Handler message 19 is separate from fragment callback code 19 in
			// fragmentAndActivityCallBack; this one carries the joined bill string from mCallBack.
			case 19:
				Log.d("owen", "owen0x13");
				String result = (String) msg.obj;
				doExecute(result);
				break;
			case 20:
				Toast.makeText(getApplicationContext(),
						getString(R.string.paysuccess), 1000).show();
				PayFeeActivity.this.finish();
				break;
			case 21:
				String errinfo = (String) msg.obj;
				Toast.makeText(getApplicationContext(), errinfo, 1000).show();
				break;
			case 22:
				Toast.makeText(getApplicationContext(),
						getString(R.string.ordererror), Toast.LENGTH_SHORT)
						.show();
				PayFeeActivity.this.finish();
				break;
			case 23:
				Toast.makeText(getApplicationContext(),
						getString(R.string.ordererror), Toast.LENGTH_SHORT)
						.show();				
				mPopupWebView.dismiss();	
				break;
			default:
				break;
			}

		}
	};

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_pay_main);
		setHeadLeftVisibility(View.VISIBLE);
		setTitle(R.string.life_payAmount);
		loadPayFeeFragment();
		// Created after the first fragment is loaded. Callback 18 shows it, and NET_FAILED and 23
		// dismiss it.
		mPopupWebView = new PopUpWebViewDialog(this, R.layout.progressdialog,
				R.style.DialogTheme);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WoApplication.getInstance().addActivity(this);
	}

	/**
	 * 附加的fragment必须实现IFragmentAndActivityListener接口
	 */
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		try {
			// A fragment that does not implement the interface fails here, and the exception names
			// that fragment.
			fragmentListener = (IFragmentAndActivityListener) fragment;
		} catch (Exception e) {
			throw new ClassCastException(fragment.toString()
					+ "must implements interface :IFragmentAndActivityListener");
		}
		super.onAttachFragment(fragment);
	}

	/**
	 * 加载缴费Fragment
	 */
	public void loadPayFeeFragment() {
		// First screen of the flow, loaded from loadViewLayout.
		replaceFragment(PayFeeFragment.class.getName());
	}

	public void loadPayFeeConfrimFragment() {
		replaceFragment(PayFeeConfirmFragment.class.getName());
	}

	/**
	 * 替换Fragment
	 * 
	 * @param fragmentName
	 */
	private void replaceFragment(String fragmentName) {
		// 得到fragmentMamager
		if (mFragmentManager == null) {
			// Fetched lazily on the first replace and reused for every later one.
			mFragmentManager = getSupportFragmentManager();
		}
		// 开启一个碎片事务
		FragmentTransaction ft;
		ft = mFragmentManager.beginTransaction();
		// 创建fragment
		Fragment fragment = Fragment.instantiate(this, fragmentName);
		// 向容器内添加或替换碎片
		ft.replace(R.id.fl_payMainContent, fragment);
		// 提交事务
		ft.commit();
	}

	@Override
	protected void findViewById() {
	}

	@Override
	protected void processLogic() {
		

		// doExecute starts Initialize through this static reference, so the payment result comes
		// back to whichever instance it holds; onDestroy clears it.
		Utilss.activity = this;
		Intent mIntent = getIntent(); 
		mCustomerNo = mIntent.getStringExtra("customerNo");
	}

	@Override
	protected void setListener() {
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Only whether Utils.getPayResult() returns a value decides the branch; requestCode and
		// resultCode go only to super. Both branches finish this activity.
		if (Utils.getPayResult() != null) {
			// 返回支付结果
			System.out.println(Utils.getPayResult());
			Intent intent = new Intent(PayFeeActivity.this,
					PayAfterActivity.class);
			intent.putExtra("result", Utils.getPayResult());
			intent.putExtra("customerNo", mCustomerNo);
			intent.putExtra("totalmoney", mAccountInput);
			intent.putExtra("orderno", mOrderNo);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			PayFeeActivity.this.finish();
		} else {
			Toast.makeText(getApplicationContext(), "get no info", 1000).show();
			PayFeeActivity.this.finish();
		}

	}

	/**
	 * fragmentAndActivityCallBack 监听事件回调
	 */
	@Override
	public void fragmentAndActivityCallBack(int msg, Object args) {
		switch (msg) {
		// The amount is stored before getOrderNo because that request's map reads mAccountInput.
		case 17:
			mAccountInput = (String) args;
			getOrderNo();
			break;
		case 18:
			// The dialog is shown before the request starts, so both failure messages have
			// something to dismiss.
			mPopupWebView.show();
			getPayBill();
			break;
		case 19:
			final String url = "https://ds.alipay.com/?scheme=alipays://platformapi/startapp?appId=20000193&url=%2Fwww%2FsetNewAccount.htm%3FsubBizType%3DWATER";
			// Opened with ACTION_VIEW and the activity finishes at once without waiting for any
			// result.
			openActivity(url);
			finish();
			break;
		default:
			break;
		}
	}

	private void doExecute(String result) {
		// Closes the Utilss progress dialog whether or not the string is usable.
		Utilss.closeProgressDialog();
		if (result != null) {  
			// The string is built by getPayBill as sign|chrCode|TransId|merchantId, so index 2 is
			// TransId. For example "s|c|T1|m" gives fields[2] = "T1". A null field is joined in as
			// the text "null"; empty trailing fields are kept by the limit -1.
			String[] fields = result.split("\\|", -1);
			if ((!fields[2].equals("")) && (!fields[2].equals("null"))) {
				Intent intent = new Intent(Utilss.activity, Initialize.class);
				intent.putExtra("xml", result);
				intent.putExtra("istest", "0");
				// Request code 0 routes the result back to onActivityResult of the activity held
				// in Utilss.activity.
				Utilss.activity.startActivityForResult(intent, 0);

			} else {
				// An empty or "null" TransId only shows a toast; the activity stays open.
				Toast.makeText(Utilss.activity, "TransId为空", Toast.LENGTH_LONG)
						.show();
			}
		} else {
			Toast.makeText(Utilss.activity, getString(R.string.doorderfailed),
					Toast.LENGTH_LONG).show();
		}
	}


	private void getPayBill() {
		// Network is checked here and again on the worker thread; a failure at either point sends
		// NET_FAILED, which dismisses the waiting dialog.
		if (NetUtil.hasNetwork(PayFeeActivity.this)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("customerNo", mCustomerNo);
			map.put("totalmoney", mAccountInput);
			map.put("orderno", mOrderNo);
			final RequestVo vo = new RequestVo();
			vo.context = this;
			vo.jsonParser = new PayBillParser();
			vo.requestUrlId = R.string.url_umsPay;
			vo.requestDataMap = map;
			// Stored in a field because the bill is posted on a worker thread and the reply is
			// passed back through handler message SUCCESS.
			mCallBack = new DataCallBack<PayBillVo>() {
				@Override
				public void processData(PayBillVo result, boolean parmBoolean) {
					System.out.print(result);
					// Only called from message SUCCESS with a non-null reply, so result is never null
					// here.
					if (result.getIsOk()) {
						String content = result.getMerSign() + "|"
								+ result.getChrCode() + "|"
								+ result.getTransId() + "|"
								+ result.getMerchantId();
						System.out.print(content);
						if (content != null) {
							Message msg = new Message();
							msg.what = 19;
							msg.obj = content;
							mHandler.sendMessage(msg);
						}
					} else {
					// A reply whose isOk is false shows the order error and finishes the activity.
					mHandler.sendEmptyMessage(22);
				} 
				}
			};
			new Thread(new Runnable() {
				@Override
				public void run() {
					Message msg = new Message();
					if (NetUtil.hasNetwork(PayFeeActivity.this
							.getApplicationContext())) {
						try {
							// The blocking post runs off the main thread. Any exception sends 23,
							// which dismisses the dialog but keeps the activity open.
							PayBillVo obj = (PayBillVo) NetUtil.post_noneLogin(vo);
							msg.what = Constant.SUCCESS;
							msg.obj = obj;
							mHandler.sendMessage(msg);
						} catch (Exception e) {
							mHandler.sendEmptyMessage(23);
						}

					} else {
						mHandler.sendEmptyMessage(Constant.NET_FAILED);
					}
				}
			}).start();
		} else {
			mHandler.sendEmptyMessage(Constant.NET_FAILED);
		}
	}
	/**
	 * 前置订单
	 */
	
	private void getOrderNo() {
		// Without a network nothing is sent and the user stays on the first fragment. The map
		// carries no order number, since this request is what produces it.
		if (NetUtil.hasNetwork(context)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("customerNo", mCustomerNo);
			map.put("totalmoney", mAccountInput);
			RequestVo vo = new RequestVo();
			vo.context = this;
			vo.jsonParser = new OrderNoParser();
			vo.requestUrlId = R.string.url_getOrderNo;
			vo.requestDataMap = map;
			DataCallBack<String> mCallBack = new DataCallBack<String>() {
				@Override
				public void processData(String result, boolean parmBoolean) {
					Log.d("owen", result);
					// mOrderNo must be set before the confirm fragment is loaded, because that
					// fragment reads it in onActivityCreated.
					if (!result.equals("")) {
						mOrderNo = result;
						loadPayFeeConfrimFragment();
                     }else {
						Toast.makeText(context,
								getString(R.string.ordererror),
								Toast.LENGTH_SHORT).show();
					}
				}
			};
			super.getDataFromServer(vo, mCallBack);
		}
	}

	/**
	 * 以ACTION_VIEW打开链接
	 */
	private void openActivity(String url) {
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(it);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mCallBack = null;
		mPopupWebView = null;
		// Cleared only when it still points here, so a newer instance that has already replaced it
		// keeps its reference.
		if (Utilss.activity == this) {
			Utilss.activity = null;
		}
       
	}

}
