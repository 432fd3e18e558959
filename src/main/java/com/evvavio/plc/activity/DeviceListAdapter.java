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

/**
 * Device list adapter that highlights the row whose address matches the current destination.
 */
final class DeviceListAdapter extends SimpleCursorAdapter {

	public final View getView(int i, View view, ViewGroup viewgroup) {
		LinearLayout linearlayout = (LinearLayout) super
				.getView(i, view, viewgroup);
		if (linearlayout != null) {
			String s = null;
			s = this.activity.getDestAddress();
			TextView textview = (TextView) linearlayout
					.getChildAt(2);
			// An empty destination address never highlights a row.
			if (!s.equals("")
					&& s.equals(textview.getText()
							.toString())) {
				// Highlighted row: the opaque ARGB background, white text.
				linearlayout
						.setBackgroundColor(0xff0546a0);
				((TextView) linearlayout
						.getChildAt(1))
						.setTextColor(Color.WHITE);
				((TextView) linearlayout
						.getChildAt(2))
						.setTextColor(Color.WHITE);
				((TextView) linearlayout
						.getChildAt(2))
						.setSelected(true);
			} else {
				// Rows are reused, so unmatched rows must reset to a transparent background and
				// dark text.
				linearlayout.setBackgroundColor(Color.TRANSPARENT);
				((TextView) linearlayout
						.getChildAt(1))
						.setTextColor(0xff333333);
				((TextView) linearlayout
						.getChildAt(2))
						.setTextColor(0xff333333);
			}
		}
		return linearlayout;
	}
	final DeviceListActivity activity;

	DeviceListAdapter(DeviceListActivity devicelistactivity, Context context,
			Cursor cursor, String[] as, int[] ai) {
		super(context, R.layout.device_list_item, cursor, as, ai);
		activity = devicelistactivity;
	}
}
