package com.galrorio.gsmgateopener_rtu5024.widget.adapter;

import android.content.Context;

/**
 * Wheel adapter of the numbers minValue..maxValue: item i shows minValue + i.
 */
public class NumericWheelAdapter extends ArrayWheelAdapter<Integer> {

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		super(context, range(minValue, maxValue));
	}

	private static Integer[] range(int minValue, int maxValue) {
		// Both ends are included, so 1..12 gives 12 items. A maxValue below minValue - 1 makes the
		// size negative and the array allocation throw.
		Integer[] values = new Integer[maxValue - minValue + 1];
		for (int i = 0; i < values.length; i++) {
			values[i] = minValue + i;
		}
		return values;
	}
}
