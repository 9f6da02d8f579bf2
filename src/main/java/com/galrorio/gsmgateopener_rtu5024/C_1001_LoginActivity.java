/*
 * Lists saved accounts and sends the user into C_1002_BaseActivity, where the "which_fragment"
 * code and the "host_name" extra pick the screen to show. The account names are the keys of the
 * PREF_HOSTNUM preference map. They are loaded once in onCreate into mAccountDataList, which backs
 * the adapter and is indexed by row position in every click handler. An Edit/Done toggle decides
 * whether tapping a row opens the account editor (code 1) or the main screen (code 6). A confirmed
 * long press removes the account from both preference maps, and every navigation finishes this
 * activity.
 */
package com.galrorio.gsmgateopener_rtu5024;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.galrorio.gsmgateopener_rtu5024.adapter.C_1001_LoginAdapter;
import com.galrorio.gsmgateopener_rtu5024.utils.C_8020_PhoneInfoUtil;
import com.galrorio.gsmgateopener_rtu5024.utils.C_8030_Prefs;

import java.util.ArrayList;
import java.util.Map;

public class C_1001_LoginActivity extends Activity {

	private ListView mLoginLv;
	private C_1001_LoginAdapter mLvLoginAdapter;
	private Button mEditBtn,mPwdBtn,mAccountBtn;
	/**
	 * When true, tapping a row opens that account's editor instead of its main screen, and
	 * confirming a long-press delete does nothing; only mEditBtn toggles it.
	 */
	private boolean isEditStatus = false;
	/**
	 * Host names in the map's key order; its positions match the adapter rows, so the list and the
	 * adapter must be changed together, as the delete handler does.
	 */
	private ArrayList<String> mAccountDataList;
	private ImageView shadowIv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_1001_loginactivity);

		initView();
		setListViewData();
		initSet();

	}

	private void initView() {
		mLoginLv = findViewById(R.id.account_lv);
		shadowIv = findViewById(R.id.shadow);
		mEditBtn = findViewById(R.id.edit_btn);
		mPwdBtn = findViewById(R.id.pwd_btn);
		mAccountBtn = findViewById(R.id.addcount_btn);
	}

	/**
	 * Must run before initSet, which reads the size of this list to decide whether to show the
	 * edit button and the shadow.
	 */
	private void setListViewData() {		
		mAccountDataList = new ArrayList<String>();
		Map<String, String> dataMap = C_8030_Prefs.getAllPredata(this, C_8030_Prefs.PREF_HOSTNUM);

		if(!(dataMap.isEmpty())){
			for(String e : dataMap.keySet()){  
				mAccountDataList.add(e);
			} 			
		}	

		mLvLoginAdapter = new C_1001_LoginAdapter(C_1001_LoginActivity.this,
				mAccountDataList);
		mLoginLv.setAdapter(mLvLoginAdapter);
	}

	private void initSet() {
		// The edit button and the shadow are shown only when at least one account exists; the
		// delete handler hides them again once the last one is removed.
		if(mAccountDataList.size()>0){
			shadowIv.setVisibility(View.VISIBLE);
			mEditBtn.setVisibility(View.VISIBLE);
		}
		
		mEditBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isEditStatus) {
					isEditStatus = false;
					mEditBtn.setText(getString(R.string.edit));
				} else {
					isEditStatus = true;
					mEditBtn.setText(getString(R.string.done));
				}
			}
		});

		mAccountBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Code 2 opens the account editor with an empty host name; C_1002_BaseActivity
				// does not pass host_name to the fragment for this code.
				startActivity(new Intent(C_1001_LoginActivity.this,
						C_1002_BaseActivity.class)
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
							.putExtra("which_fragment", 2)
							.putExtra("host_name", ""));
				if (C_8020_PhoneInfoUtil.getAndroidVersion() >= 5) {
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
				}
				finish();
			}
		});

		mPwdBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Code 3 opens C_2002_PasswordFragment; no account is involved, so host_name is
				// empty.
				startActivity(new Intent(C_1001_LoginActivity.this,
						C_1002_BaseActivity.class)
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
							.putExtra("which_fragment", 3)
							.putExtra("host_name", ""));
				if (C_8020_PhoneInfoUtil.getAndroidVersion() >= 5) {
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
				}
				finish();
			}
		});

		mLoginLv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> av, View view, int position,
					long id) {

				// In edit mode, code 1 passes the row's host so the editor loads that account;
				// otherwise code 6 opens C_2004_MainFragment for it, and the base activity
				// relabels that code as 4.
				if (isEditStatus) {
					startActivity(new Intent(C_1001_LoginActivity.this,
							C_1002_BaseActivity.class)
							.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
								.putExtra("which_fragment", 1)
								.putExtra("host_name",
										mAccountDataList.get(position)));
				} else {
					startActivity(new Intent(C_1001_LoginActivity.this,
							C_1002_BaseActivity.class)
							.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
								.putExtra("which_fragment", 6)
								.putExtra("host_name",
										mAccountDataList.get(position)));
				}
				if (C_8020_PhoneInfoUtil.getAndroidVersion() >= 5) {
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
				}
				finish();
			}
		});
		
		mLoginLv.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {

				new AlertDialog.Builder(C_1001_LoginActivity.this)
						.setTitle(getString(R.string.delaccount))
						.setPositiveButton(getString(R.string.sure),
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int whichButton) {

										// Deletion runs only outside edit mode. Both preferences
										// keyed by the host name are removed before the list
										// entry, because the removals read the name at that
										// position.
										if (!isEditStatus) {
											C_8030_Prefs.removePreference(C_1001_LoginActivity.this, C_8030_Prefs.PREF_HOSTNUM, mAccountDataList.get(position));
											C_8030_Prefs.removePreference(C_1001_LoginActivity.this, C_8030_Prefs.PREF_HOSTPWD, mAccountDataList.get(position));
											mAccountDataList.remove(position);
											mLvLoginAdapter.notifyDataSetChanged();
											if(mAccountDataList.size()<1){
												shadowIv.setVisibility(View.INVISIBLE);
												mEditBtn.setVisibility(View.INVISIBLE);
											}
												
										}
									}
								})
						.setNegativeButton(getString(R.string.cancel),
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int whichButton) {
										/* User clicked Cancel */
										dialog.dismiss();
									}
								}).setCancelable(false).create().show();
				// Returning true consumes the long press, so the item click handler does not also
				// fire.
				return true;
			}
		});
		
	}
	
}
