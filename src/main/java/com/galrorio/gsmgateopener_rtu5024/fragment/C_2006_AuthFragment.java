/*
 * Screen with two choices, each sending one fixed SMS command to the host: the inherited password
 * followed by ALL# or by AUT#. It keeps no state of its own; mHostPwd and mPhoneNum come from
 * C_2000_BaseMainFragment.
 */
package com.galrorio.gsmgateopener_rtu5024.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrorio.gsmgateopener_rtu5024.C_1002_BaseActivity;
import com.galrorio.gsmgateopener_rtu5024.R;
import com.galrorio.gsmgateopener_rtu5024.utils.C_8050_CallSmsUtil;

/**
 *  授权功能设置
 *  
 * */
public class C_2006_AuthFragment extends C_2000_BaseMainFragment {

	private TextView mAllTv,mOnlyTv;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.c_2006_authfragment, null);
		
		mAllTv = view.findViewById(R.id.authall_tv);
		mOnlyTv = view.findViewById(R.id.authonly_tv);
		initSet();
		
		return view;
	}
	
	/**
	 * Both listeners follow the same steps: show the wait dialog, send the message, and clear the
	 * dialog 500 ms later if the fragment is still attached.
	 */
	private void initSet(){
		mAllTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((C_1002_BaseActivity) getActivity()).waitDialogShow();
				
				// A password 1234 gives 1234ALL# here, while the other choice sends 1234AUT#.
				String sendStr = mHostPwd + "ALL#"  ;
				C_8050_CallSmsUtil.sendMessage(mPhoneNum, null, sendStr, null, null);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (getActivity() != null)
							((C_1002_BaseActivity) getActivity()).clearDialog();
					}
				}, 500);
			}
		});
		mOnlyTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((C_1002_BaseActivity) getActivity()).waitDialogShow();
				
				String sendStr = mHostPwd + "AUT#" ;
				C_8050_CallSmsUtil.sendMessage(mPhoneNum, null, sendStr, null, null);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (getActivity() != null)
							((C_1002_BaseActivity) getActivity()).clearDialog();
					}
				}, 500);
			}
		});
	}
}
