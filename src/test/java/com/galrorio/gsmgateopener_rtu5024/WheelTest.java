/*
 * Checks each setting screen whose values come from a wheel. drag turns the wheel by a number of
 * items, the edit field beside it must show the new value, and the button must send it after the
 * password, zero-padded to three digits. Several tests also leave and reopen a screen to check
 * that the last sent values come back.
 */
package com.galrorio.gsmgateopener_rtu5024;

import static com.galrorio.gsmgateopener_rtu5024.Driver.assertSent;
import static com.galrorio.gsmgateopener_rtu5024.Driver.click;
import static com.galrorio.gsmgateopener_rtu5024.Driver.drag;
import static com.galrorio.gsmgateopener_rtu5024.Driver.screen;
import static com.galrorio.gsmgateopener_rtu5024.Driver.swipe;
import static com.galrorio.gsmgateopener_rtu5024.Driver.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each screen's wheel, dragged by touch, changes what the screen sends. */
@RunWith(RobolectricTestRunner.class)
public class WheelTest {

    private static View wheel(Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void numberRangeSendsTheDraggedValuesAndRemembersThem() {
        C_1002_BaseActivity panel = screen(R.id.number_ll);
        // Untouched, the range wheels send 010 and 100; a drag of 2 items moves num1 from 10 to
        // 12, and a drag of -1 moves num2 to 099.
        click(panel, R.id.num_btn);
        assertSent("1234AL010#100#");
        drag(wheel(panel, R.id.num1), 2);
        assertEquals("12", text(panel, R.id.num1_et));
        drag(wheel(panel, R.id.num2), -1);
        click(panel, R.id.num_btn);
        assertSent("1234AL012#099#");

        // Reopening the screen must restore 12 in num1_et and send the same range again.
        click(panel, R.id.back_iv);
        click(panel, R.id.number_ll);
        assertEquals("12", text(panel, R.id.num1_et));
        click(panel, R.id.num_btn);
        assertSent("1234AL012#099#");
    }

    @Test
    public void relayTimeSendsItsFixedEntriesAndNumbers() {
        C_1002_BaseActivity panel = screen(R.id.relaytime_ll);
        click(panel, R.id.ok_btn);
        // Item 0 sends 000 and item 1 sends 999, with the numbered entries after them, so five
        // more items reach item 6, which sends 005.
        assertSent("1234GOT000#");
        drag(wheel(panel, R.id.replay), 1);
        click(panel, R.id.ok_btn);
        assertSent("1234GOT999#");
        drag(wheel(panel, R.id.replay), 5);
        click(panel, R.id.ok_btn);
        assertSent("1234GOT005#");
    }

    @Test
    public void reportIntervalSendsTheDraggedValueAndRemembersIt() {
        C_1002_BaseActivity panel = screen(R.id.reportTime_ll);
        // A drag of 45 items sends 045, and the value is kept after back and reopening.
        drag(wheel(panel, R.id.report), 45);
        click(panel, R.id.ok_btn);
        assertSent("1234T#045#");
        click(panel, R.id.back_iv);
        click(panel, R.id.reportTime_ll);
        click(panel, R.id.ok_btn);
        assertSent("1234T#045#");
    }

    @Test
    public void deleteNumberSendsTheDraggedNumber() {
        C_1002_BaseActivity panel = screen(R.id.delnum_ll);
        // The wheel opens at 100, and a drag of -93 items reaches 7, which goes out as slot 007
        // with an empty phone field.
        assertEquals("100", text(panel, R.id.num1_et));
        drag(wheel(panel, R.id.num1), -93);
        assertEquals("7", text(panel, R.id.num1_et));
        click(panel, R.id.num_btn);
        assertSent("1234A007##");
    }

    @Test
    public void searchNumberSendsTheDraggedNumberAndTheWheelStopsAtItsEnds() {
        C_1002_BaseActivity panel = screen(R.id.searchnum_ll);
        // A drag of 150 items overshoots the top, so the wheel stops at 200; -250 then stops it at
        // 1, and 41 items on from 1 reach 42.
        drag(wheel(panel, R.id.num1), 150);
        assertEquals("200", text(panel, R.id.num1_et));
        drag(wheel(panel, R.id.num1), -250);
        assertEquals("1", text(panel, R.id.num1_et));
        drag(wheel(panel, R.id.num1), 41);
        click(panel, R.id.num_btn);
        assertSent("1234A042#");
    }
}
