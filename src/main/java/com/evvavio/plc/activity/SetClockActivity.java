/*
 * Screen for reading and writing the PLC clock. Date and time pickers feed two display buttons,
 * and SetClockButtonListener and the dialog listeners drive the actions through the static
 * helpers. Each helper sets pendingAction and starts a new thread on this Runnable. run() performs
 * the matching PLC call and sends one Message to SetClockHandler, with what set to the action,
 * arg1 set to 1 on success and, for a read, obj set to the Calendar. The PLC is stopped before
 * writing and asked to run again afterwards.
 */
package com.evvavio.plc.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.evvavio.plc.R;
import com.evvavio.plc.dialog.MessageDialog;
import com.evvavio.plc.modbus.PlcController;
import com.evvavio.plc.util.PlcProtocol;

import java.util.Calendar;

public class SetClockActivity extends BaseActivity implements Runnable {

	Button dateDisplayButton;
	Button timeDisplayButton;
	DatePicker datePicker;
	TimePicker timePicker;

	private Button backButton;
	private Button saveButton;
	private Button readButton;
	private Button currentButton;

	PlcController plcController;
	MessageDialog progressDialog;
	MessageDialog dialog;

	int clockState;
	/**
	 * These codes serve both as pendingAction values and as Message.what values. A read replies
	 * with CLOCK_UPDATE_STATUS rather than CLOCK_READ.
	 */
	static final int START_RUN = 151;
	static final int START_SET_CLOCK = 152;
	static final int CLOCK_READ = 1;
	static final int CLOCK_START_SET = 2;
	static final int START_SETCLOCK_STATUS = 153;
	static final int CLOCK_UPDATE_STATUS = 154;

	/**
	 * run() reads this field on the worker thread, so each helper sets it before calling start().
	 */
	int pendingAction;

	private Handler handler = new SetClockHandler(this);
	private View.OnClickListener clickListener = new SetClockButtonListener(this);

	/**
	 * 100 asks to confirm stopping the PLC before the write, 101 asks to confirm running it again,
	 * and 99 shows progress. Only 100 gets a cancel button.
	 */
	private void showDialogForType(int type) {
		switch (type) {
		case 100:
			dialog = new MessageDialog(this);
			dialog.setMessage(R.string.alert_text_confirmswitchstop);
			dialog.setPositiveButton(R.string.text_button_ok,
					new SetClockReadListener(this));
			dialog.setCancelButton();

			break;
		case 99:
			progressDialog = new MessageDialog(this, R.layout.progress);
			break;
		case 101:
			dialog = new MessageDialog(this);
			dialog.setMessage(R.string.alert_text_confirmswitchrun);
			dialog.setPositiveButton(R.string.text_button_ok,
					new SetClockWriteListener(this));
			break;

		default:
			break;
		}
	}

	/**
	 * The picker shows the hour from HOUR_OF_DAY. The time button uses the 12-hour pattern with an
	 * AM/PM marker, even though the picker is in 24-hour mode.
	 */
	private void updateDisplay(Calendar calendar) {
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		datePicker.updateDate(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		dateDisplayButton.setText(DateFormat.format("EEEE, MMMM dd, yyyy",
				calendar));

		timeDisplayButton.setText(DateFormat.format("h : mm aa", calendar));

	}

	/**
	 * Static entry points that let the separate listener and handler classes reach private methods
	 * and fields of this activity.
	 */
	static void openDialog(SetClockActivity activity, int type) {
		activity.showDialogForType(type);
	}

	static void refreshDisplay(SetClockActivity activity, Calendar calendar) {
		activity.updateDisplay(calendar);
	}

	// writes the picked date and time, showing progress unless already shown
	static void writeClock(SetClockActivity activity) {
		activity.pendingAction = CLOCK_START_SET;
		new Thread(activity).start();
		if (activity.progressDialog == null
				|| !activity.progressDialog.isShowing()) {
			activity.showDialogForType(99);
		}
	}

	static void readClock(SetClockActivity activity) {
		activity.pendingAction = CLOCK_READ;
		new Thread(activity).start();
	}

	/**
	 * This helper only records the action and starts no thread, so the status check runs on the
	 * next thread started without another helper.
	 */
	static void prepareSetClockStatus(SetClockActivity activity) {
		activity.pendingAction = START_SETCLOCK_STATUS;
	}

	static void startSetClock(SetClockActivity activity) {
		activity.pendingAction = START_SET_CLOCK;
		new Thread(activity).start();
	}

	static void startRun(SetClockActivity activity) {
		activity.pendingAction = START_RUN;
		new Thread(activity).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_set_time);
		updateHeader();
		datePicker = (DatePicker) findViewById(R.id.picker_date);
		timePicker = (TimePicker) findViewById(R.id.picker_time);

		dateDisplayButton = (Button) findViewById(R.id.btn_datedisplay);
		timeDisplayButton = (Button) findViewById(R.id.btn_timedisplay);

		// The pickers and display buttons start at the current device time.
		final Calendar calendar = Calendar.getInstance();
		datePicker.init(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
				new ClockDateChangeListener(this));

		timePicker.setIs24HourView(true);
		timePicker.setOnTimeChangedListener(new SetClockTimeListener(this));
		updateDisplay(calendar);

		dateDisplayButton.setOnClickListener(clickListener);
		timeDisplayButton.setOnClickListener(clickListener);

		readButton = (Button) findViewById(R.id.btn_read);
		readButton.setOnClickListener(clickListener);

		currentButton = (Button) findViewById(R.id.btn_current);
		currentButton.setOnClickListener(clickListener);

		saveButton = (Button) findViewById(R.id.btn_save);
		saveButton.setOnClickListener(clickListener);

		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(clickListener);

		plcController = PlcController.getInstance();
	}

	@Override
	public void run() {
		// A new Message has what and arg1 set to 0. If a PLC call throws, the message is still
		// sent with only the fields set before the failure, for example what 0 when readClock
		// fails.
		Message msg = new Message();
		String address = PlcProtocol.getDestAddress(this);
		try {
			switch (pendingAction) {
			case CLOCK_READ:
				// arg1 becomes 1 only for a non-null Calendar, but obj is set in either case.
				Calendar calendar = PlcController.readClock(address);
				if (calendar != null) {
					msg.arg1 = 1;
				}
				msg.obj = calendar;
				msg.what = CLOCK_UPDATE_STATUS;
				break;
			case CLOCK_START_SET:
				// Only year through minute are taken from the pickers. Seconds and milliseconds
				// keep the values from getInstance().
				Calendar calendary = Calendar.getInstance();
				calendary.set(datePicker.getYear(), datePicker.getMonth(),
						datePicker.getDayOfMonth(), timePicker
								.getCurrentHour().intValue(), timePicker
								.getCurrentMinute().intValue());
				if (PlcController.writeClock(address, calendary)) {
					msg.arg1 = 1;
				} else
					msg.arg1 = 0;

				msg.what = CLOCK_START_SET;
				break;
			case START_RUN:
				msg.what = START_RUN;
				if (PlcController.sendCommand(address, PlcController.runRequest)) {
					msg.arg1 = 1;
				} else {
					msg.arg1 = 0;

				}
				break;

			// START_SET_CLOCK sends the stop command, which is the step confirmed by dialog 100
			// before a write.
			case START_SET_CLOCK:

				msg.what = START_SET_CLOCK;
				if (PlcController.sendCommand(address,
						PlcController.stopRequest)) {
					msg.arg1 = 1;
				} else {
					msg.arg1 = 0;

				}
				break;
			case START_SETCLOCK_STATUS:
				msg.what = START_SETCLOCK_STATUS;
				if (PlcController.isFlagSet(address, PlcController.flagRequest)) {
					msg.arg1 = 1;
				} else {
					msg.arg1 = 0;
				}

				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		handler.sendMessage(msg);
	}

}
