/*
 * Holds one water plant's id, name, address and mark as a serializable value. The constructor sets
 * all four fields and no setter changes them afterwards; callers only read them through the
 * getters.
 */
package com.galleren.lifestate.vo;

import java.io.Serializable;

/**
 * 水厂
 */
public class WaterPlantVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String address;
	private String mark;

	public WaterPlantVo(String id, String name, String address, String mark) {
		this.id = id;
		this.name = name;
		this.address = address;
		this.mark = mark;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getMark() {
		return mark;
	}
}
