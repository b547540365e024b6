/*
 * Turns the arrears-bill reply into an AccountArrearListVo. An empty reply gives null, text that
 * is not a JSON object throws JSONException, and a missing required key gives null through the
 * catch. When IsOk is 1, each data element becomes an AccountArrearVo and its month joins a
 * parallel list.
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
 * 欠费账单数据解析
 */
public class AccountArrearParser extends BaseParser<AccountArrearListVo> {

	@Override
	public AccountArrearListVo parseJSON(String response)
			throws JSONException {
		if (TextUtils.isEmpty(response))
			return null;
		JSONObject json = new JSONObject(response);
		AccountArrearListVo mAccountArrearListVo = new AccountArrearListVo();

		try {
			// IsOk and message are read before the branch; a response missing either key is unusable.
			String IsOK = json.getString("IsOk");
			String message = json.getString("message");
			mAccountArrearListVo.setMessage(message);

			// trim lets " 1" pass; any other value, such as 0, yields isOk false with only the
			// message set.
			if (IsOK != null && IsOK.trim().equals("1")) {
				String data = json.getString("data");
				// 解析从后台传来的账单信息
				JSONArray mJsonArray = new JSONArray(data);
				List<AccountArrearVo> arrearList = new ArrayList<AccountArrearVo>();
				List<String> mYmList = new ArrayList<String>();
				// The check is on the raw text. For exactly [] nothing beyond the message is set,
				// while [ ] runs the loop zero times and still reports isOk true with empty lists.
				if (!data.equals("[]")) {
					for (int i = 0; i < mJsonArray.length(); i++) {
						JSONObject mJsonObject = mJsonArray.getJSONObject(i);
						String mDate = mJsonObject
								.getString("yearAndMonth");
						String mQuantity = mJsonObject
								.getString("quantitytotal");
						String mArrears = mJsonObject
								.getString("amount");
						String mOverduefine = mJsonObject
								.getString("lateFee");
						String mSumAmount = mJsonObject
								.getString("total");						
						String mLastRead = mJsonObject
								.getString("lastRead");
						String mCurrentRead = mJsonObject
								.getString("currentRead");
						// Constructor order is month, quantity, amount, late fee, total, last
						// reading, current reading; the month list gets the same date at the same
						// index.
						AccountArrearVo arrear = new AccountArrearVo(mDate,
								mQuantity, mArrears, mOverduefine, mSumAmount,
								mLastRead, mCurrentRead);
						arrearList.add(arrear);
						mYmList.add(mDate);
					}
					mAccountArrearListVo.setIsOk(true);
					mAccountArrearListVo.setAccountArrearList(arrearList);
					mAccountArrearListVo.setMYmList(mYmList);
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
