/*
 * Reads a payment-bill reply into a PayBillVo: the message is copied whenever IsOk is present, and
 * an IsOk of "1" adds the four fields of the nested "data" object and marks the bill ok.
 */
package com.galleren.lifestate.parser;

import android.text.TextUtils;

import com.galleren.lifestate.vo.PayBillVo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:账单解析机
 */
public class PayBillParser extends BaseParser<PayBillVo> {

	@Override
	public PayBillVo parseJSON(String response) throws JSONException {
		PayBillVo mPayBillVo = null;
		if (!TextUtils.isEmpty(response)) {

			JSONObject j = new JSONObject(response);
			mPayBillVo = new PayBillVo();

			try {
				String isOk = j.getString("IsOk");
				// Only a failure needs the message, so a reply without one is read as empty.
				String message = j.optString("message");
				mPayBillVo.setMessage(message);
				
				if (isOk != null && isOk.trim().equals("1")){

					//获取data值
					String data = j.getString("data");
					JSONObject j1 = new JSONObject(data);
					String TransId = j1.getString("TransId");
					String ChrCode = j1.getString("ChrCode");
					String MerSign = j1.getString("MerSign");
					String MerchantId = j1.getString("MerchantId");
					
					// All four data fields are read before any setter runs, so a missing one
					// leaves none of them set, and the empty catch then returns the bill with only
					// the message filled.
					mPayBillVo.setIsOk(true);
					mPayBillVo.setTransId(TransId);
					mPayBillVo.setChrCode(ChrCode);
					mPayBillVo.setMerSign(MerSign);
					mPayBillVo.setMerchantId(MerchantId);
				} else {
					mPayBillVo.setIsOk(false);
					mPayBillVo.setMessage(message);
				}
			} catch (Exception e) {
			}
			
		} 
		return mPayBillVo;
	}

	

}
