/*
 * Plain holder for the fields of one payment result. PayResultParserHandler fills these from the
 * text of matching XML elements, and the values reach here already trimmed.
 */
package com.galleren.lifestate.util;

public class PayResultEntity {
	
	/**
	 * Each field is kept as the raw string from the response, so amounts and codes are not parsed
	 * or validated.
	 */
	private String transId;
	private String merchantId;
	private String merchantOrderId;
	private String merchantOrderAmt;
	private String respCode;
	private String respDesc;
	
	public void setTransId(String string){
		transId = string;
	}
	public String getTransId(){
		return transId;
	}
	
	/**
	 * The accessors after transId use a lowercase word after get/set; the parser calls them by
	 * these exact names.
	 */
	public void setmerchantId(String string){
		merchantId = string;
	}
	public String getmerchantId(){
		return merchantId;
	}
	
	public void setmerchantOrderId(String string){
		merchantOrderId = string;
	}
	public String getmerchantOrderId(){
		return merchantOrderId;
	}
	
	public void setmerchantOrderAmt(String string){
		merchantOrderAmt = string;
	}
	public String getmerchantOrderAmt(){
		return merchantOrderAmt;
	}
	
	public void setrespCode(String string){
		respCode = string;
	}
	public String getrespCode(){
		return respCode;
	}
	
	public void setrespDesc(String string){
		respDesc = string;
	}
	public String getrespDesc(){
		return respDesc;
	}
	
}
