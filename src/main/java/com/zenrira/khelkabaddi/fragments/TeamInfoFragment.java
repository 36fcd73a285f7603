/*
 * Shows one team's logo, name, owner, region, coach and captain, for the team named by the
 * "team_name" argument. onCreateView looks up the views and calls loadData. With a connection,
 * loadData fetches the team from the server and caches it under "team_info-" plus the team name;
 * offline, it reads that cached copy. A non-null result goes to updateUI, which fills the views
 * from the first entry. There is no pull-to-refresh here, so progress is always shown with the
 * dialog.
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
import com.zenrira.khelkabaddi.model.TeamsData;
import com.zenrira.khelkabaddi.model.TeamsList;
import com.zenrira.khelkabaddi.network.NetworkConnection;
import com.zenrira.khelkabaddi.network.RestClient;
import com.zenrira.khelkabaddi.response.TeamsResponse;

import java.io.IOException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TeamInfoFragment extends BaseFragment {

    /**
     * Prefix of the analytics screen name; for a teamName of "Alpha", onResume sends
     * "TeamInfoFragment-Alpha".
     */
    public static final String TAG = TeamInfoFragment.class.getSimpleName();

    private ImageView ivTeamLogo;

    private TextView tvNameHeader;

    private TextView tvName;

    private TextView tvOwnerHeader;

    private TextView tvOwner;

    private TextView tvCityHeader;

    private TextView tvCity;

    private TextView tvCoachHeader;

    private TextView tvCoach;

    private TextView tvCaptainHeader;

    private TextView tvCaptain;

    /**
     * Entry 0 of mTeamsList, the only entry that is displayed.
     */
    private TeamsData mTeamsData;

    /**
     * Last loaded list; if a later cache read throws, it keeps its old value.
     */
    private TeamsList mTeamsList;

    private String teamName;

    /**
     * No arguments are set here, so the caller must attach a bundle holding "team_name" before
     * onCreate runs.
     */
    public static Fragment newInstance() {
        return new TeamInfoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed before onCreateView, because loadData builds both the request and the cache key
        // from teamName.
        teamName = getArguments().getString("team_name");
        actionBar.setTitle(teamName);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is restored and a screen view is sent on every resume, so each return to this
        // screen is tracked again.
        teamName = getArguments().getString("team_name");
        actionBar.setTitle(teamName);
        tracker.setScreenName(TAG + "-" + teamName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The container is used to resolve the root's layout parameters without attaching the
        // view, which the fragment manager attaches itself.
        View view = inflater.inflate(R.layout.fragment_team_info, container,
                false);
        ivTeamLogo = (ImageView) view.findViewById(R.id.iv_team_logo);
        tvNameHeader = (TextView) view.findViewById(R.id.tv_name_header);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvOwnerHeader = (TextView) view.findViewById(R.id.tv_owner_header);
        tvOwner = (TextView) view.findViewById(R.id.tv_owner);
        tvCityHeader = (TextView) view.findViewById(R.id.tv_city_header);
        tvCity = (TextView) view.findViewById(R.id.tv_city);
        tvCoachHeader = (TextView) view.findViewById(R.id.tv_coach_header);
        tvCoach = (TextView) view.findViewById(R.id.tv_coach);
        tvCaptainHeader = (TextView) view.findViewById(R.id.tv_captain_header);
        tvCaptain = (TextView) view.findViewById(R.id.tv_captain);
        // The views must be found before this call, because the offline branch runs updateUI
        // straight away instead of in a callback.
        loadData();
        return view;
    }

    private void updateUI() {
        // Needs at least one entry; any further entries are ignored.
        mTeamsData = mTeamsList.get(0);
        // The logo is looked up from the team name in the response, not from the fragment
        // argument.
        ivTeamLogo.setBackgroundResource(application
                .getTeamImageBigId(mTeamsData.getTeamName()));
        tvName.setText(mTeamsData.getTeamName());
        tvOwner.setText(mTeamsData.getOwner());
        tvCity.setText(mTeamsData.getRegion());
        tvCoach.setText(mTeamsData.getCoach());
        tvCaptain.setText(mTeamsData.getCaptain());

        // Headers use the inherited typeface in bold, while values use the same typeface in its
        // regular style.
        tvNameHeader.setTypeface(typeface, Typeface.BOLD);
        tvOwnerHeader.setTypeface(typeface, Typeface.BOLD);
        tvCityHeader.setTypeface(typeface, Typeface.BOLD);
        tvCoachHeader.setTypeface(typeface, Typeface.BOLD);
        tvCaptainHeader.setTypeface(typeface, Typeface.BOLD);

        tvName.setTypeface(typeface);
        tvOwner.setTypeface(typeface);
        tvCity.setTypeface(typeface);
        tvCoach.setTypeface(typeface);
        tvCaptain.setTypeface(typeface);

    }

    private void loadData() {
        // Always a blocking dialog, and each branch below cancels it: failure, success in its
        // finally block and the offline read in its finally block.
        showProgressDialog(getResources().getString(R.string.loading));
        // Only the connection state picks the branch; a failed request cancels the dialog and
        // leaves the views empty, without reading the cache.
        if (NetworkConnection.isInternetAvailable(activity)) {
            new RestClient().getRequests().getTeamByName(teamName,
                    new Callback<TeamsResponse>() {

                        @Override
                        public void failure(RetrofitError error) {
                            error.printStackTrace();
                            progressDialog.cancel();
                        }

                        @Override
                        public void success(TeamsResponse teamsResponse,
                                            Response response) {
                            // Cached before the views are filled, so the offline branch can show
                            // this same team later.
                            mTeamsList = teamsResponse.getEntity();
                            try {
                                application.writeObject(
                                        activity,
                                        "team_info-" + teamName,
                                        mTeamsList);
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                // Cancelled whether or not the write succeeded, and before
                                // updateUI runs.
                                progressDialog.cancel();
                            }
                            if (mTeamsList != null) {
                                updateUI();
                            }
                        }
                    });
        } else {
            // Offline: fall back to the cached copy
            try {
                // If the read throws, mTeamsList keeps its earlier value, and that team is shown
                // again.
                mTeamsList = (TeamsList) application.readObject(activity,
                        "team_info-" + teamName);
            } catch (ClassNotFoundException | IOException e) {
                e.printStackTrace();
            } finally {
                progressDialog.cancel();
            }
            if (mTeamsList != null) {
                updateUI();
            }
        }
    }

}
