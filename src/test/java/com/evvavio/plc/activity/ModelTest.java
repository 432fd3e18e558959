/*
 * Exercises choosing a PLC model and editing a model's area sizes. In ModelSelectionActivity the
 * radio group fills the name field. Save writes the type, name and PLC address to SettingsStore
 * and replaces the application's device model. Select passes the type as a string extra to
 * ModelSelectionDetailActivity, which lists the model's areas. Tapping an area opens a dialog of
 * checkbox rows. On OK, an unbroken checked run is stored in the model table, where a new PlcModel
 * reads it back; a gap is refused with a toast.
 */
package com.evvavio.plc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evvavio.plc.AppTestSupport;
import com.evvavio.plc.EvvaVioApplication;
import com.evvavio.plc.R;
import com.evvavio.plc.model.PlcModel;
import com.evvavio.plc.util.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Model selection and the model detail's area sizes */
@RunWith(RobolectricTestRunner.class)
public class ModelTest extends AppTestSupport {

    @Test
    public void choosingAModelFillsItsNameAndSaveStoresItAndReplacesTheAppsModel() {
        // Before any choice, the name field shows SELC.
        ModelSelectionActivity selection = Robolectric.setupActivity(ModelSelectionActivity.class);
        EditText name = selection.findViewById(R.id.edittext_model_type);
        assertEquals("SELC", name.getText().toString());
        selection.<android.widget.RadioGroup>findViewById(R.id.rdgrp_model_type).check(R.id.radio_elc);
        assertEquals("ELC", name.getText().toString());
        // The PLC address is stored as the typed string "3".
        selection.<EditText>findViewById(R.id.edittext_plc_addr).setText("3");
        selection.findViewById(R.id.btn_save).performClick();

        assertEquals("3", SettingsStore.getString(app, "model_type"));
        assertEquals("ELC", SettingsStore.getString(app, "model_value"));
        assertEquals("3", SettingsStore.getString(app, "plc_address"));
        // Save replaces the application-wide model returned by getDeviceModel, not only the stored
        // settings.
        assertEquals(3, EvvaVioApplication.getDeviceModel().getModelType());
        assertTrue(selection.isFinishing());
    }

    @Test
    public void selectOpensTheDetailOfTheCheckedModel() {
        ModelSelectionActivity selection = Robolectric.setupActivity(ModelSelectionActivity.class);
        selection.<android.widget.RadioGroup>findViewById(R.id.rdgrp_model_type).check(R.id.radio_exm);
        selection.findViewById(R.id.btn_select).performClick();
        Intent detail = shadowOf(selection).getNextStartedActivity();
        assertEquals(ModelSelectionDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail receives the type as a string extra, and radio_exm maps to "4".
        assertEquals("4", detail.getStringExtra("model_type"));
        ModelSelectionDetailActivity screen = Robolectric.buildActivity(ModelSelectionDetailActivity.class, detail).setup().get();
        // The detail list has one row per area, and model type 4 shows twelve.
        assertEquals(12, screen.<ListView>findViewById(R.id.listview_setting_menu).getAdapter().getCount());
    }

    /** Opens the detail of model type 1 and taps an area's row */
    private static ViewGroup openArea(ModelSelectionDetailActivity detail, int row) {
        // Row indices match the index into PlcModel.specs: the tests read specs.get(row) after OK
        // for rows 0, 2 and 7.
        shadowOf(detail.<ListView>findViewById(R.id.listview_setting_menu)).performItemClick(row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog is the one the tap opened, and option_type holds its checkbox rows.
        return dialog.findViewById(R.id.option_type);
    }

    private static CheckBox box(ViewGroup options, int i) {
        // Every option row uses the same checkbox id, so the lookup is scoped to the i-th child.
        return options.getChildAt(i).findViewById(R.id.option_item_check_box);
    }

    private static ModelSelectionDetailActivity detail() {
        // The type goes as a string extra, in the same form that Select sends.
        Intent intent = new Intent().putExtra("model_type", "1");
        return Robolectric.buildActivity(ModelSelectionDetailActivity.class, intent).setup().get();
    }

    @Test
    public void okWithAnUnbrokenRunStoresTheEncodedSizeInTheModelTable() {
        ModelSelectionDetailActivity detail = detail();
        ViewGroup inputs = openArea(detail, 0);
        assertEquals("I1-I8", ((TextView) inputs.getChildAt(0).findViewById(R.id.textview_itemcontent)).getText().toString());
        // The inputs area offers nine rows, the first labelled I1-I8.
        assertEquals(9, inputs.getChildCount());
        // The stored 16 inputs are two blocks of eight.
        assertTrue(box(inputs, 1).isChecked());
        assertFalse(box(inputs, 2).isChecked());
        // Checking the third block makes an unbroken run of three blocks: 3 × 8 = 24 inputs.
        box(inputs, 2).setChecked(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();

        // OK writes only model type 1's row, so type 2 keeps its 16, and the application's model
        // is updated too.
        assertEquals(24, new PlcModel(1).specs.get(0));
        assertEquals(24, EvvaVioApplication.getDeviceModel().specs.get(0));
        assertEquals(16, new PlcModel(2).specs.get(0));

        ViewGroup analogOutputs = openArea(detail, 7);
        // The rows of this area do not stand for eight each: checking the ninth row stores 18.
        box(analogOutputs, 8).setChecked(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertEquals(18, new PlcModel(1).specs.get(7));
    }

    @Test
    public void aGapShowsTheTipAndStoresNothing() {
        ModelSelectionDetailActivity detail = detail();
        ViewGroup flags = openArea(detail, 2);
        assertTrue(box(flags, 1).isChecked());
        // Unchecking the first row while the second stays checked breaks the run, so OK refuses
        // it.
        box(flags, 0).setChecked(false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_positive).performClick();

        assertEquals(detail.getString(R.string.text_tip_info), ShadowToast.getTextOfLatestToast());
        // The dialog stays open for correction, and area 2 keeps its previous 16.
        assertTrue(dialog.isShowing());
        assertEquals(16, new PlcModel(1).specs.get(2));
    }
}
