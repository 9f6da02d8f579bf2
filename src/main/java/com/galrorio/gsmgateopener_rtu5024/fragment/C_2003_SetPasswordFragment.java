/*
 * Runs a four-digit PIN keypad whose behaviour depends on the "which_fragment" argument. In mode 3
 * it compares the entry with the stored PIN and, on a match, saves "false" under the open-password
 * key. In mode 4 a match starts the login activity and closes the host. Any other mode asks for
 * the PIN twice and, if both entries agree, saves it and sets the open-password key to "true". The
 * keypad listeners change mPwdNum and mPwdSb together, then call setPwdDisplay, which draws the
 * dots and runs the mode's check once four digits are in.
 */
package com.galrorio.gsmgateopener_rtu5024.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galrorio.gsmgateopener_rtu5024.C_1001_LoginActivity;
import com.galrorio.gsmgateopener_rtu5024.C_1002_BaseActivity;
import com.galrorio.gsmgateopener_rtu5024.R;
import com.galrorio.gsmgateopener_rtu5024.utils.C_8020_PhoneInfoUtil;
import com.galrorio.gsmgateopener_rtu5024.utils.C_8030_Prefs;

public class C_2003_SetPasswordFragment extends Fragment{
	private Context mContext;
	/**
	 * Count of digits entered, from 0 to 4, kept equal to mPwdSb's length by every listener and
	 * reset.
	 */
	private int mPwdNum = 0;
	private TextView mPwdtitleTv, mNum0Tv, mNum1Tv, mNum2Tv, mNum3Tv, mNum4Tv,
			mNum5Tv, mNum6Tv, mNum7Tv, mNum8Tv, mNum9Tv, mNumDelTv, mPwd1Tv,
			mPwd2Tv, mPwd3Tv, mPwd4Tv;
	private StringBuffer mPwdSb;
	/**
	 * An empty mFirstPwd means the first of the two entries in set mode has not been taken yet.
	 */
	private String mFirstPwd = "", mSecondPwd = "";
	private int mWhichFragmentFlag = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application context is used for every preference read and write.
		mContext = getActivity().getApplicationContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.c_2003_setpwdfragment, null);
		mPwdtitleTv = view.findViewById(R.id.pwdtitle_tv);
		mNum0Tv = view.findViewById(R.id.input0_tv);
		mNum1Tv = view.findViewById(R.id.input1_tv);
		mNum2Tv = view.findViewById(R.id.input2_tv);
		mNum3Tv = view.findViewById(R.id.input3_tv);
		mNum4Tv = view.findViewById(R.id.input4_tv);
		mNum5Tv = view.findViewById(R.id.input5_tv);
		mNum6Tv = view.findViewById(R.id.input6_tv);
		mNum7Tv = view.findViewById(R.id.input7_tv);
		mNum8Tv = view.findViewById(R.id.input8_tv);
		mNum9Tv = view.findViewById(R.id.input9_tv);
		mNumDelTv = view.findViewById(R.id.inputback_tv);
		mPwd1Tv = view.findViewById(R.id.pwd1_tv);
		mPwd2Tv = view.findViewById(R.id.pwd2_tv);
		mPwd3Tv = view.findViewById(R.id.pwd3_tv);
		mPwd4Tv = view.findViewById(R.id.pwd4_tv);
		// Must run after all views are found, since it attaches listeners to them.
		initSet();
		return view;
	}

	private void initSet() {
		if (getArguments() != null) {
			// Bundle.getInt gives 0 for a missing key, so a missing key and a missing bundle both
			// fall into set mode.
			mWhichFragmentFlag = getArguments().getInt("which_fragment");
		} else {
			mWhichFragmentFlag = 0;
		}
		((C_1002_BaseActivity) getActivity()).setBackFlag(3);
		// The host's back image is hidden only in mode 4.
		if (mWhichFragmentFlag == 4) {
			((C_1002_BaseActivity) getActivity()).setBackIvInvisible();
		}
		mPwdSb = new StringBuffer();
		mNum0Tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The counter is bumped before the check. At four digits a fifth press makes it 5,
				// clamps it back to 4 and appends nothing. setPwdDisplay still reaches case 4, so
				// the same four digits are checked again.
				mPwdNum++;
				if (mPwdNum <= 4) {
					mPwdSb.append("0");
				} else {
					mPwdNum = 4;
				}
				setPwdDisplay();
			}
		});
		mNum1Tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPwdNum++;
				if (mPwdNum <= 4) {
					mPwdSb.append("1");
				} else {
					mPwdNum = 4;
				}
				setPwdDisplay();
			}
		});
		mNum2Tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPwdNum++;
				if (mPwdNum <= 4) {
					mPwdSb.append("2");
				} else {
					mPwdNum = 4;
				}
				setPwdDisplay();
			}
		});
		mNum3Tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPwdNum++;
				if (mPwdNum <= 4) {
					mPwdSb.append("3");
				} else {
					mPwdNum = 4;
				}
				setPwdDisplay();
			}
		});
		mNum4Tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPwdNum++;
				if (mPwdNum <= 4) {
					mPwdSb.append("4");
				} else {
					mPwdNum = 4;
				}
				setPwdDisplay();
			}
		});
		mNum5Tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPwdNum++;
				if (mPwdNum <= 4) {
					mPwdSb.append("5");
				} else {
					mPwdNum = 4;
				}
				setPwdDisplay();
			}
		});
		mNum6Tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPwdNum++;
				if (mPwdNum <= 4) {
					mPwdSb.append("6");
				} else {
					mPwdNum = 4;
				}
				setPwdDisplay();
			}
		});
		mNum7Tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPwdNum++;
				if (mPwdNum <= 4) {
					mPwdSb.append("7");
				} else {
					mPwdNum = 4;
				}
				setPwdDisplay();
			}
		});
		mNum8Tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPwdNum++;
				if (mPwdNum <= 4) {
					mPwdSb.append("8");
				} else {
					mPwdNum = 4;
				}
				setPwdDisplay();
			}
		});
		mNum9Tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPwdNum++;
				if (mPwdNum <= 4) {
					mPwdSb.append("9");
				} else {
					mPwdNum = 4;
				}
				setPwdDisplay();
			}
		});
		mNumDelTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pressing delete at zero makes the counter -1, which is clamped back to 0.
				// deleteCharAt is therefore never called on an empty buffer.
				mPwdNum--;
				if (mPwdNum >= 0) {
					mPwdSb.deleteCharAt(mPwdSb.length() - 1);
				} else {
					mPwdNum = 0;
				}
				setPwdDisplay();
			}
		});
	}

	private void setPwdDisplay() {
		// Cases 0 to 3 only redraw the dots; case 4 also runs the check for the current mode.
		switch (mPwdNum) {
		case 0:
			mPwd1Tv.setText("");
			mPwd2Tv.setText("");
			mPwd3Tv.setText("");
			mPwd4Tv.setText("");
			break;
		case 1:
			mPwd1Tv.setText("●");
			mPwd2Tv.setText("");
			mPwd3Tv.setText("");
			mPwd4Tv.setText("");
			break;
		case 2:
			mPwd1Tv.setText("●");
			mPwd2Tv.setText("●");
			mPwd3Tv.setText("");
			mPwd4Tv.setText("");
			break;
		case 3:
			mPwd1Tv.setText("●");
			mPwd2Tv.setText("●");
			mPwd3Tv.setText("●");
			mPwd4Tv.setText("");
			break;
		case 4:
			mPwd1Tv.setText("●");
			mPwd2Tv.setText("●");
			mPwd3Tv.setText("●");
			mPwd4Tv.setText("●");
			// Mode 3 verifies against KEY_PWDNUM; on a match it saves "false" under KEY_OPENPWD
			// and swaps to the password fragment.
			if (mWhichFragmentFlag == 3) {
				String pwdStr = C_8030_Prefs.getPreference(mContext,
						C_8030_Prefs.PREF_FILE, C_8030_Prefs.KEY_PWDNUM);
				if (pwdStr.equals(mPwdSb.toString())) {
					C_8030_Prefs.savePreference(mContext,
							C_8030_Prefs.PREF_FILE, C_8030_Prefs.KEY_OPENPWD, "false");
					switchFragment(new C_2002_PasswordFragment());
				} else {
					Toast.makeText(getActivity(),
							getString(R.string.passwordnotright),
							Toast.LENGTH_SHORT).show();
					mPwd1Tv.setText("");
					mPwd2Tv.setText("");
					mPwd3Tv.setText("");
					mPwd4Tv.setText("");
					// The counter and the buffer are cleared together, so after a wrong PIN the
					// next press starts a fresh four-digit entry.
					mPwdNum = 0;
					mPwdSb.delete(0, mPwdSb.length());
				}
			} else if (mWhichFragmentFlag == 4) {
				String pwdStr = C_8030_Prefs.getPreference(mContext,
						C_8030_Prefs.PREF_FILE, C_8030_Prefs.KEY_PWDNUM);
				if (pwdStr.equals(mPwdSb.toString())) {
					C_1002_BaseActivity main = (C_1002_BaseActivity) getActivity();
					// NEW_TASK and CLEAR_TOP are combined so the login activity is brought to the
					// top of its task when launched.
					startActivity(new Intent(main, C_1001_LoginActivity.class)
							.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP));
					// The slide transition is applied only when getAndroidVersion() returns 5 or
					// more.
					if (C_8020_PhoneInfoUtil.getAndroidVersion() >= 5) {
						main.overridePendingTransition(
								R.anim.slide_in_right,
								R.anim.slide_out_left);
					}
					// The host is finished after the login activity starts.
					main.finish();
				} else {
					Toast.makeText(getActivity(),
							getString(R.string.passwordnotright),
							Toast.LENGTH_SHORT).show();
					mPwd1Tv.setText("");
					mPwd2Tv.setText("");
					mPwd3Tv.setText("");
					mPwd4Tv.setText("");
					mPwdNum = 0;
					mPwdSb.delete(0, mPwdSb.length());
				}
			} else {
				// The first full entry is stored and the title changes to ask again. The dots and
				// counter are cleared for the second entry.
				if (mFirstPwd.equals("")) {
					mFirstPwd = mPwdSb.toString();
					mPwdSb.delete(0, mPwdSb.length());
					mPwdtitleTv.setText(getString(R.string.inputpasswordagain));
					mPwd1Tv.setText("");
					mPwd2Tv.setText("");
					mPwd3Tv.setText("");
					mPwd4Tv.setText("");
					mPwdNum = 0;
				} else {
					mSecondPwd = mPwdSb.toString();
					// For example, 1234 then 1234 saves 1234. 1234 then 1243 shows the error,
					// clears both entries and restores the first title.
					if (mFirstPwd.equals(mSecondPwd)) {
						// Both keys are written through one editor, so the PIN and the enabled
						// flag are committed together.
						SharedPreferences preferences = mContext
								.getSharedPreferences(C_8030_Prefs.PREF_FILE,
										Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = preferences.edit();
						editor.putString(C_8030_Prefs.KEY_OPENPWD, "true");
						editor.putString(C_8030_Prefs.KEY_PWDNUM, mSecondPwd);
						// commit writes synchronously, so the values are stored before the
						// fragment is switched.
						editor.commit();
						switchFragment(new C_2002_PasswordFragment());
					} else {
						Toast.makeText(getActivity(),
								getString(R.string.passwordnotright),
								Toast.LENGTH_SHORT).show();
						mFirstPwd = "";
						mSecondPwd = "";
						mPwd1Tv.setText("");
						mPwd2Tv.setText("");
						mPwd3Tv.setText("");
						mPwd4Tv.setText("");
						mPwdNum = 0;
						mPwdSb.delete(0, mPwdSb.length());
						mPwdtitleTv.setText(getString(R.string.inputpassword));
					}
				}
			}
			break;
		default:
			break;
		}
	}
	
	private void switchFragment(Fragment fragment) {
		// getActivity is null once the fragment is detached; returning early avoids a cast on
		// null.
		if (getActivity() == null) {
			return;
		}
		// The switch happens only when the host is a C_1002_BaseActivity; otherwise the call does
		// nothing.
		if (getActivity() instanceof C_1002_BaseActivity) {
			C_1002_BaseActivity main = (C_1002_BaseActivity) getActivity();
			main.switchContent(fragment);
		}
	}
}
