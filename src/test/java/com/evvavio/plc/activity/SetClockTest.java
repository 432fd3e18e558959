/*
 * Covers the clock screen against the simulated PLC that the base class starts before each test.
 * Read copies the PLC clock into the date and time pickers and their display buttons. Save writes
 * the picked time, first asking to stop a running PLC and afterwards asking whether to run it
 * again. Current fills the pickers from the phone's clock. PLC work completes later, so each test
 * waits for a toast, or for the screen's dialog with the expected message, before asserting.
 */
package com.evvavio.plc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.evvavio.plc.AppTestSupport;
import com.evvavio.plc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SetClockTest extends AppTestSupport {
    private SetClockActivity clock;

    @Before
    public void openClock() throws Exception {
        // startPlc runs before the screen is set up, so every button tap finds a PLC to talk to.
        startPlc();
        clock = Robolectric.setupActivity(SetClockActivity.class);
    }

    /** Waits for the confirm dialog with the given message */
    private void awaitDialog(int message) throws InterruptedException {
        String text = clock.getString(message);
        // The message is compared too, because the same dialog field serves both the stop and the
        // run prompts.
        waitUntil(() -> clock.dialog != null && clock.dialog.isShowing()
                && text.equals(((TextView) clock.dialog.findViewById(R.id.textview_message)).getText().toString()));
    }

    private void confirm() {
        clock.dialog.findViewById(R.id.btn_positive).performClick();
    }

    @Test
    public void readShowsThePlcClockInThePickersAndOnTheButtons() throws Exception {
        plc.setClock(LocalDateTime.of(2024, 2, 29, 13, 45, 0));
        clock.findViewById(R.id.btn_read).performClick();
        waitUntil(() -> "Success!".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(2024, clock.datePicker.getYear());
        // DatePicker months are zero-based, so February is 1.
        assertEquals(1, clock.datePicker.getMonth());
        assertEquals(29, clock.datePicker.getDayOfMonth());
        assertEquals(13, (int) clock.timePicker.getCurrentHour());
        assertEquals(45, (int) clock.timePicker.getCurrentMinute());
        assertEquals("Thursday, February 29, 2024", clock.dateDisplayButton.getText().toString());
        // Hour 13 is shown in 12-hour form, with spaces around the colon.
        assertEquals("1 : 45 PM", clock.timeDisplayButton.getText().toString());
    }

    @Test
    public void saveStopsTheRunningPlcWritesThePickedTimeAndRunsItAgain() throws Exception {
        plc.setRunning(true);
        // Month 6 is July, counting from zero.
        clock.datePicker.updateDate(2030, 6, 4);
        clock.timePicker.setCurrentHour(8);
        clock.timePicker.setCurrentMinute(5);
        assertEquals("Thursday, July 04, 2030", clock.dateDisplayButton.getText().toString());
        clock.findViewById(R.id.btn_save).performClick();

        // A running PLC must first be confirmed to stop, and until then its run flag stays set.
        awaitDialog(R.string.alert_text_confirmswitchstop);
        assertTrue(plc.isRunning());
        confirm();
        awaitDialog(R.string.alert_text_confirmswitchrun);
        assertFalse(plc.isRunning());
        LocalDateTime written = plc.getClock();
        // Seconds and nanos are cleared before comparing, since only the hour and minute are
        // picked.
        assertEquals(LocalDateTime.of(2030, 7, 4, 8, 5), written.withSecond(0).withNano(0));
        confirm();

        // Confirming the run prompt restarts the PLC and shows Device Run!.
        waitUntil(() -> "Device Run!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(plc.isRunning());
    }

    @Test
    public void saveOnAStoppedPlcWritesAtOnce() throws Exception {
        // Here the PLC is not running, so Save skips the stop prompt and writes before the run
        // prompt appears.
        clock.timePicker.setCurrentHour(22);
        clock.findViewById(R.id.btn_save).performClick();
        awaitDialog(R.string.alert_text_confirmswitchrun);
        assertEquals(22, plc.getClock().getHour());
    }

    @Test
    public void currentFillsThePickersWithThePhonesTime() {
        clock.datePicker.updateDate(2001, 0, 1);
        clock.findViewById(R.id.btn_current).performClick();
        // Only the year is compared.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), clock.datePicker.getYear());
    }
}
