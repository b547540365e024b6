/*
 * Parses the bill-history reply into the same AccountArrearListVo used for arrears, filling only
 * the bill list. An empty reply gives null and non-JSON text throws JSONException. Any missing key
 * in the status or in a bill is caught and gives null.
 */
package com.galleren.lifestate.parser;

import android.text.TextUtils;

import com.galleren.lifestate.vo.AccountArrearListVo;
import com.galleren.lifestate.vo.AccountArrearVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史账单数据解析
 */
public class BillHistoryParser extends BaseParser<AccountArrearListVo> {

	@Override
	public AccountArrearListVo parseJSON(String response)
			throws JSONException {
		if (TextUtils.isEmpty(response))
			return null;
		JSONObject json = new JSONObject(response);
		AccountArrearListVo mAccountArrearListVo = new AccountArrearListVo();

		try {
			String IsOK = json.getString("IsOk");
			String message = json.getString("message");
			mAccountArrearListVo.setMessage(message);

			// Only IsOk equal to 1 after trimming parses data; any other value marks isOk false.
			if (IsOK != null && IsOK.trim().equals("1")) {
				String data = json.getString("data");
				// 解析从后台传来的历史账单信息
				JSONArray mJsonArray = new JSONArray(data);
				List<AccountArrearVo> arrearList = new ArrayList<AccountArrearVo>();
				// Literal [] skips the loop and leaves isOk unset; a non-empty array of n bills
				// gives n entries in reply order.
				if (!data.equals("[]")) {
					for (int i = 0; i < mJsonArray.length(); i++) {
						JSONObject mJsonObject = mJsonArray.getJSONObject(i);
						// Keys differ from the arrears reply (AccountYearMonth, waterfeetotal,
						// latefee, totalMoney, lastread, currentread) but fill the same seven
						// constructor slots.
						String mDate = mJsonObject
								.getString("AccountYearMonth");
						String mQuantity = mJsonObject
								.getString("quantitytotal");
						String mArrears = mJsonObject
								.getString("waterfeetotal");
						String mOverduefine = mJsonObject
								.getString("latefee");
						String mSumAmount = mJsonObject
								.getString("totalMoney");						
						String mLastRead = mJsonObject
								.getString("lastread");
						String mCurrentRead = mJsonObject
								.getString("currentread");
						AccountArrearVo arrear = new AccountArrearVo(mDate,
								mQuantity, mArrears, mOverduefine, mSumAmount,
								mLastRead, mCurrentRead);
						arrearList.add(arrear);
					}
					mAccountArrearListVo.setIsOk(true);
					mAccountArrearListVo.setAccountArrearList(arrearList);
				}
			} else {
				mAccountArrearListVo.setIsOk(false);
			}
		} catch (Exception e) {
			// 账单缺字段时按应答不可用处理
			return null;
		}
		return mAccountArrearListVo;
	}

}
