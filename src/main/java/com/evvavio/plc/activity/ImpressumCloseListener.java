/*
 * Closes the impressum screen by finishing its activity on click.
 */
package com.evvavio.plc.activity;

import android.view.View;

final class ImpressumCloseListener implements android.view.View.OnClickListener {

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
	final ImpressumActivity activity;
	ImpressumCloseListener(ImpressumActivity impressumactivity) {
		activity=impressumactivity;
	}
}
