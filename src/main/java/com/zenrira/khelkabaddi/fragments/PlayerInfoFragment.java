/*
 * Shows one player's profile from a PlayersData object passed in the fragment arguments under
 * "playersData". onCreate reads that object before onCreateView uses it to fill the views, and
 * onResume reads it again to report an analytics screen view named after the player's team.
 * onCreateView looks up every view, fills the value fields, then applies the inherited typeface:
 * bold for the name, position, total and headers, and plain for the values. It uses the
 * application, tracker and typeface fields inherited from BaseFragment.
 */
package com.zenrira.khelkabaddi.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.zenrira.khelkabaddi.R;
import com.zenrira.khelkabaddi.model.PlayersData;
import com.zenrira.khelkabaddi.utilities.DateTimeUtils;

public class PlayerInfoFragment extends BaseFragment {

    public static final String TAG = PlayerInfoFragment.class.getSimpleName();
    private PlayersData mPlayersData = null;
    private ImageView ivPlayer;
    private TextView tvName;
    private TextView tvPosition;
    private TextView tvTotalPoints;
    private TextView tvCountryHeader;
    private TextView tvDobHeader;
    private TextView tvAgeHeader;
    private TextView tvRaidPointsHeader;
    private TextView tvTacklePointsHeader;
    private TextView tvCountry;
    private TextView tvDob;
    private TextView tvAge;
    private TextView tvRaidPoints;
    private TextView tvTacklePoints;

    public static Fragment newInstance() {
        return new PlayerInfoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Requires arguments holding a PlayersData under "playersData". getArguments() returns
        // null when no arguments were set, and onCreateView reads this field without a check.
        mPlayersData = (PlayersData) getArguments().getSerializable("playersData");
    }

    @Override
    public void onResume() {
        super.onResume();
        mPlayersData = (PlayersData) getArguments().getSerializable("playersData");
        // Builds a screen name such as "PlayerInfoFragment-<team name>", so views are grouped per
        // team.
        tracker.setScreenName(TAG + "-" + mPlayersData.getTeamName());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player_info, null);
        ivPlayer = (ImageView) view.findViewById(R.id.iv_player_logo);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvPosition = (TextView) view.findViewById(R.id.tv_position);
        tvTotalPoints = (TextView) view.findViewById(R.id.tv_total_points);
        tvCountryHeader = (TextView) view.findViewById(R.id.tv_country_header);
        tvDobHeader = (TextView) view.findViewById(R.id.tv_dob_header);
        tvAgeHeader = (TextView) view.findViewById(R.id.tv_age_header);
        tvRaidPointsHeader = (TextView) view.findViewById(R.id.tv_raid_points_header);
        tvTacklePointsHeader = (TextView) view.findViewById(R.id.tv_tackle_points_header);
        tvCountry = (TextView) view.findViewById(R.id.tv_country);
        tvDob = (TextView) view.findViewById(R.id.tv_dob);
        tvAge = (TextView) view.findViewById(R.id.tv_age);
        tvRaidPoints = (TextView) view.findViewById(R.id.tv_raid_points);
        tvTacklePoints = (TextView) view.findViewById(R.id.tv_tackle_points);
        // The large image is looked up by the player's team name, not by the player.
        ivPlayer.setBackgroundResource(application.getPlayerImageBigId(mPlayersData.getTeamName()));
        tvName.setText(mPlayersData.getPlayerName());
        tvPosition.setText(mPlayersData.getPosition());
        // The inner parentheses make this a numeric sum before concatenation: 40 raid and 12
        // tackle points show "Total points: 52". Without them the text would read "Total points:
        // 4012".
        tvTotalPoints.setText("Total points: " + (mPlayersData.getRaidpoints() + mPlayersData.getTacklepoints()));
        tvCountry.setText(mPlayersData.getNationality());
        tvDob.setText(DateTimeUtils.formatBirthDate(mPlayersData.getDob()));
        // Age is derived from the same date of birth that is shown formatted on the line above.
        tvAge.setText(DateTimeUtils.getAge(mPlayersData.getDob()) + " years");
        // Converted to a String because TextView.setText with an int argument treats it as a
        // string resource id.
        tvRaidPoints.setText(String.valueOf(mPlayersData.getRaidpoints()));
        tvTacklePoints.setText(String.valueOf(mPlayersData.getTacklepoints()));
        // Name, position, total and headers use bold; the value fields below use the plain
        // typeface.
        tvName.setTypeface(typeface,Typeface.BOLD);
        tvPosition.setTypeface(typeface,Typeface.BOLD);
        tvTotalPoints.setTypeface(typeface,Typeface.BOLD);
        tvCountryHeader.setTypeface(typeface,Typeface.BOLD);
        tvDobHeader.setTypeface(typeface,Typeface.BOLD);
        tvAgeHeader.setTypeface(typeface,Typeface.BOLD);
        tvRaidPointsHeader.setTypeface(typeface,Typeface.BOLD);
        tvTacklePointsHeader.setTypeface(typeface,Typeface.BOLD);
        tvCountry.setTypeface(typeface);
        tvDob.setTypeface(typeface);
        tvAge.setTypeface(typeface);
        tvRaidPoints.setTypeface(typeface);
        tvTacklePoints.setTypeface(typeface);

        return view;
    }
}
