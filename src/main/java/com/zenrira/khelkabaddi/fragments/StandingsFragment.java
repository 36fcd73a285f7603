/*
 * Lists league standings and opens StandingsInfoActivity for a tapped row. onCreateView binds the
 * list and pull-to-refresh layout, allows a pull only while the list is at its top, hooks row taps
 * and calls loadData. When online, loadData fetches the standings, caches them as "standings" and
 * shows them. When offline, it reads that cache. progressType picks a progress dialog for the
 * first load and the swipe spinner once the user has refreshed.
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
import com.zenrira.khelkabaddi.R;
import com.zenrira.khelkabaddi.StandingsInfoActivity;
import com.zenrira.khelkabaddi.adapters.StandingsAdapter;
import com.zenrira.khelkabaddi.model.StandingsList;
import com.zenrira.khelkabaddi.network.NetworkConnection;
import com.zenrira.khelkabaddi.network.RestClient;
import com.zenrira.khelkabaddi.response.StandingsResponse;

import java.io.IOException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class StandingsFragment extends BaseFragment {

    public static final String TAG = StandingsFragment.class.getSimpleName();
    private StandingsAdapter mStandingsAdapter;
    /**
     * Stays null until a load succeeds; the adapter is attached only when it is non-null.
     */
    private StandingsList mStandingsList = null;
    private int progressType = 0;

    public static Fragment newInstance() {
        return new StandingsFragment();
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
        View view = inflater.inflate(R.layout.fragment_lists, null);
        lvData = (ListView) view.findViewById(R.id.lv_data);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark,
                android.R.color.holo_blue_light, android.R.color.holo_green_light,
                android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(this);
        lvData.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // A pull is allowed only while the first row is visible, so swiping down mid-list
                // scrolls instead of reloading.
                if (firstVisibleItem == 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
        lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,
                                    int position, long id) {
                Intent intent = new Intent(activity,
                        StandingsInfoActivity.class);
                // Passes the flag together with the tapped row's data to the info screen.
                intent.putExtra("standing_info", true);
                // The row position indexes this list directly because the adapter was built from
                // the same list object.
                intent.putExtra("standingsData", mStandingsList.get(position));
                startActivity(intent);
            }
        });
        loadData();
        return view;
    }

    private void loadData() {
        showProgress();
        if (NetworkConnection.isInternetAvailable(activity)) {
            new RestClient().getRequests().getAllStandings(new Callback<StandingsResponse>() {
                @Override
                public void failure(RetrofitError error) {
                    error.printStackTrace();
                    dismissProgress();
                }

                @Override
                public void success(StandingsResponse standingsResponse, Response response) {
                    // The new list replaces the old one, so a refresh does not duplicate rows.
                    mStandingsList = standingsResponse.getEntity();
                    try {
                        // A failed write is only logged; the fetched standings are still shown
                        // below.
                        application.writeObject(activity, "standings",
                                mStandingsList);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        dismissProgress();
                    }
                    if (mStandingsList != null) {
                        mStandingsAdapter = new StandingsAdapter(activity, mStandingsList);
                        lvData.setAdapter(mStandingsAdapter);
                    }
                }
            });
        } else {
            try {
                // A failed read leaves mStandingsList unchanged: null on first launch, so no
                // adapter is set and the list stays blank.
                mStandingsList = (StandingsList) application.readObject(activity,
                        "standings");
            } catch (ClassNotFoundException | IOException e) {
                e.printStackTrace();
            } finally {
                dismissProgress();
            }
            if (mStandingsList != null) {
                mStandingsAdapter = new StandingsAdapter(activity, mStandingsList);
                lvData.setAdapter(mStandingsAdapter);
            }
        }
    }

    @Override
    public void onRefresh() {
        // From now on loads show the swipe spinner instead of a dialog, and progressType is never
        // reset to 0.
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
        // Cancels the dialog or stops the spinner, matching whichever indicator showProgress
        // started.
        if (progressType == 0) {
            progressDialog.cancel();
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
