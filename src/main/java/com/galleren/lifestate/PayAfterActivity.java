/*
 * Shows the outcome of a payment whose result string, customer number, amount and order number
 * arrive as intent extras. processLogic parses the XML with SAX into PayResultParserHandler, fills
 * the views bound in loadViewLayout, and branches on the response code of the first parsed entry.
 * With code "0000" it waits three seconds, posts a confirmation request, and the reply callback
 * sets the shared confirmed flag and sends message 21 to mHandler. That message opens a modal
 * dialog whose button sends 22 or 23, chosen by confirmed, to set the final texts. Any other code
 * hides the progress bar and shows the error texts at once.
 */
package com.galleren.lifestate;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galleren.app.application.WoApplication;
import com.galleren.app.frame.BaseNormalActivity;
import com.galleren.app.frame.DialogModalSimple;
import com.galleren.lifestate.parser.LoginParser;
import com.galleren.lifestate.util.NetUtil;
import com.galleren.lifestate.util.PayResultEntity;
import com.galleren.lifestate.util.PayResultParserHandler;
import com.galleren.lifestate.vo.LoginVo;
import com.galleren.lifestate.vo.RequestVo;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class PayAfterActivity extends BaseNormalActivity {
	private LinearLayout ll_payafter;
	private ProgressBar pb_waitcredit;
	private TextView tv_result, tv_confirmtowatercompany;
	private TextView tv_orderNo, tv_customerNo, tv_trandsAmount, tv_umsresult;
	private String xmlResult;
	private List<PayResultEntity> mResultList;
	private PayResultParserHandler mResultHandler;
	private String mCustomerNo, mAccountInput, mOrderNo;
	private String TransId;
	private String mMerchantID;
	private String mUmsResult;
	private TextView tv_back;
	private DialogModalSimple mDialogModalSimple;
	/**
	 * Written by the confirmation callback before it sends message 21, and read only when the
	 * dialog button is pressed, so the button always sees the reply's verdict; stays false if no
	 * reply arrives.
	 */
	private Boolean confirmed = false;

	/**
	 * Message 21 carries the reply text in obj. Messages 22 and 23 both set
	 * tv_confirmtowatercompany to the same text and differ only in what tv_result shows.
	 */
	Handler mHandler = new Handler() {

		private Dialog dialog;

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 20:
				Toast.makeText(getApplicationContext(),
						getString(R.string.paysuccess), 1000).show();
				finish();
				break;
			case 21:
				String info = (String) msg.obj;
				// A dialog cannot attach its window to an activity that is finishing, so a reply
				// that arrives after finish() shows nothing.
				if (!isFinishing()) {
					mDialogModalSimple = new DialogModalSimple(
							PayAfterActivity.this, ll_payafter).setMessage(info)
							.setMessageTextSize(40).setBtnOK(
									getString(R.string.btnReturn),
									new DialogModalSimple.ButtonClickListener() {
										@Override
										public boolean handleClick() {
											// The progress bar stays visible through the whole
											// confirmation and is hidden only when the user closes
											// this dialog.
											pb_waitcredit.setVisibility(View.GONE);
											if (confirmed) {
												mHandler.sendEmptyMessage(22);
											} else {
												mHandler.sendEmptyMessage(23);
											}
											return true;
										}
									});
					mDialogModalSimple.show();
				}
				break;
			case 22:
				tv_result.setText(getString(R.string.systemconfirm));
				tv_confirmtowatercompany.setText(getString(R.string.systemconfirm));
				break;
			case 23:
				tv_result.setText(getString(R.string.payunconfrim));
				tv_confirmtowatercompany.setText(getString(R.string.systemconfirm));
				break;
				
			default:
				break;
			}

		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;

		default:
			break;
		}

	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WoApplication.getInstance().addActivity(this);
	}

	@Override
	protected void findViewById() {

	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_payafter);
		setTitle(R.string.trandsResult);
		ll_payafter = (LinearLayout) findViewById(R.id.ll_payafter);
		tv_result = (TextView) findViewById(R.id.tv_result);
		tv_umsresult = (TextView) findViewById(R.id.tv_umsresult);
		tv_orderNo = (TextView) findViewById(R.id.tv_orderNo);
		tv_customerNo = (TextView) findViewById(R.id.tv_customerNo);
		tv_trandsAmount = (TextView) findViewById(R.id.tv_trandsAmount);
		pb_waitcredit = (ProgressBar) findViewById(R.id.pb_waitcredit);
		tv_confirmtowatercompany = (TextView) findViewById(R.id.tv_confirmtowatercompany);
		tv_back=(TextView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(this);

	}

	@Override
	protected void processLogic() {
		Intent mIntent = getIntent();
		xmlResult = mIntent.getStringExtra("result");
		mCustomerNo = mIntent.getStringExtra("customerNo");
		mOrderNo = mIntent.getStringExtra("orderno");
		mAccountInput = mIntent.getStringExtra("totalmoney");
		tv_orderNo.setText(mOrderNo);
		tv_customerNo.setText(mCustomerNo);
		// The unit is appended to the raw extra, so "50" shows as "50元".
		tv_trandsAmount.setText(mAccountInput + "元");
		// payResultParse swallows every exception; a result it can't read counts as not paid.
		payResultParse(xmlResult);
		// mResultHandler stays null when the parser setup throws before it is created, and then
		// the fallback below is used.
		mResultList = mResultHandler == null ? null : mResultHandler.getParsedData();
		if (mResultList == null || mResultList.isEmpty()) {
			mResultList = new ArrayList<PayResultEntity>();
			// An empty or missing list is replaced by one default entry, so get(0) below always
			// has an element.
			mResultList.add(new PayResultEntity());
		}
		// Only the first parsed entry is used.
		String resultCode = mResultList.get(0).getrespCode();
		mUmsResult = mResultList.get(0).getrespDesc();
		tv_umsresult.setText(mUmsResult);
		// The literal goes first so a null response code takes the else branch instead of
		// throwing.
		if ("0000".equals(resultCode)) {
			TransId = mResultList.get(0).getTransId();
			mMerchantID = mResultList.get(0).getmerchantId();
			
			// The confirmation request starts 3000 ms after processLogic, on the looper of the
			// thread that created this Handler.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					confrimPayResult();
				}
			}, 3000);
		} else {
			pb_waitcredit.setVisibility(View.GONE);
			tv_confirmtowatercompany.setText(getString(R.string.payerror));
			tv_result.setText(getString(R.string.orderundo));
			Toast.makeText(getApplicationContext(),
					getString(R.string.returntopay), 1000).show();

		}
	}

	@Override
	protected void setListener() {

	}

	/*
	 * 解析支付结果XML
	 */
	public void payResultParse(String xml) {
		StringReader read = new StringReader(xml);
		InputSource mInputSource = new InputSource(read);
		SAXParserFactory msSaxParserFactory;
		SAXParser msSaxParser;
		XMLReader msXmlReader;
		try {
			msSaxParserFactory = SAXParserFactory.newInstance();
			// PayResultParserHandler matches on localName, which only a namespace-aware parser fills in.
			msSaxParserFactory.setNamespaceAware(true);
			msSaxParser = msSaxParserFactory.newSAXParser();
			msXmlReader = msSaxParser.getXMLReader();
			// 不解析外部实体
			msXmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			msXmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			mResultHandler = new PayResultParserHandler();
			msXmlReader.setContentHandler(mResultHandler);
			// The handler is assigned before parse, so if parsing fails partway, processLogic
			// still reads whatever entries it had already collected.
			msXmlReader.parse(mInputSource);
		} catch (Exception e) {
			;
		}
	}

	/**
	 * 支付结果
	 */
	
	private void confrimPayResult() {
		// Without a network nothing is sent and no message reaches mHandler, so the progress bar
		// keeps spinning and the result texts keep their layout values.
		if (NetUtil.hasNetwork(WoApplication.mContext)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("customerNo", mCustomerNo);
			map.put("totalmoney", mAccountInput);
			map.put("orderno", mOrderNo);
			// TransId is set only in the "0000" branch of processLogic, which is the only path
			// that schedules this method.
			map.put("TransId", TransId);
			RequestVo vo = new RequestVo();
			vo.context = this;
			vo.jsonParser = new LoginParser();
			vo.requestUrlId = R.string.url_confirmOrder;
			vo.requestDataMap = map;
			DataCallBack<LoginVo> callBack = new DataCallBack<LoginVo>() {
				private LoginVo mLoginVo;
				@Override
				public void processData(LoginVo result, boolean parmBoolean) {
					mLoginVo = result;
					String message =null;
					Message msg = new Message();
					// A null reply and a reply that did not pass both show the "check later" text
					// and leave confirmed false.
					if (mLoginVo != null) {
						if (mLoginVo.getIsPassed()) {
							confirmed = true;
							message = mLoginVo.getMessage();
						} else {
							message = getString(R.string.checkafter);
							confirmed = false;
						}
				
					} else {
						message = getString(R.string.checkafter);
						confirmed = false;
					}
					msg.obj=message;
					msg.what = 21;
					mHandler.sendMessage(msg);
				}
			};
			// The reply comes back through processData above, which always ends by sending message
			// 21.
			super.getDataFromServer(vo, callBack);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the parsed data and dialog references when the activity is destroyed.
		mResultHandler = null; 
		mResultList = null;
        mDialogModalSimple = null;
	}

}
