/*
 * Carries a list of portal entries with an ok flag and a message. isOk defaults to true and
 * message to an empty string. The list stays null until setAppPortalVoList is called.
 */
package com.galleren.lifestate.vo;

import java.util.List;

public class AppPortalListVo {
	private boolean isOk = true;
	private String message = "";
	private List<AppPortalVo> appPortalVoList;

	public  AppPortalListVo(){
		
	}
	public boolean getIsOk(){
		return isOk;
	}
	/**
	 * Only the exact string 1 gives true. Null, blank and any other value, including 1 with
	 * surrounding spaces, give false.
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
	public void setAppPortalVoList( List<AppPortalVo> appPortalVoList){
		this.appPortalVoList = appPortalVoList;
	}
	public List<AppPortalVo> getAppPortalVoList(){
		return appPortalVoList;
	}
}
