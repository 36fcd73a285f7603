/*
 * Hosts TeamStandingFragment, which gets this screen's extras as its arguments. It is added only
 * on first create, because recreation restores it.
 */
package com.zenrira.khelkabaddi;

import android.os.Bundle;

import com.zenrira.khelkabaddi.fragments.TeamStandingFragment;

/**
 * One team's standing, from the "standing_info" and "standingsData" extras.
 */
public class StandingsInfoActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_container);
		setUpToolbar();
		if (savedInstanceState == null) {
			addFragment(R.id.container, TeamStandingFragment.newInstance());
		}
	}
}
