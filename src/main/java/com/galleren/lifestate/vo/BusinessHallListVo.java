/*
 * Collects business hall entries with an ok flag and a data string. The list is created empty in
 * the constructor and only grows through addBusinessHall.
 */
package com.galleren.lifestate.vo;

import java.util.ArrayList;
import java.util.List;

public class BusinessHallListVo {
	private boolean isOk;
	private List<BusinessHallVo> businessHallList;
	private String data;
	
	public BusinessHallListVo(){
		businessHallList = new ArrayList<BusinessHallVo>();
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
	public void addBusinessHall(BusinessHallVo businessHallVo){
		businessHallList.add(businessHallVo);
	}
	
	public List<BusinessHallVo> getBusinessHallList(){
		return businessHallList;
	}
	
	public void setData(String dt){
		data = dt;
	}
	public String getData(){
		return data;
	}
	
	/**
	 * Returns the number of halls added so far, 0 for a new instance.
	 */
	public int getCount(){
		return businessHallList.size();
	}
}
