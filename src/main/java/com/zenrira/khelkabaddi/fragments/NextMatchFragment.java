/*
 * Shows an upcoming match: both team names and logos, the text "vs" between them, and the match
 * type, formatted start time and venue. The fixture comes from the fragment arguments in onCreate,
 * and onCreateView reads it to fill every view in one pass before returning the inflated layout.
 * Logos are looked up by team name through the application object.
 */
package com.zenrira.khelkabaddi.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrira.khelkabaddi.R;
import com.zenrira.khelkabaddi.model.FixturesData;
import com.zenrira.khelkabaddi.utilities.DateTimeUtils;

public class NextMatchFragment extends BaseFragment
{
	private View view = null;
	
	private ImageView ivHomeLogo = null;
	private ImageView ivAwayLogo = null;
	private FixturesData mFixturesData = null;	
	private String homeTeam = "";
	private String awayTeam = "";
	/**
	 * Placed in the time view between the two team names; nothing here changes it.
	 */
	private String result = "vs";
	
	private TextView tvHome;
	private TextView tvTime;
	private TextView tvAway;
	private TextView tvTypeHeader;	
	private TextView tvDateHeader;
	private TextView tvStadiumHeader;
	private TextView tvType;
	private TextView tvDate;
	private TextView tvStadium;

	public static Fragment newInstance()
	{
		return new NextMatchFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);	
		
		actionBar.setTitle(application.getApplicationName());
		
		// Requires arguments holding the fixture under "fixturesData", because onCreateView reads
		// it without a null check.
		mFixturesData = (FixturesData) getArguments().getSerializable("fixturesData");
	}
	
	@Override
	public void onResume() {				
		// The title is set on each resume, so it is restored whenever this fragment comes back
		// into view.
		actionBar.setTitle(application.getApplicationName());
		
		super.onResume();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fragment_next_match, null);
		
		homeTeam = mFixturesData.getTeamName1();
		awayTeam = mFixturesData.getTeamName2();
		
		ivHomeLogo = (ImageView) view.findViewById(R.id.iv_home_team_logo);
		ivAwayLogo = (ImageView) view.findViewById(R.id.iv_away_team_logo);
		tvHome = (TextView) view.findViewById(R.id.tv_home_team);
		tvTime = (TextView) view.findViewById(R.id.tv_time);
		tvAway = (TextView) view.findViewById(R.id.tv_away_team);
		tvTypeHeader = (TextView) view.findViewById(R.id.tv_type_header);		
		tvDateHeader = (TextView) view.findViewById(R.id.tv_date_header);
		tvStadiumHeader = (TextView) view.findViewById(R.id.tv_stadium_header);
		tvType = (TextView) view.findViewById(R.id.tv_type);
		tvDate = (TextView) view.findViewById(R.id.tv_date);
		tvStadium = (TextView) view.findViewById(R.id.tv_stadium);
		
		ivHomeLogo.setBackgroundResource(application.getTeamImageId(mFixturesData.getTeamName1()));
		ivAwayLogo.setBackgroundResource(application.getTeamImageId(mFixturesData.getTeamName2()));
		
		tvHome.setText(homeTeam);
		tvTime.setText(result);
		tvAway.setText(awayTeam);				
		tvType.setText(mFixturesData.getMatchType());
		// The raw match time from the fixture is turned into display text by
		// DateTimeUtils.formatDateTime before it is shown.
		tvDate.setText(DateTimeUtils.formatDateTime(mFixturesData.getMatchTime()));
		tvStadium.setText(mFixturesData.getVenueName());
		
		// All views use the regular style of the shared typeface; nothing here is bold.
		tvHome.setTypeface(typeface);
		tvTime.setTypeface(typeface);
		tvAway.setTypeface(typeface);
		tvTypeHeader.setTypeface(typeface);
		tvDateHeader.setTypeface(typeface);
		tvStadiumHeader.setTypeface(typeface);
		tvType.setTypeface(typeface);
		tvDate.setTypeface(typeface);
		tvStadium.setTypeface(typeface);

		return view;
	}
}
