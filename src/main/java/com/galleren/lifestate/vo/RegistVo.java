/*
 * Reports whether a registration attempt passed, together with a message; the no-argument
 * constructor starts as not passed with an empty message.
 */
package com.galleren.lifestate.vo;

public class RegistVo {

	private boolean isOk;
	private String message;
	
	public RegistVo()
	{
		isOk = false;
		message = "";
	}
	public RegistVo(boolean isPassed, String msg) {		
		this.isOk = isPassed;
		this.message = msg;
	}
	
	public boolean getIsOk()
	{
		return this.isOk;
	}
	
	/**
	 * Passing a null Boolean throws NullPointerException when it is unboxed into the primitive
	 * field.
	 */
	public void setIsOk(Boolean isPassed)
	{
		this.isOk = isPassed;
	}
	
	public String getMessage()
	{
		return this.message;
	}
	
	public void setMessage(String msg)
	{
		this.message = msg;
	}
	
	
	
}
