/*
 * Collects water plant entries for one response, together with a success flag, a message and a raw
 * data string. It implements Serializable, and the fixed serialVersionUID keeps its stream
 * identity stable.
 */
package com.galleren.lifestate.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WaterPlantListVo implements Serializable {

	private static final long serialVersionUID = -1461520658878613878L;

	/**
	 * The list starts empty, so addWaterPlant works without a prior setWaterPlantList;
	 * setWaterPlantList replaces the list, and later adds go into the new one.
	 */
	private List<WaterPlantVo> waterPlantList = new ArrayList<WaterPlantVo>();
	private boolean isOk;
	private String message;
	private String data;
	
	
	
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public boolean getIsOk() {
		return isOk;
	}

	/**
	 * Only the exact string "1" gives true; null, blank or any other text gives false.
	 */
	public void setIsOk(String isOk) {
		if(isOk != null && !isOk.trim().isEmpty() && "1".equals(isOk))
			this.isOk = true;
		else
			this.isOk = false;
	}
	public void setIsOk(boolean isok)
	{
		this.isOk = isok;
	}

	public void addWaterPlant(WaterPlantVo WaterPlantVo)
	{
		waterPlantList.add(WaterPlantVo);
	}

	public List<WaterPlantVo> getWaterPlantList() {
		return waterPlantList;
	}

	public void setWaterPlantList(List<WaterPlantVo> waterPlantList) {
		this.waterPlantList = waterPlantList;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getData() {
		return data;
	}

	
	
}
