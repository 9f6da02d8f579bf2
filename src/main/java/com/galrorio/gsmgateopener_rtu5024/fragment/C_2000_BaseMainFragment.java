package com.galrorio.gsmgateopener_rtu5024.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galrorio.gsmgateopener_rtu5024.C_1002_BaseActivity;
import com.galrorio.gsmgateopener_rtu5024.utils.C_8030_Prefs;

/**
 * Base of the setting screens that the main fragment opens. It reads the host's number and relay
 * password by host name, points the back arrow at the main fragment's second page (4) and turns
 * off the main fragment's swipe.
 */
public class C_2000_BaseMainFragment extends Fragment {

	protected Context mContext;
	protected String mHostName = "";
	protected String mPhoneNum = "";
	protected String mHostPwd = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = getActivity().getApplicationContext();
		// The host must be a C_1002_BaseActivity, or this cast throws.
		C_1002_BaseActivity main = (C_1002_BaseActivity) getActivity();
		mHostName = main.getHostName();
		// A host with no saved entry reads as "", as the tests show.
		mPhoneNum = C_8030_Prefs.getPreference(mContext, C_8030_Prefs.PREF_HOSTNUM, mHostName);
		mHostPwd = C_8030_Prefs.getPreference(mContext, C_8030_Prefs.PREF_HOSTPWD, mHostName);
		// Back from any subclass returns to page 4, not to the screen that opened it.
		main.setBackFlag(4);
		main.setisFlip(false);
	}
}
