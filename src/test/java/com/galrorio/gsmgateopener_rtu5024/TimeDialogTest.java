/*
 * Tests the date and time picker that the user-number screen opens for a time-limited number. pick
 * opens the dialog from a time field, drags each of the five wheels to its target, saves, and
 * checks that the dialog closed. shown builds, from the localized unit strings, the text the field
 * should then display. The tests check the field text, the sent SMS, the day limit for February,
 * refusal when no times were picked, and that a permanent number opens no picker.
 */
package com.galrorio.gsmgateopener_rtu5024;

import static com.galrorio.gsmgateopener_rtu5024.Driver.assertSent;
import static com.galrorio.gsmgateopener_rtu5024.Driver.click;
import static com.galrorio.gsmgateopener_rtu5024.Driver.drag;
import static com.galrorio.gsmgateopener_rtu5024.Driver.screen;
import static com.galrorio.gsmgateopener_rtu5024.Driver.sms;
import static com.galrorio.gsmgateopener_rtu5024.Driver.text;
import static com.galrorio.gsmgateopener_rtu5024.Driver.toast;
import static com.galrorio.gsmgateopener_rtu5024.Driver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;

import com.galrorio.gsmgateopener_rtu5024.widget.WheelView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TimeDialogTest {

    /**
     * Next year is used so that every picked time lies ahead, and pick treats the year wheel as
     * starting one year earlier, at item 0.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR) + 1;

    /** Opens the picker from a time field and turns each wheel by touch to the given time. */
    private static void pick(C_1002_BaseActivity panel, int field, int... time) {
        click(panel, field);
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] wheels = {R.id.year_wv, R.id.month_wv, R.id.day_wv, R.id.hour_wv, R.id.min_wv};
        // These are the values at item 0 of each wheel. The drag is target minus first minus the
        // current item, so moving from item 0 to month 2 is a drag of 1, and reaching year YEAR
        // from item 0 is also a drag of 1.
        int[] firsts = {YEAR - 1, 1, 1, 0, 0};
        for (int i = 0; i < wheels.length; i++) {
            WheelView wheel = dialog.findViewById(wheels[i]);
            drag(wheel, time[i] - firsts[i] - wheel.getCurrentItem());
        }
        dialog.findViewById(R.id.save_btn).performClick();
        Driver.idle();
        assertFalse(dialog.isShowing());
    }

    private static String shown(C_1002_BaseActivity panel, String y, String m, String d, String h, String min) {
        return y + panel.getString(R.string.year) + m + panel.getString(R.string.month) + d
                + panel.getString(R.string.day) + h + panel.getString(R.string.hour) + min
                + panel.getString(R.string.min);
    }

    private static C_1002_BaseActivity userNumber() {
        C_1002_BaseActivity panel = screen(R.id.num_ll);
        type(panel, R.id.num_et, "7");
        type(panel, R.id.tel_et, "5559876");
        return panel;
    }

    @Test
    public void timedNumbersSendThePickedTimes() {
        C_1002_BaseActivity panel = userNumber();
        // notlonguse_tv switches the number from permanent to timed, which makes the two time
        // fields open the picker.
        click(panel, R.id.notlonguse_tv);
        pick(panel, R.id.starttime_tv, YEAR, 1, 15, 9, 30);
        assertEquals(shown(panel, "" + YEAR, "01", "15", "09", "30"), text(panel, R.id.starttime_tv));
        pick(panel, R.id.endtime_tv, YEAR, 2, 1, 18, 0);
        assertEquals(shown(panel, "" + YEAR, "02", "01", "18", "00"), text(panel, R.id.endtime_tv));
        click(panel, R.id.ok_btn);
        // Each time is sent as a two-digit year followed by two digits each for month, day, hour
        // and minute. YEAR's last two digits come first, then 01150930 for month 01, day 15, hour
        // 09 and minute 30.
        String yy = ("" + YEAR).substring(2);
        assertSent("1234A007#5559876#" + yy + "01150930#" + yy + "02011800#");
    }

    @Test
    public void theDayWheelHoldsOnlyTheMonthsDays() {
        C_1002_BaseActivity panel = userNumber();
        click(panel, R.id.notlonguse_tv);
        // Day 31 of month 2 cannot be reached because the day wheel holds only that month's days.
        // The drag stops at 29 when YEAR is divisible by 4 and at 28 otherwise.
        pick(panel, R.id.starttime_tv, YEAR, 2, 31, 0, 0);
        assertEquals(shown(panel, "" + YEAR, "02", YEAR % 4 == 0 ? "29" : "28", "00", "00"),
                text(panel, R.id.starttime_tv));
    }

    @Test
    public void timedNumbersWithoutTimesAreRefused() {
        C_1002_BaseActivity panel = userNumber();
        click(panel, R.id.notlonguse_tv);
        // With the timed mode on but no times picked, ok must show error_no_data and send nothing.
        click(panel, R.id.ok_btn);
        assertEquals(panel.getString(R.string.error_no_data), toast());
        assertNull(sms().getLastSentTextMessageParams());
    }

    @Test
    public void permanentTimeFieldsOpenNothing() {
        C_1002_BaseActivity panel = userNumber();
        // Without notlonguse_tv the number stays permanent, and clicks on the time fields must
        // open no dialog.
        click(panel, R.id.starttime_tv);
        click(panel, R.id.endtime_tv);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
