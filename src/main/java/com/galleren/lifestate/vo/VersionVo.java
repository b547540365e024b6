/*
 * Write-only holder: both fields have setters but no getters.
 */
package com.galleren.lifestate.vo;

/**
 * 版本检查结果
 */
public class VersionVo {
	private boolean isnew;
	private String data;

	public void setIsnew(boolean isnew) {
		this.isnew = isnew;
	}

	public void setData(String data) {
		this.data = data;
	}
}
