/*
 * Immutable holder for a business hall, filled once through the constructor. id and mark are
 * stored but have no getter, so only the name, address, tel and map URL can be read back.
 */
package com.galleren.lifestate.vo;

/**
 * 营业厅
 */
public class BusinessHallVo {
	private String id;
	private String name;
	private String address;
	private String tel;
	private String mark;
	private String mapURL;

	public BusinessHallVo(String id, String name, String address, String tel, String mark, String mapURL) {
		this.id = id;
		this.name = name;
		this.address = address;
		this.tel = tel;
		this.mark = mark;
		this.mapURL = mapURL;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getTel() {
		return tel;
	}

	public String getMapURL() {
		return mapURL;
	}
}
