/*
 * Picks a number from 1 to 200, either on a wheel or by typing it. It sends that number by SMS as
 * mHostPwd, A, the number padded to three digits and a single #. The wheel only writes into the
 * text field, and the button reads the field, so the field's content is what gets sent. A wait
 * dialog is shown before the send and cleared after 500 ms.
 */
package com.galrorio.gsmgateopener_rtu5024.fragment;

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
import com.galrorio.gsmgateopener_rtu5024.utils.C_8050_CallSmsUtil;
import com.galrorio.gsmgateopener_rtu5024.widget.OnWheelChangedListener;
import com.galrorio.gsmgateopener_rtu5024.widget.WheelView;
import com.galrorio.gsmgateopener_rtu5024.widget.adapter.NumericWheelAdapter;

public class C_2015_searchAuthNumFragment extends C_2000_BaseMainFragment {
    /**
     * These are the bounds of the numeric wheel; item index i shows i plus one, which is why the
     * listener adds one.
     */
    private final int MINVALUE = 1;
    private final int MAXVALUE = 200;

    private WheelView num1Wheel;

    private EditText mNum1Et;

    private Button mNumBtn;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.c_2015_searchauthnumfragment, null);
        num1Wheel = view.findViewById(R.id.num1);
        mNum1Et = view.findViewById(R.id.num1_et);
        mNumBtn = view.findViewById(R.id.num_btn);

        initSet();
        return view;
    }

    private void initSet() {

        NumericWheelAdapter numericAdapter = new NumericWheelAdapter(mContext, MINVALUE, MAXVALUE);
        num1Wheel.setViewAdapter(numericAdapter);
        // Starts on index 99, which shows 100. The listener is registered after this call, so the
        // field is not filled by this initial position.
        num1Wheel.setCurrentItem(99);
        num1Wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Writes the wheel's shown number into the field on each turn, replacing anything
                // typed there.
                mNum1Et.setText(String.valueOf(num1Wheel.getCurrentItem() + 1));
            }
        });

        mNumBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num1Str = mNum1Et.getText().toString().trim();
                // Blank or empty input shows a toast and sends nothing; other text is used as
                // typed.
                if (num1Str.equals("")) {
                    Toast.makeText(getActivity(),
                            getString(R.string.error_no_data), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    ((C_1002_BaseActivity) getActivity()).waitDialogShow();
                    // Pads to three digits: 7 becomes 007 and 42 becomes 042, while longer text is
                    // left unchanged.
                    if (num1Str.length() == 1) {
                        num1Str = "00" + num1Str;
                    } else if (num1Str.length() == 2) {
                        num1Str = "0" + num1Str;
                    }
                    // A single # ends this command, unlike the ## sent by C_2014_DelNumFragment;
                    // for 7 the text is mHostPwd followed by A007#.
                    String sendStr = mHostPwd + "A" + num1Str + "#";
                    C_8050_CallSmsUtil.sendMessage(mPhoneNum, null, sendStr, null, null);
                    // The dialog is cleared after 500 ms regardless of any reply; the getActivity
                    // check avoids the cast once the fragment has been detached.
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
    }
}
