/*
 * Stand-in for the UMS payment SDK's entry activity (a billing service, not rebuilt here).
 * It takes the order in the "xml" extra ("sign|chrCode|TransId|merchantId"), answers with the
 * SDK's XML result and finishes with RESULT_OK. It always answers unpaid; only a test's own call
 * to setAnswerPaid(true) makes it answer paid (respCode 0000).
 */
package com.lanvilio.umspay.activity;

import android.app.Activity;
import android.os.Bundle;

import com.lanvilio.umspay.util.Utils;

public class Initialize extends Activity {
	private static boolean answerPaid = false;

	public static void setAnswerPaid(boolean paid) {
		answerPaid = paid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] order = String.valueOf(getIntent().getStringExtra("xml")).split("\\|", -1);
		String transId = order.length > 2 ? order[2] : "";
		String merchantId = order.length > 3 ? order[3] : "";
		String respCode = answerPaid ? "0000" : "1001";
		String respDesc = answerPaid ? "交易成功" : "交易未完成";
		Utils.setPayResult("<?xml version=\"1.0\" encoding=\"UTF-8\"?><umspay>"
				+ "<transId>" + transId + "</transId>"
				+ "<merchantId>" + merchantId + "</merchantId>"
				+ "<respCode>" + respCode + "</respCode>"
				+ "<respDesc>" + respDesc + "</respDesc>"
				+ "</umspay>");
		setResult(RESULT_OK);
		finish();
	}
}
