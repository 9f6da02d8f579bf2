/*
 * Reads the lock flag from C_8030_Prefs each time the view is built to set the status text and to
 * show or hide the close button. Both buttons swap in C_2003_SetPasswordFragment through the host
 * activity's switchContent, and the status is computed again whenever this view is rebuilt.
 */
package com.galrorio.gsmgateopener_rtu5024.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galrorio.gsmgateopener_rtu5024.C_1002_BaseActivity;
import com.galrorio.gsmgateopener_rtu5024.R;
import com.galrorio.gsmgateopener_rtu5024.utils.C_8030_Prefs;

/**
 * App lock settings. Shows whether "open_pwd" is "true", opens the set password fragment to turn
 * the lock on, and, while it is on, in mode 3 to turn it off.
 */
public class C_2002_PasswordFragment extends Fragment {

	private Context mContext;
	private TextView mPwdStatusTv;
	private Button mOpenPwdBtn, mClosePwdBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity().getApplicationContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.c_2002_passwordfragment, null);
		mPwdStatusTv = view.findViewById(R.id.pwdstatus_tv);
		mOpenPwdBtn = view.findViewById(R.id.openpwd_btn);
		mClosePwdBtn = view.findViewById(R.id.closepwd_btn);
		initSet();
		return view;
	}

	private void initSet() {
		((C_1002_BaseActivity) getActivity()).setBackFlag(1);

		// Any value other than "true" counts as off.
		if (C_8030_Prefs.getPreference(mContext, C_8030_Prefs.PREF_FILE,
				C_8030_Prefs.KEY_OPENPWD).equals("true")) {
			mPwdStatusTv.setText(getString(R.string.pwd_on));
			// The close button is visible only while the lock is on, so mode 3 can be reached only
			// then.
			mClosePwdBtn.setVisibility(View.VISIBLE);
		} else {
			mPwdStatusTv.setText(getString(R.string.pwd_off));
			mClosePwdBtn.setVisibility(View.GONE);
		}

		mOpenPwdBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// No arguments: the set password fragment asks for the new password twice.
				switchFragment(new C_2003_SetPasswordFragment());
			}
		});

		mClosePwdBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Fragment fragment = new C_2003_SetPasswordFragment();
				Bundle bundle = new Bundle();
				// Mode 3 goes in the arguments that the set password fragment reads; the open
				// button sends none.
				bundle.putInt("which_fragment", 3);
				fragment.setArguments(bundle);
				switchFragment(fragment);
			}
		});
	}

	private void switchFragment(Fragment fragment) {
		((C_1002_BaseActivity) getActivity()).switchContent(fragment);
	}
}
