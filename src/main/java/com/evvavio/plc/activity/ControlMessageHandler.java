/*
 * Reads the PLC value at the address in the activity's addressText and shows it whenever a message
 * arrives. The activity's selection picks the read and how the reply is decoded: a coil, one word
 * register or a two-register double word. A coil value also sets the checkbox. A read or display
 * failure goes to the outer catch and shows the communication-failure toast.
 */
package com.evvavio.plc.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.util.buffer.RingBuffer;
import com.evvavio.plc.R;
import com.evvavio.plc.util.PlcProtocol;

final class ControlMessageHandler extends Handler {

	@Override
	public final void handleMessage(Message msg) {
		

		try {
			// A failed register read is handed on to the outer catch, which shows the toast.
			RingBuffer queue;
			// computeStartAddress turns addressText into the start address. Selection below 2
			// reads one coil, 4 reads two registers and every other value reads one register.
			if (this.activity.selection < 2) {
				queue = this.activity.client.readCoils(
						this.activity.computeStartAddress(this.activity.addressText), 1);
			} else if (this.activity.selection ==4) {
				queue = this.activity.client.readRegistersChecked(
						this.activity.computeStartAddress(this.activity.addressText), 2);
			}else {
				queue = this.activity.client.readRegistersChecked(
						this.activity.computeStartAddress(this.activity.addressText), 1);
			}

			Log.d(this.activity.simpleName, "que = " + queue);
			// A null queue leaves the views untouched. result stays "error" when the reply is too
			// short to decode.
			if (this.activity.valueView != null && queue != null) {
				String result = "error";
				if (this.activity.selection < 2) {
					// peek(3) is only taken from a queue with at least three entries. A shorter
					// reply shows "error" and clears the checkbox.
					if (queue.size() >= 3) {
						result = String.valueOf(queue.peek(3));
					}
					this.activity.valueView.setText(result);
					if (result.equals("1")) {
						this.activity.checkBox.setChecked(true);
					} else {
						this.activity.checkBox.setChecked(false);
					}
				} else if(this.activity.selection ==4){
					int[] buffer=new int[4];
					PlcProtocol.readDwords(queue, buffer);
					String value = String.valueOf(buffer[0]);
					this.activity.valueView.setText("Current Value:"+value);
				}else {
					// This inner catch swallows a failed word decode, so the text reads "Current
					// Value:error" and no toast is shown.
					try {
						if (queue.size() >= 3) {
							int[] buffer=new int[2];
							PlcProtocol.readWords(queue, buffer);
							result = String.valueOf(buffer[0]);
						}
					} catch (Exception e) {

					}
					this.activity.valueView.setText("Current Value:" + result);
				}

			}
		} catch (Exception e) {
			this.activity.showToast(this.activity.getString(R.string.err_communicationfail));
		}
		
	}
	/**
	 * The activity whose selection, address text, client and views this handler reads and updates.
	 */
	final ControlActivity activity;
	ControlMessageHandler(ControlActivity controlactivity) {
		activity = controlactivity;
	}
}
