/*
 * Result of an account-binding request: an ok flag and a message.
 */
package com.galleren.lifestate.vo;

public class BindingAccountVo {
	private boolean isOk;
	private String message;

	/**
	 * Defaults to success with an empty message until setIsOk or setMessage changes it.
	 */
	public BindingAccountVo(){
		isOk = true;
		message = "";
	}
	/**
	 * The argument is not stored, so this leaves isOk false and message null.
	 */
	public BindingAccountVo(String yzm){
		
	}
	public boolean getIsOk(){
		return isOk;
	}
	/**
	 * Only the exact string 1 gives true; null, blank or anything else gives false.
	 */
	public void setIsOk(String strIsOk){
		if (strIsOk == null || strIsOk.trim().isEmpty()){
			isOk = false;
		}
		else{
			if ("1".equals(strIsOk)){
				isOk = true;
			}
			else{
				isOk = false;
			}
		}
	}
	public void setIsOk(boolean isOk){
		this.isOk = isOk;
	}
	public String getMessage(){
		return message;
	}
	public void setMessage(String message){
		this.message = message;
	}
}
