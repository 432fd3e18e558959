/*
 * Edits the two settings the I/O status screen needs before it polls: the refresh time, chosen on
 * a seek bar that snaps to steps of 500, and the I/O choice from a radio group. onCreate reads
 * both from SettingsStore and writes defaults back when they are missing. Saving and leaving are
 * done by IoStatusConfirmListener and IoStatusSkipListener.
 */
package com.evvavio.plc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evvavio.plc.R;
import com.evvavio.plc.util.SettingsStore;

/**
 * This Activity handles IOStatus input
 * 
 * 
 */
public class IoStatusEditActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {
	private Button backButton;
	private Button saveButton;
	RadioGroup choiceGroup;
	SeekBar refreshSeekBar;
	private TextView promptView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_iostatus_monitor);
		updateHeader();

		backButton = (Button) findViewById(R.id.btn_back);
		saveButton = (Button) findViewById(R.id.btn_save);
		promptView = (TextView) findViewById(R.id.textview_promptrefreshtime);

		choiceGroup = (RadioGroup) findViewById(R.id.radiogrp_iostatus_choice);
		refreshSeekBar = (SeekBar) findViewById(R.id.spinner_refreshtime);
		refreshSeekBar.setOnSeekBarChangeListener(this);
		try {
			// An empty or non-numeric refresh_time falls into the catch, which stores and shows
			// 500.
			int time = Integer.parseInt(SettingsStore.getString(this, "refresh_time"));
			refreshSeekBar.setProgress(time);
		} catch (Exception ex) {
			SettingsStore.putString(this, "refresh_time", "500");
			refreshSeekBar.setProgress(500);
		}

		promptView.setText(getString(R.string.text_iostatus_filter_refreshtime, refreshSeekBar.getProgress()));

		String choice = SettingsStore.getString(this, "iostatus_choice");
		if (!TextUtils.isEmpty(choice)) {
			// The choice is stored as the checked radio button's view id in text; the default
			// below writes R.id.rdbtn_inputs the same way.
			choiceGroup.check(Integer.parseInt(choice));
		} else {
			choiceGroup.check(R.id.rdbtn_inputs);
			SettingsStore.putString(this, "iostatus_choice", R.id.rdbtn_inputs + "");
		}

		saveButton.setOnClickListener(new IoStatusConfirmListener(this));
		backButton.setOnClickListener(new IoStatusSkipListener(this));
	}

	/**
	 * Left empty: the prompt is only updated when the drag ends.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		Log.d(simpleName, "arg0　= " + seekBar.getProgress());
		int progress = seekBar.getProgress();
		// Rounds up to the next multiple of 500 above the value. For example, 1200 becomes 1500
		// and 0 becomes 500, while a value already on a step moves up one, so 500 becomes 1000. A
		// value of 5000 or more is left as it is.
		if (progress < 500) {
			seekBar.setProgress(500);
		} else {
			if (progress < 1000) {
				seekBar.setProgress(1000);
			} else {
				if (progress < 1500) {
					seekBar.setProgress(1500);
				} else {
					if (progress < 2000) {
						seekBar.setProgress(2000);
					} else {
						if (progress < 2500) {
							seekBar.setProgress(2500);
						} else {
							if (progress < 3000) {
								seekBar.setProgress(3000);
							} else {
								if (progress < 3500) {
									seekBar.setProgress(3500);
								} else {
									if (progress < 4000) {
										seekBar.setProgress(4000);
									} else {
										if (progress < 4500) {
											seekBar.setProgress(4500);
										} else {
											if (progress < 5000) {
												seekBar.setProgress(5000);
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// The prompt always shows the snapped value.
		promptView.setText(getString(R.string.text_iostatus_filter_refreshtime, seekBar.getProgress()));
	}
}
