/*
 * Feeds a ListView one row per host name from the list it was given, filling the hostname_tv text
 * of an inflated c_1001_loginadapter_item row; getItem returns the name and getItemId its
 * position.
 */
package com.galrorio.gsmgateopener_rtu5024.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrorio.gsmgateopener_rtu5024.R;

import java.util.ArrayList;

/**
 * One row per host name. The list is kept, not copied, so notifyDataSetChanged shows the
 * activity's own removals.
 */
public class C_1001_LoginAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<String> mAccountDataList;

	public C_1001_LoginAdapter(Context context, ArrayList<String> accountDataList) {
		mContext = context;
		mAccountDataList = accountDataList;
	}

	@Override
	public int getCount() {
		return mAccountDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mAccountDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift when a host above is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is and only its text is replaced, since every row comes from
		// the one layout.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.c_1001_loginadapter_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.hostname_tv))
				.setText(mAccountDataList.get(position));
		return convertView;
	}
}
