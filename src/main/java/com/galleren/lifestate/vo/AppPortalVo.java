/*
 * Describes one portal entry: a title given as a resource id or as text, an optional activity
 * class to open, whether the entry is a URL, and whether that URL is local (by urlId) or web (by
 * webUrl). canNavigateOther is passed through unchanged. Each constructor sets a different subset.
 * isOk and message have no defaults here, so they read false and null until set.
 */
package com.galleren.lifestate.vo;

import java.io.Serializable;

public class AppPortalVo implements Serializable{
	private int titleId = 0;
	private String title = "";
	private Class<?> activityClass = null;
	private boolean isUrl = false;
	private boolean isLocalUrl = false;
	private int urlId = 0;
	private String webUrl = "";
	private boolean canNavigateOther = false;
	private boolean isOk;
	private String message;
	/**
	 * Fixes the serialized form's version, so stored or passed instances stay compatible while the
	 * fields are unchanged.
	 */
	private static final long serialVersionUID = -1566331416964257461L;

	public AppPortalVo(){
		
	}
	/**
	 * Entry that only opens an activity; isUrl stays false.
	 */
	public AppPortalVo(int ttlId,Class<?> activtiyCls){
		this();
		titleId = ttlId;
		activityClass = activtiyCls;
	}
	
	public AppPortalVo(String ttl,Class<?> activtiyCls){
		this();
		title = ttl;
		activityClass = activtiyCls;
	}
	/**
	 * Local URL entry identified by urlId, with no activity class.
	 */
	public AppPortalVo(int ttlId,boolean isurl,int urlIden,boolean canNav){
		this();
		titleId = ttlId;
		isUrl = isurl;
		urlId = urlIden;
		isLocalUrl = true;
		canNavigateOther = canNav;
			
	}
	
	/**
	 * Web URL entry whose activity is looked up by fully qualified class name.
	 */
	public AppPortalVo(String ttl,String actvtyname,boolean isurl,String wUrl,boolean canNav){
		this();
		title = ttl;
		try
		{
			activityClass = Class.forName(actvtyname);
		}
		catch (Exception e) {
			activityClass = null;
			e.printStackTrace();
		}
		isUrl = isurl;
		isLocalUrl = false;
		webUrl = wUrl;
		canNavigateOther = canNav;
	}
	
	/**
	 * Local URL entry that also names the activity which shows it.
	 */
	public AppPortalVo(int ttlId,Class<?> activtiyCls,boolean isurl,int urlIden,boolean canNav){
		this();
		titleId = ttlId;
		activityClass = activtiyCls;
		isUrl = isurl;
		urlId = urlIden;
		isLocalUrl = true;
		canNavigateOther = canNav;
	}
	
	public int getTitleId(){
		return titleId;
	}
	public void setTitleId(int ttlId){
		titleId = ttlId;
	}
	public String getTitle(){
		return title;
	}
	public void setTitle(String ttl){
		title = ttl;
	}
	public Class<?> getActivityClass(){
		return activityClass;
	}
	public void setActivityClass(Class<?> clsActivity){
		activityClass = clsActivity;
	}
	public boolean getIsUrl(){
		return isUrl;
	}
	public void setIsUrl(boolean isurl){
		isUrl = isurl;
	}
	
	public boolean getIsLocalUrl(){
		return isLocalUrl;
	}
	public void setIsLocalUrl(boolean islocalurl){
		isLocalUrl = islocalurl;
	}
	public int getUrlId(){
		return urlId;
	}
	public void setUrlId(int urlid){
		urlId = urlid;
	}
	public String getWebUrl(){
		return webUrl;
	}
	public void setWebUrl(String weburl){
		webUrl = weburl;
	}
	public boolean getCanNavigatOther(){
		return canNavigateOther;
	}
	public void setCanNavigatOther(boolean canNav){
		canNavigateOther = canNav;
	}
	
	public boolean getIsOk(){
		return isOk;
	}
	/**
	 * Only the exact string 1 gives true; null, blank or any other text gives false.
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
