/*
 * Shows one team's per-player raid and tackle points for a single match, plus that team's raid,
 * tackle, all-out and extra point totals. The fixture and a team selector come in through the
 * fragment arguments in onCreate. onCreateView then splits the fixture's stat rows into home and
 * away lists and calls updateUI, which picks one list by the selector and fills in the team totals
 * and the player table. Player rows are built in code and appended to the table from the layout,
 * one for each player who scored.
 */
package com.zenrira.khelkabaddi.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.zenrira.khelkabaddi.R;
import com.zenrira.khelkabaddi.model.FixturesData;
import com.zenrira.khelkabaddi.model.StatsData;

import java.util.ArrayList;
import java.util.List;

public class MatchPlayerStatsFragment extends BaseFragment
{
	private View view = null;
	
	private FixturesData mFixturesData = null;	
	/**
	 * Filled in onCreateView from the stat rows whose team id equals the fixture's first team id;
	 * the away list below does the same with the second team id.
	 */
	private List<StatsData> mHomePlayerMatchStatsList = new ArrayList<>();
	private List<StatsData> mAwayPlayerMatchStatsList = new ArrayList<>();
	/**
	 * Selects the side shown: 0 shows the first (home) team, and any other value shows the second
	 * (away) team.
	 */
	private int teamId = 0;
	public static final String TAG = MatchPlayerStatsFragment.class.getSimpleName();
	
	private TableLayout tableLayout;
	
	private TextView tvRaidPointsHeader;
	private TextView tvTacklePointsHeader;
	private TextView tvAllOutsHeader;
	private TextView tvExtraPointsHeader;
	private TextView tvPlayerHeader;
	private TextView tvTeamRaidPoints;
	private TextView tvTeamTacklePoints;
	private TextView tvTeamAllOuts;
	private TextView tvTeamExtraPoints;
	private TextView tvRaidPoints;
	private TextView tvTacklePoints;

	public static Fragment newInstance()
	{
		return new MatchPlayerStatsFragment();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);		
		setHasOptionsMenu(true);
				
		actionBar.setTitle(application.getApplicationName());
		
		// Arguments are required: getArguments must return a bundle that carries the fixture under
		// "fixturesData". A missing "team" key reads as 0, which selects the home side.
		Bundle bundles = getArguments();
		mFixturesData = (FixturesData) bundles.getSerializable("fixturesData");
		teamId = bundles.getInt("team");		
	}
	
	@Override
	public void onResume() {				
		super.onResume();
		
		actionBar.setTitle(application.getApplicationName());
		
		// The screen name is set before the hit is built and sent, so the view is recorded under
		// this fragment's TAG.
		tracker.setScreenName(TAG);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fragment_match_player_stats, null);		
				
		tvRaidPointsHeader = (TextView) view.findViewById(R.id.tv_raid_points_header);
		tvTacklePointsHeader = (TextView) view.findViewById(R.id.tv_tackle_points_header);
		tvAllOutsHeader = (TextView) view.findViewById(R.id.tv_all_outs_header);
		tvExtraPointsHeader = (TextView) view.findViewById(R.id.tv_extra_points_header);
		tvTeamRaidPoints = (TextView) view.findViewById(R.id.tv_team_raid_points);
		tvTeamTacklePoints = (TextView) view.findViewById(R.id.tv_team_tackle_points);
		tvTeamAllOuts = (TextView) view.findViewById(R.id.tv_team_all_outs);
		tvTeamExtraPoints = (TextView) view.findViewById(R.id.tv_team_extra_points);
		tvPlayerHeader = (TextView) view.findViewById(R.id.tv_player_header);
		tvRaidPoints = (TextView) view.findViewById(R.id.tv_player_raid_points);
		tvTacklePoints = (TextView) view.findViewById(R.id.tv_player_tackle_points);
		
		// Each stat row goes to the home or away list by matching its team id against the
		// fixture's two team ids. Rows that match neither team are dropped. A null stats list
		// leaves both lists empty. A view made again starts from empty lists.
		mHomePlayerMatchStatsList.clear();
		mAwayPlayerMatchStatsList.clear();
		if(mFixturesData.getFixtureStatsList() != null)
		{
			for(int i=0; i<mFixturesData.getFixtureStatsList().size(); i++)
			{
				if(mFixturesData.getTeamId1() == mFixturesData.getFixtureStatsList().get(i).getTeamId())
				{
					mHomePlayerMatchStatsList.add(mFixturesData.getFixtureStatsList().get(i));
				}
				else if(mFixturesData.getTeamId2() == mFixturesData.getFixtureStatsList().get(i).getTeamId())
				{
					mAwayPlayerMatchStatsList.add(mFixturesData.getFixtureStatsList().get(i));
				}
			}		
		}		
		
		updateUI();

		return view;
	}
	
	private void updateUI()
	{				
		// The header labels are made bold on every call, even when the chosen list is empty and no
		// totals or rows are filled in.
		tvPlayerHeader.setTypeface(typeface, Typeface.BOLD);
		tvRaidPoints.setTypeface(typeface, Typeface.BOLD);
		tvTacklePoints.setTypeface(typeface, Typeface.BOLD);
		tvRaidPointsHeader.setTypeface(typeface, Typeface.BOLD);
		tvTacklePointsHeader.setTypeface(typeface, Typeface.BOLD);
		tvAllOutsHeader.setTypeface(typeface, Typeface.BOLD);
		tvExtraPointsHeader.setTypeface(typeface, Typeface.BOLD);
		
		// Example: with team 0 and three home stat rows, the totals come from the team1 getters
		// and the home rows go into the table; with team 5, the team2 getters and away rows are
		// used. An empty chosen list leaves the totals as the layout set them and adds no rows.
		if(teamId == 0)
		{
			if(mHomePlayerMatchStatsList != null && mHomePlayerMatchStatsList.size() > 0)
			{				
				tvTeamRaidPoints.setText(String.valueOf(mFixturesData.getTeam1raid()));
				tvTeamTacklePoints.setText(String.valueOf(mFixturesData.getTeam1tackle()));
				tvTeamAllOuts.setText(String.valueOf(mFixturesData.getTeam1out()));
				tvTeamExtraPoints.setText(String.valueOf(mFixturesData.getTeam1extra()));
				
				addPlayerStats(mHomePlayerMatchStatsList);
			}
		}
		else
		{
			if (mAwayPlayerMatchStatsList != null && mAwayPlayerMatchStatsList.size() > 0)
			{			
				tvTeamRaidPoints.setText(String.valueOf(mFixturesData.getTeam2raid()));
				tvTeamTacklePoints.setText(String.valueOf(mFixturesData.getTeam2tackle()));
				tvTeamAllOuts.setText(String.valueOf(mFixturesData.getTeam2out()));
				tvTeamExtraPoints.setText(String.valueOf(mFixturesData.getTeam2extra()));
				
				addPlayerStats(mAwayPlayerMatchStatsList);
			}
		}
		
		tvTeamRaidPoints.setTypeface(typeface);
		tvTeamTacklePoints.setTypeface(typeface);
		tvTeamAllOuts.setTypeface(typeface);
		tvTeamExtraPoints.setTypeface(typeface);
	}
		
	/**
	 * Appends one row to the layout's table for each entry whose raid plus tackle points are above
	 * zero, in list order. Rows already in the table stay, so each call adds to them.
	 */
	public void addPlayerStats(List<StatsData> mPlayerMatchStatsList)
	{
		//the table layout from your .xml-file
		tableLayout = (TableLayout) view.findViewById(R.id.layout_table);
				
		//fill the table with dynamic rows
		for (int i = 0; i < mPlayerMatchStatsList.size(); i++)
		{
			// Example: 4 raid and 2 tackle points give 6, so the row is shown; a player with 0 and
			// 0 is left out of the table.
			int tot = mPlayerMatchStatsList.get(i).getPlayerRaid()+mPlayerMatchStatsList.get(i).getPlayerTackle();
			
			if(tot > 0)
			{
				TableRow tableRow = new TableRow(activity);
	            tableRow.setGravity(Gravity.CENTER_HORIZONTAL);
			    tableRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
			    	            
			    // Width 0 with weights makes the columns share the row width by weight: 0.4 for
			    // the name and 0.3 for each points column, which gives 40, 30 and 30 percent.
			    TableRow.LayoutParams playerLayoutParams = new TableRow.LayoutParams(
			    		0, 
			    		LayoutParams.WRAP_CONTENT,
			    		0.4f); 
		        
		        TextView tvPlayer  = new TextView(activity);                   
		        tvPlayer.setGravity(Gravity.START);
		        tvPlayer.setPadding(10, 10, 10, 10);
		        tvPlayer.setLayoutParams(playerLayoutParams);
		        tvPlayer.setTypeface(typeface, Typeface.BOLD);
		        tvPlayer.setText(mPlayerMatchStatsList.get(i).getPlayerName());			       
						        
		        TableRow.LayoutParams pointsLayoutParams = new TableRow.LayoutParams(
		        		0,
			    		LayoutParams.WRAP_CONTENT,
			    		0.3f);
		        // One params object serves both points cells, so both get the same weight and
		        // centering.
		        pointsLayoutParams.gravity = Gravity.CENTER;
		        
		        TextView tvRaidPoints  = new TextView(activity);        
		        tvRaidPoints.setGravity(Gravity.CENTER);
		        tvRaidPoints.setPadding(10, 10, 10, 10);
		        tvRaidPoints.setLayoutParams(pointsLayoutParams);
		        tvRaidPoints.setTypeface(typeface);
		        tvRaidPoints.setText(String.valueOf(mPlayerMatchStatsList.get(i).getPlayerRaid()));			        
		        
		        TextView tvTacklePoints  = new TextView(activity);        
		        tvTacklePoints.setGravity(Gravity.CENTER);
		        tvTacklePoints.setPadding(10, 10, 10, 10);
		        tvTacklePoints.setLayoutParams(pointsLayoutParams);
		        tvTacklePoints.setTypeface(typeface);
		        tvTacklePoints.setText(String.valueOf(mPlayerMatchStatsList.get(i).getPlayerTackle()));		        
		        		        		        
		        // The add order sets the columns as name, raid points, then tackle points.
		        tableRow.addView(tvPlayer);
		        tableRow.addView(tvRaidPoints);
		        tableRow.addView(tvTacklePoints);
		        
		        //finally add this row to the table
				tableLayout.addView(tableRow);
			}			
		}
	}
}
