/*
 * Reports the device's Android API level by parsing the platform's SDK string into an int.
 */
package com.galrorio.gsmgateopener_rtu5024.utils;

import android.os.Build;

/**
 *	手机信息
 */
public class C_8020_PhoneInfoUtil
{
	public static int getAndroidVersion()
	{
		return Integer.valueOf(Build.VERSION.SDK);
	}
}
