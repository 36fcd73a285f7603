/*
 * Shows a fixture's player stats in two tabs, one per team. onCreate takes the FixturesData from
 * the "fixturesData" argument. onCreateView binds the pager and tab strip and calls loadData,
 * which obtains a FixturesList and then calls loadPages to attach a fresh MyAdapter. Each page is
 * a MatchPlayerStatsFragment that gets the list's first element plus a "team" index of 0 or 1, and
 * the tabs take their titles from the fixture's team names. progressType decides whether loading
 * shows a dialog or the swipe spinner.
 */
package com.zenrira.khelkabaddi.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrira.khelkabaddi.R;
import com.zenrira.khelkabaddi.model.FixturesData;
import com.zenrira.khelkabaddi.model.FixturesList;
import com.zenrira.khelkabaddi.network.NetworkConnection;
import com.zenrira.khelkabaddi.network.RestClient;
import com.zenrira.khelkabaddi.response.FixturesResponse;

import java.io.IOException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PlayerStatsPager extends BaseFragment {

    /**
     * Must match the two cases handled in getItem and getPageTitle; any other position gets no
     * "team" argument and an empty title.
     */
    private static final int PAGES = 2;
    private FixturesData mFixturesData;
    private FixturesList mFixturesList;
    private MyAdapter mAdapter;
    private ViewPager mPager;
    private TabLayout tabLayout;
    private int fixtureId;
    /**
     * 0 shows a progress dialog on the first load. onRefresh sets it to 1, so later loads use the
     * swipe spinner, and nothing sets it back to 0.
     */
    private int progressType = 0;

    public static Fragment newInstance() {
        return new PlayerStatsPager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        actionBar.setTitle(application.getApplicationName());
        mFixturesData = (FixturesData) getArguments().getSerializable("fixturesData");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_viewpager, null);
        mPager = (ViewPager) view.findViewById(R.id.viewpager);
        tabLayout = (TabLayout) view.findViewById(R.id.layout_tab);
        // Captured before loadData because both the request and the cache file name use it.
        fixtureId = mFixturesData.getFixtureId();
        loadData();
        return view;
    }

    /**
     * Online, this fetches the stats and caches them as "fixture_stats-<id>", e.g.
     * "fixture_stats-17". Offline, it reads that same file. Pages are built on both paths once a
     * list is at hand, but a network failure only dismisses progress.
     */
    private void loadData() {
        showProgress();
        if (NetworkConnection.isInternetAvailable(activity)) {
            new RestClient().getRequests().getFixtureStatsById(fixtureId, new Callback<FixturesResponse>() {
                @Override
                public void failure(RetrofitError error) {
                    error.printStackTrace();
                    dismissProgress();
                }

                @Override
                public void success(FixturesResponse fixturesResponse, Response response) {
                    mFixturesList = fixturesResponse.getEntity();
                    try {
                        application.writeObject(activity,
                                "fixture_stats-" + fixtureId, mFixturesList);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        dismissProgress();
                    }
                    // Runs after the cache write whether or not the write succeeded, because the
                    // list is already in memory.
                    loadPages();
                }
            });
        } else {
            try {
                // If the read fails, mFixturesList keeps its previous value, which is null on the
                // first load, and then there are no pages to build.
                mFixturesList = (FixturesList) application.readObject(activity,
                        "fixture_stats-" + fixtureId);
            } catch (ClassNotFoundException | IOException e) {
                e.printStackTrace();
            } finally {
                dismissProgress();
            }
            if (mFixturesList != null) {
                loadPages();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Switches to the swipe spinner before reloading so the pull gesture's own indicator is
        // the one shown and cleared.
        progressType = 1;
        loadData();
    }

    private void loadPages() {
        // A new adapter is built on each load so getItem runs again against the current
        // mFixturesList.
        mAdapter = new MyAdapter(getChildFragmentManager());
        mAdapter.notifyDataSetChanged();
        mPager.setAdapter(mAdapter);
        mPager.invalidate();
        // Builds one tab per page and labels each tab from getPageTitle.
        tabLayout.setupWithViewPager(mPager);
        // Every reload returns to the first team's tab.
        mPager.setCurrentItem(0);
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

    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return PAGES;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundles;
            // Each case below replaces this instance, so it is only kept for a position outside 0
            // and 1.
            Fragment fragment = MatchPlayerStatsFragment.newInstance();
            bundles = new Bundle();
            // Both pages get the same first element of the list. They differ only in the "team"
            // int, 0 for the first tab and 1 for the second, which matches the order of the
            // titles.
            bundles.putSerializable("fixturesData", mFixturesList.get(0));
            switch (position) {
                case 0:
                    bundles.putInt("team", 0);
                    fragment = MatchPlayerStatsFragment.newInstance();
                    break;
                case 1:
                    bundles.putInt("team", 1);
                    fragment = MatchPlayerStatsFragment.newInstance();
                    break;
            }
            fragment.setArguments(bundles);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = "";
            switch (position) {
                case 0:
                    // Upper-cased to give tab labels such as "TEAM A" from "Team A".
                    title = mFixturesData.getTeamName1().toUpperCase();
                    break;
                case 1:
                    title = mFixturesData.getTeamName2().toUpperCase();
                    break;
            }
            return title;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager drop and recreate every page on
            // notifyDataSetChanged instead of keeping stale fragments.
            return FragmentPagerAdapter.POSITION_NONE;
        }
    }
}
