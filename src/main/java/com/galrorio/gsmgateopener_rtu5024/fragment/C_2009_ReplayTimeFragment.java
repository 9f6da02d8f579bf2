/*
 * Builds a wheel of replay choices and, on OK, turns the chosen wheel position into a three-digit
 * code. That code is sent by SMS as the inherited mHostPwd followed by GOT, the code and #. A wait
 * dialog is shown before the send and cleared 500 ms later if the fragment is still attached to an
 * activity.
 */
package com.galrorio.gsmgateopener_rtu5024.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.galrorio.gsmgateopener_rtu5024.C_1002_BaseActivity;
import com.galrorio.gsmgateopener_rtu5024.R;
import com.galrorio.gsmgateopener_rtu5024.utils.C_8050_CallSmsUtil;
import com.galrorio.gsmgateopener_rtu5024.widget.WheelView;
import com.galrorio.gsmgateopener_rtu5024.widget.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class C_2009_ReplayTimeFragment extends C_2000_BaseMainFragment {
    private WheelView replayWheel;
    private Button mOkBtn;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.c_2009_replaytimefragment, null);
        replayWheel = view.findViewById(R.id.replay);
        mOkBtn = view.findViewById(R.id.ok_btn);
        initSet();
        return view;
    }

    private void initSet() {

        // Index 0 is 0.5 and index 1 is the always label, so the numbers 1 to 998 sit at indexes 2
        // to 999. That makes 1000 entries in all, which exactly fills the array passed to toArray.
        List<String> dataList = new ArrayList<String>();
        dataList.add("0.5");
        dataList.add(getString(R.string.always));
        for(int i = 1 ; i < 999 ; i++) {
            dataList.add(String.valueOf(i));
        }
        String[] replayValues = dataList.toArray(new String[1000]);

        ArrayWheelAdapter<String> unitsAdapter = new ArrayWheelAdapter<String>(
                mContext, replayValues);
        // 设置适配器
        replayWheel.setViewAdapter(unitsAdapter);

        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int curIndex = replayWheel.getCurrentItem();
                // Subtracting one maps an index back to its shown number: index 2 gives 1, padded
                // to 001, and index 999 gives 998, which stays as is.
                String curNum = String.valueOf(replayWheel.getCurrentItem()-1);
                if(curNum.length() == 1) {
                    curNum = "00" + curNum;
                }else if(curNum.length() == 2) {
                    curNum = "0" + curNum;
                }
                // The first two entries have no number of their own and replace the padded value:
                // 0.5 sends 000, also overwriting the 0-1 that index 0 produced above, and always
                // sends 999.
                if(curIndex == 0) {
                    curNum = "000";
                }else if(curIndex == 1){
                    curNum = "999";
                }
                ((C_1002_BaseActivity)getActivity()).waitDialogShow();
                // With index 5 selected, the text is mHostPwd followed by GOT004#.
                String sendStr = mHostPwd + "GOT" + curNum + "#";
                C_8050_CallSmsUtil.sendMessage(mPhoneNum, null, sendStr, null, null);

                // The dialog is cleared by time alone, not by any reply; the getActivity check
                // skips the cast when the fragment was detached during the delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null)
                            ((C_1002_BaseActivity)getActivity()).clearDialog();
                    }
                },500);
            }
        });

    }

}
