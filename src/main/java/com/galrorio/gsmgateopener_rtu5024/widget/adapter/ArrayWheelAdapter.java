/*
 * Supplies WheelView with a centered black TextView at text size 18 for each visible row, reusing
 * the view the wheel passes back when it is a TextView. getItem builds on getEmptyItem, so filled
 * and blank rows share one style and one reuse rule. Observers are held in a DataSetObservable.
 */
package com.galrorio.gsmgateopener_rtu5024.widget.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter whose item i shows items[i] as text.
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

	private Context mContext;
	private T[] mItems;
	private DataSetObservable mObservable = new DataSetObservable();

	public ArrayWheelAdapter(Context context, T[] items) {
		mContext = context;
		mItems = items;
	}

	@Override
	public int getItemsCount() {
		return mItems.length;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// A reused view is blanked first and then given the item's text; String.valueOf shows a
		// null item as "null".
		TextView view = (TextView) getEmptyItem(convertView, parent);
		view.setText(String.valueOf(mItems[index]));
		return view;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		// A view that is not a TextView, or a null one, is replaced by a new TextView, which
		// WheelView then puts into that row.
		if (convertView instanceof TextView) {
			((TextView) convertView).setText("");
			return convertView;
		}
		TextView view = new TextView(mContext);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.BLACK);
		view.setTextSize(18);
		return view;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		mObservable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		mObservable.unregisterObserver(observer);
	}
}
