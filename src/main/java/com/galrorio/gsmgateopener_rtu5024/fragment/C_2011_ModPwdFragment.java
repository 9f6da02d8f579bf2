/*
 * Edits the password stored for the current host name and sends the change to the device by SMS.
 * On setup the field is filled from preferences. When the button is pressed, the trimmed text is
 * checked and sent after a P behind the inherited mHostPwd. It is saved under mHostName only when
 * the send call reports success. A clear icon empties the field.
 */
package com.galrorio.gsmgateopener_rtu5024.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.galrorio.gsmgateopener_rtu5024.C_1002_BaseActivity;
import com.galrorio.gsmgateopener_rtu5024.R;
import com.galrorio.gsmgateopener_rtu5024.utils.C_8030_Prefs;
import com.galrorio.gsmgateopener_rtu5024.utils.C_8050_CallSmsUtil;

public class C_2011_ModPwdFragment extends C_2000_BaseMainFragment {

    private Button mPwdBtn;
    private EditText mPwdEt;
    private ImageView mPwdClearIv;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.c_2011_modpwdfragment, null);
        mPwdEt = view.findViewById(R.id.pwd_et);
        mPwdClearIv = view.findViewById(R.id.pwdclear_iv);
        mPwdBtn = view.findViewById(R.id.pwd_btn);
        initSet();
        return view;

    }

    private void initSet() {

        // Keyed by mHostName in the PREF_HOSTPWD file, so each host name has its own saved
        // password.
        String pwdStr = C_8030_Prefs.getPreference(mContext, C_8030_Prefs.PREF_HOSTPWD, mHostName);
        mPwdEt.setText(pwdStr);

        mPwdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A field of only spaces counts as empty, and nothing is sent or saved.
                if(mPwdEt.getText().toString().trim().equals("")) {
                    Toast.makeText(mContext,mContext.getString(R.string.error_no_data),Toast.LENGTH_SHORT).show();
                } else {
                    ((C_1002_BaseActivity)getActivity()).waitDialogShow();
                    // The current mHostPwd prefixes the command and the new value follows P with
                    // no terminator. With mHostPwd 1234 and an entry of 5678, the text is
                    // 1234P5678.
                    String sendStr = mHostPwd + "P"+mPwdEt.getText().toString().trim();
                    // Kept only if the phone took the SMS; the device's own reply is not awaited.
                    if (C_8050_CallSmsUtil.sendMessage(mPhoneNum, null, sendStr, null, null))
                        C_8030_Prefs.savePreference(mContext, C_8030_Prefs.PREF_HOSTPWD, mHostName,mPwdEt.getText().toString().trim());

                    // The dialog is cleared after 500 ms whether or not the send reported success.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null)
                                ((C_1002_BaseActivity)getActivity()).clearDialog();
                        }
                    },500);
                }
            }
        });

        mPwdClearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only clears the field; nothing is sent or saved until the button is
                // pressed.
                mPwdEt.setText("");
            }
        });

    }

}
