/*
 * Shows an AlertDialog whose window content is replaced by a custom layout or view, sized from the
 * screen's display metrics. Each constructor shows the dialog right away and then sets the content
 * and looks up the positive and negative buttons by id. The setters return this for chaining, and
 * each button setter also makes its button visible. onClick dismisses the dialog, so the dialog
 * itself can act as a cancel listener.
 */
package com.evvavio.plc.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.evvavio.plc.R;

public final class MessageDialog implements View.OnClickListener {
    private AlertDialog dialog;
    private DisplayMetrics metrics;
    private TextView msg;
    private Button negativeBtn;
    private Button positiveBtn;
    private View view;

    /**
     * show() is called before the window is set up, and the content view set next replaces the
     * dialog's own layout.
     */
    public MessageDialog(Context context, int resId) {
        this.dialog = new AlertDialog.Builder(context).create();
        this.dialog.show();
        Window window = this.dialog.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        this.metrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(this.metrics);
        // Example on a 1080x1920 screen: 945 wide and 480 high; the firmware-version layout uses
        // 2/7 of the height, 548.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((this.metrics.widthPixels * 7) / 8, this.metrics.heightPixels / 4);
        if (resId == R.layout.dialog_show_fwversion) {
            params.height = (this.metrics.heightPixels * 2) / 7;
        }
        // The view is inflated with no parent, so the params passed to setContentView decide its
        // size.
        this.view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(resId, null);
        window.setContentView(this.view, params);
        // Only this constructor finds the message view; after the View-based constructors, msg
        // stays null and setMessage cannot be used.
        this.msg = (TextView) this.view.findViewById(R.id.textview_message);
        this.positiveBtn = (Button) this.view.findViewById(R.id.btn_positive);
        this.negativeBtn = (Button) this.view.findViewById(R.id.btn_negative);
    }

    public MessageDialog(Context context) {
        this(context, R.layout.custom_dialog);
    }

    /**
     * viewSize holds divisors for width*7 and height*2 (height then gets 20 added); {8, 5} gives
     * the default size, and a zero divisor throws ArithmeticException.
     */
    public MessageDialog(Context context, View view, int[] viewSize) {
        this.dialog = new AlertDialog.Builder(context).create();
        this.dialog.show();
        Window window = this.dialog.getWindow();
        // Clearing this flag lets text fields in the supplied view open the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        this.metrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(this.metrics);
        ViewGroup.LayoutParams params;
        if (viewSize == null || viewSize.length != 2) {
            params = new ViewGroup.LayoutParams((this.metrics.widthPixels * 7) / 8, ((this.metrics.heightPixels * 2) / 5) + 20);
        } else {
            params = new ViewGroup.LayoutParams((this.metrics.widthPixels * 7) / viewSize[0], ((this.metrics.heightPixels * 2) / viewSize[1]) + 20);
        }
        this.view = view;
        window.setContentView(this.view, params);
        this.positiveBtn = (Button) this.view.findViewById(R.id.btn_positive);
        this.negativeBtn = (Button) this.view.findViewById(R.id.btn_negative);
    }

    /**
     * Same as the constructor above, always with the default size: 7/8 of the width and 2/5 of the
     * height plus 20.
     */
    public MessageDialog(Context context, View view) {
        this.dialog = new AlertDialog.Builder(context).create();
        this.dialog.show();
        Window window = this.dialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        this.metrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(this.metrics);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((this.metrics.widthPixels * 7) / 8, ((this.metrics.heightPixels * 2) / 5) + 20);
        this.view = view;
        window.setContentView(this.view, params);
        this.positiveBtn = (Button) this.view.findViewById(R.id.btn_positive);
        this.negativeBtn = (Button) this.view.findViewById(R.id.btn_negative);
    }

    /**
     * Searches only the content view set by the constructor.
     */
    public final View findViewById(int id) {
        return this.view.findViewById(id);
    }

    public final MessageDialog setMessage(int stringId) {
        this.msg.setText(stringId);
        return this;
    }

    public final MessageDialog setPositiveButton(int stringId, View.OnClickListener listener) {
        this.positiveBtn.setText(stringId);
        this.positiveBtn.setOnClickListener(listener);
        this.positiveBtn.setVisibility(View.VISIBLE);
        return this;
    }

    public final MessageDialog setNegativeButton(int stringId, View.OnClickListener listener) {
        this.negativeBtn.setText(stringId);
        this.negativeBtn.setOnClickListener(listener);
        this.negativeBtn.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Uses this object as the listener, so a click only dismisses the dialog.
     */
    public final MessageDialog setCancelButton() {
        return setNegativeButton(R.string.text_button_cancel, this);
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }

    public final boolean isShowing() {
        return this.dialog.isShowing();
    }

    public final void dismiss() {
        this.dialog.dismiss();
    }
}
