/*
 * Builds the main screen: four child activities (settings, monitor, control and about) hosted as
 * ViewPager pages through a LocalActivityManager. onCreate wires two rows of tab views to the page
 * indices and places the slide bar under the first tab. It opens the device list when the saved IP
 * or port is unusable. It then starts the child activities, whose decor views become the pages,
 * and attaches the adapter and page listener. The lifecycle callbacks pass resume, pause and
 * destroy on to the children. PageChangeListener shares slideWidth, slideOffset and currentPage.
 */
package com.evvavio.plc.activity;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvavio.plc.R;
import com.evvavio.plc.util.IpValidator;
import com.evvavio.plc.util.SettingsStore;

import java.util.ArrayList;
import java.util.List;

public class xMonitorActivity extends BaseActivity {

	/**
	 * Gives the highlight color to the tab at index and the plain color to the other three; an
	 * index outside 0 to 3 changes nothing.
	 */
	private void highlightTab(int index) {
		switch (index) {
		case 0:
			findViewById(R.id.setting)
					.setBackgroundColor(Color.parseColor("#0F55B9"));
			findViewById(R.id.monitor)
					.setBackgroundColor(Color.parseColor("#647887"));
			findViewById(R.id.control)
					.setBackgroundColor(Color.parseColor("#647887"));
			findViewById(R.id.about)
					.setBackgroundColor(Color.parseColor("#647887"));
			return;

		case 1:
			findViewById(R.id.setting)
					.setBackgroundColor(Color.parseColor("#647887"));
			findViewById(R.id.monitor)
					.setBackgroundColor(Color.parseColor("#0F55B9"));
			findViewById(R.id.control)
					.setBackgroundColor(Color.parseColor("#647887"));
			findViewById(R.id.about)
					.setBackgroundColor(Color.parseColor("#647887"));
			return;

		case 2:
			findViewById(R.id.setting)
					.setBackgroundColor(Color.parseColor("#647887"));
			findViewById(R.id.monitor)
					.setBackgroundColor(Color.parseColor("#647887"));
			findViewById(R.id.control)
					.setBackgroundColor(Color.parseColor("#0F55B9"));
			findViewById(R.id.about)
					.setBackgroundColor(Color.parseColor("#647887"));
			return;

		case 3:
			findViewById(R.id.setting)
					.setBackgroundColor(Color.parseColor("#647887"));
			findViewById(R.id.monitor)
					.setBackgroundColor(Color.parseColor("#647887"));
			findViewById(R.id.control)
					.setBackgroundColor(Color.parseColor("#647887"));
			findViewById(R.id.about)
					.setBackgroundColor(Color.parseColor("#0F55B9"));
			break;
		}
	}

	// Lets the page change listener highlight the selected tab
	static void showTabSelected(xMonitorActivity activity, int index) {
		activity.highlightTab(index);
	}

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.mainscreen);
		updateHeader();
		// The manager must receive dispatchCreate with the saved state before any child starts.
		// The true argument is the manager's single-mode flag.
		localActivityManager = new LocalActivityManager(this,
				true);
		localActivityManager.dispatchCreate(bundle);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		searchTab = (TextView) findViewById(R.id.tv_mnSearch);
		homeTab = (TextView) findViewById(R.id.tv_mnHome);
		detailsTab = (TextView) findViewById(R.id.tv_mnDetails);
		configTab = (TextView) findViewById(R.id.tv_mnConfig);
		// The text tabs and the colored tab views both map to the same page indices, 0 to 3.
		searchTab.setOnClickListener(new TabClickListener(this, 0));
		homeTab.setOnClickListener(new TabClickListener(this, 1));
		detailsTab.setOnClickListener(new TabClickListener(this, 2));
		configTab.setOnClickListener(new TabClickListener(this, 3));
		findViewById(R.id.setting).setOnClickListener(new TabClickListener(this, 0));
		
		findViewById(R.id.monitor).setOnClickListener(new TabClickListener(this, 1));
		findViewById(R.id.control).setOnClickListener(new TabClickListener(this, 2));
		findViewById(R.id.about).setOnClickListener(new TabClickListener(this, 3));
		slideBar=(ImageView)findViewById(R.id.SlideBar_Top);
		android.graphics.Bitmap bitmap = BitmapFactory
				.decodeResource(getResources(), R.drawable.slidebar);
		slideWidth = bitmap.getWidth();
		DisplayMetrics displaymetrics1 = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics1);
		// Centers the bar within a quarter of the screen, less 5 pixels. For example, a 1080-pixel
		// width and a 60-pixel bar give (270 - 60 - 5) / 2 = 102.
		slideOffset = (displaymetrics1.widthPixels / 4 - slideWidth - 5) / 2;
		Matrix matrix = new Matrix();
		// The bar starts at slideOffset under tab 0, which is the start x that PageChangeListener
		// uses when leaving page 0.
		matrix.postTranslate(slideOffset, 0.0F);
		slideBar.setImageMatrix(matrix);
		slideBar.invalidate();
		highlightTab(0);
		String destIp = SettingsStore.getString(this, "dest_ip");
		String port = SettingsStore.getString(this, "port");
		// portError stays 1 unless the saved port parses as an int; a null or non-numeric port
		// lands in the empty catch.
		int portError = 1;
		try {
			Integer.parseInt(port);
			portError = 0;
		} catch (Exception exception) {
			
		}
				// The device list opens on top, but onCreate still goes on building the pages
				// behind it.
				if (TextUtils.isEmpty(destIp)
				|| !IpValidator.isValid(destIp) || portError != 0) {
			Intent intent = new Intent(this, DeviceListActivity.class);
			startActivity(intent);
		}
		// Page order must match the tab indices used by TabClickListener, highlightTab and
		// PageChangeListener.
		pages = new ArrayList();
		Intent intent1 = new Intent(this,
				SettingActivity.class);
		pages.add(startLocalActivity("xSetting", intent1));
		Intent intent2 = new Intent(this,
				MonitorActivity.class);
		pages.add(startLocalActivity("xMonitor", intent2));
		Intent intent3 = new Intent(this,
				ControlActivity.class);
		pages.add(startLocalActivity("xControl", intent3));
		Intent intent4 = new Intent(this,
				AboutInfoActivity.class);
		pages.add(startLocalActivity("xAbout", intent4));
		viewPager=(ViewPager)findViewById(R.id.main_Vp);
		viewPager.setAdapter(new MonitorPagerAdapter(this));
		viewPager.setCurrentItem(0);
		// Added after slideWidth and slideOffset are computed, because the listener derives its
		// page widths when it is constructed.
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	protected void onResume() {
		super.onResume();
		updateHeader();
		// Resumes the hosted child activity along with this screen.
		localActivityManager.dispatchResume();
	}

	// The pages follow this screen through pause and destroy.
	protected void onPause() {
		super.onPause();
		localActivityManager.dispatchPause(isFinishing());
	}

	protected void onDestroy() {
		super.onDestroy();
		localActivityManager.dispatchDestroy(isFinishing());
	}

	/**
	 * Starts the child under tag and returns its window's decor view, which becomes a page.
	 */
	private View startLocalActivity(String tag, Intent intent) {
		return localActivityManager.startActivity(tag, intent).getDecorView();
	}
	ViewPager viewPager;
	/**
	 * Page views in tab order, read by MonitorPagerAdapter for count, add and remove.
	 */
	List pages;

	TextView searchTab;
	TextView homeTab;
	TextView detailsTab;
	TextView configTab;
	ImageView slideBar;
	int slideWidth;
	int slideOffset;
	/**
	 * The page the slide bar sits under. PageChangeListener reads it as the animation start and
	 * then replaces it.
	 */
	int currentPage;
	private LocalActivityManager localActivityManager;

	/**
	 * localActivityManager stays null until onCreate, so the lifecycle callbacks rely on onCreate
	 * having run.
	 */
	public xMonitorActivity() {
		slideOffset = 0;
		currentPage = 0;
		localActivityManager = null;
	}

}
