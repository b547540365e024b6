/*
 * Main screen with a bottom toolbar. One tab view is inflated per entry of the three parallel
 * arrays and tagged with its index, and clicking a tab swaps a freshly created fragment into the
 * content frame. Fragments report back through fragmentAndActivityCallBack, which handles only the
 * unbind request: it posts the request to the server and toasts the outcome.
 */
package com.galleren.app.frame;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galleren.app.application.WoApplication;
import com.galleren.lifestate.AccountBindingActivity;
import com.galleren.lifestate.AccountLoginedFragment;
import com.galleren.lifestate.AdFragment;
import com.galleren.lifestate.R;
import com.galleren.lifestate.parser.LoginParser;
import com.galleren.lifestate.vo.LoginVo;
import com.galleren.lifestate.vo.RequestVo;

import java.util.HashMap;

/**
 * 主界面：底部菜单切换首页、优惠、营业厅、账户和论坛
 */
public class MainActivity extends BaseNormalActivity implements IFragmentAndActivityListener {
	/**
	 * The three arrays are read by the same index, so they must keep equal length and matching
	 * order. Adding a tab means adding one entry to each array.
	 */
	private static final Class<?>[] TAB_FRAGMENTS = { HomeFragment.class, AdFragment.class,
			CompanyMapFragment.class, AccountLoginedFragment.class, ForumFragment.class };
	private static final int[] TAB_ICONS = { R.drawable.menu_home1, R.drawable.menu_ad1,
			R.drawable.menu_more1, R.drawable.menu_account1, R.drawable.menu_bbs1 };
	private static final int[] TAB_TEXTS = { R.string.menu_home, R.string.adTitle,
			R.string.serverTitle1, R.string.homeMenuTitle2, R.string.homeMenuTitle5 };
	private LinearLayout linToolBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WoApplication.getInstance().addActivity(this);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_main);
	}

	@Override
	protected void findViewById() {
		linToolBar = (LinearLayout) findViewById(R.id.linToolBar);
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < TAB_FRAGMENTS.length; i++) {
			View tab = inflater.inflate(R.layout.tab_item_view, linToolBar, false);
			((ImageView) tab.findViewById(R.id.iv_menuItemImage)).setImageResource(TAB_ICONS[i]);
			((TextView) tab.findViewById(R.id.tv_menuItemText)).setText(TAB_TEXTS[i]);
			// The index is boxed so onClick can tell tab clicks apart from other views that share
			// this listener.
			tab.setTag(Integer.valueOf(i));
			tab.setOnClickListener(this);
			linToolBar.addView(tab);
		}
	}

	@Override
	protected void setListener() {
		getCustomerTitle().setHeadRightButtonClick(new CustomerTitle.HeadButtonClickListener() {
			public boolean handleClick(View v) {
				WoApplication.mGloable.openActivity(MainActivity.this, AccountBindingActivity.class);
				return true;
			}
		});
	}

	@Override
	protected void processLogic() {
		selectTab(0);
	}

	@Override
	public void onClick(View v) {
		// Only tab views carry an Integer tag, so other clicks routed here are ignored.
		if (v.getTag() instanceof Integer) {
			selectTab((Integer) v.getTag());
		}
	}

	/**
	 * 把选中菜单的Fragment放入内容区
	 */
	private void selectTab(int index) {
		// Marking exactly one child as selected lets the tab layout show which tab is active.
		for (int i = 0; i < linToolBar.getChildCount(); i++) {
			linToolBar.getChildAt(i).setSelected(i == index);
		}
		// A new fragment instance is created on every selection, so reselecting a tab rebuilds it
		// from scratch rather than restoring its state.
		Fragment fragment = Fragment.instantiate(this, TAB_FRAGMENTS[index].getName());
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_frameContent, fragment).commit();
	}

	@Override
	public void fragmentAndActivityCallBack(int msg, Object args) {
		switch (msg) {
		// Message 17 expects args to be a String customer number; any other args type throws a
		// ClassCastException.
		case 17:
			unbindAccount((String) args);
			break;
		default:
			break;
		}
	}

	/**
	 * 解除账号与客户的绑定
	 */
	private void unbindAccount(String customerNo) {
		HashMap<String, String> map = new HashMap<String, String>();
		// The account is the phone number saved at login; if none is stored, it is sent as an
		// empty string.
		map.put("telno", WoApplication.getAccountNo());
		map.put("customerNo", customerNo);
		RequestVo vo = new RequestVo();
		vo.context = this;
		vo.jsonParser = new LoginParser();
		vo.requestUrlId = R.string.url_unbindaccount;
		vo.requestDataMap = map;
		getDataFromServer(vo, new DataCallBack<LoginVo>() {
			public void processData(LoginVo result, boolean paramBoolean) {
				// A null result from a failed request and a rejected result both show the failure
				// message.
				boolean ok = result != null && result.getIsPassed();
				Toast.makeText(context, getString(ok ? R.string.unbindsuccess : R.string.unbindfailed),
						Toast.LENGTH_SHORT).show();
			}
		});
	}
}
