/*
 * Shows one team's standings row (played, won, drawn, lost and points) with its logo, in one of
 * two modes chosen by the "standing_info" argument. In info mode the row arrives ready-made as a
 * serialized `StandingsData` argument and is drawn with no network use. Otherwise the standings
 * are requested by team name, cached locally, and the first entry of the returned list is drawn.
 * `isInfo` is set in `onCreate`, before `onCreateView` uses it, and `updateUI` renders whichever
 * row `mStandingsData` holds.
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
import com.zenrira.khelkabaddi.model.StandingsData;
import com.zenrira.khelkabaddi.model.StandingsList;
import com.zenrira.khelkabaddi.network.NetworkConnection;
import com.zenrira.khelkabaddi.network.RestClient;
import com.zenrira.khelkabaddi.response.StandingsResponse;

import java.io.IOException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TeamStandingFragment extends BaseFragment {
    public static final String TAG = TeamStandingFragment.class.getSimpleName();
    private StandingsList mStandingsList = null;
    /**
     * The row on screen: taken from the arguments in info mode, or the first element of the loaded
     * list otherwise.
     */
    private StandingsData mStandingsData;
    private ImageView ivTeam;
    private TextView tvTeam, tvPlayedHeader, tvWonHeader, tvDrawnHeader, tvLostHeader, tvPointsHeader, tvPlayed, tvWon, tvDrawn, tvLost, tvPoints;
    private String teamName;
    private int progressType = 0;
    /**
     * True when the caller passed a complete row; `teamName` stays unset in that mode because only
     * the other branch reads it.
     */
    private boolean isInfo = false;
    public static Fragment newInstance() {
        return new TeamStandingFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundles = getArguments();
        isInfo = bundles.getBoolean("standing_info");
        if (isInfo) {
            mStandingsData = (StandingsData)bundles.getSerializable("standingsData");
            actionBar.setTitle(mStandingsData.getTeamName());
        } else {
            teamName = bundles.getString("team_name");
            actionBar.setTitle(teamName);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundles = getArguments();
        isInfo = bundles.getBoolean("standing_info");
        // The mode and row are read again from the arguments on each resume, so the title and
        // analytics screen name match the mode in use.
        if (isInfo) {
            mStandingsData = (StandingsData)bundles.getSerializable("standingsData");
            actionBar.setTitle(mStandingsData.getTeamName());
            tracker.setScreenName(TAG + "-" + mStandingsData.getTeamName());
        } else {
            teamName = bundles.getString("team_name");
            actionBar.setTitle(teamName);
            tracker.setScreenName(TAG + "-" + teamName);
        }
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_standings_info, container, false);

        ivTeam = (ImageView) view.findViewById(R.id.iv_team_logo);
        tvTeam = (TextView) view.findViewById(R.id.tv_team);
        tvPlayedHeader = (TextView) view.findViewById(R.id.tv_played_header);
        tvWonHeader = (TextView) view.findViewById(R.id.tv_won_header);
        tvDrawnHeader = (TextView) view.findViewById(R.id.tv_drawn_header);
        tvLostHeader = (TextView) view.findViewById(R.id.tv_lost_header);
        tvPointsHeader = (TextView) view.findViewById(R.id.tv_points_header);
        tvPlayed = (TextView) view.findViewById(R.id.tv_played);
        tvWon = (TextView) view.findViewById(R.id.tv_won);
        tvDrawn = (TextView) view.findViewById(R.id.tv_drawn);
        tvLost = (TextView) view.findViewById(R.id.tv_lost);
        tvPoints = (TextView) view.findViewById(R.id.tv_points);

        // Info mode already has its data and renders at once; the other mode fills the views when
        // the request or cache read completes.
        if (isInfo) {
            updateUI();
        } else {
            performRequest();
        }
        return view;
    }

    private void updateUI() {
        if (!isInfo) {
            // In fetch mode only the first entry of the list is shown, and its team name is
            // uppercased for the title while `tvTeam` keeps the original case.
            mStandingsData = mStandingsList.get(0);
            actionBar.setTitle(mStandingsData.getTeamName().toUpperCase());
        }
        // The logo is looked up by team name through the application object and set as the view
        // background.
        ivTeam.setBackgroundResource(application.getTeamImageId(mStandingsData.getTeamName()));
        tvTeam.setText(mStandingsData.getTeamName());
        tvPlayed.setText(String.valueOf(mStandingsData.getPlayed()));
        tvWon.setText(String.valueOf(mStandingsData.getWon()));
        tvDrawn.setText(String.valueOf(mStandingsData.getDraw()));
        tvLost.setText(String.valueOf(mStandingsData.getLost()));
        tvPoints.setText(String.valueOf(mStandingsData.getPoints()));
        // Team name and column headers use the shared typeface in bold, while the numbers use it
        // at regular weight.
        tvTeam.setTypeface(typeface, Typeface.BOLD);
        tvPlayedHeader.setTypeface(typeface, Typeface.BOLD);
        tvWonHeader.setTypeface(typeface, Typeface.BOLD);
        tvDrawnHeader.setTypeface(typeface,Typeface.BOLD);
        tvLostHeader.setTypeface(typeface,Typeface.BOLD);
        tvPointsHeader.setTypeface(typeface,Typeface.BOLD);
        tvPlayed.setTypeface(typeface);
        tvWon.setTypeface(typeface);
        tvDrawn.setTypeface(typeface);
        tvLost.setTypeface(typeface);
        tvPoints.setTypeface(typeface);
    }

    private void performRequest() {
        showProgress();
        if (NetworkConnection.isInternetAvailable(activity)) {
            // Online loads fetch by team name and cache the result under "team_standings-" plus
            // the name; offline loads read that same key back.
            new RestClient().getRequests().getStandingByTeamName(teamName, new Callback<StandingsResponse>() {
                @Override
                public void success(final StandingsResponse standingsResponse, final Response response) {
                    mStandingsList = standingsResponse.getEntity();
                    try {
                        application.writeObject(activity, "team_standings-" + teamName, mStandingsList);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // Progress is closed whether or not the cache write succeeds, and before
                        // the UI is filled.
                        dismissProgress();
                    }
                    if (mStandingsList != null) {
                        updateUI();
                    }
                }

                @Override
                public void failure(final RetrofitError error) {
                    // A failed request does not read the cache; it only closes progress, and any
                    // earlier list stays in the field.
                    error.printStackTrace();
                    dismissProgress();
                }
            });
        } else {
            try {
                mStandingsList = (StandingsList) application.readObject(activity, "team_standings-" + teamName);
            } catch (ClassNotFoundException | IOException e) {
                e.printStackTrace();
            } finally {
                dismissProgress();
            }
            if (mStandingsList != null) {
                updateUI();
            }
        }
    }

    @Override
    public void onRefresh() {
        progressType = 1;
        // In info mode there is nothing to fetch, so a refresh only redraws the passed-in row and
        // stops the spinner.
        if (isInfo) {
            updateUI();
            dismissProgress();
        } else performRequest();
    }

    private void showProgress() {
        // `progressType` is 0 until the first refresh, which switches every later load to the
        // swipe spinner.
        if (progressType == 0) {
            showProgressDialog(getResources().getString(R.string.loading));
        } else {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    private void dismissProgress() {
        if (progressType == 0) {
            progressDialog.cancel();
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
