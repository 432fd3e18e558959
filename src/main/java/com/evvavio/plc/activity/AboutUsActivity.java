/*
 * Shows a titled WebView page chosen by the "dest_about" intent extra, matching it against the
 * impressum menu titles to pick a bundled asset page.
 */
package com.evvavio.plc.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.evvavio.plc.R;

public class AboutUsActivity extends BaseActivity {
    private static String[] pageUrls = new String[]{"file:///android_asset/CorporateInfo.html", "file:///android_asset/PrivacyPolicy.html", "file:///android_asset/TermsOfUse.html", "file:///android_asset/ReadMeOSS.html"};
    private Button backButton;
    private String[] aboutTitles;
    private String aboutKey;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_layout);
        updateHeader();
        TextView title = (TextView) findViewById(R.id.textview_title);
        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(new AboutUsCloseListener(this));

        aboutTitles = getResources().getStringArray(R.array.array_impressummenu_items);
        // A missing extra leaves aboutKey null, and the equals calls below then throw
        // NullPointerException.
        aboutKey = getIntent().getStringExtra("dest_about");
        webView = (WebView) findViewById(R.id.webview_info);
        title.setText(aboutKey);
        // Only the first two menu titles load a page; any other title leaves the WebView empty
        // while the header still shows that title.
        if (aboutKey.equals(aboutTitles[0])) {
            webView.loadUrl(pageUrls[0]);
        }
        // A transparent WebView background lets the layout behind it show through the page.
        webView.setBackgroundColor(Color.TRANSPARENT);
        if (aboutKey.equals(aboutTitles[1])) {
            webView.loadUrl(pageUrls[1]);
        }
    }
}
