/*
 * Lists the leading raiders, keeping only those with more than 10 raid points, in a LeadersAdapter
 * set to LEADER_RAIDER. onCreateView binds the list and pull-to-refresh layout, allows a pull only
 * while the list is at its top, and then calls loadData. When online, loadData fetches the
 * leaders, filters them into a new list, caches that list as "raiders" and shows it. When offline,
 * it shows whatever was cached. progressType picks a progress dialog for the first load and the
 * swipe spinner after any refresh.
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

public class RaidersFragment extends BaseFragment {

    public static final String TAG = RaidersFragment.class.getSimpleName();
    private LeadersAdapter mLeadersAdapter;
    /**
     * Starts as an empty list. An offline first launch with no readable cache therefore shows an
     * empty list rather than nothing.
     */
    private LeadersList mLeadersList = new LeadersList();
    /**
     * Holds the unfiltered server list; only the filtered copy in mLeadersList is shown and
     * cached.
     */
    private LeadersList mTempLeadersList = null;
    private int progressType = 0;

    public static Fragment newInstance() {
        return new RaidersFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        actionBar.setTitle(application.getApplicationName());
    }

    @Override
    public void onResume() {
        super.onResume();
        actionBar.setTitle(application.getApplicationName());
        tracker.setScreenName(TAG);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_lists, null);
        lvData = (ListView) rootView.findViewById(R.id.lv_data);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark,
                android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_green_light);
        // Registers this fragment so that a pull calls onRefresh below.
        swipeRefreshLayout.setOnRefreshListener(this);
        lvData.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // A pull is allowed only while the first row is visible. Further down the list, a
                // downward swipe scrolls the list instead of starting a reload.
                if (firstVisibleItem == 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
        loadData();
        return rootView;
    }

    private void loadData() {
        showProgress();
        if (NetworkConnection.isInternetAvailable(activity)) {
            new RestClient().getRequests().getTopRaider(new Callback<LeadersResponse>() {
                @Override
                public void failure(RetrofitError error) {
                    error.printStackTrace();
                    dismissProgress();
                }

                @Override
                public void success(LeadersResponse leadersResponse, Response response) {
                    mTempLeadersList = leadersResponse.getEntity();
                    // Start from an empty list so a refresh does not duplicate entries
                    mLeadersList = new LeadersList();
                    for (int i = 0; i < mTempLeadersList.size(); i++) {
                        // The test is strictly greater than 10, so a raider with exactly 10 points
                        // is dropped.
                        if (mTempLeadersList.get(i).getRaidpoints() > 10) {
                            mLeadersList.add(mTempLeadersList.get(i));
                        }
                    }
                    try {
                        // The filtered list is what is cached, so an offline load shows the same
                        // subset of raiders.
                        application.writeObject(activity, "raiders", mLeadersList);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        dismissProgress();
                    }
                    if (mLeadersList != null) {
                        mLeadersAdapter = new LeadersAdapter(activity, mLeadersList, Utils.LEADER_RAIDER);
                        lvData.setAdapter(mLeadersAdapter);
                    }
                }
            });
        } else {
            try {
                // A failed read leaves the previous list in place: the empty initial list on first
                // launch, or the last shown list after a refresh.
                mLeadersList = (LeadersList) application.readObject(activity, "raiders");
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
        // Later loads show the swipe spinner instead of a dialog, and progressType is never reset
        // to 0.
        progressType = 1;
        loadData();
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
