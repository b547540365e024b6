/*
 * Shows one of three panels on the account-binding tab: not logged in, no bound customers, or the
 * list of bound customers. The panel is chosen again on every resume. onResume calls initView,
 * which checks the network and the stored login. When logged in, refreshCustomers posts the stored
 * phone number and password on a worker thread and reports back only through Messages to handler,
 * which swaps panels, fills the list and dismisses the progress dialog. A long press confirms,
 * then passes the customer number to fragmentCallBack with code 17 and removes the row locally.
 */
package com.galleren.lifestate;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galleren.app.adapter.AccountBindedAdapter;
import com.galleren.app.application.WoApplication;
import com.galleren.app.frame.BaseNormalFragment;
import com.galleren.app.frame.DialogModal;
import com.galleren.app.frame.IFragmentAndActivityListener;
import com.galleren.app.frame.LoginActivity;
import com.galleren.app.frame.MainActivity;
import com.galleren.app.frame.RegistActivity;
import com.galleren.lifestate.parser.CustomerParser;
import com.galleren.lifestate.util.Constant;
import com.galleren.lifestate.util.NetUtil;
import com.galleren.lifestate.util.PopUpWebViewDialog;
import com.galleren.lifestate.vo.CustomerListVo;
import com.galleren.lifestate.vo.CustomerVo;
import com.galleren.lifestate.vo.RequestVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 账户绑定主页（已登录)
 * 
 * @Class Name AccountLoginedFragment
 */
public class AccountLoginedFragment extends BaseNormalFragment implements
		IFragmentAndActivityListener {

	protected static final String TAG = "AccountLoginedFragment";

	private LinearLayout ll_noaccount;// 账户未绑定界面
	private LinearLayout ll_nonlogin;// 账户未登陆界面
	private LinearLayout ll_logined;// 登陆成功界面

	private ListView lv_customers;// 绑定的客户信息列表listview
	private TextView tv_accountNo;// 登录的账号
	private TextView tv_modifyPwd;// 修改密码

	private Button btn_login; // 登录按钮
	private TextView tv_regist; // 注册

	private MainActivity mainActivity; // 首页
	private AccountBindedAdapter mAccountBindedAdapter; // 绑定客户列表adapter

	/**
	 * Set in handler from msg.obj, which is the same list object as mCustomerList, so after
	 * SUCCESS both fields point at one list and long-press removals change it for both.
	 */
	private List<CustomerVo> mCustomerlist; // 客户信息集合（界面显示用）
	private List<CustomerVo> mCustomerList; // 客户信息集合（服务器获取）
	/**
	 * Written on the worker thread before the SUCCESS message is sent, and read in handler when
	 * the adapter is built.
	 */
	private boolean isClickable = false; // 查询跳转
	private String mErrorInfo = ""; // 当可点的时候，提示语

	private PopUpWebViewDialog mPopupWebView; // 弹出webView进度条

	WoApplication application;

	ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();

	/**
	 * Read from WoApplication in initView; shown in tv_accountNo and passed to the password screen
	 * as "telNo".
	 */
	private String mPhoneNo; // 手机号
	private String mPassword; // 密码

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
			Bundle savedInstanceState) {
		// No parent is passed, so the root's layout parameters are not resolved against viewGroup.
		View view = inflater.inflate(R.layout.activity_account_logined, null);

		// 定义3个布局
		ll_noaccount = (LinearLayout) view.findViewById(R.id.ll_noAccount);
		ll_nonlogin = (LinearLayout) view.findViewById(R.id.ll_nonelogin);
		ll_logined = (LinearLayout) view.findViewById(R.id.ll_logined);

		lv_customers = (ListView) view.findViewById(R.id.lv_customerList);
		tv_accountNo = (TextView) view.findViewById(R.id.tv_accountNo);
		tv_modifyPwd = (TextView) view.findViewById(R.id.tv_modifyPwd);

		btn_login = (Button) view.findViewById(R.id.btn_login);
		tv_regist = (TextView) view.findViewById(R.id.tv_accountRegist);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The dialog must exist before onResume runs refreshCustomers, whose code 17 message calls
		// show() on it; setListener needs the views found in onCreateView.
		initProgressBar();
		initTitleBar();
		setListener();
		processLogic();
	}

	@Override
	protected void findView() {
	}

	private void initProgressBar() {
		mPopupWebView = new PopUpWebViewDialog(getActivity(),
				R.layout.progressdialog, R.style.DialogTheme);
	}

	@Override
	protected void setListener() {
		// The phone number is read at click time, so it is whatever the last initView stored (null
		// before any login).
		tv_modifyPwd.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ActivityModifyPassword.class);
				intent.putExtra("telNo", mPhoneNo);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			}
		});
		ll_noaccount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WoApplication.mGloable.openActivity(getActivity(),
						AccountBindingActivity.class);
			}
		});

		btn_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WoApplication.mGloable.openActivity(getActivity(),
						LoginActivity.class);
			}
		});

		tv_regist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WoApplication.mGloable.openActivity(getActivity(),
						RegistActivity.class);
			}
		});

	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	private void initTitleBar() {
		// The cast fails unless the host is MainActivity; the reference is kept because handler
		// later shows the header's right button through it.
		mainActivity = (MainActivity) getActivity();
		mainActivity.setHeadLeftVisibility(View.INVISIBLE);
		mainActivity.setTitle(R.string.homeMenuTitle2);
		mainActivity.setHomeLogoVisibility(View.INVISIBLE);
		mainActivity.setTitleVisibility(View.VISIBLE);
	}

	@Override
	public void onResume() {
		// Runs on every return to this screen, so coming back from login, registration or binding
		// shows the current state.
		super.onResume();

		// 重新获取绑定的用户
		initView();
	}

	private void initView() {

		// Without a network the not-logged-in panel is shown even for a logged-in user, and no
		// request is made.
		if (!NetUtil.hasNetwork(getActivity())) {

			ll_nonlogin.setVisibility(View.VISIBLE);
			ll_noaccount.setVisibility(View.INVISIBLE);
			ll_logined.setVisibility(View.INVISIBLE);
		} else {
			// 判断是否已经登陆，登录了后调用refreshCustomers()
			if (!WoApplication.checkRegister()) {
				ll_nonlogin.setVisibility(View.VISIBLE);
				ll_noaccount.setVisibility(View.INVISIBLE);
				ll_logined.setVisibility(View.INVISIBLE);
			} else {
				mPhoneNo = WoApplication.getAccountNo();
				mPassword = WoApplication.getAccountPwd();

				// Only this panel is hidden here; the other two stay as they were until handler
				// picks one from the response.
				ll_nonlogin.setVisibility(View.INVISIBLE);

				// 客户信息需要从服务器获取
				refreshCustomers();
			}

		}
	}

	public void refreshCustomers() {
		// Checks the network again with the application context, because this method is public and
		// may be called without initView.
		if (NetUtil.hasNetwork(WoApplication.mContext)) {

			// 开始请求之前设置进度条为显示状态
			handler.sendEmptyMessage(17);// 发个消息让主线程显示进度条

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("telno", WoApplication.getAccountNo());
			map.put("password", WoApplication.getAccountPwd());
			final RequestVo vo = new RequestVo();
			vo.context = WoApplication.mContext;
			vo.jsonParser = new CustomerParser();
			vo.requestUrlId = R.string.url_getuserlist;
			vo.requestDataMap = map;
			// 开启异步线程加载数据并更新界面
			new Thread(new Runnable() {
				@Override
				public void run() {
					CustomerListVo obj = (CustomerListVo) NetUtil
							.post_noneLogin(vo);
					if (obj != null) {
						if (obj.getIsOk()) {
							// An empty data string means no bound accounts (NO_DATA). A SUCCESS
							// carrying an empty list is also shown as none bound by handler.
							if (!obj.getData().equals("")) {
								isClickable = obj.getIsClickable();
								mErrorInfo = obj.getMessage();
								mCustomerList = obj.getCustomerList();
								Message msg = new Message();
								msg.what = Constant.SUCCESS;
								msg.obj = mCustomerList;

								handler.sendMessage(msg);
							} else {
								handler.sendEmptyMessage(Constant.NO_DATA);
							}
						} else {
							Message msg = new Message();
							// Code 18 means the server answered but rejected the request; its
							// message travels in msg.obj for the toast.
							msg.what = 18;
							msg.obj = obj.getMessage();
							handler.sendMessage(msg);
						}

					} else // 获取客户列表失败
					{
						// A null result, taken as a failed request, only toasts; the panels keep
						// their current visibility.
						handler.sendEmptyMessage(Constant.NET_FAILED);
					}
				}
			}).start();
		}
	}

	// handle msg
	@SuppressWarnings("unchecked")
	public Handler handler = new Handler() {
		// Used only by case 18 to clear the stored account.
		private SharedPreferences mSharePreference;
		private SharedPreferences.Editor mEditor;

		// Codes: SUCCESS fills the list, NO_DATA and 18 show the no-account panel, NET_FAILED
		// toasts, and 17 shows the progress dialog. Every case except 17 dismisses it.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 请求返回前已离开本界面（视图和进度框已释放）
			if (!isAdded()) {
				return;
			}
			switch (msg.what) {
			case Constant.SUCCESS: // 获取客户列表成功
				mCustomerlist = (List<CustomerVo>) msg.obj;
				// Zero customers gives the same panel as NO_DATA.
				if (mCustomerlist.size() == 0) {
					// "您暂无账号被绑定"
					ll_nonlogin.setVisibility(View.INVISIBLE);
					ll_noaccount.setVisibility(View.VISIBLE);
					ll_logined.setVisibility(View.INVISIBLE);
				} else {
					tv_accountNo.setText(mPhoneNo);
					ll_nonlogin.setVisibility(View.INVISIBLE);
					ll_noaccount.setVisibility(View.INVISIBLE);
					ll_logined.setVisibility(View.VISIBLE);
					// The header's right button is shown only when at least one customer is bound.
					mainActivity.setHeadRightVisibility(View.VISIBLE);

					// A new adapter is built on each success over the shared list, so later
					// removals plus notifyDataSetChanged keep rows and data in step.
					mAccountBindedAdapter = new AccountBindedAdapter(
							getActivity(), mCustomerlist, isClickable,
							mErrorInfo);
					lv_customers.setAdapter(mAccountBindedAdapter);
					mAccountBindedAdapter.notifyDataSetChanged();
					// Listeners are set only here, so they exist only once a non-empty list has
					// loaded.
					lv_customers
							.setOnItemLongClickListener(mOnItemLongClickListener);
					lv_customers.setOnItemClickListener(mOnItemClickListener);
				}
				mPopupWebView.dismiss();
				break;

			case Constant.NET_FAILED:
				Toast.makeText(WoApplication.mContext,
						getString(R.string.ungetuserlist), Toast.LENGTH_SHORT)
						.show();
				mPopupWebView.dismiss();
				break;
			case Constant.NO_DATA: // 暂无绑定账户
				ll_nonlogin.setVisibility(View.INVISIBLE);
				ll_noaccount.setVisibility(View.VISIBLE);
				ll_logined.setVisibility(View.INVISIBLE);
				mPopupWebView.dismiss();
				break;

			case 17:
				mPopupWebView.show();
				break;
			case 18: // 验证未通过
				Toast.makeText(WoApplication.mContext, (String) msg.obj,
						Toast.LENGTH_SHORT).show();
				ll_nonlogin.setVisibility(View.INVISIBLE);
				ll_noaccount.setVisibility(View.VISIBLE);
				ll_logined.setVisibility(View.INVISIBLE);
				// Rejection clears the stored account number, customer count and app-level
				// password; commit writes the preferences synchronously.
				mSharePreference = WoApplication.mySharedPreferences;
				mEditor = mSharePreference.edit();
				mEditor.putString("accountNo", "");
				WoApplication.setAccountPwd("");
				mEditor.putInt("customerSize", 0);
				mEditor.commit();
				mPopupWebView.dismiss();
				break;
			}
		}

	};

	// 长按删除绑定列表
	AdapterView.OnItemLongClickListener mOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				final int position, long id) {
			// 选中item里面的客户编号
			final String customerNo = ((TextView) view
					.findViewById(R.id.tv_customerNo)).getText().toString();
			// 选中后弹出删除

			new DialogModal(getActivity(), ll_logined) //
					.setMessage(getString(R.string.confrimunbind))
					.setMessageTextSize(40)
					//
					.setBtnOK(getString(R.string.btnOK),
							new DialogModal.ButtonClickListener() {
								@Override
								public boolean handleClick() {
									// 删除接口并移除列表等
									fragmentCallBack.fragmentAndActivityCallBack(
											17, customerNo);
									// position is captured when the press happens and indexes the
									// shared list the adapter shows.
									mCustomerlist.remove(position);
									mAccountBindedAdapter
											.notifyDataSetChanged();
									// Removing the last row sends NO_DATA, which switches to the
									// no-account panel.
									if (mCustomerlist.size() == 0) {
										handler.sendEmptyMessage(Constant.NO_DATA);
									}

									return true;
								}
							}).setBtnCancel(getString(R.string.btnCancel),
							new DialogModal.ButtonClickListener() {
								@Override
								public boolean handleClick() {
									return true;
								}
							}).show();
			// Returning true consumes the long press so the item click listener does not also
			// fire.
			return true;
		}
	};

	// 点击账户列表查询
	AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// All three extras come from the row's TextViews, so they are the displayed text, not
			// fields of CustomerVo.
			String customerNo = ((TextView) view
					.findViewById(R.id.tv_customerNo)).getText().toString();
			String customerName = ((TextView) view
					.findViewById(R.id.tv_customerName)).getText().toString();

			String customerNotes = ((TextView) view
					.findViewById(R.id.tv_customerNotes)).getText().toString();
			Intent intent = new Intent(getActivity(), SearchDetailActivity.class);
			intent.putExtra("customerNo", customerNo);
			intent.putExtra("customerName", customerName);
			intent.putExtra("customerNotes", customerNotes);
			// REORDER_TO_FRONT brings an existing SearchDetailActivity forward instead of stacking
			// a new one, but the new extras are still delivered.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void fragmentAndActivityCallBack(int msg, Object args) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// A late worker response is stopped by handler's isAdded check before any case reaches the
		// nulled dialog.
		mCustomerList = null;
		mAccountBindedAdapter = null;
		listItem = null;
		mPopupWebView = null;

	}
}
