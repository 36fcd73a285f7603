/*
 * Checks the home tabs against the backend's league data: the fixtures, standings, raiders and
 * defenders lists, a refresh that succeeds and one that fails, row recycling, the singular point
 * label, and the screen names sent to the tracker. Pages are found by the ViewPager's fragment
 * tags. Lists are read only once their adapter is set. Rows are drawn through the adapter itself,
 * so no layout pass is needed to inspect them.
 */
package com.zenrira.khelkabaddi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zenrira.khelkabaddi.fragments.FixturesFragment;
import com.zenrira.khelkabaddi.fragments.RaidersFragment;
import com.zenrira.khelkabaddi.network.RestClient;
import com.zenrira.khelkabaddi.utilities.Utils;

import org.junit.Test;

import java.util.concurrent.Callable;

public class HomeListsTest extends AppTest {

    @Test
    public void fixturesShowLogosTeamsDateTimeOrScoreAndTypeScrolledToTheNextMatch() throws Exception {
        // Tab 0 of the home pager holds the fixtures, and the league data has eight of them.
        ListView list = list(page(shown(launchHome(), R.id.container), 0));
        assertEquals(8, list.getCount());
        // A played match shows its score, here "26:14", in the time field; an upcoming one shows
        // its clock time, as row 4 does.
        assertRow(row(list, 0), R.drawable.u_mumba, R.drawable.jaipur_panthers, "U Mumba",
                "Jaipur Pink Panthers", "18 Jul 2015", "26:14", "League Match 1");
        assertRow(row(list, 4), R.drawable.jaipur_panthers, R.drawable.bengal_warriors,
                "Jaipur Pink Panthers", "Bengal Warriors", "05 Jan 2030", "08:00 PM", "League Match 5");
        // The list opens at the first unplayed fixture. Rows 0 to 3 are dated earlier, so it
        // starts at row 4.
        assertEquals("scrolled to the next match", 4, list.getFirstVisiblePosition());
    }

    @Test
    public void aRecycledRowShowsItsOwnMatchNotThePreviousScore() throws Exception {
        ListView list = list(page(shown(launchHome(), R.id.container), 0));
        // Row 3 is drawn as a played match and then passed as convertView for row 6, an unplayed
        // one. The adapter must reset every field, or the old score and logos would show.
        View played = row(list, 3);
        assertRow(list.getAdapter().getView(6, played, list), R.drawable.puneri_paltans,
                R.drawable.dabang_delhi, "Puneri Paltan", "Dabang Delhi", "06 Jan 2030", "09:00 PM",
                "League Match 7");
    }

    @Test
    public void pullToRefreshReloadsTheListsWithoutAddingRows() throws Exception {
        Fragment pager = shown(launchHome(), R.id.container);
        FixturesFragment fixtures = page(pager, 0);
        ListAdapter before = list(fixtures).getAdapter();
        // Calling onRefresh directly takes the same path as the pull gesture; a new adapter
        // instance marks the end of the reload.
        fixtures.onRefresh();
        await(adapterChanged(fixtures, before));
        // Still eight rows: the reload replaces the data instead of appending, and it must also
        // stop the spinner.
        assertEquals(8, list(fixtures).getCount());
        assertFalse(swipe(fixtures).isRefreshing());

        // The raiders tab is selected first so that its page exists; by default ViewPager creates
        // only the pages next to the current one.
        RaidersFragment raiders = page(select(pager, 2), 2);
        ListAdapter first = list(raiders).getAdapter();
        raiders.onRefresh();
        await(adapterChanged(raiders, first));
        assertEquals(7, list(raiders).getCount());
    }

    @Test
    public void aFailedRefreshKeepsTheRowsAndStopsTheSpinner() throws Exception {
        FixturesFragment fixtures = page(shown(launchHome(), R.id.container), 0);
        ListAdapter before = list(fixtures).getAdapter();
        String endpoint = System.getProperty(RestClient.KEY_ENDPOINT);
        try {
            // Nothing should accept connections on port 1 of the local host, so the refresh fails
            // quickly. The finally block restores the endpoint, because AppTest starts the server
            // only once per JVM and later tests need it.
            System.setProperty(RestClient.KEY_ENDPOINT, "http://127.0.0.1:1");
            fixtures.onRefresh();
            final SwipeRefreshLayout swipe = swipe(fixtures);
            await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return !swipe.isRefreshing();
                }
            });
        } finally {
            System.setProperty(RestClient.KEY_ENDPOINT, endpoint);
        }
        // assertSame requires that the failed reload left the very same adapter in place, still
        // with its eight rows.
        assertSame(before, list(fixtures).getAdapter());
        assertEquals(8, before.getCount());
    }

    @Test
    public void standingsShowTeamAndPointsAndATapOpensThatTeamsDetails() throws Exception {
        HomeActivity home = launchHome();
        ListView list = list(page(shown(home, R.id.container), 1));
        assertEquals(8, list.getCount());
        assertEquals("U Mumba", text(row(list, 0), R.id.tv_team));
        assertEquals("58", text(row(list, 0), R.id.tv_points));

        // performItemClick runs the list's click listener as a tap would, and next then builds the
        // StandingsInfoActivity that the tap started.
        list.performItemClick(row(list, 2), 2, 2);
        StandingsInfoActivity info = next(home);
        View details = info.findViewById(R.id.container);
        // These are the details of standing row 2, so they must match that row's team.
        assertEquals("Telugu Titans", text(details, R.id.tv_team));
        assertEquals("14", text(details, R.id.tv_played));
        assertEquals("7", text(details, R.id.tv_won));
        assertEquals("2", text(details, R.id.tv_drawn));
        assertEquals("5", text(details, R.id.tv_lost));
        assertEquals("41", text(details, R.id.tv_points));
    }

    @Test
    public void topRaidersListOnlyThoseAboveTenRaidPoints() throws Exception {
        // Tab 2 lists raiders with more than ten raid points, in falling order from 45 down to 11;
        // a player with ten or fewer is left out.
        ListView list = list(page(select(shown(launchHome(), R.id.container), 2), 2));
        assertLeaders(list, new String[] {"Arjun Rathore", "Anup Desai", "Rajesh Yadav",
                "Vikram Shekhawat", "Rohit Patil", "Kamal Verma", "Kiran Gowda"});
        assertEquals("45 points", text(row(list, 0), R.id.tv_points));
        assertEquals("14 points", text(row(list, 5), R.id.tv_points));
        assertEquals("11 points", text(row(list, 6), R.id.tv_points));
    }

    @Test
    public void topDefendersListOnlyThoseAboveTenTacklePoints() throws Exception {
        // Tab 3 applies the same rule to tackle points, running from 40 down to 11.
        ListView list = list(page(select(shown(launchHome(), R.id.container), 3), 3));
        assertLeaders(list, new String[] {"Amit Rana", "Mohit Sawant", "Deepak Kumar",
                "Ravi Shetty", "Sagar Jadhav", "Kamal Verma", "Bikram Das"});
        assertEquals("40 points", text(row(list, 0), R.id.tv_points));
        assertEquals("12 points", text(row(list, 5), R.id.tv_points));
        assertEquals("11 points", text(row(list, 6), R.id.tv_points));
    }

    @Test
    public void oneOrZeroPointsTakeTheSingular() throws Exception {
        HomeActivity home = launchHome();
        // A team pager's tab 4 lists that team's defenders. Rows 1 and 2 carry 1 and 0 points, and
        // both take the label "point", not "points".
        openTeam(home, Utils.FRAGMENT_TELUGU_TITANS);
        ListView defenders = list(page(select(shown(home, R.id.container), 4), 4));
        assertEquals("Prakash Naidu", text(row(defenders, 1), R.id.tv_name));
        assertEquals("1 point", text(row(defenders, 1), R.id.tv_points));
        assertEquals("0 point", text(row(defenders, 2), R.id.tv_points));
    }

    @Test
    public void eachScreenReportsItsScreenView() throws Exception {
        HomeActivity home = launchHome();
        ListView standings = list(page(shown(home, R.id.container), 1));
        // The tracker keeps the last screen name set, so each check reads the page that was shown
        // most recently.
        assertEquals("StandingsFragment", screen());

        standings.performItemClick(row(standings, 2), 2, 2);
        next(home);
        // Detail screens add the team name after a hyphen to their own screen name.
        assertEquals("TeamStandingFragment-Telugu Titans", screen());

        openTeam(home, Utils.FRAGMENT_UMUMBA);
        // Tab 2 of a team pager lists its players; tapping row 0 opens that player's profile.
        ListView players = list(page(select(shown(home, R.id.container), 2), 2));
        players.performItemClick(row(players, 0), 0, 0);
        next(home);
        assertEquals("PlayerInfoFragment-U Mumba", screen());
    }

    private static void assertRow(View row, int homeLogo, int awayLogo, String home, String away,
                                  String date, String timeOrScore, String type) {
        assertEquals(homeLogo, logo(row, R.id.iv_home_team_logo));
        assertEquals(awayLogo, logo(row, R.id.iv_away_team_logo));
        assertEquals(home, text(row, R.id.tv_home_team));
        assertEquals(away, text(row, R.id.tv_away_team));
        assertEquals(date, text(row, R.id.tv_date));
        assertEquals(timeOrScore, text(row, R.id.tv_time));
        assertEquals(type, text(row, R.id.tv_match_type));
    }

    /**
     * Logos are set as view backgrounds, so the background drawable's shadow gives the resource id
     * it came from.
     */
    private static int logo(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getBackground()).getCreatedFromResId();
    }

    private static void assertLeaders(ListView list, String[] names) {
        assertEquals(names.length, list.getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(row(list, i), R.id.tv_name));
        }
    }

    /** Taps a tab of a pager fragment, as a user does, and returns the pager fragment. */
    private static Fragment select(Fragment pager, int tab) {
        ((TabLayout) pager.getView().findViewById(R.id.layout_tab)).getTabAt(tab).select();
        // idle runs the queued tab-change work, so the selected page exists before the caller
        // looks it up.
        idle();
        return pager;
    }

    private static void openTeam(HomeActivity home, int position) {
        ListView drawer = (ListView) home.findViewById(R.id.lv_navigation);
        // getChildAt(position) gives the row at that position only while the drawer is scrolled to
        // its top; the click then runs HomeActivity.onItemClick.
        drawer.performItemClick(drawer.getChildAt(position), position, position);
        idle();
    }

    private static SwipeRefreshLayout swipe(Fragment page) {
        return (SwipeRefreshLayout) page.getView().findViewById(R.id.swipe);
    }

    private static Callable<Boolean> adapterChanged(final Fragment page, final ListAdapter before) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // list(page) itself waits until an adapter is set, so this compares only real
                // adapters; a different instance means new data arrived.
                return list(page).getAdapter() != before;
            }
        };
    }

    private static String screen() {
        // "&cd" is the Analytics field key under which the tracker stores the screen name.
        return AppController.getInstance().getTracker().get("&cd");
    }
}
