/*
 * Shows a team's top raiders in a pull-to-refresh list, fetching them from the REST service when
 * online and reading a locally cached copy when offline. The team comes from the "team_name"
 * argument and is used for the action bar title, the analytics screen name, the request and the
 * cache key. `performRequest` is called from `onCreateView` and again from `onRefresh`.
 * `showProgress` and `dismissProgress` pick a progress style from the shared `progressType` field,
 * so each load opens and closes the same indicator.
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

public class TeamRaidersFragment extends BaseFragment {
    public static final String TAG = TeamRaidersFragment.class.getSimpleName();
    /**
     * Last loaded list from the network or the cache; a failed request or cache read leaves the
     * previous value in place, which is null before the first successful load.
     */
    private LeadersList mLeadersList = null;
    private LeadersAdapter mLeadersAdapter;
    private String teamName;
    /**
     * 0 shows a blocking dialog and 1 shows the swipe spinner; `onRefresh` sets it to 1 and
     * nothing sets it back, so after the first pull every later load uses the spinner.
     */
    private int progressType = 0;
    public static Fragment newInstance() {
        return new TeamRaidersFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        teamName = getArguments().getString("team_name");
        actionBar.setTitle(teamName);
    }

    @Override
    public void onResume() {
        super.onResume();
        teamName = getArguments().getString("team_name");
        actionBar.setTitle(teamName);
        // The screen name joins TAG and the team with a dash, so each team is reported as a
        // separate screen.
        tracker.setScreenName(TAG + "-" + teamName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_lists, null);
        lvData = (ListView) rootView.findViewById(R.id.lv_data);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(this);
        lvData.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // Pull-to-refresh is enabled only while the first row is at the top; for example,
                // with firstVisibleItem 3 it is disabled, so a downward drag scrolls the list back
                // instead of starting a reload.
                if (firstVisibleItem == 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
        // The first load runs here while `progressType` is still 0, so it shows the dialog rather
        // than the spinner.
        performRequest();
        return rootView;
    }

    private void performRequest() {
        showProgress();
        // With no connection, the data for this team is read from the cache that earlier
        // successful requests wrote.
        if (NetworkConnection.isInternetAvailable(activity)) {
            new RestClient().getRequests().getTopRaiderByTeamName(teamName, new Callback<LeadersResponse>() {
                @Override
                public void success(final LeadersResponse leadersResponse, final Response response) {
                    mLeadersList = leadersResponse.getEntity();
                    try {
                        // Each team gets its own cache entry, keyed "team_raiders-" plus the team
                        // name, which the offline branch reads back.
                        application.writeObject(activity, "team_raiders-" + teamName, mLeadersList);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // The `finally` block closes the progress indicator even when the cache
                        // write throws, and does so before the list is filled.
                        dismissProgress();
                    }
                    // A null entity leaves the list as it was; otherwise a new adapter replaces
                    // the old one in the raider mode.
                    if (mLeadersList != null) {
                        mLeadersAdapter = new LeadersAdapter(activity, mLeadersList, Utils.LEADER_RAIDER);
                        lvData.setAdapter(mLeadersAdapter);
                    }
                }

                @Override
                public void failure(final RetrofitError error) {
                    // A failed request does not fall back to the cache; it only closes the
                    // progress indicator.
                    error.printStackTrace();
                    dismissProgress();
                }
            });
        } else {
            try {
                // If the read throws, the assignment never happens and `mLeadersList` keeps
                // whatever it held before.
                mLeadersList = (LeadersList) application.readObject(activity, "team_raiders-" + teamName);
            } catch (ClassNotFoundException | IOException e) {
                e.printStackTrace();
            } finally {
                dismissProgress();
            }
            if (mLeadersList != null) {
                mLeadersAdapter = new LeadersAdapter(activity, mLeadersList, Utils.LEADER_RAIDER);
                lvData.setAdapter(mLeadersAdapter);
            }
        }

    }

    @Override
    public void onRefresh() {
        // A pull-triggered load is marked so that progress is shown through the swipe spinner
        // instead of the dialog.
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
            progressDialog.cancel();
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
