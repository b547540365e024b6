/*
 * Serializable row of one billing period's arrears: date, quantity, arrears, overdue fine, total,
 * and previous and current meter readings, all as strings. There are no setters. Values come only
 * from the seven-argument constructor, in that order; the no-arg constructor leaves every field an
 * empty string.
 */
package com.galleren.lifestate.vo;

import java.io.Serializable;

public class AccountArrearVo implements Serializable{
	private String mDate = "";
	private String mQuantity = "";
	private String mArrears = "";
	private String mOverduefine = "";
	private String mSumAmount = "";
	private String mLastRead = "";
	private String mCurrentRead = "";
	public AccountArrearVo(){
		
	}
	/**
	 * Arguments are assigned in parameter order, so callers must pass date first and current
	 * reading last.
	 */
	public AccountArrearVo(String mDate,String mQuantity,String mArrears,
			String mOverduefine,String mSumAmount,String mLastRead,
			String mCurrentRead){
		this.mDate = mDate;
		this.mQuantity = mQuantity;
		this.mArrears = mArrears;
		this.mOverduefine = mOverduefine;
		this.mSumAmount = mSumAmount;
		this.mLastRead = mLastRead;
		this.mCurrentRead = mCurrentRead;
	}
	public String getDate(){
		return mDate;
	}
	public String getQuantity(){
		return mQuantity;
	}
	public String getArrears(){
		return mArrears;
	}
	public String getOverduefine(){
		return mOverduefine;
	}
	public String getSumAmount(){
		return mSumAmount;
	}
	public String getLastRead(){
		return mLastRead;
	}
	public String getCurrentRead(){
		return mCurrentRead;
	}
}
