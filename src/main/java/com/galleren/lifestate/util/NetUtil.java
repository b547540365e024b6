/*
 * Network helpers. hasNetwork checks for a connected active network, and readAll drains a stream
 * into a UTF-8 string. post_noneLogin builds the endpoint from the host string plus the request's
 * URL resource, form-encodes the parameter map, posts it and feeds the reply to the request's
 * parser.
 */
package com.galleren.lifestate.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galleren.lifestate.vo.RequestVo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 网络工具：检查网络，向服务器提交表单并解析应答
 */
public class NetUtil {
	private static final String TAG = "NetUtil";

	public static boolean hasNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service and the lack of an active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 读完应答并按UTF-8解码，然后关闭流
	 */
	public static String readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			// Bytes are collected whole before decoding, so a multibyte character split across
			// reads is not broken.
			return buf.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	/**
	 * 以UTF-8表单提交 requestDataMap，返回解析器的结果；任何失败返回 null
	 */
	public static Object post_noneLogin(RequestVo vo) {
		HttpURLConnection conn = null;
		try {
			String url = vo.context.getString(com.galleren.lifestate.R.string.app_host)
					+ vo.context.getString(vo.requestUrlId);
			StringBuilder body = new StringBuilder();
			if (vo.requestDataMap != null) {
				for (Map.Entry<String, String> entry : vo.requestDataMap.entrySet()) {
					// Example: {telno=a, pass=b} becomes telno=a&pass=b in the map's iteration
					// order, and a null value is sent as an empty string.
					if (body.length() > 0) {
						body.append('&');
					}
					body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
				}
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Any status other than 200 yields null, the same as an exception does, so callers
			// cannot tell the two cases apart.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return vo.jsonParser.parseJSON(readAll(conn.getInputStream()));
		} catch (Exception e) {
			Logger.d(TAG, e.toString());
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
