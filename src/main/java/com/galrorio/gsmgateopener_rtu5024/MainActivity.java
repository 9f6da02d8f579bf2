/*
 * Shows a splash screen for one second, then opens the first real screen and finishes. If the
 * KEY_OPENPWD preference reads "true", the user goes to C_1002_BaseActivity with code 5, which
 * shows C_2003_SetPasswordFragment; otherwise the user goes straight to the account list.
 */
package com.galrorio.gsmgateopener_rtu5024;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.galrorio.gsmgateopener_rtu5024.utils.C_8010_LanguageUtil;
import com.galrorio.gsmgateopener_rtu5024.utils.C_8020_PhoneInfoUtil;
import com.galrorio.gsmgateopener_rtu5024.utils.C_8030_Prefs;

public class MainActivity extends Activity {

    private RelativeLayout mBgRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mBgRl = findViewById(R.id.bg_rl);

        // The layout's background stays only when getLanguage returns 2; any other value swaps in
        // bg_en.
        if (C_8010_LanguageUtil.getLanguage() != 2) {
            mBgRl.setBackgroundResource(R.drawable.bg_en);
        }
        // The Handler is created on the main thread during onCreate, so the navigation runs on the
        // UI thread after the 1000 ms delay.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                // The stored value is compared with the string "true", so any other stored text
                // sends the user to the account list.
                if (C_8030_Prefs.getPreference(MainActivity.this, C_8030_Prefs.PREF_FILE,
                        C_8030_Prefs.KEY_OPENPWD).equals("true")) {
                    startActivity(new Intent(MainActivity.this, C_1002_BaseActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra("which_fragment", 5));
                    // The slide transition is applied only when getAndroidVersion reports 5 or
                    // more.
                    if (C_8020_PhoneInfoUtil.getAndroidVersion() >= 5) {
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                    finish();
                } else {
                    startActivity(new Intent(MainActivity.this, C_1001_LoginActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                    if (C_8020_PhoneInfoUtil.getAndroidVersion() >= 5) {
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                    finish();
                }

            }
        }, 1000);

    }

}
