/*
 * Holds one line of a water quality check report: the item name, its unit, the measured value and
 * the standard value, all as strings. Items can be built empty and filled through setters, or
 * built in one constructor call.
 */
package com.galleren.lifestate.vo;

public class WaterQualityCheckReportItemVo {
	
	private String itemUnit;
	private String itemName;
	private String itemCheckValue;
	private String itemStandValue;
	
	
	/**
	 * Starts every field as an empty string, so the getters never return null here.
	 */
	public WaterQualityCheckReportItemVo() {
		this.itemUnit = "";
		this.itemName = "";
		this.itemCheckValue = "";
		this.itemStandValue = "";
	}
	/**
	 * The parameter order is name, unit, check value, standard value, which differs from the order
	 * of the field declarations.
	 */
	public WaterQualityCheckReportItemVo(String itemName,String itemUnit,String itemCheckValue,String itemStandValue ) {
		this.itemName = itemName;
		this.itemUnit = itemUnit;
		this.itemCheckValue = itemCheckValue;
		this.itemStandValue = itemStandValue;
	}
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public String getItemUnit() {
		return itemUnit;
	}
	public void setItemUnit(String itemUnit) {
		this.itemUnit = itemUnit;
	}
	public String getItemCheckValue() {
		return itemCheckValue;
	}
	public void setItemCheckValue(String itemCheckValue) {
		this.itemCheckValue = itemCheckValue;
	}
	public String getItemStandValue() {
		return itemStandValue;
	}
	/**
	 * The setter is spelled settemStandValue, so callers must use that name.
	 */
	public void settemStandValue(String itemStandValue) {
		this.itemStandValue = itemStandValue;
	}
}
