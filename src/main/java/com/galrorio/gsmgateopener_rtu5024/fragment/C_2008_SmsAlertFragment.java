/*
 * Sends SMS commands for two alert groups: group 1 builds on GON and group 2 on GOFF. Each group
 * has a message field with a clear icon and two on/off toggle pairs whose flags default to on.
 * Each also has a button that sends the bare command and an OK button that adds the flags and the
 * message text. Every send uses the inherited host password and phone number, shows the activity's
 * wait dialog and closes it after 500 ms. No handler is registered here, so nothing flows back
 * from the activity.
 */
package com.galrorio.gsmgateopener_rtu5024.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galrorio.gsmgateopener_rtu5024.C_1002_BaseActivity;
import com.galrorio.gsmgateopener_rtu5024.R;
import com.galrorio.gsmgateopener_rtu5024.utils.C_8050_CallSmsUtil;

public class C_2008_SmsAlertFragment extends C_2000_BaseMainFragment {

	private Button mNotSend1Btn, mNotSend2Btn;
	private EditText mSend1Et, mSend2Et;
	private TextView mSendTo1Tv, mNotSendTo1Tv, mSendTo2Tv, mNotSendTo2Tv;
	private TextView mSendFrom1Tv, mNotSendFrom1Tv, mSendFrom2Tv,
			mNotSendFrom2Tv;
	private Button mOk1Btn, mOk2Btn;
	private ImageView mSend1Iv, mSend2Iv;
	
	//参数定义
	private boolean isSendTo1 = true, isSendTo2 = true, isSendFrom1 = true, isSendFrom2 = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.c_2008_smsalertfragment, null);

		mNotSend1Btn = view.findViewById(R.id.notsend1_btn);
		mNotSend2Btn = view.findViewById(R.id.notsend2_btn);
		mSend1Et = view.findViewById(R.id.send1_et);
		mSend2Et = view.findViewById(R.id.send2_et);
		mSendTo1Tv = view.findViewById(R.id.sendto1_tv);
		mNotSendTo1Tv = view.findViewById(R.id.notsendto1_tv);
		mSendTo2Tv = view.findViewById(R.id.sendto2_tv);
		mNotSendTo2Tv = view.findViewById(R.id.notsendto2_tv);
		mSendFrom1Tv = view.findViewById(R.id.sendfrom1_tv);
		mNotSendFrom1Tv = view.findViewById(R.id.notsendfrom1_tv);
		mSendFrom2Tv = view.findViewById(R.id.sendfrom2_tv);
		mNotSendFrom2Tv = view.findViewById(R.id.notsendfrom2_tv);
		mOk1Btn = view.findViewById(R.id.ok1_btn);
		mOk2Btn = view.findViewById(R.id.ok2_btn);
		mSend1Iv = view.findViewById(R.id.send1clear_iv);
		mSend2Iv = view.findViewById(R.id.send2clear_iv);

		initSet();

		return view;
	}

	/**
	 * 控件设置
	 */
	private void initSet() {
		// The clear icons only empty their field; nothing is sent.
		mSend1Iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mSend1Et.setText("");
			}
		});
		
		mSend2Iv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mSend2Et.setText("");
			}
		});

		// Each toggle pair works the same way: the tapped side gets btnbg, its partner gets
		// btnbg1, and a flag records the choice. The flags are read only when an OK button is
		// pressed, so toggling alone sends nothing.
		mSendTo1Tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mSendTo1Tv.setBackgroundResource(R.drawable.btnbg);
				mNotSendTo1Tv.setBackgroundResource(R.drawable.btnbg1);
				
				isSendTo1 = true;
			}
		});

		mNotSendTo1Tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mSendTo1Tv.setBackgroundResource(R.drawable.btnbg1);
				mNotSendTo1Tv.setBackgroundResource(R.drawable.btnbg);
				
				isSendTo1 = false;
			}
		});

		// The group 2 pairs feed only mOk2Btn, just as the group 1 pairs feed only mOk1Btn.
		mSendTo2Tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mSendTo2Tv.setBackgroundResource(R.drawable.btnbg);
				mNotSendTo2Tv.setBackgroundResource(R.drawable.btnbg1);
				
				isSendTo2 = true;
			}
		});

		mNotSendTo2Tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mSendTo2Tv.setBackgroundResource(R.drawable.btnbg1);
				mNotSendTo2Tv.setBackgroundResource(R.drawable.btnbg);
				
				isSendTo2 = false;
			}
		});

		// These "from" flags fill the second digit of the command, after the "to" flag.
		mSendFrom1Tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mSendFrom1Tv.setBackgroundResource(R.drawable.btnbg);
				mNotSendFrom1Tv.setBackgroundResource(R.drawable.btnbg1);
				
				isSendFrom1 = true;
			}
		});

		mNotSendFrom1Tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mSendFrom1Tv.setBackgroundResource(R.drawable.btnbg1);
				mNotSendFrom1Tv.setBackgroundResource(R.drawable.btnbg);
				
				isSendFrom1 = false;
			}
		});

		mSendFrom2Tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mSendFrom2Tv.setBackgroundResource(R.drawable.btnbg);
				mNotSendFrom2Tv.setBackgroundResource(R.drawable.btnbg1);
				
				isSendFrom2 = true;
			}
		});

		mNotSendFrom2Tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mSendFrom2Tv.setBackgroundResource(R.drawable.btnbg1);
				mNotSendFrom2Tv.setBackgroundResource(R.drawable.btnbg);
				
				isSendFrom2 = false;
			}
		});

		// Sends only the password plus GON##, with no flags and no text, and it skips all input
		// checks.
		mNotSend1Btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((C_1002_BaseActivity)getActivity()).waitDialogShow();
				String sendStr = mHostPwd + "GON##";
				C_8050_CallSmsUtil.sendMessage(mPhoneNum, null, sendStr, null, null);
				
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						if (getActivity() != null)
							((C_1002_BaseActivity)getActivity()).clearDialog();
					}
				}, 500);
			}
		});

		// This is the group 2 counterpart and sends the password plus GOFF##.
		mNotSend2Btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((C_1002_BaseActivity)getActivity()).waitDialogShow();
				String sendStr = mHostPwd + "GOFF##";
				C_8050_CallSmsUtil.sendMessage(mPhoneNum, null, sendStr, null, null);
				
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						if (getActivity() != null)
							((C_1002_BaseActivity)getActivity()).clearDialog();
					}
				}, 500);
			}
		});

		mOk1Btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the message text is checked; the flags always have a value because they
				// default to true.
				if (mSend1Et.getText().toString().trim().equals("")) {
					Toast.makeText(getActivity(),
							getString(R.string.error_no_data),
							Toast.LENGTH_SHORT).show();
				} else {
					// Each flag maps true to "1" and false to "0", so the defaults give "11".
					String sendToFlag = "1";
					String sendFromFlag = "1";
					if (!isSendTo1) {
						sendToFlag = "0";
					}
					if (!isSendFrom1) {
						sendFromFlag = "0";
					}

					((C_1002_BaseActivity)getActivity()).waitDialogShow();
					// With password P, "to" on, "from" off and text X, this sends PGON10#X#. The
					// text is read and trimmed again, which yields the value checked above.
					String sendStr = mHostPwd + "GON" + sendToFlag
							+ sendFromFlag + "#"
							+ mSend1Et.getText().toString().trim() + "#";
					C_8050_CallSmsUtil.sendMessage(mPhoneNum, null, sendStr,
							null, null);
					
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							if (getActivity() != null)
								((C_1002_BaseActivity)getActivity()).clearDialog();
						}
					}, 500);
				}
			}
		});

		// Mirrors mOk1Btn using GOFF, the group 2 field and the group 2 flags.
		mOk2Btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mSend2Et.getText().toString().trim().equals("")) {
					Toast.makeText(getActivity(),
							getString(R.string.error_no_data),
							Toast.LENGTH_SHORT).show();
				} else {
					String sendToFlag = "1";
					String sendFromFlag = "1";
					if (!isSendTo2) {
						sendToFlag = "0";
					}
					if (!isSendFrom2) {
						sendFromFlag = "0";
					}

					((C_1002_BaseActivity)getActivity()).waitDialogShow();
					// With both flags left on and text Y, this sends PGOFF11#Y#.
					String sendStr = mHostPwd + "GOFF" + sendToFlag
							+ sendFromFlag + "#"
							+ mSend2Et.getText().toString().trim() + "#";
					C_8050_CallSmsUtil.sendMessage(mPhoneNum, null, sendStr,
							null, null);
					
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							// The null check skips closing the dialog when the fragment has left
							// its activity within the 500 ms.
							if (getActivity() != null)
								((C_1002_BaseActivity)getActivity()).clearDialog();
						}
					}, 500);
				}
			}
		});
	}

}
