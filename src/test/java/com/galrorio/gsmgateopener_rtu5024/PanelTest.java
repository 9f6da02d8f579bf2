/*
 * Drives the relay control panel through Robolectric and checks, screen by screen, the SMS text
 * each button sends, the page it returns to and how it handles blank input. Each test gets a panel
 * activity from the Driver helpers, or one already showing a setting screen. It then clicks, types
 * and swipes, and compares the last sent text with an expected string. Every expected text starts
 * with the relay password, which is 1234 unless a test changes it, followed by the command. Page 0
 * of the flipper holds the number row and the direct commands, and every other setting row is
 * reached after one forward swipe to page 1.
 */
package com.galrorio.gsmgateopener_rtu5024;

import static com.galrorio.gsmgateopener_rtu5024.Driver.assertSent;
import static com.galrorio.gsmgateopener_rtu5024.Driver.click;
import static com.galrorio.gsmgateopener_rtu5024.Driver.content;
import static com.galrorio.gsmgateopener_rtu5024.Driver.nextStarted;
import static com.galrorio.gsmgateopener_rtu5024.Driver.panel;
import static com.galrorio.gsmgateopener_rtu5024.Driver.recreate;
import static com.galrorio.gsmgateopener_rtu5024.Driver.screen;
import static com.galrorio.gsmgateopener_rtu5024.Driver.sms;
import static com.galrorio.gsmgateopener_rtu5024.Driver.swipe;
import static com.galrorio.gsmgateopener_rtu5024.Driver.text;
import static com.galrorio.gsmgateopener_rtu5024.Driver.toast;
import static com.galrorio.gsmgateopener_rtu5024.Driver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.galrorio.gsmgateopener_rtu5024.fragment.C_2000_BaseMainFragment;
import com.galrorio.gsmgateopener_rtu5024.fragment.C_2004_MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class PanelTest {

    /**
     * Reads which flipper child is showing, so 0 is the first page and 1 is the page reached by a
     * swipe of -200.
     */
    private static int page(C_1002_BaseActivity panel) {
        return ((ViewFlipper) panel.findViewById(R.id.viewFipper)).getDisplayedChild();
    }

    /**
     * Returns the drawable resource the page dot was created from; the swipe test expects point_b
     * on the dot of the page showing and point_a on the other one.
     */
    private static int dot(C_1002_BaseActivity panel, int id) {
        return shadowOf(((ImageView) panel.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pageZeroCallsTheRelayAndSendsItsCommands() {
        C_1002_BaseActivity panel = panel();
        // The phone row must start a direct ACTION_CALL intent, not a dial screen, whose data is
        // tel:5551234.
        click(panel, R.id.tel_ll);
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5551234", call.getDataString());
        // rows and codes are parallel arrays: each click on rows[i] must send the password
        // followed by codes[i], so on_ll sends 1234CC and version_ll sends 1234IMEI#.
        int[] rows = {R.id.on_ll, R.id.off_ll, R.id.status_ll, R.id.report_ll, R.id.version_ll};
        String[] codes = {"CC", "DD", "EE", "T#", "IMEI#"};
        for (int i = 0; i < rows.length; i++) {
            click(panel, rows[i]);
            assertSent("1234" + codes[i]);
        }
    }

    @Test
    public void swipesTurnThePagesAndExitClosesThePanel() {
        C_1002_BaseActivity panel = panel();
        // A negative swipe moves forward one page and a positive swipe moves back, and after each
        // move the dot images must follow the page shown.
        swipe(panel, -200);
        assertEquals(1, page(panel));
        assertEquals(R.drawable.point_a, dot(panel, R.id.process_iv1));
        assertEquals(R.drawable.point_b, dot(panel, R.id.process_iv2));
        swipe(panel, 200);
        assertEquals(0, page(panel));
        assertEquals(R.drawable.point_b, dot(panel, R.id.process_iv1));
        // exit_btn finishes the whole activity rather than changing page.
        click(panel, R.id.exit_btn);
        assertTrue(panel.isFinishing());
    }

    @Test
    public void authorizationSendsBothModes() {
        C_1002_BaseActivity panel = screen(R.id.auth_ll);
        swipe(panel, 200); // the panel's swipe is off while a setting screen shows
        // Both authorization choices send on the click itself, with no confirm step.
        click(panel, R.id.authall_tv);
        assertSent("1234ALL#");
        click(panel, R.id.authonly_tv);
        assertSent("1234AUT#");
    }

    @Test
    public void userNumbersAreAddedPermanentlyAndDeleted() {
        C_1002_BaseActivity panel = screen(R.id.num_ll);
        // Slot 7 is sent zero-padded to three digits as A007, followed by the phone number and a
        // closing #.
        type(panel, R.id.num_et, "7");
        type(panel, R.id.tel_et, "5559876");
        click(panel, R.id.ok_btn);
        assertSent("1234A007#5559876#");
        // Cancel sends the same slot with an empty phone field, which is the same text the delete
        // screen sends.
        click(panel, R.id.cancel_btn);
        assertSent("1234A007##");
    }

    @Test
    public void smsAlertsSendTheirSwitchesAndText() {
        C_1002_BaseActivity panel = screen(R.id.smsalert_ll);
        // The spaces around the typed text are trimmed, so " text " goes out as text.
        type(panel, R.id.send1_et, " text ");
        click(panel, R.id.ok1_btn);
        // The two digits after GON are this screen's two send switches, 11 by default.
        assertSent("1234GON11#text#");
        // After a tap on notsendto2_tv, the off message is expected with the switches 01.
        click(panel, R.id.notsendto2_tv);
        type(panel, R.id.send2_et, "text");
        click(panel, R.id.ok2_btn);
        assertSent("1234GOFF01#text#");
        // The not-send buttons send the command with both fields empty.
        click(panel, R.id.notsend1_btn);
        assertSent("1234GON##");
        click(panel, R.id.notsend2_btn);
        assertSent("1234GOFF##");
    }

    @Test
    public void aNewRelayPasswordIsUsedByThePanel() {
        C_1002_BaseActivity panel = screen(R.id.modpwd_ll);
        // The password field opens already filled with the current relay password.
        assertEquals("1234", text(panel, R.id.pwd_et));
        type(panel, R.id.pwd_et, "5678");
        click(panel, R.id.pwd_btn);
        // The change itself is sent under the old password, and only later commands use the new
        // one, as the on command sending 5678CC shows.
        assertSent("1234P5678");
        click(panel, R.id.back_iv);
        swipe(panel, 200);
        click(panel, R.id.on_ll);
        assertSent("5678CC");
    }

    /** A phone that refuses to send, as one without the SMS permission does. */
    @Implements(SmsManager.class)
    public static class RefusingSmsManager extends ShadowSmsManager {
        /**
         * Replaces the shadow's recording send with a throw, so no message is recorded and the
         * panel's failure path runs on every send.
         */
        @Override
        @Implementation
        protected void sendTextMessage(String to, String center, String text, PendingIntent sent,
                PendingIntent delivered) {
            throw new SecurityException("SEND_SMS not granted");
        }
    }

    @Test
    @Config(shadows = RefusingSmsManager.class)
    public void aRelayPasswordThatWasNotSentIsNotKept() {
        // With every send refused, reopening the password screen must still show 1234, so a new
        // password is stored only after its SMS went out.
        C_1002_BaseActivity panel = screen(R.id.modpwd_ll);
        type(panel, R.id.pwd_et, "5678");
        click(panel, R.id.pwd_btn);
        click(panel, R.id.back_iv);
        click(panel, R.id.modpwd_ll);
        assertEquals("1234", text(panel, R.id.pwd_et));
    }

    @Test
    public void aRecreatedScreenKeepsItsHost() {
        // recreate rebuilds the activity while the password screen shows; the new instance must
        // still know the relay, since back and then on still send 1234CC.
        screen(R.id.modpwd_ll);
        C_1002_BaseActivity panel = (C_1002_BaseActivity) recreate();
        click(panel, R.id.back_iv);
        click(panel, R.id.on_ll);
        assertSent("1234CC");
    }

    @Test
    public void leavingWithinHalfASecondOfASendDoesNotCrash() {
        C_1002_BaseActivity panel = panel();
        // Each send here is a raw performClick followed at once by leaving the screen, so the
        // panel changes before any delayed work after the send has run; the test passes if nothing
        // throws and the main fragment ends up shown.
        panel.findViewById(R.id.on_ll).performClick();
        click(panel, R.id.number_ll);
        panel.findViewById(R.id.num_btn).performClick();
        click(panel, R.id.back_iv);
        swipe(panel, -200);
        click(panel, R.id.modpwd_ll);
        panel.findViewById(R.id.pwd_btn).performClick();
        click(panel, R.id.back_iv);
        assertTrue(content(panel) instanceof C_2004_MainFragment);
    }

    @Test
    public void emptyFieldsAreRefusedAndSendNothing() {
        // Each case is an opening row, the field to blank and the button to press; num_ll appears
        // twice so that both ok and cancel are checked.
        int[][] cases = {{R.id.number_ll, R.id.num1_et, R.id.num_btn}, {R.id.number_ll, R.id.num2_et, R.id.num_btn},
                {R.id.num_ll, R.id.num_et, R.id.ok_btn}, {R.id.num_ll, R.id.num_et, R.id.cancel_btn},
                {R.id.smsalert_ll, R.id.send1_et, R.id.ok1_btn}, {R.id.smsalert_ll, R.id.send2_et, R.id.ok2_btn},
                {R.id.modpwd_ll, R.id.pwd_et, R.id.pwd_btn}, {R.id.delnum_ll, R.id.num1_et, R.id.num_btn},
                {R.id.searchnum_ll, R.id.num1_et, R.id.num_btn}};
        C_1002_BaseActivity panel = panel();
        for (int[] c : cases) {
            // Only number_ll sits on page 0. Back returns to the page a screen came from, so after
            // the first forward swipe the panel stays on page 1 and the swipe is not repeated.
            if (c[0] != R.id.number_ll && page(panel) == 0) {
                swipe(panel, -200);
            }
            click(panel, c[0]);
            // A single space must count as empty, so the screens trim the input before testing it
            // for blank.
            type(panel, c[1], " ");
            click(panel, c[2]);
            assertEquals(panel.getString(R.string.error_no_data), toast());
            click(panel, R.id.back_iv);
        }
        // A slot number with no phone number gets its own error text, error_no_num.
        C_1002_BaseActivity userNumbers = screen(R.id.num_ll);
        type(userNumbers, R.id.num_et, "7");
        click(userNumbers, R.id.ok_btn);
        assertEquals(panel.getString(R.string.error_no_num), toast());
        // After every refused attempt above, no SMS may have been recorded at all.
        assertNull(sms().getLastSentTextMessageParams());
    }

    @Test
    public void backArrowsReturnToThePanelPageTheScreenCameFrom() {
        // The same opening rows as above. After back, the content must be the main fragment again,
        // on page 0 for number_ll and on page 1 for every other row.
        int[] rows = {R.id.number_ll, R.id.auth_ll, R.id.num_ll, R.id.smsalert_ll, R.id.relaytime_ll,
                R.id.reportTime_ll, R.id.modpwd_ll, R.id.delnum_ll, R.id.searchnum_ll};
        C_1002_BaseActivity panel = panel();
        for (int row : rows) {
            if (page(panel) == 0 && row != R.id.number_ll) {
                swipe(panel, -200);
            }
            click(panel, row);
            assertTrue(content(panel) instanceof C_2000_BaseMainFragment);
            click(panel, R.id.back_iv);
            assertTrue(content(panel) instanceof C_2004_MainFragment);
            assertEquals(row == R.id.number_ll ? 0 : 1, page(panel));
        }
    }
}
