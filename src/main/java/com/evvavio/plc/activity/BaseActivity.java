/*
 * Common base for the app's screens. It removes the window title, fills the shared header with the
 * app name and the stored destination, and can swap in an error page. On the back key in the
 * settings, monitor, control and about-info screens it asks for exit confirmation; every other
 * case goes to Activity.
 */
package com.evvavio.plc.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evvavio.plc.R;
import com.evvavio.plc.dialog.MessageDialog;
import com.evvavio.plc.util.SettingsStore;

public class BaseActivity extends Activity {
    /**
     * Runtime class name, used by subclasses as a log tag.
     */
    public final String simpleName = getClass().getSimpleName();
    private View.OnClickListener confirmExitListener = new BaseActivityCloseListener(this);
    private Button errorBackButton;
    private TextView appTitleView;
    private TextView destIpView;

    protected final void showErrorPage() {
        setContentView(R.layout.error);
        errorBackButton = (Button) findViewById(R.id.button_error_back);
        errorBackButton.setOnClickListener(new BaseActivityFinishListener(this));
    }

    public final void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Needs a content view that contains both header text views, so call it after setContentView;
     * the destination text joins the stored "global_title" and "port" with a colon.
     */
    protected final void updateHeader() {
        appTitleView = (TextView) findViewById(R.id.textview_apptitle);
        appTitleView.setText(getString(R.string.app_name));
        destIpView = (TextView) findViewById(R.id.textview_destip);
        destIpView.setText(getString(R.string.text_globaltitle_destip, SettingsStore.getString(this, "global_title") + ":" + SettingsStore.getString(this, "port")));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features before content is set, so subclasses call
        // super.onCreate before their setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if ((this instanceof SettingActivity) || (this instanceof MonitorActivity) || (this instanceof ControlActivity) || (this instanceof AboutInfoActivity)) {
                    MessageDialog dialog = new MessageDialog(this);
                    dialog.setMessage(R.string.alert_text_confirmexit);
                    dialog.setPositiveButton(R.string.text_button_ok, confirmExitListener);
                    dialog.setCancelButton();
                    // Returning true consumes the back key, so the default back handling in
                    // super.onKeyUp does not run.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }
}
