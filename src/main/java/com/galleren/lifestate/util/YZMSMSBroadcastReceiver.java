/*
 * Listens for incoming SMS broadcasts and pulls a verification code out of each message body. The
 * code goes to a MessageListener set through setOnReceiveMessageListener. That listener must be
 * set before a matching message arrives, or the onReceived call throws a NullPointerException.
 */
package com.galleren.lifestate.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

public class YZMSMSBroadcastReceiver extends BroadcastReceiver {
	public static String TAG = "YZMSMSBroadcastReceiver";
	public static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";
	private MessageListener messageListener;

	@Override
	public void onReceive(Context context, Intent intent) {
		// 获取短信
		Bundle bundle = intent.getExtras();
		// 获取短信内容是用pdu格式存的,而且是一个Object数组
		Object[] messages = (Object[]) bundle.get("pdus");
		// Each PDU is decoded and checked on its own, so a message split over several PDUs is
		// matched part by part.
		for (Object obj : messages) {
			byte[] pdu = (byte[]) obj;
			SmsMessage sms = SmsMessage.createFromPdu(pdu);
			sms.getMessageBody();
			String message = sms.getDisplayMessageBody();
			Logger.d(TAG, "sms     " + sms.toString());
			String from = sms.getOriginatingAddress();
			Logger.d(TAG, "from     "+ from);
			// Messages with no sender address are skipped.
			if (!TextUtils.isEmpty(from)) {
				String code = patternCode(message);
				// 读取验证码
				if (code != null && !TextUtils.isEmpty(code)) {
					messageListener.onReceived(code);
				}
			}
		}

	}
	public void setOnReceiveMessageListener(MessageListener messageListener) {
		this.messageListener = messageListener;
	}
	/**
	 * 去掉短信中的前缀和签名，剩下的内容即验证码
	 * 
	 * @param patternContent
	 * @return
	 */
	private String patternCode(String patternContent) {
		String patternCoder = null;
		if (!TextUtils.isEmpty(patternContent)) {
			String msgStart = "验证码为：";
			String msgEnd = "【示例公司】";
			if(patternContent.contains(msgStart) && patternContent.contains(msgEnd)){
				// replaceAll treats these strings as regular expressions. Neither contains regex
				// metacharacters, so they match literally.
				patternCoder = patternContent.replaceAll(msgStart, "");
				patternCoder = patternCoder.replaceAll(msgEnd, "");
			}
			
		}
		return patternCoder;
	}
	public interface MessageListener {
		void onReceived(String message);
	}
}
