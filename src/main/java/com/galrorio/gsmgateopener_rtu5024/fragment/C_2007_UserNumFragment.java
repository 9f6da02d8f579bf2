/*
 * Builds a form that sends a user number and a phone number to a device by SMS, either with no
 * time limit or for a start-to-end window. Tapping a time field in timed mode asks the hosting
 * activity to pick a time. The activity hands the result to the handler registered in initSet,
 * which stores the raw digit string and shows it with localized unit labels. OK checks the inputs,
 * pads the number to three digits and sends a command built on the inherited host password. Cancel
 * sends the same command with an empty phone slot.
 */
package com.galrorio.gsmgateopener_rtu5024.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

public class C_2007_UserNumFragment extends C_2000_BaseMainFragment {

	// 控件定义
	private TextView mStartTimeTv, mEndTimeTv, mLongUseTv, mNotLongUseTv;
	private ImageView mNumClearIv, mTelClearIv;
	private EditText mNumEt, mTelEt;
	private Button mOkBtn, mCancelBtn;
	
	//参数定义
	private boolean isLongUse = true;
	/**
	 * Raw times as received by the handler, in the yyyyMMddHHmm digit layout; an empty string
	 * means no time was chosen, which blocks OK in timed mode.
	 */
	private String mStartTimeStr = "", mEndTimeStr = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.c_2007_usernumfragment, null);

		mStartTimeTv = view.findViewById(R.id.starttime_tv);
		mEndTimeTv = view.findViewById(R.id.endtime_tv);
		mLongUseTv = view.findViewById(R.id.longuse_tv);
		mNotLongUseTv = view.findViewById(R.id.notlonguse_tv);
		mNumClearIv = view.findViewById(R.id.numclear_iv);
		mTelClearIv = view.findViewById(R.id.telclear_iv);
		mNumEt = view.findViewById(R.id.num_et);
		mTelEt = view.findViewById(R.id.tel_et);
		mOkBtn = view.findViewById(R.id.ok_btn);
		mCancelBtn = view.findViewById(R.id.cancel_btn);

		// Must run after every view above is bound, since initSet attaches listeners to all of
		// them.
		initSet();

		return view;
	}

	/**
	 * 控件设置
	 */
	private void initSet() {

		// 设置handler
		((C_1002_BaseActivity) getActivity()).setHandler(handler);
		
		// The time fields start with the inactive background because the form opens in no-limit
		// mode.
		mStartTimeTv.setBackgroundResource(R.drawable.btnbg1);
		mEndTimeTv.setBackgroundResource(R.drawable.btnbg1);

		// 控件监听设置
		mStartTimeTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Times can be picked only in timed mode; the 1 or 2 passed here matches the
				// msg.what cases the handler uses to tell start from end.
				if (!isLongUse) {
					((C_1002_BaseActivity) getActivity()).addTimeSel(1);
				}
			}
		});

		mEndTimeTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isLongUse) {
					((C_1002_BaseActivity) getActivity()).addTimeSel(2);
				}
			}
		});

		mLongUseTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isLongUse = true;

				// btnbg marks the selected option and btnbg1 the other one, both in this pair and
				// on the time fields.
				mLongUseTv.setBackgroundResource(R.drawable.btnbg);
				mNotLongUseTv.setBackgroundResource(R.drawable.btnbg1);
				
				// The times are cleared with their text, so timed mode asks for them again.
				mStartTimeTv.setText("");
				mEndTimeTv.setText("");
				mStartTimeStr = "";
				mEndTimeStr = "";
				
				mStartTimeTv.setBackgroundResource(R.drawable.btnbg1);
				mEndTimeTv.setBackgroundResource(R.drawable.btnbg1);
			}
		});

		mNotLongUseTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Switching to timed mode requests no times; OK stays blocked until the handler
				// has delivered both.
				isLongUse = false;

				mNotLongUseTv.setBackgroundResource(R.drawable.btnbg);
				mLongUseTv.setBackgroundResource(R.drawable.btnbg1);
				
				mStartTimeTv.setBackgroundResource(R.drawable.btnbg);
				mEndTimeTv.setBackgroundResource(R.drawable.btnbg);
			}
		});

		mNumClearIv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mNumEt.setText("");
			}
		});

		mTelClearIv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mTelEt.setText("");
			}
		});

		mOkBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String numStr = mNumEt.getText().toString().trim();
				String telStr = mTelEt.getText().toString().trim();

				// The checks run in order, so only the first problem is reported; an empty user
				// number and missing times share one message.
				if (numStr.equals("")) {
					Toast.makeText(getActivity(),
							getString(R.string.error_no_data),
							Toast.LENGTH_SHORT).show();
				} else if (telStr.equals("")) {
					Toast.makeText(getActivity(),
							getString(R.string.error_no_num),
							Toast.LENGTH_SHORT).show();
				} else if (!isLongUse
						&& (mStartTimeStr.equals("") || mEndTimeStr
								.equals(""))) {
					Toast.makeText(getActivity(),
							getString(R.string.error_no_data),
							Toast.LENGTH_SHORT).show();
				} else {

					// Pads to three digits: "5" becomes "005" and "42" becomes "042". A one-digit
					// value reaches length three in the first step, so the second check skips it;
					// three or more digits pass unchanged.
					if (numStr.length() == 1) {
						numStr = "00" + numStr;
					}
					if (numStr.length() == 2) {
						numStr = "0" + numStr;
					}

					((C_1002_BaseActivity) getActivity()).waitDialogShow();
					// With password P, number 5 and phone T, no-limit mode sends PA005#T#.
					String sendStr = mHostPwd + "A" + numStr + "#" + telStr
							+ "#";
					if (!isLongUse) {
						// substring(2) drops the first two year digits, so yyyyMMddHHmm is sent as
						// yyMMddHHmm, giving PA005#T#start#end#.
						sendStr = mHostPwd
								+ "A"
								+ numStr
								+ "#"
								+ telStr
								+ "#"
								+ mStartTimeStr.substring(2,
										mStartTimeStr.length()) + "#"
								+ mEndTimeStr.substring(2, mEndTimeStr.length())
								+ "#";
					}
					C_8050_CallSmsUtil.sendMessage(mPhoneNum, null, sendStr,
							null, null);
					
					// The dialog closes on a fixed 500 ms delay rather than on any send result;
					// the null check skips this when the fragment is no longer attached by then.
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							if (getActivity() != null)
								((C_1002_BaseActivity) getActivity()).clearDialog();
						}
					}, 500);
				}
			}
		});

		mCancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String numStr = mNumEt.getText().toString().trim();
				String telStr = mTelEt.getText().toString().trim();

				// Cancel needs both fields but ignores the time mode and any chosen times.
				if (numStr.equals("")) {
					Toast.makeText(getActivity(),
							getString(R.string.error_no_data),
							Toast.LENGTH_SHORT).show();
				} else if (telStr.equals("")) {
					Toast.makeText(getActivity(),
							getString(R.string.error_no_num),
							Toast.LENGTH_SHORT).show();
				} else {

					if (numStr.length() == 1) {
						numStr = "00" + numStr;
					}
					if (numStr.length() == 2) {
						numStr = "0" + numStr;
					}

					((C_1002_BaseActivity) getActivity()).waitDialogShow();
					// The phone slot is left empty, so number 5 with password P sends PA005##.
					String sendStr = mHostPwd + "A" + numStr + "##";
					
					C_8050_CallSmsUtil.sendMessage(mPhoneNum, null, sendStr,
							null, null);
					
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							if (getActivity() != null)
								((C_1002_BaseActivity) getActivity()).clearDialog();
						}
					}, 500);
				}
			}
		});
	}
	
	/**
	 * 接受活动监听传来的消息
	 */
	Handler handler = new Handler() {
		// A Handler built with no arguments uses the looper of the thread that creates the
		// fragment, so this code runs there and can update the views.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The string must be at least twelve characters. Slices 0-4, 4-6, 6-8, 8-10 and
				// 10-12 become year, month, day, hour and minute, each followed by its unit label.
				mStartTimeStr = (String) msg.obj;
				mStartTimeTv
						.setText(mStartTimeStr.substring(0, 4)
								+ getString(R.string.year)
								+ mStartTimeStr.substring(4, 6)
								+ getString(R.string.month)
								+ mStartTimeStr.substring(6, 8)
								+ getString(R.string.day)
								+ mStartTimeStr.substring(8, 10)
								+ getString(R.string.hour)
								+ mStartTimeStr.substring(10, 12)
								+ getString(R.string.min));
				break;
			case 2:
				// The end time is parsed and shown the same way as the start time, and OK reads it
				// the same way too.
				mEndTimeStr = (String) msg.obj;
				mEndTimeTv
						.setText(mEndTimeStr.substring(0, 4)
								+ getString(R.string.year)
								+ mEndTimeStr.substring(4, 6)
								+ getString(R.string.month)
								+ mEndTimeStr.substring(6, 8)
								+ getString(R.string.day)
								+ mEndTimeStr.substring(8, 10)
								+ getString(R.string.hour)
								+ mEndTimeStr.substring(10, 12)
								+ getString(R.string.min));
				break;
			}
		}

	};

}
