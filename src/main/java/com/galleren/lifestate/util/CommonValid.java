/*
 * Checks an identity card number's format only, by its length and characters.
 */
package com.galleren.lifestate.util;

public class CommonValid {

	/**
	 * 身份证号：15位数字，或17位数字加一位数字或X（大小写均可）
	 */
	public static boolean isIdCard(String idCard) {
		return idCard != null && idCard.matches("\\d{15}|\\d{17}[\\dXx]");
	}
}
