/*
 * Runnable that shows its message as a short Toast using the application context;
 * PlcController.showToast posts it to the main looper so it runs on the UI thread.
 */
package com.evvavio.plc.modbus;

import android.widget.Toast;

import com.evvavio.plc.EvvaVioApplication;

/**
 * ToastTask show the message in a toast
 */

final class ToastTask implements Runnable {
	private final String message;
	final PlcController owner;
	// constructor
	ToastTask(PlcController controller, String message){
		owner = controller;
		this.message = message;
	}
	@Override
	public final void run() {
		Toast.makeText(EvvaVioApplication.getInstance(),
				message, Toast.LENGTH_SHORT).show();
	}
}
