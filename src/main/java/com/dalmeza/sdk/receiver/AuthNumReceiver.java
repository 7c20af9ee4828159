/*
 * Joins the bodies of all parts of an incoming SMS and takes the first run of four or more digits
 * as the code. The code is stored in AgentApp.mAuthNum and passed to the listener when one is set.
 */
package com.dalmeza.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.dalmeza.sdk.base.AgentApp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Takes a verification code out of an incoming text message.
 */
public class AuthNumReceiver extends BroadcastReceiver {
	public interface MessageListener {
		void onReceived(String message);
	}

	private MessageListener listener;

	public void setOnReceivedMessageListener(MessageListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		StringBuilder body = new StringBuilder();
		// A long message can arrive as several PDUs, so the parts are joined before matching. Null
		// parts are skipped.
		SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
		if (messages != null) {
			for (SmsMessage message : messages) {
				if (message != null) {
					body.append(message.getMessageBody());
				}
			}
		}
		// In "code 123456, valid 5 min" the match is 123456. A text whose digit runs are all
		// shorter than four leaves mAuthNum unchanged and calls no listener.
		Matcher matcher = Pattern.compile("\\d{4,}").matcher(body);
		if (matcher.find()) {
			AgentApp.mAuthNum = matcher.group();
			if (listener != null) {
				listener.onReceived(AgentApp.mAuthNum);
			}
		}
	}
}
