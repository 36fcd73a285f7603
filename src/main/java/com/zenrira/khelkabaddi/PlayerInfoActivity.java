/*
 * Hosts PlayerInfoFragment in the plain container layout. The fragment reads the player from this
 * screen's extras through addFragment, and it is added only on first create.
 */
package com.zenrira.khelkabaddi;

import android.os.Bundle;

import com.zenrira.khelkabaddi.fragments.PlayerInfoFragment;

/**
 * One player's profile, from the "playersData" extra.
 */
public class PlayerInfoActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_container);
		setUpToolbar();
		if (savedInstanceState == null) {
			addFragment(R.id.container, PlayerInfoFragment.newInstance());
		}
	}
}
