/*
 * Screen that sets two numbers from 1 to 200, each picked on a wheel or typed into a paired text
 * field, and sends both to the host as one SMS command. initSet fills both wheels from one numeric
 * adapter, restores the last saved values or defaults, and makes each text field follow its wheel.
 * The send button pads each field to three digits and sends the command with the inherited
 * password and host number. It then saves the wheel positions for the next visit.
 */
package com.galrorio.gsmgateopener_rtu5024.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galrorio.gsmgateopener_rtu5024.C_1002_BaseActivity;
import com.galrorio.gsmgateopener_rtu5024.R;
import com.galrorio.gsmgateopener_rtu5024.utils.C_8030_Prefs;
import com.galrorio.gsmgateopener_rtu5024.utils.C_8050_CallSmsUtil;
import com.galrorio.gsmgateopener_rtu5024.widget.OnWheelChangedListener;
import com.galrorio.gsmgateopener_rtu5024.widget.WheelView;
import com.galrorio.gsmgateopener_rtu5024.widget.adapter.NumericWheelAdapter;

/**
 *  用户号码设置(授权号码)
 * */
public class C_2005_NumFragment extends C_2000_BaseMainFragment {
	
	private WheelView num1Wheel,num2Wheel;
	
	/**
	 * Wheel bounds: item index i shows value i + 1, so index 0 is 1 and index 199 is 200.
	 */
	private final  int MINVALUE = 1 ;
	private final  int MAXVALUE = 200 ;
	private EditText mNum1Et,mNum2Et;
	private Button mNumBtn;
	
	
	/**
	 * Sets back flag 5 on the activity as soon as the fragment is created, before its view is
	 * built.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		((C_1002_BaseActivity)getActivity()).setBackFlag(5);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.c_2005_numfragment, null);
		
		num1Wheel = view.findViewById(R.id.num1);
		num2Wheel = view.findViewById(R.id.num2);
		
		mNum1Et = view.findViewById(R.id.num1_et);
		mNum2Et = view.findViewById(R.id.num2_et);
		mNumBtn = view.findViewById(R.id.num_btn);
		
		initSet();
		
		return view;
	}
	
	private void initSet(){
		
		// One adapter instance serves both wheels.
		NumericWheelAdapter numericAdapter =new NumericWheelAdapter(mContext, MINVALUE, MAXVALUE);
		num1Wheel.setViewAdapter(numericAdapter);
		num2Wheel.setViewAdapter(numericAdapter);
		
		// 恢复上一次的值
		SharedPreferences settings = mContext.getSharedPreferences(C_8030_Prefs.PREF_FILE, Context.MODE_PRIVATE);
		String num1Str = settings.getString(C_8030_Prefs.KEY_NUM1, "");
		String num2Str = settings.getString(C_8030_Prefs.KEY_NUM2, "");
		// With nothing saved, index 9 shows 10 and index 99 shows 100, matching the default text.
		if(num1Str.equals("")){
			num1Wheel.setCurrentItem(9);
			mNum1Et.setText(String.valueOf(10));
		}else{
			// A saved value v goes back to index v - 1, so 25 lands on index 24.
			num1Wheel.setCurrentItem(Integer.valueOf(num1Str)-1);
			mNum1Et.setText(num1Str);
		}
		if(num2Str.equals("")){
			num2Wheel.setCurrentItem(99);
			mNum2Et.setText(String.valueOf(100));
		}else{
			num2Wheel.setCurrentItem(Integer.valueOf(num2Str)-1);
			mNum2Et.setText(num2Str);
		}
		
		// Wheel改变事件
		num1Wheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Writes the wheel's value rather than its raw index, and replaces any typed
				// number whenever the wheel moves.
				mNum1Et.setText(String.valueOf(num1Wheel.getCurrentItem()+1));
			}
		});
		num2Wheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				mNum2Et.setText(String.valueOf(num2Wheel.getCurrentItem()+1));
			}
		});
		
		mNumBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String num1Str = mNum1Et.getText().toString().trim();
				// An empty first field shows a toast and sends nothing; the second field is
				// checked only once the first is non-empty.
				if(num1Str.equals("")){
					Toast.makeText(getActivity(), getString(R.string.error_no_data), Toast.LENGTH_SHORT).show();
				}else{
					// Pads to three digits: 7 becomes 007 and 45 becomes 045, while three or more
					// digits pass unchanged.
					if(num1Str.length() == 1){
						num1Str = "00" + num1Str ;
					}else if(num1Str.length() == 2){
						num1Str = "0" + num1Str ;
					}
					String num2Str = mNum2Et.getText().toString().trim();
					if(num2Str.equals("")){
						Toast.makeText(getActivity(), getString(R.string.error_no_data), Toast.LENGTH_SHORT).show();
					}else{
						if(num2Str.length() == 1){
							num2Str = "00" + num2Str ;
						}else if(num2Str.length() == 2){
							num2Str = "0" + num2Str ;
						}
						((C_1002_BaseActivity) getActivity()).waitDialogShow();
						
						// With 7 and 150 this builds the password followed by AL007#150#.
						String sendStr = mHostPwd + "AL" + num1Str + "#" + num2Str + "#" ;
						C_8050_CallSmsUtil.sendMessage(mPhoneNum, null, sendStr, null, null);
						// 保存设置过的数据
						SharedPreferences.Editor editor = mContext.getSharedPreferences(C_8030_Prefs.PREF_FILE, Context.MODE_PRIVATE).edit();
						// Saves the wheel positions plus one rather than the padded text, and only
						// after both fields passed the empty check.
						editor.putString(C_8030_Prefs.KEY_NUM1,(num1Wheel.getCurrentItem()+1) + "");
						editor.putString(C_8030_Prefs.KEY_NUM2,(num2Wheel.getCurrentItem()+1) + "");
						editor.commit();
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								if (getActivity() != null)
									((C_1002_BaseActivity) getActivity()).clearDialog();
							}
						}, 500);
					}
				}
			}
		});
	}
}
