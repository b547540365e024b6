/*
 * One customer account with its address, notes, balance, amount receivable, water fee total and
 * late fee total, all as strings. The no-arg constructor sets every field to an empty string. The
 * money fields have only getters, so they are set only by the eight-argument constructor.
 */
package com.galleren.lifestate.vo;

public class CustomerVo {
	
	private String customerNo;
	private String customerName;
	private String address;
	private String notes;
	//户号余额
	private String balance;
	//应收金额
	private String amountReceivable;
	//水费总额
	private String waterFeeTotal;
	//违约金总额
	private String latefeeTotal;
	
	public CustomerVo(){
		customerNo = "";
		customerName = "";
		address = "";
		notes = "";
		balance = "";
		amountReceivable = "";
		waterFeeTotal = "";
		latefeeTotal = "";
	}
	
	/**
	 * Parameter order differs from field order: number, name, notes, amount receivable, balance,
	 * address, water fee total, late fee total. Callers must follow this order, because every
	 * argument is a String and a swap would not be caught at compile time.
	 */
	public CustomerVo(String accountNo, String accountName, String notes,String amountReceivable, 
			String balance,String address,String waterFeeTotal,String latefeeTotal) {
		customerNo = accountNo;
		customerName = accountName;
		this.address = address;
		this.notes = notes;
		this.amountReceivable = amountReceivable;
		this.balance = balance;
		this.waterFeeTotal = waterFeeTotal;
		this.latefeeTotal = latefeeTotal;
	}
	
	/**
	 * Returns customerNo; the accessor pair uses the account wording.
	 */
	public String getAccountNo(){
		return customerNo;
	}
	
	/**
	 * Stores the given value as the customer number.
	 */
	public void setAccountNo(String phone){
		customerNo = phone;
	}
	
	public String getAddress(){
		return address;
	}
	
	public void setAddress(String address){
		this.address = address;
	}
	
	public String getNotes(){
		return notes;
	}
	
	public void setNotes(String notes){
		this.notes = notes;
	}
	
	public String getAccountName(){
		return customerName;
	}
	
	public void setAccountName(String name){
		customerName = name;
	}

	public String getAmountReceivable(){
		return amountReceivable;
	}
	
	
	public String getBalance(){
		return balance;
	}
	
	public String getWaterFeeTotal(){
		return waterFeeTotal;
	}
	
	public String getLateFeeTotal(){
		return latefeeTotal;
	}
	
	
	
}
