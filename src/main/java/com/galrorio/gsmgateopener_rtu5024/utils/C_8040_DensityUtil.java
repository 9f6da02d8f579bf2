package com.galrorio.gsmgateopener_rtu5024.utils;

import android.content.Context;

/**
 *	屏幕密度换算
 */
public class C_8040_DensityUtil
{
	/**
	 * Turns pixels at the screen's density into dip, rounded to the nearest whole number.
	 */
	public static int px2dip(Context context, float pxValue)
	{
		float scale = context.getResources().getDisplayMetrics().density;

		return (int) (pxValue / scale + 0.5f);
	}
}
