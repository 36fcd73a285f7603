/*
 * Lists the players of one team, named by the "team_name" argument, with pull-to-refresh, and
 * opens PlayerInfoActivity for a tapped player. onCreateView builds the list and swipe layout,
 * sets the listeners and calls performRequest. With a connection it fetches the players from the
 * server and caches them under "team_players-" plus the team name; offline, it reads that cached
 * copy. In both cases a non-null list is bound through a PlayersAdapter. progressType, switched by
 * onRefresh, chooses between a dialog and the swipe spinner. The loading code and the click
 * handler share mPlayersList.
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
import com.zenrira.khelkabaddi.PlayerInfoActivity;
import com.zenrira.khelkabaddi.R;
import com.zenrira.khelkabaddi.adapters.PlayersAdapter;
import com.zenrira.khelkabaddi.model.PlayersList;
import com.zenrira.khelkabaddi.network.NetworkConnection;
import com.zenrira.khelkabaddi.network.RestClient;
import com.zenrira.khelkabaddi.response.PlayersResponse;

import java.io.IOException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TeamPlayersFragment extends BaseFragment {

    /**
     * Prefix of the analytics screen name; for a teamName of "Alpha", onResume sends
     * "TeamPlayersFragment-Alpha".
     */
    public static final String TAG = TeamPlayersFragment.class
            .getSimpleName();

    private String teamName;
    /**
     * Read by both the loading paths and the item click handler; null until a fetch or cache read
     * succeeds, and unchanged if a later cache read throws.
     */
    private PlayersList mPlayersList = null;
    private PlayersAdapter mPlayersAdapter;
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
        return new TeamPlayersFragment();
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

        // Opens the player screen for the tapped row and passes the player object as the
        // "playersData" extra.
        lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                Intent intent = new Intent(activity,
                        PlayerInfoActivity.class);
                // Position indexes mPlayersList because the adapter is built from that same list.
                intent.putExtra("playersData",
                        mPlayersList.get(position));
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
            new RestClient().getRequests().getPlayerByTeamName(teamName,
                    new Callback<PlayersResponse>() {

                        @Override
                        public void failure(RetrofitError error) {
                            error.printStackTrace();
                            dismissProgress();
                        }

                        @Override
                        public void success(PlayersResponse playersResponse,
                                            Response response) {
                            // Cached before binding, so a later offline load can show this same
                            // list from "team_players-" plus the team name.
                            mPlayersList = playersResponse.getEntity();
                            try {
                                application.writeObject(
                                        activity,
                                        "team_players-" + teamName,
                                        mPlayersList);
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                // Dismissed whether or not the write succeeded, and before the
                                // adapter is set.
                                dismissProgress();
                            }
                            // A response with no entity leaves the current adapter and rows in
                            // place.
                            if (mPlayersList != null) {
                                mPlayersAdapter = new PlayersAdapter(activity,
                                        mPlayersList);
                                lvData.setAdapter(mPlayersAdapter);
                            }
                        }
                    });
        } else {
            // Offline: fall back to the cached copy
            try {
                // If the read throws, mPlayersList keeps its earlier value, so a previously loaded
                // list is bound again.
                mPlayersList = (PlayersList) application.readObject(activity,
                        "team_players-" + teamName);
            } catch (ClassNotFoundException | IOException e) {
                e.printStackTrace();
            } finally {
                dismissProgress();
            }
            if (mPlayersList != null) {
                mPlayersAdapter = new PlayersAdapter(activity, mPlayersList);
                lvData.setAdapter(mPlayersAdapter);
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
