/*
 * Runnable that performs one blocking POST of its body and publishes the outcome through shared
 * static fields, so it has to run off the main thread.
 */
package com.galleren.app.paynet;

import com.galleren.lifestate.util.NetUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 向 url 提交 data，应答放入 UmsGlobalInfo.netResult；失败时清空 currentHttpTask
 */
public class HttpTask extends Task<String> {
	private String url;
	private String data;

	public HttpTask(String url, String data) {
		this.url = url;
		this.data = data;
	}

	@Override
	public void run() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(UmsGlobalInfo.netTimeOut);
			conn.setReadTimeout(UmsGlobalInfo.netTimeOut);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			out.write(data.getBytes("UTF-8"));
			out.close();
			String result = NetUtil.readAll(conn.getInputStream());
			conn.disconnect();
			// netResult is written only on success; a failed run leaves any earlier result in
			// place.
			UmsGlobalInfo.netResult = result;
		} catch (Exception e) {
			UmsGlobalInfo.currentHttpTask = null;
		}
	}
}
