/*
 * Shows an about screen: the toolbar title joins two string resources, a banner ad is requested,
 * the installed version name is read from the package manager, and each text view gets the shared
 * typeface from the base class. onCreate wires the support and visit-us views to onClick, which
 * either builds an email intent or opens the home-page address in a viewer. A failed email launch
 * falls through to alertDialog, and both Up and Back simply finish the activity.
 */
package com.zenrira.khelkabaddi;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zenrira.khelkabaddi.utilities.Utils;

public class AboutActivity extends BaseActivity {

	private TextView tvAppVersion;
	private TextView tvDesignHeader;
	private TextView tvDesign;
	private TextView tvSupportHeader;
	private TextView tvSupport;
	private TextView tvVisitUsHeader;
	private TextView tvVisitUs;
	
	/**
	 * Version name from the package manager; it stays null if the lookup throws, and string
	 * concatenation then shows the word null in the version label.
	 */
	private String appVersion;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(
						getResources().getString(R.string.menu_about)
								+ " "
								+ getResources().getString(R.string.app_name));

		mAdView = (AdView) findViewById(R.id.adView);
		mAdView.loadAd(new AdRequest.Builder().build());

		tvAppVersion = (TextView) findViewById(R.id.tv_app_version);
		tvDesignHeader = (TextView) findViewById(R.id.tv_design_header);
		tvDesign = (TextView) findViewById(R.id.tv_design);
		tvSupportHeader = (TextView) findViewById(R.id.tv_support_header);
		tvSupport = (TextView) findViewById(R.id.tv_support);
		tvVisitUsHeader = (TextView) findViewById(R.id.tv_visit_us_header);
		tvVisitUs = (TextView) findViewById(R.id.tv_visit_us);

		// Any failure here is only printed, so the screen still opens.
		try {
			appVersion = getPackageManager().getPackageInfo(
					getPackageName(), PackageManager.GET_META_DATA).versionName;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		tvAppVersion.setText(getResources().getString(R.string.app_version) + " " + appVersion);
		tvAppVersion.setTypeface(mTypeface);
		tvDesignHeader.setTypeface(mTypeface);		
		tvDesign.setTypeface(mTypeface);
		tvSupportHeader.setTypeface(mTypeface);
		tvSupport.setTypeface(mTypeface);
		tvVisitUsHeader.setTypeface(mTypeface);
		tvVisitUs.setTypeface(mTypeface);

		// These taps are routed to onClick below, which dispatches by view id.
		tvSupport.setOnClickListener(this);
		tvVisitUs.setOnClickListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Respond to the action bar's Up/Home button
		int id = item.getItemId();
		switch (id) {
		// Up closes this screen, and super still runs afterwards; its result is what gets
		// returned.
		case android.R.id.home:
			finish();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Closes the screen directly without calling super.
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_support:
			Intent lIntent = new Intent();

			lIntent.setAction(Intent.ACTION_SEND);
			// The subject joins three resources with no spaces added, so any spacing has to be
			// inside the resource strings themselves.
			lIntent.putExtra(
					Intent.EXTRA_SUBJECT,
					getResources().getString(R.string.menu_feedback)
							+ getResources().getString(R.string.on)
							+ getResources().getString(R.string.app_name));
			lIntent.setType("text/plain");

			// Recipients come from Utils.MAIL_TO. The later setType replaces "text/plain", so the
			// intent is sent as message/rfc822, the MIME type that email apps register for.
			lIntent.putExtra(Intent.EXTRA_EMAIL, Utils.MAIL_TO);
			lIntent.putExtra(Intent.EXTRA_BCC, new String[] { "" });
			lIntent.setType("message/rfc822");
			// With no app able to handle the intent, startActivity throws
			// ActivityNotFoundException and the user sees an alert instead of a crash; any other
			// exception is only printed.
			try {
				startActivity(lIntent);
			} catch (ActivityNotFoundException e) {
				alertDialog(
						getResources().getString(R.string.email_configured),
						getResources().getString(R.string.email_setup));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;
		case R.id.tv_visit_us:
			// Opens the home-page address from resources in whichever app handles ACTION_VIEW for
			// it.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse(getResources().getString(R.string.home_page)));
			startActivity(intent);
			break;
		}
	}
	
	/**************************************************************
	 * Method to prompt a message to the user
	 * 
	 * @param pTitle
	 * @param pMessage
	 **************************************************************/
	private void alertDialog(String pTitle, String pMessage) {
		// Builds a one-button dialog; the null listener means OK only dismisses it.
		AlertDialog.Builder alertBox = new AlertDialog.Builder(this);
		alertBox.setIcon(android.R.drawable.ic_dialog_alert);
		alertBox.setTitle(pTitle);
		alertBox.setMessage(pMessage);
		alertBox.setPositiveButton(
				getResources().getString(R.string.ok), null);
		alertBox.show();
	}

}
