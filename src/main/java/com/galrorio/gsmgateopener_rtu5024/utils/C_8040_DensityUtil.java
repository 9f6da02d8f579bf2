package com.galrorio.gsmgateopener_rtu5024.utils;

import android.content.Context;

/**
 *	屏幕密度换算
 */
public class C_8040_DensityUtil
{
	/**
	 * Turns dip into pixels at the screen's density, rounded to the nearest whole number.
	 */
	public static int dip2px(Context context, float dipValue)
	{
		float scale = context.getResources().getDisplayMetrics().density;

		// For positive values this rounds: 3 dip at density 1.5 is 4.5, plus 0.5 gives 5.
		return (int) (dipValue * scale + 0.5f);
	}
}
