/*
 * Robolectric tests of the app lock, driven through the screens with the Driver helpers: from the
 * host list's password button to the lock settings, through the set password keypad, and back
 * through a new start of the app. Each test enters digits on the on-screen keypad and checks the
 * status text, toasts and which fragment fills the content frame.
 */
package com.galrorio.gsmgateopener_rtu5024;

import static com.galrorio.gsmgateopener_rtu5024.Driver.click;
import static com.galrorio.gsmgateopener_rtu5024.Driver.content;
import static com.galrorio.gsmgateopener_rtu5024.Driver.follow;
import static com.galrorio.gsmgateopener_rtu5024.Driver.start;
import static com.galrorio.gsmgateopener_rtu5024.Driver.text;
import static com.galrorio.gsmgateopener_rtu5024.Driver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.galrorio.gsmgateopener_rtu5024.fragment.C_2002_PasswordFragment;
import com.galrorio.gsmgateopener_rtu5024.fragment.C_2003_SetPasswordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    /**
     * KEYS[d] is the keypad view for digit d, so the array must stay in order from 0 to 9.
     */
    private static final int[] KEYS = {R.id.input0_tv, R.id.input1_tv, R.id.input2_tv, R.id.input3_tv,
            R.id.input4_tv, R.id.input5_tv, R.id.input6_tv, R.id.input7_tv, R.id.input8_tv, R.id.input9_tv};

    private static void keys(Activity activity, String digits) {
        for (char digit : digits.toCharArray()) {
            // digit - '0' turns a character into its index, e.g. '7' gives 7; a non-digit would
            // index outside the array.
            click(activity, KEYS[digit - '0']);
        }
    }

    /** From the app's start to the app lock settings, through the host list's password button. */
    private static C_1002_BaseActivity settings() {
        // start() passes the splash and returns the host list, whose pwd_btn starts the settings
        // activity that follow() then builds.
        click(start(), R.id.pwd_btn);
        return (C_1002_BaseActivity) follow();
    }

    private static C_1002_BaseActivity lockOn() {
        C_1002_BaseActivity settings = settings();
        // A fresh app has no lock, so the status reads off before it is turned on.
        assertEquals(settings.getString(R.string.pwd_off), text(settings, R.id.pwdstatus_tv));
        click(settings, R.id.openpwd_btn);
        keys(settings, "1234");
        // Four digits complete an entry; the changed title shows the first entry was taken.
        assertEquals(settings.getString(R.string.inputpasswordagain), text(settings, R.id.pwdtitle_tv));
        keys(settings, "1234");
        // Two matching entries return to the settings fragment with the lock on.
        assertTrue(content(settings) instanceof C_2002_PasswordFragment);
        assertEquals(settings.getString(R.string.pwd_on), text(settings, R.id.pwdstatus_tv));
        return settings;
    }

    @Test
    public void withTheLockOnTheStartAsksForTheCode() {
        lockOn();
        // With the lock on, start() lands on a lock screen opened with which_fragment 5 and with
        // no back arrow.
        C_1002_BaseActivity lock = (C_1002_BaseActivity) start();
        assertEquals(5, lock.getIntent().getIntExtra("which_fragment", 0));
        assertTrue(content(lock) instanceof C_2003_SetPasswordFragment);
        assertEquals(View.INVISIBLE, lock.findViewById(R.id.back_iv).getVisibility());

        // A wrong code, here two digits swapped, shows the error toast and clears the first dot,
        // leaving the screen open for another try.
        keys(lock, "1243");
        assertEquals(lock.getString(R.string.passwordnotright), toast());
        assertEquals("", text(lock, R.id.pwd1_tv));
        keys(lock, "1234");
        // The right code finishes the lock screen and starts the login activity.
        assertTrue(lock.isFinishing());
        assertTrue(follow() instanceof C_1001_LoginActivity);
    }

    @Test
    public void aDifferentSecondEntryStartsTheSettingOver() {
        C_1002_BaseActivity settings = settings();
        click(settings, R.id.openpwd_btn);
        keys(settings, "1234");
        // A second entry that differs starts over: the toast appears, then the first prompt again.
        keys(settings, "5678");
        assertEquals(settings.getString(R.string.passwordnotright), toast());
        assertEquals(settings.getString(R.string.inputpassword), text(settings, R.id.pwdtitle_tv));
        keys(settings, "5678");
        assertEquals(settings.getString(R.string.inputpasswordagain), text(settings, R.id.pwdtitle_tv));
        // Leaving during the second entry stores nothing, so the status still reads off.
        click(settings, R.id.back_iv);
        assertTrue(content(settings) instanceof C_2002_PasswordFragment);
        assertEquals(settings.getString(R.string.pwd_off), text(settings, R.id.pwdstatus_tv));
    }

    @Test
    public void theDeleteKeyRemovesTheLastDigit() {
        C_1002_BaseActivity settings = settings();
        click(settings, R.id.openpwd_btn);
        keys(settings, "19");
        // The delete key removes the 9 and leaves one dot; 234 then completes 1234 as the first
        // entry.
        click(settings, R.id.inputback_tv);
        assertEquals("●", text(settings, R.id.pwd1_tv));
        assertEquals("", text(settings, R.id.pwd2_tv));
        keys(settings, "234");
        keys(settings, "1234");
        assertEquals(settings.getString(R.string.pwd_on), text(settings, R.id.pwdstatus_tv));
    }

    @Test
    public void turningTheLockOffNeedsTheStoredCode() {
        C_1002_BaseActivity settings = lockOn();
        click(settings, R.id.closepwd_btn);
        // A wrong code keeps the lock on and stays on the keypad.
        keys(settings, "0000");
        assertEquals(settings.getString(R.string.passwordnotright), toast());
        assertTrue(content(settings) instanceof C_2003_SetPasswordFragment);
        keys(settings, "1234");
        assertEquals(settings.getString(R.string.pwd_off), text(settings, R.id.pwdstatus_tv));
        assertEquals(View.GONE, settings.findViewById(R.id.closepwd_btn).getVisibility());

        // Back from the settings leads to the login activity, and with the lock off a new start no
        // longer asks for a code.
        click(settings, R.id.back_iv);
        assertTrue(follow() instanceof C_1001_LoginActivity);
        assertTrue(start() instanceof C_1001_LoginActivity);
    }
}
