/*
 * Holds a customer list with an ok flag, data and message strings, and a clickable flag. The list
 * starts empty. setCustomerList replaces it with the given reference, so passing null makes
 * addCustomer and getCount-style uses throw.
 */
package com.galleren.lifestate.vo;

import java.util.ArrayList;
import java.util.List;

public class CustomerListVo {
	private boolean isOk;
	private List<CustomerVo> customerList;
	private String data;
	private String message;
	/**
	 * Stays false until setIsClickable is called.
	 */
	private boolean isclickable;
	
	public CustomerListVo(){
		customerList = new ArrayList<CustomerVo>();
	}
	public String getMessage(){
		return message;
	}
	public void setMessage(String msg){
		message = msg;
	}
	public boolean getIsOk(){
		return isOk;
	}
	/**
	 * Only the exact string 1 gives true; null, blank or any other value gives false.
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
	public void addCustomer(CustomerVo customerVo){
		customerList.add(customerVo);
	}
	
	public List<CustomerVo> getCustomerList(){
		return customerList;
	}
	public void setCustomerList(List<CustomerVo> list){
		customerList = list;
	}
	
	public void setData(String dt){
		data = dt;
	}
	public String getData(){
		return data;
	}
	public void setIsClickable(boolean click){
		isclickable = click;
	}
	public boolean getIsClickable(){
		return isclickable;
	}
}
