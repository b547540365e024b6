/*
 * Reads the amount-due summary for a user. IsOk "1" and "-1000" both count as success and fill
 * name, address, phone, amount and payMonth; they differ only in the clickable flag. Any other
 * IsOk stores the server's message with isOk false.
 */
package com.galleren.lifestate.parser;

import android.text.TextUtils;

import com.galleren.lifestate.util.Logger;
import com.galleren.lifestate.vo.ReceivableFeeTotal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:应收费用总数 
 */
public class ReceivableFeeTotalParser extends BaseParser<ReceivableFeeTotal> {

	@Override
	public ReceivableFeeTotal parseJSON(String response) throws JSONException {
		ReceivableFeeTotal mReceivableFeeTotal = null;
		if (!TextUtils.isEmpty(checkResponse2(response))) {

			JSONObject j = new JSONObject(response);
			mReceivableFeeTotal = new ReceivableFeeTotal();
			try {
				String isOk = j.getString("IsOk");
				String message = "";
				
				if (isOk != null && (isOk.trim().equals("1") || isOk.trim().equals("-1000"))) {
					
					// For example, IsOk "-1000" passes the check above and lands here, giving
					// isClickable false but isOk true.
					if (isOk.trim().equals("-1000")) {
						
						mReceivableFeeTotal.setIsClickable(false);
					} else {
						mReceivableFeeTotal.setIsClickable(true);
					}
					message = j.getString("message");
					String userName = j.getString("username");
					String address = j.getString("address");
					String tel = j.getString("usermtelephone");
					String receivableFee = j.getString("paymoney");
					String yck = j.getString("payMonth");
					
					mReceivableFeeTotal.setIsOk(true);
					mReceivableFeeTotal.setMessage(message);
					mReceivableFeeTotal.setUserName(userName);
					mReceivableFeeTotal.setAddress(address);
					mReceivableFeeTotal.setTel(tel);
					mReceivableFeeTotal.setReceivableFee(receivableFee);
					mReceivableFeeTotal.setYck(yck);
					
				} else {
					message = j.getString("message");
					mReceivableFeeTotal.setIsOk(false);
					mReceivableFeeTotal.setMessage(message);
				}
			} catch (Exception e) {
				// Exceptions are only logged, so a reply missing e.g. "paymoney" returns an object
				// whose clickable flag is set but on which no later setter has run.
				Logger.d("ReceivableFeeTotalParser", e.getMessage());
			}
			
		} 
		return mReceivableFeeTotal;
	}

	

}
