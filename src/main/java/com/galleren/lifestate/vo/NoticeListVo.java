/*
 * Carries a notice list with an ok flag and a message. isOk starts true and message empty. The
 * list is null until setNoticeList is called.
 */
package com.galleren.lifestate.vo;

import java.util.List;

public class NoticeListVo {
	public NoticeListVo(){
		
	}
	private boolean isOk = true;
	private String message = "";
	private List<NoticeVo> noticeList;
	
	public boolean getIsOk(){
		return isOk;
	}
	/**
	 * Only the exact string 1 gives true; null, blank or anything else gives false.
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
	public void setNoticeList( List<NoticeVo> noticeList){
		this.noticeList = noticeList;
	}
	public List<NoticeVo> getNoticeList(){
		return noticeList;
	}
}
