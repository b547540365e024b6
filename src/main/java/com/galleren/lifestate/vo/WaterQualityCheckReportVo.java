/*
 * Describes one water quality check report for a plant: the plant id, the check date, a list of
 * measured items and a mark, plus a success flag and a message. The flag can be set from a boolean
 * or from a string code.
 */
package com.galleren.lifestate.vo;

import java.util.ArrayList;
import java.util.List;

public class WaterQualityCheckReportVo {

	private boolean isOk;
	private String message;

	private String waterPlantId;
	private String checkDate;
	private List<WaterQualityCheckReportItemVo> items;
	private String mark;

	/**
	 * Neither constructor sets isOk or message, so they start as false and null; this one starts
	 * the list empty and the strings empty.
	 */
	public WaterQualityCheckReportVo() {
		this.waterPlantId = "";
		this.checkDate = "";
		this.items = new ArrayList<WaterQualityCheckReportItemVo>();
		this.mark = "";
	}

	/**
	 * The items list is stored as passed, so it may be null and later changes to it show through
	 * getItems.
	 */
	public WaterQualityCheckReportVo(String waterPlantId, String checkDate,
			List<WaterQualityCheckReportItemVo> items, String address,
			String mark) {
		this.waterPlantId = waterPlantId;
		this.checkDate = checkDate;
		this.items = items;
		this.mark = mark;
	}

	
	public String getMessage()
	{
		return this.message;
	}
	
	public void setMessage(String message)
	{
		this.message = message;
	}
	
	public boolean getIsOk() {
		return isOk;
	}

	/**
	 * Only the exact string "1" gives true; null, blank, "0" or " 1" give false.
	 */
	public void setIsOk(String isOk) {
		if (isOk != null && !isOk.trim().isEmpty() && "1".equals(isOk))
			this.isOk = true;
		else
			this.isOk = false;
	}

	public void setIsOk(boolean isok) {
		this.isOk = isok;
	}

	public String getWaterPlantId() {
		return waterPlantId;
	}

	public void setWaterPlantId(String waterPlantId) {
		this.waterPlantId = waterPlantId;
	}

	public String getCheckDate() {
		return checkDate;
	}

	

	public void setCheckDate(String checkDate) {
		this.checkDate = checkDate;
	}

	
	public List<WaterQualityCheckReportItemVo> getItems() {
		return items;
	}

	

	/**
	 * Replaces the whole list with the given reference, which may be null.
	 */
	public void setItems(List<WaterQualityCheckReportItemVo> items) {
		this.items = items;
	}

	
	public String getMark() {
		return mark;
	}

	

	public void setMark(String mark) {
		this.mark = mark;
	}

	
}
