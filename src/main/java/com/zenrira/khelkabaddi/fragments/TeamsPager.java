/*
 * Hosts six tabbed pages for one team, each a child fragment given the team's name from this
 * fragment's "team_name" argument. `MyAdapter` maps each page position to a fragment and a tab
 * title through matching switches on the same `Utils` constants. `TabLayout` is bound to the
 * `ViewPager` so the tab labels come from `getPageTitle`.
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
import com.zenrira.khelkabaddi.utilities.Utils;

public class TeamsPager extends BaseFragment {
    private ViewPager mPager;
    private MyAdapter mAdapter;
    private TabLayout tabLayout;
    /**
     * Six pages, matching the six cases in both `getItem` and `getPageTitle`.
     */
    private static final int PAGES = 6;
    private String teamName;

    public static Fragment newInstance() {
        return new TeamsPager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is kept across configuration changes, so `teamName` stays set.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        teamName = getArguments().getString("team_name");
        actionBar.setTitle(teamName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_home_viewpager, null);

        mPager = (ViewPager) view.findViewById(R.id.viewpager);
        tabLayout = (TabLayout) view.findViewById(R.id.layout_tab);

        // The child fragment manager nests the page fragments inside this fragment instead of the
        // activity.
        mAdapter = new MyAdapter(getChildFragmentManager());
        mAdapter.notifyDataSetChanged();
        mPager.setAdapter(mAdapter);
        mPager.invalidate();

        // The tabs are created from the adapter, taking their labels from `getPageTitle` for each
        // of the `PAGES` positions.
        tabLayout.setupWithViewPager(mPager);
        mPager.setCurrentItem(0);

        return view;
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
        public Fragment getItem(final int position) {
            // Every page receives the same bundle carrying "team_name", which each page fragment
            // reads in its own lifecycle.
            Bundle bundle = new Bundle();
            bundle.putString("team_name", teamName);
            // The fixtures page is the default, so a position that matches no case still gets a
            // fragment.
            Fragment fragment = TeamFixturesFragment.newInstance();
            switch (position) {
                case Utils.FRAGMENT_FIXTURE:
                    fragment = TeamFixturesFragment.newInstance();
                    break;

                case Utils.FRAGMENT_STANDING:
                    // Passing false for "standing_info" makes `TeamStandingFragment` fetch
                    // standings by team name instead of expecting a ready-made row.
                    bundle.putBoolean("standing_info", false);
                    fragment = TeamStandingFragment.newInstance();
                    break;

                case Utils.FRAGMENT_PLAYER:
                    fragment = TeamPlayersFragment.newInstance();
                    break;

                case Utils.FRAGMENT_TOP_RAIDER:
                    fragment = TeamRaidersFragment.newInstance();
                    break;

                case Utils.FRAGMENT_TOP_DEFENDER:
                    fragment = TeamDefendersFragment.newInstance();
                    break;

                case Utils.FRAGMENT_TEAM_INFO:
                    fragment = TeamInfoFragment.newInstance();
                    break;
            }
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position that matches no case gets an empty title.
            String title = "";
            switch (position) {
                case Utils.FRAGMENT_FIXTURE:
                    title = activity.getResources().getString(R.string.fixtures).toUpperCase();
                    break;

                case Utils.FRAGMENT_STANDING:
                    title = activity.getResources().getString(R.string.standings).toUpperCase();
                    break;

                case Utils.FRAGMENT_PLAYER:
                    title = activity.getResources().getString(R.string.players).toUpperCase();
                    break;

                case Utils.FRAGMENT_TOP_RAIDER:
                    title = activity.getResources().getString(R.string.top_raiders).toUpperCase();
                    break;

                case Utils.FRAGMENT_TOP_DEFENDER:
                    title = activity.getResources().getString(R.string.top_defenders).toUpperCase();
                    break;

                case Utils.FRAGMENT_TEAM_INFO:
                    title = activity.getResources().getString(R.string.team_info).toUpperCase();
                    break;
            }
            return title;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as `POSITION_NONE` tells the `ViewPager` that no page keeps its
            // place, so on `notifyDataSetChanged` it removes and re-instantiates each page.
            return POSITION_NONE;
        }
    }
}
