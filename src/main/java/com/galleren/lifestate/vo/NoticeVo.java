/*
 * Holder for a notice plus a request status. isOk defaults to true and message to empty, so a
 * notice built through either constructor reads as successful unless setIsOk is called. The
 * five-argument constructor fills the title, date, mark, ID and image URL. Content is set only by
 * its setter, and imgUrl has no setter, so it is fixed by that constructor.
 */
package com.galleren.lifestate.vo;

/**
 * 公告
 */
public class NoticeVo {
	private boolean isOk = true;
	private String message = "";
	private String title;
	private String date;
	private String content;
	private String mark;
	private String ID;
	private String imgUrl;

	public NoticeVo() {
	}

	public NoticeVo(String title, String date, String mark, String id, String imgUrl) {
		this.title = title;
		this.date = date;
		this.mark = mark;
		this.ID = id;
		this.imgUrl = imgUrl;
	}

	public boolean getIsOk() {
		return isOk;
	}

	public void setIsOk(boolean isOk) {
		this.isOk = isOk;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getID() {
		return ID;
	}

	public void setID(String id) {
		this.ID = id;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}
