/*
 * Shows the settings under a toolbar titled with the settings string. It uses the framework
 * fragment manager, not the support one, so lookups must go through getFragmentManager.
 */
package com.zenrira.khelkabaddi;

import android.os.Bundle;

import com.zenrira.khelkabaddi.fragments.SettingsFragment;

/**
 * Hosts the framework SettingsFragment below the Toolbar.
 */
public class SettingsActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_container);
		setUpToolbar();
		getSupportActionBar().setTitle(R.string.menu_settings);
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.add(R.id.container, new SettingsFragment()).commit();
		}
	}
}
