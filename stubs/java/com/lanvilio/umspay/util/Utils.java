/*
 * Stand-in for the UMS payment SDK's result holder (the real SDK is a billing service and is not
 * rebuilt here). It keeps the XML answer of the last Initialize run.
 */
package com.lanvilio.umspay.util;

public class Utils {
	private static String payResult;

	public static String getPayResult() {
		return payResult;
	}

	public static void setPayResult(String result) {
		payResult = result;
	}
}
