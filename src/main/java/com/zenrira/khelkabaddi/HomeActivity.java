/*
 * Checks the EULA flag in the shared preferences and, once it is set, builds the toolbar, the
 * drawer toggle and the navigation list, then swaps pages into the container as drawer rows are
 * tapped. A tapped row's position serves two purposes: displayView compares it with
 * Utils.FRAGMENT_HOME and also uses it to index mNavigationItems. The array order and those
 * constants must therefore agree. Options items go first to the drawer toggle, then to the about
 * and settings screens.
 */
package com.zenrira.khelkabaddi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenrira.khelkabaddi.fragments.HomePager;
import com.zenrira.khelkabaddi.fragments.TeamsPager;
import com.zenrira.khelkabaddi.utilities.Utils;

/**
 * The launcher. Until the EULA has been accepted it only opens EulaActivity; then it shows the
 * home tabs, and its drawer lists Home and the eight teams at their Utils.FRAGMENT_* positions.
 */
public class HomeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private DrawerLayout mDrawerLayout;
	private ListView lvNavigation;
	private ActionBarDrawerToggle mDrawerToggle;
	private String[] mNavigationItems;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without the accepted flag the EULA screen is started and this one finished; the return
		// skips all view setup, since this screen will never be shown.
		if (!mPrefs.getBoolean(Utils.KEY_EULA, false)) {
			startActivity(new Intent(this, EulaActivity.class));
			finish();
			return;
		}
		setContentView(R.layout.activity_home);

		mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		setSupportActionBar(mToolbar);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar,
				R.string.app_name, R.string.app_name);
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		// syncState sets the toggle's icon to the drawer's current open or closed state; without
		// it the icon can disagree with the drawer after creation.
		mDrawerToggle.syncState();

		// displayView passes the entry at the tapped position as the team name; for example,
		// position 1 sends Utils.TEAM_BENGAL to the team pager.
		mNavigationItems = new String[] { getString(R.string.home), Utils.TEAM_BENGAL,
				Utils.TEAM_BENGALURU, Utils.TEAM_DELHI, Utils.TEAM_JAIPUR, Utils.TEAM_PATNA,
				Utils.TEAM_PUNE, Utils.TEAM_TELUGU, Utils.TEAM_MUMBAI };
		lvNavigation = (ListView) findViewById(R.id.lv_navigation);
		lvNavigation.setAdapter(new ArrayAdapter<>(this,
				android.R.layout.simple_list_item_activated_1, mNavigationItems));
		lvNavigation.setOnItemClickListener(this);

		// On recreation the fragment manager restores whatever page was shown. Replacing it here
		// would throw away a restored team page and go back to home.
		if (savedInstanceState == null) {
			displayView(Utils.FRAGMENT_HOME);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		displayView(position);
	}

	/**
	 * Home gets a HomePager and any other position gets a TeamsPager whose only argument is that
	 * row's team name. Replace drops the previous page, so at most one page sits in the container.
	 * The row is then checked and the drawer closed.
	 */
	private void displayView(int position) {
		Fragment fragment;
		if (position == Utils.FRAGMENT_HOME) {
			fragment = HomePager.newInstance();
		} else {
			fragment = TeamsPager.newInstance();
			Bundle bundle = new Bundle();
			bundle.putString(Utils.KEY_TEAM_NAME, mNavigationItems[position]);
			fragment.setArguments(bundle);
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
		lvNavigation.setItemChecked(position, true);
		mDrawerLayout.closeDrawer(lvNavigation);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_home, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle handles the navigation icon and opens or closes the drawer. It must be asked
		// first, or that tap would reach BaseActivity, which finishes the screen on home.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		switch (item.getItemId()) {
		case R.id.action_about:
			startActivity(new Intent(this, AboutActivity.class));
			return true;
		case R.id.action_settings:
			startActivity(new Intent(this, SettingsActivity.class));
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
