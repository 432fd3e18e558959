/*
 * Drives the main screen's tab strip, the lifecycle of its hosted pages, the exit prompt on a
 * top-level page, the about and impressum pages, and MainActivity. Tabs are checked through
 * xMonitorActivity's exposed fields. Tapping a tab's title or its strip view moves the pager,
 * records the current page, starts the slide bar's animation and recolours the strip backgrounds.
 * The impressum test walks from the about page through the impressum list into each asset page and
 * back. Each next screen is built from the intent its predecessor started.
 */
package com.evvavio.plc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evvavio.plc.AppTestSupport;
import com.evvavio.plc.R;
import com.evvavio.plc.util.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's tabs, leaving the app, the about pages and MainActivity */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest extends AppTestSupport {
    /**
     * These are the background colours of selected and unselected strip views, compared as
     * ColorDrawable colours.
     */
    private static final int SELECTED = Color.parseColor("#0F55B9");
    private static final int UNSELECTED = Color.parseColor("#647887");

    private static int color(xMonitorActivity main, int id) {
        // The cast fails if a strip's background is any drawable other than a plain colour.
        return ((ColorDrawable) main.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void tappingATabTitleOrStripShowsItsPageSlidesTheBarAndHighlightsIt() throws Exception {
        SettingsStore.putString(app, "dest_ip", "127.0.0.1");
        SettingsStore.putString(app, "port", "502");
        xMonitorActivity main = Robolectric.setupActivity(xMonitorActivity.class);
        waitUntil(() -> true);

        // detailsTab selects page 2 and highlights the control strip.
        main.detailsTab.performClick();
        assertEquals(2, main.viewPager.getCurrentItem());
        assertEquals(2, main.currentPage);
        assertTrue(main.slideBar.getAnimation() != null);
        assertEquals(SELECTED, color(main, R.id.control));
        assertEquals(UNSELECTED, color(main, R.id.setting));

        // Tapping the about strip view itself, not a title, also switches pages.
        main.findViewById(R.id.about).performClick();
        assertEquals(3, main.viewPager.getCurrentItem());
        assertEquals(SELECTED, color(main, R.id.about));
        assertEquals(UNSELECTED, color(main, R.id.control));
    }

    @Test
    public void thePagesAreDestroyedWithTheMainScreen() {
        pointSettingsAt(app, 502);
        ActivityController<xMonitorActivity> controller = Robolectric.buildActivity(xMonitorActivity.class).setup();
        // The settings list's context is a separate Activity embedded as page 0, and destroying
        // the main screen must destroy it too.
        Activity setting = (Activity) ((View) controller.get().pages.get(0))
                .findViewById(R.id.listview_setting_menu).getContext();
        controller.pause().stop().destroy();
        assertTrue(setting.isDestroyed());
    }

    @Test
    public void backOnATopLevelPageAsksToConfirmExit() {
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        // A back key-up alone brings up the prompt; no key-down is dispatched.
        setting.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(setting.getString(R.string.alert_text_confirmexit),
                ((TextView) dialog.findViewById(R.id.textview_message)).getText().toString());
        // Negative dismisses the prompt and leaves the page running; positive, below, finishes it.
        dialog.findViewById(R.id.btn_negative).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(setting.isFinishing());

        setting.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertTrue(setting.isFinishing());
    }

    @Test
    public void impressumListsTheTwoPagesAndEachOpensItsAssetPage() {
        AboutInfoActivity about = Robolectric.setupActivity(AboutInfoActivity.class);
        about.findViewById(R.id.btn_impressum).performClick();
        // Each screen is built from the intent its predecessor started, so extras arrive as they
        // would in the app.
        Intent impressumIntent = shadowOf(about).getNextStartedActivity();
        ImpressumActivity impressum = Robolectric.buildActivity(ImpressumActivity.class, impressumIntent).setup().get();
        ListView pages = impressum.findViewById(R.id.listview_impressum_menu);
        assertEquals(2, pages.getAdapter().getCount());

        // These are the expected asset pages, in list-row order.
        String[] urls = { "file:///android_asset/CorporateInfo.html", "file:///android_asset/PrivacyPolicy.html" };
        for (int i = 0; i < 2; i++) {
            shadowOf(pages).performItemClick(i);
            Intent pageIntent = shadowOf(impressum).getNextStartedActivity();
            AboutUsActivity page = Robolectric.buildActivity(AboutUsActivity.class, pageIntent).setup().get();
            // The page's title equals the tapped row's adapter item, so the intent must carry that
            // item.
            assertEquals(pages.getAdapter().getItem(i),
                    ((TextView) page.findViewById(R.id.textview_title)).getText().toString());
            assertEquals(urls[i], shadowOf((android.webkit.WebView) page.findViewById(R.id.webview_info)).getLastLoadedUrl());
            page.findViewById(R.id.btn_back).performClick();
            assertTrue(page.isFinishing());
        }
        impressum.findViewById(R.id.btn_back).performClick();
        assertTrue(impressum.isFinishing());
    }

    @Test
    public void mainActivityOpensOnItsLayout() {
        MainActivity chart = Robolectric.setupActivity(MainActivity.class);
        ViewGroup content = chart.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        assertEquals(0, ((ViewGroup) content.getChildAt(0)).getChildCount());
        // MainActivity shows an empty layout root and starts nothing.
        assertNull(shadowOf(chart).getNextStartedActivity());
    }
}
