package com.evvavio.plc.scrolltable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TableRow;

import com.evvavio.plc.AttrIds;

/**
 * Table row with border on bottom.
 */
public class BottomBorderTableRow extends TableRow {
	private Paint paint = new Paint();
	private boolean thickBottomBorder;

	public BottomBorderTableRow(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.thickBorderAttrs);
		// Index 0 is the first entry of AttrIds.thickBorderAttrs; when that attribute is absent the
		// row gets the thin border.
		thickBottomBorder = a.getBoolean(0, false);
		a.recycle();
		// A row container skips onDraw unless told otherwise, and the border is drawn there.
		setWillNotDraw(false);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (thickBottomBorder) {
			paint.setColor(Color.parseColor("#666666"));
			paint.setStrokeWidth(2);
			// The line sits 2 px above the bottom so the 2 px stroke, centred on it, stays inside
			// the row; the thin branch uses 1 px the same way.
			canvas.drawLine(0, getHeight() - 2, getWidth(), getHeight() - 2, paint);
		} else {
			paint.setColor(Color.parseColor("#4D506473"));
			paint.setStrokeWidth(1);
			canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, paint);
		}
	}
}
