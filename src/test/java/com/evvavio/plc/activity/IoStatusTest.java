/*
 * Covers IoStatusEditActivity, where the area and refresh time are chosen, and IOStatusActivity,
 * which adds one timed row per poll of the PLC to a ScrollableTable. chooseAndOpen goes through
 * the edit screen's save and builds the status screen from the intent that save starts, so both
 * screens work from the saved settings. The app's results reach the main looper from other
 * threads, so the tests wait with waitUntil and pause the controller before checking the final
 * rows. Further tests check the table's row count, how the refresh time snaps, and the edit
 * screen's save and back rules.
 */
package com.evvavio.plc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvavio.plc.AppTestSupport;
import com.evvavio.plc.R;
import com.evvavio.plc.scrolltable.ScrollableTable;
import com.evvavio.plc.util.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IoStatusTest extends AppTestSupport {

    /** Chooses the area and refresh time on the settings screen, saves, and opens the status screen */
    private ActivityController<IOStatusActivity> chooseAndOpen(int area) {
        IoStatusEditActivity edit = Robolectric.setupActivity(IoStatusEditActivity.class);
        edit.choiceGroup.check(area);
        // 500 ms is the shortest refresh the snap allows, as the snapping test shows 0 becoming
        // 500, so polls come quickly.
        edit.refreshSeekBar.setProgress(500);
        edit.findViewById(R.id.btn_save).performClick();
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(IOStatusActivity.class.getName(), next.getComponent().getClassName());
        // setup runs the status screen through create, start and resume, so polling can begin.
        return Robolectric.buildActivity(IOStatusActivity.class, next).setup();
    }

    private static String cell(LinearLayout row, int column) {
        return ((TextView) row.getChildAt(column)).getText().toString();
    }

    @Test
    public void showsTheAreaNamesAndATimedRowPerPollNewestOnTop() throws Exception {
        startPlc();
        // Inputs 0 and 2 are on, so the first row should read 1 0 1 0 in columns I1 to I4.
        plc.setInput(0, true);
        plc.setInput(2, true);
        ActivityController<IOStatusActivity> controller = chooseAndOpen(R.id.rdbtn_inputs);
        IOStatusActivity status = controller.get();
        LinearLayout headers = status.findViewById(R.id.linearLayout_topright);
        LinearLayout rows = status.findViewById(R.id.linearLayout_io_panel);
        waitUntil(() -> rows.getChildCount() >= 1);

        assertEquals("I1", cell(headers, 0));
        assertEquals("I8", cell(headers, 7));
        // Headers run I1 to I8 and then jump to I11, so column 8 is I11.
        assertEquals("I11", cell(headers, 8));
        LinearLayout first = (LinearLayout) rows.getChildAt(0);
        assertFalse(first.willNotDraw());
        // One cell per input, 16 in all.
        assertEquals(16, first.getChildCount());
        assertEquals("1", cell(first, 0));
        assertEquals("0", cell(first, 1));
        assertEquals("1", cell(first, 2));
        assertEquals("0", cell(first, 3));
        LinearLayout times = status.findViewById(R.id.linearLayout_left);
        // Each row's time label has the form hh:mm:ss.
        assertTrue(((TextView) times.getChildAt(0)).getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));

        plc.setInput(0, false);
        // A 0 in column 0 of the top row must come from a poll after input 0 went off, since the
        // newest row is on top.
        waitUntil(() -> "0".equals(cell((LinearLayout) rows.getChildAt(0), 0)));
        // After pausing, the bottom row is the oldest poll, still showing input 0 on, and the
        // times column holds one label per row.
        controller.pause();
        assertEquals("1", cell((LinearLayout) rows.getChildAt(rows.getChildCount() - 1), 0));
        assertEquals(rows.getChildCount(), times.getChildCount());
    }

    @Test
    public void withNoDestinationTheAddressBookOpensOnceAndPollingWaitsForIt() throws Exception {
        startPlc();
        // With an empty dest_ip the status screen opens the address book and starts no poller.
        SettingsStore.putString(app, "dest_ip", "");
        ActivityController<IOStatusActivity> controller = chooseAndOpen(R.id.rdbtn_inputs);
        assertEquals(DeviceListActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        assertNull(controller.get().poller);

        SettingsStore.putString(app, "dest_ip", "127.0.0.1");
        // Pausing and resuming checks the destination again; now that it is set, polling starts
        // and no second address book is opened.
        controller.pause().resume();
        LinearLayout rows = controller.get().findViewById(R.id.linearLayout_io_panel);
        waitUntil(() -> rows.getChildCount() >= 1);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.pause();
    }

    @Test
    public void aTableBuiltInCodeTakesRowsAndWidensARecycledRow() {
        // MainActivity serves only as host context for a table built in code.
        MainActivity host = Robolectric.setupActivity(MainActivity.class);
        ScrollableTable table = new ScrollableTable(host);
        table.setActivity(host);
        table.setHeaders(new String[] { "I1" });
        // Twenty one-column rows fill the table; after the twenty-first, with three columns, the
        // count is still 20.
        for (int i = 0; i < 20; i++) {
            table.addRow("row " + i, new int[] { i });
        }
        table.setHeaders(new String[] { "I1", "I2", "I3" });
        table.addRow("row 20", new int[] { 7, 8, 9 });
        LinearLayout rows = table.findViewById(R.id.linearLayout_io_panel);
        assertEquals(20, rows.getChildCount());
        // The newest row is on top with its third cell 9, and the row below it is the previous
        // newest, value 19.
        assertEquals("9", cell((LinearLayout) rows.getChildAt(0), 2));
        assertEquals("19", cell((LinearLayout) rows.getChildAt(1), 0));
    }

    @Test
    public void pollingStopsAfterFiveFailedPolls() throws Exception {
        startPlc();
        ActivityController<IOStatusActivity> controller = chooseAndOpen(R.id.rdbtn_outputs);
        LinearLayout rows = controller.get().findViewById(R.id.linearLayout_io_panel);
        waitUntil(() -> rows.getChildCount() >= 1);
        // plc is set to null so that stopPlc in AppTestSupport does not stop it a second time.
        plc.stop();
        plc = null;

        // pollCounter is static on IOStatusActivity; the wait ends once it reaches 5.
        waitUntil(() -> IOStatusActivity.pollCounter >= 5);
        int rowCount = rows.getChildCount();
        // After 1.5 s more, three times the 500 ms refresh, the counter still reads 5 and no row
        // was added, so polling has stopped.
        Thread.sleep(1500);
        waitUntil(() -> true);
        assertEquals(5, IOStatusActivity.pollCounter);
        assertEquals(rowCount, rows.getChildCount());
    }

    @Test
    public void refreshTimeSnapsUpToTheNextHalfSecond() {
        IoStatusEditActivity edit = Robolectric.setupActivity(IoStatusEditActivity.class);
        // Pairs of set and snapped progress that fit (progress / 500 + 1) × 500 capped at 5000:
        // 1234 and 1000 both give 1500, 4999 gives 5000, and 5000 stays 5000.
        int[][] snaps = { { 0, 500 }, { 1234, 1500 }, { 1000, 1500 }, { 4999, 5000 }, { 5000, 5000 } };
        for (int[] snap : snaps) {
            edit.refreshSeekBar.setProgress(snap[0]);
            // Called directly because setProgress alone does not invoke onStopTrackingTouch, which
            // is where the snap happens.
            edit.onStopTrackingTouch(edit.refreshSeekBar);
            assertEquals(snap[1], edit.refreshSeekBar.getProgress());
        }
        // The label shows the last snapped value.
        assertEquals("Refresh time: 5000 ms",
                ((TextView) edit.findViewById(R.id.textview_promptrefreshtime)).getText().toString());
    }

    @Test
    public void saveWithNoAreaShowsTheToastAndStoresNothing() {
        IoStatusEditActivity edit = Robolectric.setupActivity(IoStatusEditActivity.class);
        // Clearing the group leaves no area chosen.
        edit.choiceGroup.clearCheck();
        edit.refreshSeekBar.setProgress(2000);
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals(edit.getString(R.string.err_iostatus_nochoice), ShadowToast.getTextOfLatestToast());
        // refresh_time still reads 500, not the 2000 on the seek bar, so nothing was saved.
        assertEquals("500", SettingsStore.getString(app, "refresh_time"));
        assertNull(shadowOf(edit).getNextStartedActivity());
    }

    @Test
    public void backOpensTheStatusScreenOnlyWhenAChoiceWasSaved() {
        IoStatusEditActivity edit = Robolectric.setupActivity(IoStatusEditActivity.class);
        // On a freshly set up edit screen, back opens the status screen and finishes.
        edit.findViewById(R.id.btn_back).performClick();
        assertEquals(IOStatusActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(edit.isFinishing());

        edit = Robolectric.setupActivity(IoStatusEditActivity.class);
        SettingsStore.putString(app, "iostatus_choice", "");
        // With iostatus_choice emptied, back only finishes the edit screen and opens nothing.
        edit.findViewById(R.id.btn_back).performClick();
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertTrue(edit.isFinishing());
    }
}
