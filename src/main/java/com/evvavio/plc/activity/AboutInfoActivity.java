/*
 * Screen that shows the about layout and acts as its own click listener, opening ImpressumActivity
 * when the impressum button is tapped.
 */
package com.evvavio.plc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evvavio.plc.R;

public class AboutInfoActivity extends BaseActivity implements View.OnClickListener {
    private Button impressumButton = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xabout_layout);
        impressumButton = (Button) this.findViewById(R.id.btn_impressum);
        impressumButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the impressum button registers this listener, so every click here starts
        // ImpressumActivity.
        Intent i = new Intent(this, ImpressumActivity.class);
        startActivity(i);
    }
}
