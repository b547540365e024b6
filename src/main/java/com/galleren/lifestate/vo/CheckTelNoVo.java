/*
 * Result of a phone-number check: whether it is registered, and a message. The defaults are false
 * and an empty message.
 */
package com.galleren.lifestate.vo;

public class CheckTelNoVo {

	private boolean isRegist;
	private String message;
	
	public CheckTelNoVo(){
		isRegist = false;
		message = "";
	}
	public CheckTelNoVo(boolean isreg,String msg){
		isRegist = isreg;
		message = msg;
	}
	public boolean getIsRegist(){
		return isRegist;
	}
	
	public void setIsRegist(Boolean bln){
		isRegist = bln;
	}
	
	public String getMessage(){
		return message;
	}
	
	public void setMessage(String msg){
		message = msg;
	}
}
