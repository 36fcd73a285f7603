package com.zenrira.khelkabaddi;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdView;

/**
 * Shared state of every screen: the preferences and typeface from AppController, the Toolbar that
 * each screen sets as its support action bar, and the ad view of the screens that show one.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

	protected Context mContext;
	protected Toolbar mToolbar;
	protected SharedPreferences mPrefs;
	protected AdView mAdView;
	protected Typeface mTypeface;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mPrefs = AppController.getInstance().getPrefs();
		mTypeface = AppController.getInstance().getTypeface();
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Sets the layout's Toolbar as the support action bar, with Up closing the screen.
	 */
	protected void setUpToolbar() {
		mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	/**
	 * Adds the fragment to the container with this screen's extras as its arguments.
	 */
	protected void addFragment(int containerId, Fragment fragment) {
		fragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
	}
}
