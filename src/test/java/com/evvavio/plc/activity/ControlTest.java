/*
 * Drives ControlActivity against a PLC on loopback, started by startPlc before each test, and
 * checks both the address arithmetic and the round trip of values. Each dialog test opens one row
 * of the control menu through open, which waits on the main looper until the activity has an
 * address picked. It then uses set to type a value and press the negative button, and read to
 * clear valueView, press the positive button and wait for new text. Written values are checked
 * directly on the PLC's coils and registers, and read values as the text the activity shows. In
 * these tests menu rows 0 to 4 open outputs, flags, analog flags, analog outputs and registers,
 * the same order as the selection index in the address table.
 */
package com.evvavio.plc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.evvavio.plc.AppTestSupport;
import com.evvavio.plc.EvvaVioApplication;
import com.evvavio.plc.R;
import com.evvavio.plc.model.IoState;
import com.evvavio.plc.util.PlcProtocol;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ControlTest extends AppTestSupport {
    /**
     * Created after startPlc, so the settings already point at the running PLC when the activity
     * starts; the helpers work through its package-visible fields addressText, valueView, checkBox
     * and selection.
     */
    private ControlActivity control;

    @Before
    public void openControl() throws Exception {
        startPlc();
        control = Robolectric.setupActivity(ControlActivity.class);
    }

    /** Taps the control menu row and returns the dialog it opens */
    private Dialog open(int row) throws InterruptedException {
        ListView menu = control.findViewById(R.id.listview_control_menu);
        // performItemClick goes through the list's item click listener as a real tap would, so the
        // activity builds the dialog for that row.
        shadowOf(menu).performItemClick(row);
        // The wait ends once the activity holds a non-null addressText; only then is the latest
        // dialog fetched, so the caller gets the one this row opened.
        waitUntil(() -> control.addressText != null);
        return ShadowDialog.getLatestDialog();
    }

    private void set(Dialog dialog, String value) throws InterruptedException {
        ((EditText) dialog.findViewById(R.id.edit_value)).setText(value);
        // In this dialog btn_negative sends the typed value and btn_positive asks for the current
        // one, as set and read use them.
        dialog.findViewById(R.id.btn_negative).performClick();
        // A condition that is already true still idles the looper once for 20 ms, so the write's
        // result and any toast are posted before the caller checks them.
        waitUntil(() -> true);
    }

    private String read(Dialog dialog) throws InterruptedException {
        // Clearing the view first makes the wait below end only on the fresh reply, not on text
        // left by an earlier read.
        control.valueView.setText("");
        dialog.findViewById(R.id.btn_positive).performClick();
        waitUntil(() -> control.valueView.getText().length() > 0);
        return control.valueView.getText().toString();
    }

    @Test
    public void addressNamesMapToTheModbusAddressesOfTheirArea() {
        IoState state = new IoState();
        state.setType(1);
        String[] outputs = PlcProtocol.getAddressNames(state, R.id.rdbtn_outputs, 16);
        assertEquals("Q1 Q2 Q3 Q4 Q11 Q12 Q13 Q14 Q21 Q22 Q23 Q24 Q31 Q32 Q33 Q34", String.join(" ", outputs));
        assertEquals(16, EvvaVioApplication.getSlotCount());
        // Type 2 changes the naming: the sixteenth output becomes Q18 rather than Q34, and the
        // four analog outputs are AQ1, AQ2, AQ11 and AQ12, two per group.
        state.setType(2);
        assertEquals("Q18", PlcProtocol.getAddressNames(state, R.id.rdbtn_outputs, 16)[15]);
        assertEquals("AQ1 AQ2 AQ11 AQ12", String.join(" ", PlcProtocol.getAddressNames(state, R.id.rdbtn_analogoutputs, 4)));
        assertEquals("REG0", PlcProtocol.getAddressNames(state, R.id.rdbtn_reg, 16)[0]);
        assertEquals("F16", PlcProtocol.getAddressNames(state, R.id.rdbtn_flags, 16)[15]);

        // Each row holds name and address pairs for one selection index. The pairs fit base +
        // group × width + position − 1: Q34 gives 3×8+3 = 27 and AQ82 gives 1280 + 8×2 + 1 = 1297,
        // while F and AF count on from 1536 and 3072 and REGn is n.
        String[][] expected = {
                { "Q1", "0", "Q14", "11", "Q34", "27" },
                { "F1", "1536", "F16", "1551" },
                { "AF1", "3072", "AF3", "3074" },
                { "AQ1", "1280", "AQ2", "1281", "AQ11", "1282", "AQ82", "1297" },
                { "REG0", "0", "REG15", "15" } };
        for (int selection = 0; selection < expected.length; selection++) {
            // computeStartAddress is called with the selection field set directly, without going
            // through the menu.
            control.selection = selection;
            for (int i = 0; i < expected[selection].length; i += 2) {
                // The name is passed as the failure message, so a wrong address shows which entry
                // broke.
                assertEquals(expected[selection][i], Integer.parseInt(expected[selection][i + 1]),
                        control.computeStartAddress(expected[selection][i]));
            }
        }
    }

    @Test
    public void outputsFollowTheCoilOfThePickedAddressAndTickingWritesIt() throws Exception {
        // Q11 is group 1, position 1, so coil 1×8+0 = 8; with only that coil on, only the fifth
        // name in the spinner should read 1.
        plc.setCoil(8, true);
        Dialog dialog = open(0);
        // The dialog first shows Q1, at coil 0, which is off.
        waitUntil(() -> control.valueView.getText().length() > 0);
        assertEquals("0", control.valueView.getText().toString());

        Spinner addresses = dialog.findViewById(R.id.addr_seletion);
        // Index 4 of the type-1 output names Q1 Q2 Q3 Q4 Q11 is Q11.
        addresses.setSelection(4);
        waitUntil(() -> "1".equals(control.valueView.getText().toString()));
        assertEquals("Q11", control.addressText);
        assertTrue(control.checkBox.isChecked());

        // Unticking writes coil 8; waiting for the view to show 0 lets the write finish before the
        // PLC is checked.
        control.checkBox.setChecked(false);
        waitUntil(() -> "0".equals(control.valueView.getText().toString()));
        assertFalse(plc.getCoil(8));
    }

    @Test
    public void flagsWriteTheirCoil() throws Exception {
        // Row 1 opens the flags, whose first name F1 maps to coil 1536.
        open(1);
        control.checkBox.setChecked(true);
        waitUntil(() -> "1".equals(control.valueView.getText().toString()));
        assertTrue(plc.getCoil(1536));
    }

    @Test
    public void analogFlagsSetAndReadASignedSixteenBitValue() throws Exception {
        // AF1 maps to register 3072, so a negative value must arrive there as the same signed
        // 16-bit number.
        Dialog dialog = open(2);
        set(dialog, "-1234");
        assertEquals(-1234, plc.getRegister(3072));
        assertEquals("Current Value:-1234", read(dialog));

        set(dialog, "32768");
        // 32768 is one past the signed 16-bit range and an empty field is no number; both are
        // refused with a toast.
        assertEquals("Please input number between -32768 and 32767", ShadowToast.getTextOfLatestToast());
        set(dialog, "");
        assertEquals("Please input a number", ShadowToast.getTextOfLatestToast());
        // Neither refused input reached the PLC, so register 3072 still holds -1234.
        assertEquals(-1234, plc.getRegister(3072));
    }

    @Test
    public void analogOutputsSetAndRead() throws Exception {
        Dialog dialog = open(3);
        ((Spinner) dialog.findViewById(R.id.addr_seletion)).setSelection(3);
        // Waiting for AQ12 confirms the spinner change reached the activity; AQ12 maps to 1280 +
        // 1×2 + 1 = 1283, the register checked below.
        waitUntil(() -> "AQ12".equals(control.addressText));
        set(dialog, "500");
        assertEquals(500, plc.getRegister(1283));
        assertEquals("Current Value:500", read(dialog));
    }

    @Test
    public void registersSetOverTheVendorPortAndReadBackOverModbus() throws Exception {
        Dialog dialog = open(4);
        ((Spinner) dialog.findViewById(R.id.addr_seletion)).setSelection(2);
        waitUntil(() -> "REG2".equals(control.addressText));
        set(dialog, "123456");
        // 123456 does not fit in one 16-bit register, yet the read shows it whole; unlike the
        // analog cases, no PLC register is checked here.
        assertEquals("Current Value:123456", read(dialog));

        set(dialog, "-5");
        // Negative values are refused for registers, and the following read still shows 123456.
        assertEquals("Please input a number not less then 0", ShadowToast.getTextOfLatestToast());
        assertEquals("Current Value:123456", read(dialog));
    }
}
