/*
 * Holds one fragment at a time in R.id.content. On a fresh start that fragment is chosen from the
 * "which_fragment" and "host_name" intent extras; after recreation it is restored from the saved
 * state. Fragments drive this shell through its public methods: setBackFlag chooses what the back
 * icon does, switchContent swaps fragments with a slide, setDetector plus setisFlip route touches
 * to a gesture detector, and setHandler receives the times picked in the time dialog. mFragment
 * tracks the fragment last placed, because onSaveInstanceState stores it under the key that
 * onCreate reads back.
 */
package com.galrorio.gsmgateopener_rtu5024;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.galrorio.gsmgateopener_rtu5024.dialog.C_2007_TimeSel_Dialog;
import com.galrorio.gsmgateopener_rtu5024.fragment.C_2001_EditAccountFragment;
import com.galrorio.gsmgateopener_rtu5024.fragment.C_2002_PasswordFragment;
import com.galrorio.gsmgateopener_rtu5024.fragment.C_2003_SetPasswordFragment;
import com.galrorio.gsmgateopener_rtu5024.fragment.C_2004_MainFragment;
import com.galrorio.gsmgateopener_rtu5024.utils.C_8020_PhoneInfoUtil;

public class C_1002_BaseActivity extends FragmentActivity {

	private Fragment mFragment = null;
	private ImageView mBackIv;
	private ProgressDialog m_pDialog;
	/**
	 * The intent code as received, except that codes 5 and 6 are rewritten to 4 before they go
	 * into the fragment's arguments.
	 */
	private int mWhichFragmentFlag;
	public int mBackFlag = 1;//back target: 1 login activity; 3 password fragment; 4,5 main fragment
	private C_2007_TimeSel_Dialog mDlgTimeSel;
	private Handler mHandler;
	private String mHostName;
	//手势识别
	private GestureDetector mDetector = null;
	/**
	 * Touches reach mDetector only while this is true and a detector has been set.
	 */
	private boolean isEnableFlip=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, which recreates a restored fragment that asks for it.
		mHostName = getIntent().getStringExtra("host_name");
		// For all the rotations and the first time loaded
		super.onCreate(savedInstanceState);	
		// After recreation the fragment manager restores the current fragment.
		if (savedInstanceState != null) {
			mFragment = getSupportFragmentManager().getFragment(
					savedInstanceState, "mFragment");
		}
		// For first time loaded
		if (mFragment == null) {
			// Code 1 passes the host so the editor loads an existing account, while code 2 gives
			// the editor no host_name. Both 5 and 6 end up telling their fragment 4.
			mWhichFragmentFlag = getIntent().getIntExtra("which_fragment", 0);
			Bundle bundle = new Bundle();
			switch (mWhichFragmentFlag) {
			case 1:
				mFragment = new C_2001_EditAccountFragment();
				bundle.putString("host_name", mHostName);
				break;
			case 2:
				mFragment = new C_2001_EditAccountFragment();
				break;
			case 3:
				mFragment = new C_2002_PasswordFragment();
				break;
			case 5:
				mFragment = new C_2003_SetPasswordFragment();
				mWhichFragmentFlag = 4;
				break;	
			case 6:
				mFragment = new C_2004_MainFragment();
				mWhichFragmentFlag = 4;
				bundle.putString("host_name", mHostName);
				break;		
			}
			bundle.putInt("which_fragment", mWhichFragmentFlag);
			mFragment.setArguments(bundle);
		}
		setContentView(R.layout.c_1002_baseactivity);	
		initView();
			
		// The first placement has no animation. It also runs after recreation, where it re-places
		// the fragment recovered from the saved state.
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.content, mFragment);
		transaction.commit();
	}
	
	private void initView() {
		mBackIv = findViewById(R.id.back_iv);
		mBackIv.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				// Cases 4 and 5 both rebuild C_2004_MainFragment for the same host and differ only
				// in the which_fragment code, 7 or 8; any other flag value makes the icon do
				// nothing.
				Bundle bundle = new Bundle();
				switch (mBackFlag) {
				case 1:
					// Returning to the list starts C_1001_LoginActivity again, since it finished
					// itself when it sent the user here, and then closes this shell.
					startActivity(new Intent(C_1002_BaseActivity.this,C_1001_LoginActivity.class)
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
					if(C_8020_PhoneInfoUtil.getAndroidVersion()>=5){
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					}
					finish();
					break;
				case 3:
					mFragment = new C_2002_PasswordFragment();
					switchContent(mFragment);
					break;
				case 4:
					mFragment = new C_2004_MainFragment();
					bundle.putString("host_name", mHostName);
					bundle.putInt("which_fragment", 7);					
					mFragment.setArguments(bundle);
					switchContent(mFragment);
					break;
				case 5:
					mFragment = new C_2004_MainFragment();
					bundle.putString("host_name", mHostName);
					bundle.putInt("which_fragment", 8);					
					mFragment.setArguments(bundle);
					switchContent(mFragment);
					break;
				}
			}
		});	
	}

	/**
	 * The key "mFragment" must match the one onCreate reads; otherwise a recreated activity would
	 * build a new fragment from the intent.
	 */
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		getSupportFragmentManager().putFragment(outState, "mFragment",
				mFragment);
	}

	/**
	 * Updates mFragment first, so a later onSaveInstanceState saves the fragment that is now
	 * shown.
	 */
	public void switchContent(Fragment f) {
		mFragment = f;
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();

		transaction.setCustomAnimations(R.anim.slide_in_right,
				R.anim.slide_out_left);
		transaction.replace(R.id.content, mFragment);
		transaction.commit();
	}

	public void setBackFlag(int backFlag) {

		mBackFlag = backFlag;
	}

	public void setBackIvInvisible() {

		mBackIv.setVisibility(View.INVISIBLE);
	}
		
	public void setDetector(GestureDetector gd) {
		
		mDetector = gd;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		if(isEnableFlip && null != mDetector){
			return mDetector.onTouchEvent(event);
		}

		return false;		
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		
		// When the detector claims an event as part of a gesture, the event becomes ACTION_CANCEL
		// before normal dispatch, so child views drop any press or click in progress.
		if(isEnableFlip && null != mDetector){
			if (mDetector.onTouchEvent(event)) {
				event.setAction(MotionEvent.ACTION_CANCEL);
			}
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Each call builds a new spinner and overwrites m_pDialog, so clearDialog dismisses only the
	 * latest one; the user can also cancel it with back.
	 */
	public void waitDialogShow() {

		m_pDialog = new ProgressDialog(this);
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_pDialog.setMessage(getString(R.string.wait));
		m_pDialog.setIndeterminate(false);
		m_pDialog.setCancelable(true);  
		m_pDialog.show();
	}

	public void clearDialog() {
		if (m_pDialog != null && m_pDialog.isShowing()){
			m_pDialog.dismiss();
		}
		m_pDialog = null;  
	}
	
	/**
	 * The dialog is sized from the screen width in pixels. A saved choice becomes a Message whose
	 * what is the type passed here and whose obj is the chosen time string. setHandler must
	 * therefore be called first, or obtainMessage throws a NullPointerException.
	 */
	public void addTimeSel(final int type){		
		DisplayMetrics dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mDlgTimeSel = new C_2007_TimeSel_Dialog(this,dm.widthPixels,type,new C_2007_TimeSel_Dialog.SaveTimeListener() {
			
			@Override
			public void saveTime(String timeSel) {
				
				Message msg = mHandler.obtainMessage();
	            msg.what = type;
				msg.obj = timeSel;
				mHandler.sendMessage(msg);				
			}
		});
		mDlgTimeSel.getWindow().setGravity(Gravity.CENTER);			
		mDlgTimeSel.setCanceledOnTouchOutside(true);
		mDlgTimeSel.show();
	}
	
	/**
	 * Works when no dialog exists or it is already dismissed, and clears the reference in every
	 * case.
	 */
	public void clearTimeSelDialog() {
		if (mDlgTimeSel != null && mDlgTimeSel.isShowing()){
			mDlgTimeSel.dismiss();
		}
		mDlgTimeSel = null;  
	}
	
	public String getHostName() {

		return mHostName;
	}
	
	public void setisFlip(boolean isFlip) {

		isEnableFlip = isFlip;
	}
	
	public void setHandler(Handler h) {

		mHandler = h;
	}
	
}
