package com.galrorio.gsmgateopener_rtu5024;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** Drives the app the way a user does: from its start, through its screens. */
class Driver {

    static void idle() {
        // Runs the main looper 600 ms ahead, so posted and delayed tasks within that time run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Launches the splash, lets its second pass and opens where it leads. */
    static Activity start() {
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // Two idles give the splash its two passes; follow then opens the activity the splash
        // started.
        idle();
        return follow();
    }

    /**
     * The controller of the activity opened last, kept for recreate.
     */
    private static ActivityController<? extends Activity> shown;

    /** Opens the activity that the app started last. */
    static Activity follow() {
        // Each call takes the next started intent off the queue. With none left it returns null,
        // and getComponent below throws.
        Intent intent = nextStarted();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // The same intent is passed, so its extras reach the activity; setup runs it up to
            // resumed.
            shown = Robolectric.buildActivity(type, intent).setup();
            idle();
            return shown.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Rebuilds the activity opened last from its saved state, as a screen rotation does. */
    static Activity recreate() {
        Activity activity = shown.recreate().get();
        idle();
        return activity;
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Sets the text directly; no key events or input filters run.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Adds a host through the host list's add button and the host editor. */
    static Activity addHost(Activity hostList, String name, String num, String pwd) {
        click(hostList, R.id.addcount_btn);
        Activity editor = follow();
        type(editor, R.id.hostname_et, name);
        type(editor, R.id.hostnum_et, num);
        type(editor, R.id.hostpwd_et, pwd);
        click(editor, R.id.save_btn);
        return follow();
    }

    /** From the app's start: adds host "gate" (5551234, relay password 1234) and opens its panel. */
    static C_1002_BaseActivity panel() {
        Activity hostList = addHost(start(), "gate", "5551234", "1234");
        ((android.widget.ListView) hostList.findViewById(R.id.account_lv)).performItemClick(null, 0, 0);
        return (C_1002_BaseActivity) follow();
    }

    /** Opens a panel row's screen; rows on page 1 are reached by a swipe. */
    static C_1002_BaseActivity screen(int row) {
        C_1002_BaseActivity panel = panel();
        // number_ll is on the first page. Every other row needs the -200 swipe to reach page 1.
        if (row != R.id.number_ll) {
            swipe(panel, -200);
        }
        click(panel, row);
        return panel;
    }

    static Fragment content(C_1002_BaseActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private static long lastSwipe;

    /** A horizontal fling over the activity: negative dx goes to the next page. */
    static void swipe(Activity activity, float dx) {
        // The panel ignores a fling within 400 ms of the last, by the wall clock.
        long wait = lastSwipe + 450 - System.currentTimeMillis();
        try {
            // Waits out the rest of 450 ms, 50 ms past the panel's window. A swipe 100 ms after
            // the last one sleeps 350 ms.
            Thread.sleep(Math.max(0, wait));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Wall clock time, because the panel checks against it and sleeping does not move the
        // test's SystemClock.
        lastSwipe = System.currentTimeMillis();
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 200, 0));
        // The MOVE at half the distance gives the fling a speed. A dx of -200 goes from x 160 to
        // -40.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 160 + dx / 2, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 160 + dx, 200, 0));
        idle();
    }

    /** Drags a wheel by touch: positive rows drag the finger up, to later items. */
    static void drag(View wheel, int rows) {
        // The same 36 dip as WheelView's row height.
        float row = 36 * wheel.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 90, 0));
        float y = 90;
        for (int i = 1; i <= Math.abs(rows); i++) {
            // Half a pixel past i rows makes WheelView's truncating division give exactly i steps.
            // For example, at density 1 and rows 2, y goes 53.5, then 17.5.
            y = 90 - Math.signum(rows) * (i * row + 0.5f);
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        // WheelView does nothing on UP, so the index is already set by the last MOVE.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 99, MotionEvent.ACTION_UP, 10, y, 0));
        idle();
    }

    static ShadowSmsManager sms() {
        return shadowOf(SmsManager.getDefault());
    }

    /** Asserts the last SMS went to the host's number with this text, then forgets it. */
    static void assertSent(String text) {
        ShadowSmsManager.TextSmsParams params = sms().getLastSentTextMessageParams();
        // A missing message fails on the text before the address is read.
        assertEquals(text, params == null ? null : params.getText());
        assertEquals("5551234", params.getDestinationAddress());
        // Clearing it means the next assertSent can't pass on this message.
        sms().clearLastSentTextMessageParams();
    }

    static String toast() {
        // Only the latest toast is seen; an earlier one in the same step is not.
        return ShadowToast.getTextOfLatestToast();
    }
}
