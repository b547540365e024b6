/*
 * Carries an arrears query result: an ok flag, a message, the arrear rows, and a list of
 * year-month strings. Neither list is created here, so both getters return null until the setters
 * are called.
 */
package com.galleren.lifestate.vo;

import java.util.List;

public class AccountArrearListVo {
	
	private boolean isOk;
	/**
	 * Package-private, unlike the other fields, so classes in this package can reach it directly.
	 */
	String message;
	private List<AccountArrearVo> mAccountArrearList;
	private List<String> mYmList;
	
	public AccountArrearListVo(){
		
	}
	public void setIsOk(boolean isOk){
		this.isOk = isOk;
	}
	public void setMessage(String msg){
		message = msg;
	}
	public void setAccountArrearList(List<AccountArrearVo> mAccountArrearList){
		this.mAccountArrearList = mAccountArrearList;
	}
	public void setMYmList(List<String> mYmList){
		this.mYmList = mYmList;
	}
	public boolean getIsOk(){
		return isOk;
	}
	public String getMessage(){
		return message;
	}
	public List<AccountArrearVo> getAccountArrearList(){
		return mAccountArrearList;
	}
	public List<String> getmYmList(){
		return mYmList;
	}
}
