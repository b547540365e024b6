/*
 * Reads a customer's transaction records: IsOk "1" turns each element of the "data" array into a
 * TransactionRdVo and returns an ok list; any other IsOk returns the object with isOk false and
 * the message already stored. A missing key, including message, or a data value that is not an
 * array returns null.
 */
package com.galleren.lifestate.parser;

import android.text.TextUtils;

import com.galleren.lifestate.vo.TransactionRdListVo;
import com.galleren.lifestate.vo.TransactionRdVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:客户交易记录解析机
 */
public class TransactionRdParser extends BaseParser<TransactionRdListVo> {

	@Override
	public TransactionRdListVo parseJSON(String response) throws JSONException {
		TransactionRdListVo mTransactionRdListVo = null;
		if (!TextUtils.isEmpty(response)) {

			// Unlike missing keys, malformed JSON throws out of this method rather than becoming
			// null.
			JSONObject j = new JSONObject(response);
			mTransactionRdListVo = new TransactionRdListVo();

			try {
				String isOk = j.getString("IsOk");
				// The message is required. Without it, the answer is unusable.
				String message = j.getString("message");
				mTransactionRdListVo.setMessage(message);
				
				if (isOk != null && isOk.trim().equals("1")){

					//获取data值
					String data = j.getString("data");
					// The array is parsed before the loop, so non-array data throws straight into
					// the catch.
					JSONArray mJsonArray = new JSONArray(data);
					List<TransactionRdVo> transactionRdList = new ArrayList<TransactionRdVo>();
					if (data != "") {
						for (int i = 0; i < mJsonArray.length(); i++) {
							JSONObject mJsonObject = mJsonArray.getJSONObject(i);
							String chargeDate = mJsonObject.getString("chargeDate");
							String businessType = mJsonObject.getString("businessType");
							String amount = mJsonObject.getString("amount");
							String balance = mJsonObject.getString("balance");
							String chargeType = mJsonObject.getString("chargeType");
							
							TransactionRdVo transactionRd = new TransactionRdVo(chargeDate, chargeDate, businessType, amount, balance, chargeType);
							transactionRdList.add(transactionRd);
						}

						// isOk true is set only after every record has parsed.
						mTransactionRdListVo.setIsOk(true);
						mTransactionRdListVo.setTransactionRdList(transactionRdList);
						return mTransactionRdListVo;
					}
				} else {
					// No list is set on failure; callers get only the flag and the message set at
					// the top.
					mTransactionRdListVo.setIsOk(false);
				}
			} catch (Exception e) {
				// 记录缺字段或 data 不是数组时按应答不可用处理
				return null;
			}
			
		} 
		return mTransactionRdListVo;
	}

	

}
