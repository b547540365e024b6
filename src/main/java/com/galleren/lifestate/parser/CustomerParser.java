/*
 * Parses the customer reply into a CustomerListVo, telling three outcomes apart by IsOk. Both 1
 * and -1000 count as success and differ only in isClickable, true for 1 and false for -1000. Each
 * reads data, returns early when it is the literal [], and otherwise builds one CustomerVo per
 * element. The data field records the result, an empty string for [] and the text data otherwise.
 * Any other IsOk gives isOk false with the message, and a missing key gives null.
 */
package com.galleren.lifestate.parser;

import android.text.TextUtils;

import com.galleren.lifestate.vo.CustomerListVo;
import com.galleren.lifestate.vo.CustomerVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 后台返回客户数据解析
 */
public class CustomerParser extends BaseParser<CustomerListVo> {

	@Override
	public CustomerListVo parseJSON(String response) throws JSONException {
		// Created before the empty check, but an empty reply still returns null, and non-JSON text
		// throws JSONException before the try.
		CustomerListVo mCustomerListVo = new CustomerListVo();
		if (TextUtils.isEmpty(response))
			return null;
		JSONObject json = new JSONObject(response);
		try {
			String IsOK = json.getString("IsOk");
			// message is read before branching, so every outcome, failures included, needs it.
			String message = json.getString("message");
			if (IsOK != null && IsOK.trim().equals("1")) {
				String data = json.getString("data");
				// For [] the early return leaves the customer list unset; callers see isOk true
				// with data empty.
				if (data.equals("[]")) {
					mCustomerListVo.setIsOk(true);
					mCustomerListVo.setIsClickable(true);
					mCustomerListVo.setMessage(message);
					mCustomerListVo.setData("");
					return mCustomerListVo;
				}

				// 解析从后台传来的客户信息
				JSONArray mJsonArray = new JSONArray(data);
				List<CustomerVo> mCustomerList = new ArrayList<CustomerVo>();
				// n elements yield n customers in reply order; a missing key in any element drops
				// the whole reply to null through the catch.
				for (int i = 0; i < mJsonArray.length(); i++) {
					JSONObject mJsonObject = mJsonArray.getJSONObject(i);
					String customerNo = mJsonObject.getString("customerNo"); // 客户编号
					String customerName = mJsonObject.getString("name"); // 客户名称
					String notes = mJsonObject.getString("notes"); // 备注
					String address = mJsonObject.getString("address"); // 地址
					String waterFeeTotal = mJsonObject.getString("waterFeeTotal");// 水费总额
					String latefeeTotal = mJsonObject.getString("latefeeTotal");// 滞纳金总额
					String amountReceivable = mJsonObject
							.getString("amountReceivable"); // 应收总金额
					String balance = mJsonObject.getString("currentBalance"); // 当前账户余额
					// Same field mapping as the -1000 branch below; arguments follow the
					// constructor order, not the read order.
					CustomerVo mCustomerVo = new CustomerVo(customerNo,
							customerName, notes, amountReceivable, balance,
							address, waterFeeTotal, latefeeTotal);

					mCustomerList.add(mCustomerVo);
				}
				mCustomerListVo.setIsOk(true);
				mCustomerListVo.setIsClickable(true);
				mCustomerListVo.setMessage(message);
				mCustomerListVo.setCustomerList(mCustomerList);
				mCustomerListVo.setData("data");
			} else if (IsOK != null && IsOK.trim().equals("-1000")) {
				String data = json.getString("data");
				if (data.equals("[]")) {
					mCustomerListVo.setIsOk(true);
					mCustomerListVo.setMessage(message);
					mCustomerListVo.setIsClickable(false);
					mCustomerListVo.setData("");
					return mCustomerListVo;
				} else {
					// 解析从后台传来的客户信息
					JSONArray mJsonArray = new JSONArray(data);
					List<CustomerVo> mCustomerList = new ArrayList<CustomerVo>();
					for (int i = 0; i < mJsonArray.length(); i++) {
						JSONObject mJsonObject = mJsonArray.getJSONObject(i);
						String customerNo = mJsonObject.getString("customerNo"); // 客户编号
						String customerName = mJsonObject.getString("name"); // 客户名称
						String notes = mJsonObject.getString("notes"); // 备注
						String address = mJsonObject.getString("address"); // 地址
						String waterFeeTotal = mJsonObject.getString("waterFeeTotal");// 水费总额
						String latefeeTotal = mJsonObject
								.getString("latefeeTotal");// 滞纳金总额
						String amountReceivable = mJsonObject
								.getString("amountReceivable"); // 应收总金额
						String balance = mJsonObject
								.getString("currentBalance"); // 当前账户余额
						CustomerVo mCustomerVo = new CustomerVo(customerNo,
								customerName, notes, amountReceivable, balance,
								address, waterFeeTotal, latefeeTotal);
						mCustomerList.add(mCustomerVo);
					}
					mCustomerListVo.setIsOk(true);
					mCustomerListVo.setIsClickable(false);
					mCustomerListVo.setMessage(message);
					mCustomerListVo.setCustomerList(mCustomerList);
					mCustomerListVo.setData("data");
				}
			} else {
				// No customer list is set on failure.
				mCustomerListVo.setIsOk(false);
				mCustomerListVo.setMessage(message);
			}
		} catch (Exception e) {
			// 客户数据缺字段时按应答不可用处理
			return null;
		}
		return mCustomerListVo;
	}

}
