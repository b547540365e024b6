/*
 * Mutable parameter bundle read by NetUtil.post_noneLogin. context and jsonParser must be set,
 * while a null map sends an empty body.
 */
package com.galleren.lifestate.vo;

import android.content.Context;

import com.galleren.lifestate.parser.BaseParser;

import java.util.Map;

/**
 * 一次服务器请求：地址(requestUrlId)、表单参数和应答解析器
 */
public class RequestVo {
	public Context context;
	public BaseParser<?> jsonParser;
	public int requestUrlId;
	public Map<String, String> requestDataMap;
}
