/*
 * Plain holder for an offer entry with an id, a name and a picture string, read and written
 * through getters and setters.
 */
package com.galleren.lifestate.vo;

/**
 * 优惠信息
 */
public class AdListVo {
	private int id;
	private String name;
	private String pic;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
}
