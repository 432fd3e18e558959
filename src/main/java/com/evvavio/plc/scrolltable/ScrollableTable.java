/*
 * Shows a table with a fixed left column of row labels, a header row and a grid of integer cells,
 * where the header row and the grid sit in two horizontal scroll views that a ScrollSynchronizer
 * keeps aligned. setHeaders sets the column count and the header texts, and it must run before
 * addRow gets any values, since addRow rejects rows longer than that count. addRow puts each new
 * row on top and, once maxRows rows exist, reuses the bottom row's views. Cell sizes are given in
 * dp and turned into pixels when the layout params are built.
 */
package com.evvavio.plc.scrolltable;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvavio.plc.AttrIds;
import com.evvavio.plc.R;
import com.evvavio.plc.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Table view with scrollable inner view.
 */
@SuppressWarnings("deprecation")
public class ScrollableTable extends LinearLayout implements View.OnTouchListener {
	/**
	 * Width in dp of each header and grid cell; it is read only when initViews builds
	 * ioCellParams, so a change affects only tables built after it.
	 */
	public static int ioCellWidth = 85;
	private int cellHeight = 50;
	private int leftWidth = 80;

	private LayoutParams ioCellParams;
	private LayoutParams cellParams;

	private LinearLayout topRightRow;
	private LinearLayout leftPanel;
	private LinearLayout ioPanel;

	private LinearLayout ioRow;
	private LinearLayout recycledRow;

	private TextView topLeftCell;
	// Left header text
	private TextView leftCell;
	private TextView recycledLeftCell;

	private SyncHorizontalScrollView rightScrollView;
	private SyncHorizontalScrollView topRightScrollView;

	private List headerCells;
	private Set highlightedColumns;

	private LayoutInflater inflater;
	private Activity activity;

	private int maxRows;
	private int childCount;
	private int columnCount;

	private ScrollSynchronizer scrollSync;

	public ScrollableTable(Context context) {
		// Built in code there are no attributes, so every setting takes its default.
		this(context, null);
	}

	public ScrollableTable(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.rowLimitAttrs);
		// When the first attribute of AttrIds.rowLimitAttrs is unset, the table holds at most 20
		// rows.
		maxRows = a.getInt(0, 20);
		a.recycle();
		headerCells = new ArrayList();
		highlightedColumns = new HashSet();
		inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.scroll_table, this, true);
		topLeftCell = (TextView) findViewById(R.id.textview_topleft_cell);
		topLeftCell.setWidth(DensityUtil.dpToPx(getContext(), leftWidth));
		topLeftCell.setHeight(DensityUtil.dpToPx(getContext(), cellHeight));
		leftPanel = (LinearLayout) findViewById(R.id.linearLayout_left);
		ioPanel = (LinearLayout) findViewById(R.id.linearLayout_io_panel);
		topRightRow = (LinearLayout) findViewById(R.id.linearLayout_topright);
		rightScrollView = (SyncHorizontalScrollView) findViewById(R.id.hscrollview_right);
		topRightScrollView = (SyncHorizontalScrollView) findViewById(R.id.hscrollview_topright);
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) leftPanel.getLayoutParams();
		param.width = DensityUtil.dpToPx(getContext(), leftWidth);
		leftPanel.setLayoutParams(param);
		// These params are shared by every cell added later, so all grid and header cells get one
		// size, by default 85 by 50 dp.
		ioCellParams = new LayoutParams(DensityUtil.dpToPx(getContext(), ioCellWidth),
				DensityUtil.dpToPx(getContext(), cellHeight));
		cellParams = new LayoutParams(DensityUtil.dpToPx(getContext(), leftWidth),
				DensityUtil.dpToPx(getContext(), cellHeight));
		// Both the grid and the header row scroll, so registering both makes a swipe on either one
		// move the other.
		scrollSync = new ScrollSynchronizer();
		scrollSync.register(rightScrollView);
		scrollSync.register(topRightScrollView);
	}

	/**
	 * Reset width of left cells.
	 */
	public final void resetLeftWidth() {
		topLeftCell.setWidth(DensityUtil.dpToPx(getContext(), leftWidth));
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) leftPanel.getLayoutParams();
		param.width = DensityUtil.dpToPx(getContext(), leftWidth);
		leftPanel.setLayoutParams(param);
	}

	/**
	 * The activity is used to register each new grid cell for a context menu, so it must be set
	 * before addRow gets any values.
	 */
	public final void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Insert new row on the top.
	 */
	public final void addRow(String label, int[] values) {
		// columnCount is one more than the header count from setHeaders, so with 3 headers a row
		// may hold up to 4 values; before any setHeaders call it is 0 and any non-empty row
		// throws.
		if (values.length > columnCount) {
			throw new IllegalArgumentException("Wrong row data length.");
		}
		childCount = leftPanel.getChildCount();
		// Once maxRows rows exist, the bottom row's views move to the top and are refilled instead
		// of new ones being inflated. Only the first values.length cells get new text; any further
		// cells keep their old values, and cells that the row lacks are added.
		if (childCount >= maxRows) {
			// cell recycle
			recycledLeftCell = (TextView) leftPanel.getChildAt(childCount - 1);
			leftPanel.removeViewAt(childCount - 1);
			leftPanel.addView(recycledLeftCell, 0, cellParams);
			recycledLeftCell.setText(label);

			recycledRow = (LinearLayout) ioPanel.getChildAt(childCount - 1);
			ioPanel.removeViewAt(childCount - 1);
			ioPanel.addView(recycledRow, 0);
			TextView cell;
			for (int i = 0; i < values.length; i++) {
				cell = (TextView) recycledRow.getChildAt(i);
				if (cell == null) {
					cell = (TextView) inflater.inflate(R.layout.iostatus_cell, null);
					// The tag holds the column index as a string, the same as for the cells of
					// freshly inflated rows.
					cell.setTag("" + i);
					activity.registerForContextMenu(cell);
					recycledRow.addView(cell, ioCellParams);
				}
				cell.setText(String.valueOf(values[i]));
			}
		} else {
			leftCell = (TextView) inflater.inflate(R.layout.iostatus_cell, null);
			leftCell.setText(label);
			leftPanel.addView(leftCell, 0, cellParams);

			ioRow = (LinearLayout) inflater.inflate(R.layout.iostatus_row, null);
			TextView cell;
			if (values.length > 0) {
				for (int i = 0; i < values.length;) {
					cell = (TextView) inflater.inflate(R.layout.iostatus_cell, null);
					cell.setText(String.valueOf(values[i]));
					cell.setTag("" + i);
					if (highlightedColumns.contains(i)) {
						cell.setBackgroundColor(0xff0f54bb);
						cell.setTextColor(Color.WHITE);
					}
					activity.registerForContextMenu(cell);
					ioRow.addView(cell, ioCellParams);
					i++;
					if (i < values.length) {
						cell.setBackgroundColor(Color.TRANSPARENT);
						cell.setTextColor(0xff333333);
					}
				}
				// Index 0 keeps the grid row level with its label, which was also inserted at the
				// top.
				ioPanel.addView(ioRow, 0);
			} else {
				ioPanel.addView(ioRow, 0);
			}
		}
	}

	/**
	 * Set header for top row of cells.
	 * 
	 * @param headers
	 *            Top row cells.
	 */
	public final void setHeaders(String[] headers) {
		// Old header texts are cleared first, so when fewer headers are given than cells exist the
		// extra cells stay blank instead of showing stale names; e.g. 5 cells and 3 headers leave
		// cells 3 and 4 empty.
		for (int i = 0; i < headerCells.size(); i++) {
			((TextView) headerCells.get(i)).setText("");
		}
		int colNumber = headers.length;
		columnCount = colNumber + 1;
		// Header cells are only ever added, never removed, so the header row keeps the length of
		// the widest header set given so far.
		if (headerCells.size() < colNumber) {
			int plus = colNumber - headerCells.size();
			TextView cell;
			for (int i = 0; i < plus; i++) {
				cell = (TextView) inflater.inflate(R.layout.iostatus_header, null);
				cell.setTextColor(Color.parseColor("#666666"));
				topRightRow.addView(cell, ioCellParams);
				headerCells.add(cell);
			}
		}
		for (int i = 0; i < headers.length; i++) {
			((TextView) headerCells.get(i)).setText(headers[i]);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves every touch to the default handling.
		return false;
	}
}
