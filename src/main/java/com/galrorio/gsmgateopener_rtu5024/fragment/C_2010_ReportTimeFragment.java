/*
 * Lets the user pick a report interval from a wheel and sends it by SMS as mHostPwd, T#, a
 * three-digit value and #. It also stores that value in preferences. On setup the stored value is
 * read back, so the wheel reopens where it was last set. A wait dialog is shown around the send
 * and cleared after 500 ms if an activity is still attached.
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
import com.galrorio.gsmgateopener_rtu5024.utils.C_8030_Prefs;
import com.galrorio.gsmgateopener_rtu5024.utils.C_8050_CallSmsUtil;
import com.galrorio.gsmgateopener_rtu5024.widget.WheelView;
import com.galrorio.gsmgateopener_rtu5024.widget.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class C_2010_ReportTimeFragment extends C_2000_BaseMainFragment {
    private WheelView reportWheel;
    private Button mOkBtn;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.c_2010_reporttimefragment, null);
        reportWheel = view.findViewById(R.id.report);
        mOkBtn = view.findViewById(R.id.ok_btn);
        initSet();
        return view;
    }

    private void initSet() {

        // Index 0 holds the notreport label and indexes 1 to 999 hold their own number, so the
        // index equals the value sent and no offset is needed. That makes 1000 entries, matching
        // the array size.
        List<String> dataList = new ArrayList<String>();
        dataList.add(getString(R.string.notreport));
        for(int i = 1 ; i < 1000 ; i++) {
            dataList.add(String.valueOf(i));
        }
        String[] reportValues = dataList.toArray(new String[1000]);

        ArrayWheelAdapter<String> unitsAdapter = new ArrayWheelAdapter<String>(
                mContext, reportValues);
        // 设置适配器
        reportWheel.setViewAdapter(unitsAdapter);

        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int curIndex = reportWheel.getCurrentItem();
                // Pads to three digits: index 7 gives 007, index 45 gives 045, and index 999 stays
                // 999.
                String curNum = String.valueOf(reportWheel.getCurrentItem());
                if(curNum.length() == 1) {
                    curNum = "00" + curNum;
                }else if(curNum.length() == 2) {
                    curNum = "0" + curNum;
                }
                // Index 0 already pads to 000; this branch sends 000 for the notreport entry
                // explicitly.
                if(curIndex == 0) {
                    curNum = "000";
                }
                ((C_1002_BaseActivity)getActivity()).waitDialogShow();

                // For index 7 the text is mHostPwd followed by T#007#.
                String sendStr = mHostPwd + "T"+"#"+curNum+"#";
                C_8050_CallSmsUtil.sendMessage(mPhoneNum, null, sendStr, null, null);
                // The value is saved whether or not the send succeeded, and as the padded string,
                // which the restore below parses back into an index.
                C_8030_Prefs.savePreference(mContext,C_8030_Prefs.PREF_FILE,C_8030_Prefs.KEY_REPORT,curNum);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null)
                            ((C_1002_BaseActivity)getActivity()).clearDialog();
                    }
                },500);
            }
        });

        // This runs after the listener is set. An empty default means nothing was saved yet, which
        // leaves the wheel at index 0; a saved 007 parses to 7 and selects the matching entry.
        String reportStr = C_8030_Prefs.getPreference(mContext, C_8030_Prefs.PREF_FILE,C_8030_Prefs.KEY_REPORT,"");
        int reportT = 0;
        if(!reportStr.equals("") && !reportStr.equals(getString(R.string.notreport))){
            reportT = Integer.valueOf(reportStr);
        }
        reportWheel.setCurrentItem(reportT);

    }

}
