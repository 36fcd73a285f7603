/*
 * Shows the defender leaders of one team, named by the "team_name" argument, in a list with
 * pull-to-refresh. onCreateView builds the list and swipe layout, then calls performRequest. With
 * a connection it fetches the list from the server and caches it under a key built from the team
 * name; without one it reads that cached copy back. In both cases a non-null list is bound through
 * a LeadersAdapter in defender mode. progressType chooses between a dialog and the swipe spinner
 * for showProgress and dismissProgress, and onRefresh switches it before reloading.
 */
package com.zenrira.khelkabaddi.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;
import com.zenrira.khelkabaddi.R;
import com.zenrira.khelkabaddi.adapters.LeadersAdapter;
import com.zenrira.khelkabaddi.model.LeadersList;
import com.zenrira.khelkabaddi.network.NetworkConnection;
import com.zenrira.khelkabaddi.network.RestClient;
import com.zenrira.khelkabaddi.response.LeadersResponse;
import com.zenrira.khelkabaddi.utilities.Utils;

import java.io.IOException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TeamDefendersFragment extends BaseFragment {

    /**
     * Prefix of the analytics screen name; for a teamName of "Alpha", onResume sends the screen
     * "TeamDefendersFragment-Alpha".
     */
    public static final String TAG = TeamDefendersFragment.class
            .getSimpleName();

    private String teamName;
    /**
     * Last loaded list, null until a fetch or cache read succeeds; if a later cache read throws,
     * it keeps its old value.
     */
    private LeadersList mLeadersList = null;
    private LeadersAdapter mLeadersAdapter;
    /**
     * 0 means the first load with a blocking dialog and 1 means a swipe refresh. onRefresh sets it
     * to 1 and nothing sets it back, so every later load in this instance uses the swipe spinner.
     */
    private int progressType = 0;

    /**
     * No arguments are set here, so the caller must attach a bundle holding "team_name" before the
     * fragment is created; otherwise onCreate reads from a null bundle.
     */
    public static Fragment newInstance() {
        return new TeamDefendersFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Must be read before onCreateView, because performRequest builds both the request and the
        // cache key from teamName.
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
        // No parent is passed, so the layout parameters of the XML root are not resolved against
        // the container.
        View rootView = inflater.inflate(R.layout.fragment_lists, null);
        lvData = (ListView) rootView.findViewById(R.id.lv_data);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView
                .findViewById(R.id.swipe);
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_dark,
                android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Pull-to-refresh is only allowed while the list is scrolled to the top
        lvData.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem == 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });

        // The first load starts while the view is still being built, and because progressType is
        // still 0 it shows the dialog.
        performRequest();

        return rootView;
    }

    private void performRequest() {
        showProgress();
        // Only the current connection state chooses the branch; a failed request dismisses the
        // indicator but does not fall back to the cache.
        if (NetworkConnection.isInternetAvailable(activity)) {
            new RestClient().getRequests().getTopDefenderByTeamName(teamName,
                    new Callback<LeadersResponse>() {

                        @Override
                        public void failure(RetrofitError error) {
                            error.printStackTrace();
                            dismissProgress();
                        }

                        @Override
                        public void success(LeadersResponse leadersResponse,
                                            Response response) {
                            // The result is cached before it is bound, so the offline branch can
                            // later show the same data from the key "team_defenders-" plus the
                            // team name.
                            mLeadersList = leadersResponse.getEntity();
                            try {
                                application.writeObject(
                                        activity,
                                        "team_defenders-" + teamName,
                                        mLeadersList);
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                // The indicator is dismissed whether or not the write succeeded,
                                // and before the adapter is set.
                                dismissProgress();
                            }
                            // A response with no entity leaves the current adapter and rows in
                            // place.
                            if (mLeadersList != null) {
                                mLeadersAdapter = new LeadersAdapter(activity,
                                        mLeadersList, Utils.LEADER_DEFENDER);
                                lvData.setAdapter(mLeadersAdapter);
                            }
                        }
                    });
        } else {
            // Offline: fall back to the cached copy
            try {
                // If the read throws, mLeadersList keeps its previous value, so an earlier loaded
                // list is bound again.
                mLeadersList = (LeadersList) application.readObject(activity,
                        "team_defenders-" + teamName);
            } catch (ClassNotFoundException | IOException e) {
                e.printStackTrace();
            } finally {
                dismissProgress();
            }
            if (mLeadersList != null) {
                mLeadersAdapter = new LeadersAdapter(activity, mLeadersList, Utils.LEADER_DEFENDER);
                lvData.setAdapter(mLeadersAdapter);
            }
        }

    }

    @Override
    public void onRefresh() {
        // With progressType at 1, showProgress drives the swipe spinner instead of opening a
        // dialog.
        progressType = 1;
        performRequest();
    }

    private void showProgress() {
        if (progressType == 0) {
            showProgressDialog(getResources().getString(R.string.loading));
        } else {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    private void dismissProgress() {
        if (progressType == 0) {
            // Relies on showProgressDialog having created progressDialog on the matching
            // showProgress path.
            progressDialog.cancel();
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

}
