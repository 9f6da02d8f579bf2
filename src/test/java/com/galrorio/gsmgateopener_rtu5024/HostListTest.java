/*
 * Robolectric tests of the host list: adding, tapping, editing and long-press deleting hosts, and
 * refusing empty input, all through the screens with the Driver helpers. They check the adapter's
 * count and rows, the intents the list starts and the entries C_8030_Prefs keeps under each host
 * name.
 */
package com.galrorio.gsmgateopener_rtu5024;

import static com.galrorio.gsmgateopener_rtu5024.Driver.addHost;
import static com.galrorio.gsmgateopener_rtu5024.Driver.click;
import static com.galrorio.gsmgateopener_rtu5024.Driver.follow;
import static com.galrorio.gsmgateopener_rtu5024.Driver.idle;
import static com.galrorio.gsmgateopener_rtu5024.Driver.nextStarted;
import static com.galrorio.gsmgateopener_rtu5024.Driver.start;
import static com.galrorio.gsmgateopener_rtu5024.Driver.text;
import static com.galrorio.gsmgateopener_rtu5024.Driver.toast;
import static com.galrorio.gsmgateopener_rtu5024.Driver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galrorio.gsmgateopener_rtu5024.utils.C_8030_Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HostListTest {

    private static ListView list(Activity hostList) {
        return hostList.findViewById(R.id.account_lv);
    }

    /**
     * Finds a host's row by building each row view through the adapter and reading its
     * hostname_tv, so callers need not assume the list's order; -1 means no row shows that name.
     */
    private static int position(Activity hostList, String name) {
        ListView lv = list(hostList);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // getView with a null convertView inflates a new row each call, so the list's own row
            // views are left alone.
            TextView row = (TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.hostname_tv);
            if (row.getText().toString().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void addedHostsAreListedAndATapOpensTheirPanel() {
        // addHost returns the host list that follow() reopens after each save, so the calls nest.
        Activity hostList = addHost(addHost(start(), "gate", "5551234", "1234"), "garage", "5550000", "9999");
        assertEquals(2, list(hostList).getAdapter().getCount());
        assertTrue(position(hostList, "garage") >= 0);

        list(hostList).performItemClick(null, position(hostList, "gate"), 0);
        Intent panel = nextStarted();
        // Tapping a host starts the panel with which_fragment 6 and the host name as extras.
        assertEquals(6, panel.getIntExtra("which_fragment", 0));
        assertEquals("gate", panel.getStringExtra("host_name"));
    }

    @Test
    public void anEditedHostKeepsOnlyItsNewNameAndNumber() {
        Activity hostList = addHost(start(), "gate", "5551234", "1234");
        // After the edit button, a tap opens the editor filled with the saved number and relay
        // password.
        click(hostList, R.id.edit_btn);
        list(hostList).performItemClick(null, 0, 0);
        Activity editor = follow();
        assertEquals("5551234", text(editor, R.id.hostnum_et));
        assertEquals("1234", text(editor, R.id.hostpwd_et));
        // Renaming and changing the number in one save checks that the entries under the old name
        // go.
        type(editor, R.id.hostname_et, "door");
        type(editor, R.id.hostnum_et, "5557777");
        click(editor, R.id.save_btn);

        hostList = follow();
        assertEquals(0, position(hostList, "door"));
        assertEquals(1, list(hostList).getAdapter().getCount());
        // Nothing is left under the old name.
        assertEquals("", C_8030_Prefs.getPreference(hostList, "hostpwd_pref", "gate"));
        list(hostList).performItemClick(null, 0, 0);
        // The new number reaches the call intent started from the panel's tel_ll row.
        click(follow(), R.id.tel_ll);
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5557777", call.getDataString());
    }

    @Test
    public void aLongPressDeletesTheHostOnlyWhenConfirmed() {
        Activity hostList = addHost(start(), "gate", "5551234", "1234");
        ListView lv = list(hostList);
        // The long-press listener is called directly, and the dialog's negative button must leave
        // the host in place.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, lv.getAdapter().getCount());

        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
        // Confirming removes the row, hides the edit button once the list is empty and clears both
        // entries under the name.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, lv.getAdapter().getCount());
        assertEquals(View.INVISIBLE, hostList.findViewById(R.id.edit_btn).getVisibility());
        assertEquals("", C_8030_Prefs.getPreference(hostList, "hostnum_pref", "gate"));
        assertEquals("", C_8030_Prefs.getPreference(hostList, "hostpwd_pref", "gate"));
    }

    @Test
    public void anEmptyNameOrNumberIsRefused() {
        click(start(), R.id.addcount_btn);
        Activity editor = follow();
        type(editor, R.id.hostnum_et, "5551234");
        click(editor, R.id.save_btn);
        assertEquals(editor.getString(R.string.error_no_data), toast());
        // A number of only a space is trimmed to empty and refused like a missing one.
        type(editor, R.id.hostname_et, "gate");
        type(editor, R.id.hostnum_et, " ");
        click(editor, R.id.save_btn);
        assertEquals(editor.getString(R.string.error_no_num), toast());
        // Refused saves start no activity and store no number.
        assertNull(nextStarted());
        assertTrue(C_8030_Prefs.getAllPredata(editor, "hostnum_pref").isEmpty());
    }
}
