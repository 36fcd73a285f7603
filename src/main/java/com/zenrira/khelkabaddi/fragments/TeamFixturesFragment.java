/*
 * Lists all fixtures of one team, named by the "team_name" argument, and opens MatchInfoActivity
 * for a tapped fixture. With a connection, performRequest fetches the fixtures from the server and
 * caches them under "team_fixtures-" plus the team name; offline, it reads that cached copy. Both
 * paths then call loadAdapter, which binds the list and scrolls to the first fixture for which
 * compareToCurrentDates reports false. progressType, switched by onRefresh, chooses between a
 * dialog and the swipe spinner. The loading code and the click handler share mFixturesList.
 */
package com.zenrira.khelkabaddi.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;
import com.zenrira.khelkabaddi.MatchInfoActivity;
import com.zenrira.khelkabaddi.R;
import com.zenrira.khelkabaddi.adapters.FixturesAdapter;
import com.zenrira.khelkabaddi.model.FixturesList;
import com.zenrira.khelkabaddi.network.NetworkConnection;
import com.zenrira.khelkabaddi.network.RestClient;
import com.zenrira.khelkabaddi.response.FixturesResponse;
import com.zenrira.khelkabaddi.utilities.DateTimeUtils;

import java.io.IOException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TeamFixturesFragment extends BaseFragment {

    /**
     * Prefix of the analytics screen name; for a teamName of "Alpha", onResume sends
     * "TeamFixturesFragment-Alpha".
     */
    public static final String TAG = TeamFixturesFragment.class
            .getSimpleName();

    private String teamName;
    /**
     * Read by both loadAdapter and the item click handler; null until a fetch or cache read
     * succeeds, and unchanged if a later cache read throws.
     */
    private FixturesList mFixturesList = null;
    private FixturesAdapter mFixturesAdapter;
    /**
     * 0 shows a blocking dialog and 1 the swipe spinner. onRefresh sets it to 1 and it is never
     * reset, so every later load in this instance uses the spinner.
     */
    private int progressType = 0;

    /**
     * No arguments are set here, so the caller must attach a bundle holding "team_name" before
     * onCreate runs.
     */
    public static Fragment newInstance() {
        return new TeamFixturesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Read here so that performRequest, started from onCreateView, has the name for the
        // request and the cache key.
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
        // Inflated without a parent, so the XML root's layout parameters are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.fragment_lists, null);
        lvData = (ListView) view.findViewById(R.id.lv_data);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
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

        // Opens the match screen for the tapped row and passes the fixture object as the
        // "fixturesData" extra.
        lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                Intent intent = new Intent(activity,
                        MatchInfoActivity.class);
                // Position indexes mFixturesList because the adapter is built from that same list.
                intent.putExtra("fixturesData",
                        mFixturesList.get(position));
                startActivity(intent);
            }
        });

        // The first load runs during view creation and, with progressType still 0, shows the
        // dialog.
        performRequest();

        return view;
    }

    private void performRequest() {
        showProgress();
        // The connection state alone picks the branch; on a failed request only the indicator is
        // dismissed and the cache is not read.
        if (NetworkConnection.isInternetAvailable(activity)) {
            new RestClient().getRequests().getAllFixturesByTeamName(teamName,
                    new Callback<FixturesResponse>() {

                        @Override
                        public void failure(RetrofitError error) {
                            error.printStackTrace();
                            dismissProgress();
                        }

                        @Override
                        public void success(FixturesResponse fixturesResponse,
                                            Response response) {
                            // Cached before binding, so a later offline load can show this same
                            // list.
                            mFixturesList = fixturesResponse.getEntity();
                            try {
                                application.writeObject(
                                        activity,
                                        "team_fixtures-" + teamName,
                                        mFixturesList);
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                // Dismissed whether or not the write succeeded, and before
                                // loadAdapter binds the rows.
                                dismissProgress();
                            }

                            loadAdapter();
                        }
                    });
        } else {
            // Offline: fall back to the cached copy
            try {
                // If the read throws, mFixturesList keeps its earlier value, and loadAdapter binds
                // that list again.
                mFixturesList = (FixturesList) application.readObject(activity,
                        "team_fixtures-" + teamName);
            } catch (ClassNotFoundException | IOException e) {
                e.printStackTrace();
            } finally {
                dismissProgress();
            }
            loadAdapter();
        }

    }

    @Override
    public void onRefresh() {
        // With progressType at 1, the reload drives the swipe spinner instead of a dialog.
        progressType = 1;
        performRequest();
    }

    /**
     * A new adapter is built on every load rather than updating the old one; nothing happens when
     * the list is null.
     */
    private void loadAdapter() {
        if (mFixturesList != null) {
            mFixturesAdapter = new FixturesAdapter(activity, mFixturesList);
            lvData.setAdapter(mFixturesAdapter);
            // Scroll to the first fixture that is not yet in the past
            for (int i = 0; i < mFixturesList.size(); i++) {
                // The loop stops at the first index for which compareToCurrentDates returns false.
                // For example, if entries 0 to 2 return true and entry 3 returns false, row 3 is
                // selected and the method returns. If every entry returns true, no selection is
                // set.
                if (!DateTimeUtils.compareToCurrentDates(mFixturesList.get(i)
                        .getMatchTime())) {
                    lvData.setSelection(i);
                    return;
                }
            }
        }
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
