/*
 * Result of a login attempt: whether it passed, and a message. The defaults are false and an empty
 * message.
 */
package com.galleren.lifestate.vo;

public class LoginVo {
	private boolean isPassed;
	private String message;
	
	public LoginVo(){
		isPassed = false;
		message = "";
	}
	public LoginVo(boolean isCheck,String msg){
		isPassed = isCheck;
		message = msg;
	}
	public boolean getIsPassed(){
		return isPassed;
	}
	
	public void setIsPassed(Boolean bln){
		isPassed = bln;
	}
	
	public String getMessage(){
		return message;
	}
	
	public void setMessage(String msg){
		message = msg;
	}
}
