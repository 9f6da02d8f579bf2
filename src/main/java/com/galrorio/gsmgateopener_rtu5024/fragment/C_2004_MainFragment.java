/*
 * Main control screen: it sends fixed SMS commands to the host number, opens settings fragments,
 * and pages a ViewFlipper with horizontal flings while two indicator images track the page.
 * onCreateView binds the views and calls initSet. initSet picks the starting page from the
 * which_fragment argument, hands the gesture detector to the C_1002_BaseActivity host, reads the
 * host number and password once, and wires the rows. Each command row shows the activity's wait
 * dialog, sends the password followed by a fixed suffix through C_8050_CallSmsUtil, and clears the
 * dialog after a delay. Settings rows pass a new fragment to the activity's switchContent, and
 * onFling changes pages and keeps the indicators in step.
 */
package com.galrorio.gsmgateopener_rtu5024.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.galrorio.gsmgateopener_rtu5024.C_1002_BaseActivity;
import com.galrorio.gsmgateopener_rtu5024.R;
import com.galrorio.gsmgateopener_rtu5024.utils.C_8030_Prefs;
import com.galrorio.gsmgateopener_rtu5024.utils.C_8040_DensityUtil;
import com.galrorio.gsmgateopener_rtu5024.utils.C_8050_CallSmsUtil;

/**
 * Only onFling does any work; the other OnGestureListener callbacks return false or do nothing.
 */
public class C_2004_MainFragment extends Fragment implements GestureDetector.OnGestureListener {

	/**
	 * Built in onCreateView with this fragment as listener and given to the activity through
	 * setDetector; the fragment never feeds it touch events itself, so flings are seen only if the
	 * activity does.
	 */
	private GestureDetector mDetector;
	
	private ViewFlipper mFlipper;
	private ImageView mProcessIv1,mProcessIv2,mTelIv;
	private RelativeLayout mTelRl,mOnRl,mOffRl,mStatusRl,mReportRl,mVersionRl;
	private RelativeLayout mNumberRl,mAuthRl,mUserNumRl,mSmsAlertRl,mRelayTimeRl,
		mReportTimeRl,mModPwdRl,mDelNumRl,mSearchAuthRl;
	
	private Button mExitBtn;
	/**
	 * Starts at 100 but is recomputed on every fling as 100 dip in pixels, so this initial value
	 * is never used in a comparison.
	 */
	private int  mFlingMinDistance = 100;
	/**
	 * Time of the last fling that passed the 400 ms gap check in onFling; starting at 0 means the
	 * first fling is never blocked.
	 */
	private long mOldTime = 0;
	
	private Context mContext;
	/**
	 * These three are filled once in initSet, so a number or password changed elsewhere reaches
	 * them only when the view is created again.
	 */
	private String mPhoneNum = "";
	private String mHostName = "";
	private String mHostPwd = "";
	/**
	 * Page selector from the which_fragment argument: 7 shows child 1, 8 shows child 0, and any
	 * other value leaves the flipper and indicators as the layout sets them.
	 */
	private int mWhichFragment = 4;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mContext = getActivity().getApplicationContext();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.c_2004_mainfragment, null);
		
		mDetector = new GestureDetector(this);
		
		mFlipper = view.findViewById(R.id.viewFipper);
		mProcessIv1 = view.findViewById(R.id.process_iv1);
		mProcessIv2 = view.findViewById(R.id.process_iv2);
		mTelRl = view.findViewById(R.id.tel_ll);
		mOnRl = view.findViewById(R.id.on_ll);
		mOffRl = view.findViewById(R.id.off_ll);
		mStatusRl = view.findViewById(R.id.status_ll);
		mReportRl = view.findViewById(R.id.report_ll);
		mVersionRl = view.findViewById(R.id.version_ll);
		
		mNumberRl = view.findViewById(R.id.number_ll);
		mAuthRl = view.findViewById(R.id.auth_ll);
		mUserNumRl = view.findViewById(R.id.num_ll);
		mSmsAlertRl = view.findViewById(R.id.smsalert_ll);
		mRelayTimeRl = view.findViewById(R.id.relaytime_ll);
		mReportTimeRl = view.findViewById(R.id.reportTime_ll);
		
		mDelNumRl = view.findViewById(R.id.delnum_ll);
		mSearchAuthRl = view.findViewById(R.id.searchnum_ll);
		mModPwdRl = view.findViewById(R.id.modpwd_ll);
		
		mExitBtn = view.findViewById(R.id.exit_btn);
		mTelIv = view.findViewById(R.id.tel_iv);
		initSet();
		
		return view;
	}
	
	private void initSet(){
		
		// With no arguments, or no such key, the value is 4, which matches neither page case
		// below.
		if(getArguments() != null){
			mWhichFragment = getArguments().getInt("which_fragment",4);
		}else{
			mWhichFragment = 4;
		}
		if(mWhichFragment == 7){
			// Child 1 pairs point_a on the first indicator with point_b on the second, the same
			// pairing onFling uses, so both paths agree.
			mFlipper.setDisplayedChild(1);
			mProcessIv1.setImageDrawable(getResources().getDrawable(R.drawable.point_a));
			mProcessIv2.setImageDrawable(getResources().getDrawable(R.drawable.point_b));
		}else if(mWhichFragment == 8){
			mFlipper.setDisplayedChild(0);
			mProcessIv1.setImageDrawable(getResources().getDrawable(R.drawable.point_b));
			mProcessIv2.setImageDrawable(getResources().getDrawable(R.drawable.point_a));
		}
		
		((C_1002_BaseActivity)getActivity()).setBackFlag(1);
		((C_1002_BaseActivity)getActivity()).setDetector(mDetector);
		((C_1002_BaseActivity)getActivity()).setisFlip(true);
		
		// 读取主机号码、密码（SharePreferences）
		mHostName= ((C_1002_BaseActivity) getActivity()).getHostName();
		// Both lookups take the host name from the activity as their third argument, so they have
		// to run after getHostName.
		mPhoneNum = C_8030_Prefs.getPreference(mContext, C_8030_Prefs.PREF_HOSTNUM, mHostName);
		mHostPwd = C_8030_Prefs.getPreference(mContext, C_8030_Prefs.PREF_HOSTPWD, mHostName);

		// 点击打电话
		mTelRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				C_8050_CallSmsUtil.sendCall(mContext, mPhoneNum);
			}
		});
		// Shows the pressed call icon on ACTION_DOWN and the normal one on ACTION_UP; returning
		// false lets the click listener above still receive the tap.
		mTelRl.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP){
					mTelIv.setImageResource(R.drawable.icon_monitor);
				}
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					mTelIv.setImageResource(R.drawable.icon_monitor_click);
				}
				return false;
			}
		});
		
		// 开启
		mOnRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((C_1002_BaseActivity) getActivity()).waitDialogShow();
				
				// The message is the host password directly followed by the suffix, so a password
				// 1234 gives 1234CC; every command row below builds its message the same way.
				String sendStr = mHostPwd + "CC" ;
				C_8050_CallSmsUtil.sendMessage(mPhoneNum, null, sendStr, null, null);
				// The wait dialog closes after a fixed 500 ms whether or not the SMS was
				// delivered, unless the fragment is detached first.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (getActivity() != null)
							((C_1002_BaseActivity) getActivity()).clearDialog();
					}
				}, 500);
			}
		});
		
		// 关闭
		mOffRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((C_1002_BaseActivity) getActivity()).waitDialogShow();
				
				String sendStr = mHostPwd + "DD" ;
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
		// 状态查询
		mStatusRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((C_1002_BaseActivity) getActivity()).waitDialogShow();
				
				String sendStr = mHostPwd + "EE" ;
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
		// 定时报告开关
		mReportRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((C_1002_BaseActivity) getActivity()).waitDialogShow();
				
				String sendStr = mHostPwd + "T#" ;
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
		
		// 查询IMEI
		mVersionRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((C_1002_BaseActivity) getActivity()).waitDialogShow();
				
				String sendStr = mHostPwd + "IMEI#" ;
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
		// 用户号码
		mNumberRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each settings row builds a new fragment instance on every tap and passes it to
				// switchFragment.
				switchFragment(new C_2005_NumFragment());
			}
		});
		// 授权功能
		mAuthRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchFragment(new C_2006_AuthFragment());
			}
		});
		// 用户号码查询
		mUserNumRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchFragment(new C_2007_UserNumFragment());
			}
		});
		//  短信报警时间设置
		mSmsAlertRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchFragment(new C_2008_SmsAlertFragment());
			}
		});
		//  继电器时间设置
		mRelayTimeRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchFragment(new C_2009_ReplayTimeFragment());
			}
		});
		//   定时报告时间设置
		mReportTimeRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchFragment(new C_2010_ReportTimeFragment());
			}
		});
		//    主机密码修改
		mModPwdRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchFragment(new C_2011_ModPwdFragment());
			}
		});
		//    删除指定授权号码
		mDelNumRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchFragment(new C_2014_DelNumFragment());
			}
		});
		//    指定授权号码查询
		mSearchAuthRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchFragment(new C_2015_searchAuthNumFragment());
			}
		});
		// 主机控制退出
		mExitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishes the whole host activity, not just this fragment.
				getActivity().finish();
			}
		});
		
	}
	
	
	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Stays false unless a page actually changes, so a blocked, too short, mostly vertical or
		// edge fling reports that it was not consumed.
		boolean flag = false;
		// The touch distances are in pixels, so the 100 dip threshold is turned into pixels.
		mFlingMinDistance = C_8040_DensityUtil.dip2px(mContext, 100.0F);
		long curTime = System.currentTimeMillis();
		int imageNum = mFlipper.getChildCount();
		// Flings within 400 ms of the last one that passed this gap are ignored, and mOldTime is
		// reset even when the fling then fails the distance test, so a short fling at 0 ms blocks
		// a long one at 300 ms.
		if (curTime - mOldTime < 400) {
			flag = false;
		}else{
			mOldTime = System.currentTimeMillis();
			// right to left
			if(e1.getX() - e2.getX() > mFlingMinDistance
                  && Math.abs(e1.getX() - e2.getX())>Math.abs(e1.getY() - e2.getY())){
				// On the last child there is no next page, so the flipper only stops and the fling
				// is not consumed.
				if(mFlipper.getDisplayedChild() == (imageNum - 1)){
					mFlipper.stopFlipping();
				}else{
					// Animations are set before showNext so the new page enters from the right and
					// the old one leaves to the left.
					mFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.c_1000_right_in));
					mFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.c_1000_left_out));
					mFlipper.showNext();
					
					// Only child 1 has an indicator case here, so any page past 1 leaves the
					// indicators unchanged.
					switch (mFlipper.getDisplayedChild()) {
					case 1:
						mProcessIv1.setImageDrawable(getResources().getDrawable(R.drawable.point_a));
						mProcessIv2.setImageDrawable(getResources().getDrawable(R.drawable.point_b));
						break;

					default:
						break;
					}
					// Puts the call icon back to its normal image after every page change.
					setImageIvDefault();
					flag = true;
				}
			}else if(e1.getX() - e2.getX() < -mFlingMinDistance
	                  && Math.abs(e1.getX() - e2.getX())>Math.abs(e1.getY() - e2.getY())){
				// Rightward fling mirrors the leftward test: end x must pass start x by more than
				// the threshold, with more horizontal than vertical travel. At child 0 there is no
				// previous page, so the flipper stops and the fling is not consumed.
				if(mFlipper.getDisplayedChild() == 0 ){
					mFlipper.stopFlipping();
				}else{
					mFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.c_1000_left_in));
					mFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.c_1000_right_out));
					mFlipper.showPrevious();
					
					switch (mFlipper.getDisplayedChild()) {
					case 0:
						// Child 0 swaps the pairing used for child 1, putting point_b first and
						// point_a second.
						mProcessIv1.setImageDrawable(getResources().getDrawable(R.drawable.point_b));
						mProcessIv2.setImageDrawable(getResources().getDrawable(R.drawable.point_a));
						break;
						
					default:
						break;
					}
					setImageIvDefault();
					flag = true;
				}
			}
		}
		return flag;
	}
	
	/*
	 * Fragment 切换
	 * */
	private void switchFragment(Fragment fragment) {
		// Returns without switching when the fragment is detached or hosted by another activity
		// type, so a late click does nothing.
		if (getActivity() == null || !(getActivity() instanceof C_1002_BaseActivity))
			return;
		
		C_1002_BaseActivity main = (C_1002_BaseActivity) getActivity();
		main.switchContent(fragment);
	}

	/**
	 * 首页 图标设置初始值
	 * */
	private void setImageIvDefault(){
		mTelIv.setImageResource(R.drawable.icon_monitor);
		
	}
}
