/*
 * Places phone calls and sends text messages through Android platform services using static
 * helpers that keep no state; sendCall catches only a missing call handler, while sendMessage
 * turns any exception into false.
 */
package com.galrorio.gsmgateopener_rtu5024.utils;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;
import android.util.Log;

public class C_8050_CallSmsUtil {
	public static void sendCall(Context context,String strInput){
		try {
			Intent call=new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + strInput));
			// The new-task flag lets the call start from a context that is not an Activity, such
			// as a service or application context.
			call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(call);
		} catch (ActivityNotFoundException e) {
            Log.e("SampleChime_SendCall", "Call failed", e);
		}		
	}

	/**
	 * 发送短信息
	 * @param destinationAddress---发送目标号码
	 * @param scAddress---短信中心号码，通常为null
	 * @param text---短信内容
	 * @param sentIntent---如果不为空，短信发出后广播此Intent
	 * @param deliveryIntent---如果不为空，短信送达对方后广播此Intent
	 * @return false if the phone refused to send
	 */
	public static boolean sendMessage(String destinationAddress, String scAddress, String text, PendingIntent sentIntent,
			PendingIntent deliveryIntent) {
		try {
			SmsManager smsManager = SmsManager.getDefault();
			smsManager.sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent);
			return true;
		}catch (Exception e){
			e.printStackTrace();
			return false;
		}
	}
}
