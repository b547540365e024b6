/*
 * Holds the signed-in user's account: login flag, number, name, password and linked customers.
 * Only the no-arg constructor fills every field, including an empty customer list. The
 * phone-number constructor sets only the number, so addCustomer then throws and the other getters
 * return null.
 */
package com.galleren.lifestate.vo;

import java.util.ArrayList;
import java.util.List;

public class AccountVo {
	private boolean isLogined;
	private String accountNo;
	private String accountName;
	private String accountPwd;
	private List<CustomerVo> customers;
	
	public AccountVo(){
		isLogined = false;
		accountName= "";
		accountNo = "";
		accountPwd = "";
		customers = new ArrayList<CustomerVo>();
	}
	/**
	 * Leaves customers null and the name and password unset.
	 */
	public AccountVo(String phoneNo){
		this.accountNo = phoneNo;
	}
	public boolean getIsLogined(){
		return isLogined;
	}
	
	public void setIsLogined(Boolean isLogin){
		isLogined = isLogin;
	}
	
	public String getAccountName(){
		return accountName;
	}
	
	public void setAccountName(String name){
		accountName = name;
	}
	
	public void setAccountPwd(String pwd){
		accountPwd = pwd;
	}
	
	public String getAccountPwd(){
		return accountPwd;
	}
	
	/**
	 * An account counts as registered when its number is not blank after trimming. For example, an
	 * account number of three spaces gives false.
	 */
	public boolean getIsRegisted(){
		if(accountNo.trim().isEmpty()){
			return false;
		}else{
			return true;
		}
	}
	
	public String getAccountNo(){
		return accountNo;
	}
	
	public void setAccountNo(String phone){
		accountNo = phone;
	}
	
	public List<CustomerVo> getCustomers(){
		return customers;
	}
	
	public void addCustomer(CustomerVo customerVo){
		customers.add(customerVo);
	}	
}
