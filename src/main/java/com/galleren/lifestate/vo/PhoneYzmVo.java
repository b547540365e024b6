/*
 * Status holder whose flag starts false and whose message starts empty, both set through setters.
 */
package com.galleren.lifestate.vo;

/**
 * 手机验证码结果
 */
public class PhoneYzmVo {
	private boolean isOk;
	private String message = "";

	public boolean getIsOk() {
		return isOk;
	}

	public void setIsOk(boolean isOk) {
		this.isOk = isOk;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
