/*
 * Shows a side-by-side comparison of the two teams' raid, tackle, all-out and extra points for one
 * match. The fixture arrives through the fragment arguments in onCreate and is kept in a field.
 * onCreateView looks up every label and value view, then calls updateUI, which copies the
 * fixture's values into them. The fixture's first team is always shown in the home column and its
 * second team in the away column. onResume resets the action bar title and sends a screen-view hit
 * to the analytics tracker.
 */
package com.zenrira.khelkabaddi.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.zenrira.khelkabaddi.R;
import com.zenrira.khelkabaddi.model.FixturesData;

public class MatchTeamStatsFragment extends BaseFragment
{	
	/**
	 * Set once in onCreate and read by updateUI; it must be non-null before onCreateView runs,
	 * because updateUI reads it without a check.
	 */
	private FixturesData mFixturesData = null;
	public static final String TAG = MatchTeamStatsFragment.class.getSimpleName();
	
	private TextView tvHome;
	private TextView tvAway;
	private TextView tvRaidPoints;
	private TextView tvHomeRaidPoints;
	private TextView tvAwayRaidPoints;
	private TextView tvTacklePoints;
	private TextView tvHomeTacklePoints;
	private TextView tvAwayTacklePoints;
	private TextView tvAllOuts;
	private TextView tvHomeAllOuts;
	private TextView tvAwayAllOuts;
	private TextView tvExtraPoints;
	private TextView tvHomeExtraPoints;
	private TextView tvAwayExtraPoints;

	public static Fragment newInstance()
	{
		return new MatchTeamStatsFragment();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);		
		setHasOptionsMenu(true);
				
		actionBar.setTitle(application.getApplicationName());
		
		// Requires arguments holding a FixturesData under "fixturesData"; the cast fails if
		// another type is stored there.
		mFixturesData = (FixturesData) getArguments().getSerializable("fixturesData");
	}
	
	@Override
	public void onResume() {				
		super.onResume();
		
		actionBar.setTitle(application.getApplicationName());
		
		// The screen name is set before the hit is sent, so the hit carries this fragment's TAG as
		// the screen.
		tracker.setScreenName(TAG);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{		
		View view = inflater.inflate(R.layout.fragment_match_team_stats, null);
		
		tvHome = (TextView) view.findViewById(R.id.tv_home);
		tvAway = (TextView) view.findViewById(R.id.tv_away);
		tvRaidPoints = (TextView) view.findViewById(R.id.tv_raid_points);
		tvHomeRaidPoints = (TextView) view.findViewById(R.id.tv_home_raid_points);
		tvAwayRaidPoints = (TextView) view.findViewById(R.id.tv_away_raid_points);
		tvTacklePoints = (TextView) view.findViewById(R.id.tv_tackle_points);
		tvHomeTacklePoints = (TextView) view.findViewById(R.id.tv_home_tackle_points);
		tvAwayTacklePoints = (TextView) view.findViewById(R.id.tv_away_tackle_points);
		tvAllOuts = (TextView) view.findViewById(R.id.tv_all_outs);
		tvHomeAllOuts = (TextView) view.findViewById(R.id.tv_home_all_outs);
		tvAwayAllOuts = (TextView) view.findViewById(R.id.tv_away_all_outs);
		tvExtraPoints = (TextView) view.findViewById(R.id.tv_extra_points);
		tvHomeExtraPoints = (TextView) view.findViewById(R.id.tv_home_extra_points);
		tvAwayExtraPoints = (TextView) view.findViewById(R.id.tv_away_extra_points);
		
		// Runs only after every view field above has been assigned, because updateUI writes to
		// each of them.
		updateUI();

		return view;
	}
	
	private void updateUI()
	{		
		tvHome.setText(mFixturesData.getTeamName1());
		tvAway.setText(mFixturesData.getTeamName2());
		// String.valueOf turns each count into its text form, so 12 shows as "12".
		tvHomeRaidPoints.setText(String.valueOf(mFixturesData.getTeam1raid()));
		tvAwayRaidPoints.setText(String.valueOf(mFixturesData.getTeam2raid()));
		tvHomeTacklePoints.setText(String.valueOf(mFixturesData.getTeam1tackle()));
		tvAwayTacklePoints.setText(String.valueOf(mFixturesData.getTeam2tackle()));
		tvHomeAllOuts.setText(String.valueOf(mFixturesData.getTeam1out()));
		tvAwayAllOuts.setText(String.valueOf(mFixturesData.getTeam2out()));
		tvHomeExtraPoints.setText(String.valueOf(mFixturesData.getTeam1extra()));
		tvAwayExtraPoints.setText(String.valueOf(mFixturesData.getTeam2extra()));
		
		// Team names are bold, while labels and counts use the plain style of the shared typeface.
		tvHome.setTypeface(typeface, Typeface.BOLD);
		tvAway.setTypeface(typeface, Typeface.BOLD);
		tvRaidPoints.setTypeface(typeface);
		tvHomeRaidPoints.setTypeface(typeface);
		tvAwayRaidPoints.setTypeface(typeface);
		tvTacklePoints.setTypeface(typeface);
		tvHomeTacklePoints.setTypeface(typeface);
		tvAwayTacklePoints.setTypeface(typeface);
		tvAllOuts.setTypeface(typeface);
		tvHomeAllOuts.setTypeface(typeface);
		tvAwayAllOuts.setTypeface(typeface);
		tvExtraPoints.setTypeface(typeface);
		tvHomeExtraPoints.setTypeface(typeface);
		tvAwayExtraPoints.setTypeface(typeface);
	}

}
