/*
 * Reads the serialized fixture from the intent in onCreate. Its status decides both which
 * fragments are added and whether an options menu exists. The added fragments get the same extras
 * through addFragment, so they read the fixture themselves. Each reminder item calls CalenderUtil
 * and then invalidates the menu. That makes onPrepareOptionsMenu ask again whether the event
 * exists, and show or hide the remove item to match.
 */
package com.zenrira.khelkabaddi;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.zenrira.khelkabaddi.fragments.MatchTeamStatsFragment;
import com.zenrira.khelkabaddi.fragments.NextMatchFragment;
import com.zenrira.khelkabaddi.fragments.PlayerStatsPager;
import com.zenrira.khelkabaddi.model.FixturesData;
import com.zenrira.khelkabaddi.utilities.CalenderUtil;
import com.zenrira.khelkabaddi.utilities.Utils;

/**
 * One fixture from the "fixturesData" extra. A played one shows the team totals above the
 * per-player tabs; any other shows the preview, and its menu keeps the match's calendar reminder.
 */
public class MatchInfoActivity extends BaseActivity {

	private FixturesData mFixturesData;
	private boolean isPlayed;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match_info);
		setUpToolbar();

		mFixturesData = (FixturesData) getIntent().getSerializableExtra(Utils.KEY_FIXTURES_DATA);
		// Only the exact string "played" selects the stats layout; any other status, including a
		// different letter case, gets the preview.
		isPlayed = mFixturesData.getStatus().equals("played");
		// A recreated screen gets its fragments back from the fragment manager; adding them again
		// would stack duplicates in the containers.
		if (savedInstanceState == null) {
			if (isPlayed) {
				addFragment(R.id.container, MatchTeamStatsFragment.newInstance());
				addFragment(R.id.container_stats, PlayerStatsPager.newInstance());
			} else {
				addFragment(R.id.container, NextMatchFragment.newInstance());
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (!isPlayed) {
			getMenuInflater().inflate(R.menu.menu_match_info, menu);
		}
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The item exists only in the inflated unplayed menu, so the lookup is guarded by the same
		// flag.
		if (!isPlayed) {
			menu.findItem(R.id.action_remove_reminder).setVisible(
					CalenderUtil.isEventAdded(this, mFixturesData));
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_add_reminder:
			CalenderUtil.insertUpdateEvent(this, mFixturesData);
			supportInvalidateOptionsMenu();
			return true;
		case R.id.action_remove_reminder:
			CalenderUtil.deleteEvent(this, mFixturesData);
			supportInvalidateOptionsMenu();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
