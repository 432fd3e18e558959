/*
 * Styles each row of the device list so that the row whose address matches the activity's
 * destination address stands out. super.getView binds the cursor row first. Child 2's text is then
 * compared with getDestAddress(), which picks either a highlighted style or the plain style.
 */
package com.evvavio.plc.activity;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.evvavio.plc.R;

final class DeviceListAdapter extends SimpleCursorAdapter {

	public final View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = (LinearLayout) super
				.getView(position, convertView, parent);
		if (row != null) {
			String destAddress = this.activity.getDestAddress();
			TextView addressView = (TextView) row
					.getChildAt(2);
			// An empty destination address never matches, so with no destination every row gets
			// the plain style.
			if (!destAddress.equals("")
					&& destAddress.equals(addressView.getText()
							.toString())) {
				// Highlighted row: the opaque ARGB background, white text.
				row
						.setBackgroundColor(0xff0546a0);
				((TextView) row
						.getChildAt(1))
						.setTextColor(Color.WHITE);
				((TextView) row
						.getChildAt(2))
						.setTextColor(Color.WHITE);
				((TextView) row
						.getChildAt(2))
						.setSelected(true);
			} else {
				// The plain style is reset explicitly because a recycled convertView may still
				// carry the highlight from another row.
				row.setBackgroundColor(Color.TRANSPARENT);
				((TextView) row
						.getChildAt(1))
						.setTextColor(0xff333333);
				((TextView) row
						.getChildAt(2))
						.setTextColor(0xff333333);
			}
		}
		return row;
	}
	final DeviceListActivity activity;

	/**
	 * Rows use device_list_item, whose children 1 and 2 must be TextViews for the casts in
	 * getView.
	 */
	DeviceListAdapter(DeviceListActivity devicelistactivity, Context context,
			Cursor cursor, String[] from, int[] to) {
		super(context, R.layout.device_list_item, cursor, from, to);
		activity = devicelistactivity;
	}
}
