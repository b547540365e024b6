/*
 * Builds a CustomerListVo from the customer reply. An empty reply gives null, non-JSON text throws
 * JSONException, and IsOk 1 turns each data element into a CustomerVo. Any other IsOk stores the
 * message and an empty list, and a missing key anywhere gives null.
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
public class CustomerListVoParser extends BaseParser<CustomerListVo> {

	@Override
	public CustomerListVo parseJSON(String response) throws JSONException {
		if (TextUtils.isEmpty(response))
			return null;
		JSONObject json = new JSONObject(response);
		CustomerListVo mCustomerListVo = new CustomerListVo();

		try {
			String IsOK = json.getString("IsOk");
			if (IsOK != null && IsOK.trim().equals("1")) {
				String data = json.getString("data");
				// 解析从后台传来的客户信息
				JSONArray mJsonArray = new JSONArray(data);
				List<CustomerVo> customerVoList = new ArrayList<CustomerVo>();
				// No special case for []: an empty array just leaves the list empty with isOk
				// true.
				for (int i = 0; i < mJsonArray.length(); i++) {
					JSONObject mJsonObject = mJsonArray.getJSONObject(i);
					String customerNo = mJsonObject.getString("customerNo"); // 客户编号
					String customerName = mJsonObject.getString("name"); // 客户名称
					String address = mJsonObject.getString("address"); // 地址
					String notes = mJsonObject.getString("notes"); // 备注
					String amountReceivable = mJsonObject
							.getString("amountReceivable"); // 应收总金额
					String balance = mJsonObject.getString("currentBalance"); // 当前账户余额
					String latefeeTotal = mJsonObject.getString("latefeeTotal");// 滞纳金总额
					String waterFeeTotal = mJsonObject.getString("waterFeeTotal");// 水费总额
					// Argument order differs from the read order: notes and amounts come before
					// address, then the water fee and late fee totals.
					CustomerVo customer = new CustomerVo(customerNo,
							customerName, notes, amountReceivable, balance,
							address, waterFeeTotal, latefeeTotal);
					customerVoList.add(customer);
				}
				mCustomerListVo.setCustomerList(customerVoList);
				mCustomerListVo.setIsOk(true);
			} else {
				String message = json.getString("message");
				mCustomerListVo.setIsOk(false);
				mCustomerListVo.setMessage(message);
				// An empty list is set here, so this path never leaves the list unset.
				mCustomerListVo.setCustomerList(new ArrayList<CustomerVo>());
			}
		} catch (Exception e) {
			// 客户数据缺字段时按应答不可用处理
			return null;
		}
		return mCustomerListVo;
	}

}
