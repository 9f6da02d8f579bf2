/*
 * Fills the three fields from C_8030_Prefs when a host name argument is given and leaves them
 * blank otherwise. Save checks the name and number, replaces both entries under the typed name,
 * then starts the login activity on a cleared task and finishes the hosting activity.
 */
package com.galrorio.gsmgateopener_rtu5024.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galrorio.gsmgateopener_rtu5024.C_1001_LoginActivity;
import com.galrorio.gsmgateopener_rtu5024.C_1002_BaseActivity;
import com.galrorio.gsmgateopener_rtu5024.R;
import com.galrorio.gsmgateopener_rtu5024.utils.C_8020_PhoneInfoUtil;
import com.galrorio.gsmgateopener_rtu5024.utils.C_8030_Prefs;

/**
 * Adds a host, or edits the one named by the "host_name" argument. The number is saved in
 * "hostnum_pref" and the relay password in "hostpwd_pref", both under the host name.
 */
public class C_2001_EditAccountFragment extends Fragment {

	private Context mContext;
	private EditText mHostNameEt, mHostNumEt, mHostPwdEt;
	private Button mSaveBtn;
	/**
	 * Name the host had when the editor opened; stays empty for a new host.
	 */
	private String mOldHostName = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity().getApplicationContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.c_2001_editaccountfragment, null);
		mHostNameEt = view.findViewById(R.id.hostname_et);
		mHostNumEt = view.findViewById(R.id.hostnum_et);
		mHostPwdEt = view.findViewById(R.id.hostpwd_et);
		mSaveBtn = view.findViewById(R.id.save_btn);
		// initSet needs the views found above, since it fills them and sets the save listener.
		initSet();
		return view;
	}

	private void initSet() {
		// Code 2 passes no host name, so the fields start empty.
		if (getArguments() != null && getArguments().getString("host_name") != null) {
			mOldHostName = getArguments().getString("host_name");
			mHostNameEt.setText(mOldHostName);
			mHostNumEt.setText(C_8030_Prefs.getPreference(mContext,
					C_8030_Prefs.PREF_HOSTNUM, mOldHostName));
			mHostPwdEt.setText(C_8030_Prefs.getPreference(mContext,
					C_8030_Prefs.PREF_HOSTPWD, mOldHostName));
		}

		mSaveBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Name and number are trimmed, so a name of only spaces counts as empty and is
				// refused; the password is trimmed too but may be empty.
				String nameStr = mHostNameEt.getText().toString().trim();
				String numStr = mHostNumEt.getText().toString().trim();
				if (nameStr.equals("")) {
					Toast.makeText(getActivity(),
							getString(R.string.error_no_data),
							Toast.LENGTH_SHORT).show();
				} else if (numStr.equals("")) {
					Toast.makeText(getActivity(),
							getString(R.string.error_no_num),
							Toast.LENGTH_SHORT).show();
				} else {
					// A renamed host leaves nothing under its old name.
					C_8030_Prefs.removePreference(mContext, C_8030_Prefs.PREF_HOSTNUM, mOldHostName);
					C_8030_Prefs.removePreference(mContext, C_8030_Prefs.PREF_HOSTPWD, mOldHostName);
					// Saving comes after the removals, so an unchanged name, where old and new
					// keys are the same, keeps the new values instead of losing them.
					C_8030_Prefs.savePreference(mContext, C_8030_Prefs.PREF_HOSTNUM, nameStr, numStr);
					C_8030_Prefs.savePreference(mContext, C_8030_Prefs.PREF_HOSTPWD, nameStr,
							mHostPwdEt.getText().toString().trim());

					// CLEAR_TOP with NEW_TASK drops any activities above an existing login
					// activity and, without SINGLE_TOP, brings up a fresh instance of it.
					C_1002_BaseActivity main = (C_1002_BaseActivity) getActivity();
					startActivity(new Intent(main, C_1001_LoginActivity.class)
							.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
					// Slide transition only when getAndroidVersion() reports at least 5; otherwise
					// the default transition plays.
					if (C_8020_PhoneInfoUtil.getAndroidVersion() >= 5) {
						main.overridePendingTransition(R.anim.slide_in_right,
								R.anim.slide_out_left);
					}
					// Finishing the hosting activity keeps back from returning to this editor.
					main.finish();
				}
			}
		});
	}
}
