/*
 * Checks what the app shows with no network by switching Robolectric's active NetworkInfo between
 * the live one and null. The home fixtures list and a team's player list are expected to show the
 * copy saved on the last online load, and to have no list adapter when nothing was saved. relaunch
 * builds a new HomeActivity to stand for a later start, so state carried between starts is what
 * each test checks. openTeam, tab and lv reach a team's players page through the drawer and the
 * tab strip.
 */
package com.zenrira.khelkabaddi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.zenrira.khelkabaddi.utilities.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class OfflineTest extends AppTest {

    @Test
    public void homeFixturesShowTheLastFetchedCopyOfflineAndNothingBeforeAnyFetch() throws Exception {
        ConnectivityManager network = connectivity();
        // The live NetworkInfo is kept so the test can go back online later.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        // lv reads the raw ListView, so a list that never got an adapter shows as null instead of
        // failing inside a helper.
        assertNull("nothing saved yet", lv(page(shown(launchHome(), R.id.container), 0)).getAdapter());

        shadowOf(network).setActiveNetworkInfo(online);
        // Back online, the relaunched home loads the eight fixtures, which become the saved copy.
        assertEquals(8, list(page(shown(relaunch(), R.id.container), 0)).getCount());

        shadowOf(network).setActiveNetworkInfo(null);
        ListView offline = list(page(shown(relaunch(), R.id.container), 0));
        assertEquals(8, offline.getCount());
        assertEquals("U Mumba", text(row(offline, 0), R.id.tv_home_team));
        assertEquals("26:14", text(row(offline, 0), R.id.tv_time));
        // Offline, the list still scrolls to row 4, the first upcoming fixture.
        assertEquals("scrolled to the next match", 4, offline.getFirstVisiblePosition());
    }

    @Test
    public void aPlayedMatchOpensOfflineWithNoPlayerPagesBeforeAnyFetch() throws Exception {
        HomeActivity home = launchHome();
        ListView fixtures = list(page(shown(home, R.id.container), 0));
        // The network is dropped after home has loaded but before the played match opens, so its
        // player pages have never been fetched and the tab strip stays empty.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        fixtures.performItemClick(row(fixtures, 0), 0, 0);
        Fragment stats = shown((MatchInfoActivity) next(home), R.id.container_stats);
        assertEquals(0, ((TabLayout) stats.getView().findViewById(R.id.layout_tab)).getTabCount());
    }

    @Test
    public void aTeamListIsSavedPerTeam() throws Exception {
        ListView players = teamPlayers(launchHome(), Utils.FRAGMENT_UMUMBA);
        // Fetched online, U Mumba's list has three players, which become its saved copy.
        assertEquals(3, players.getCount());

        shadowOf(connectivity()).setActiveNetworkInfo(null);
        HomeActivity home = relaunch();
        ListView offline = teamPlayers(home, Utils.FRAGMENT_UMUMBA);
        assertEquals(3, offline.getCount());
        assertEquals("Anup Desai", text(row(offline, 0), R.id.tv_name));
        assertEquals("Farhad Moradi", text(row(offline, 2), R.id.tv_name));

        openTeam(home, Utils.FRAGMENT_PATNA_PIRATES);
        // Patna was never opened online, so its players page has no adapter; tab index 2 is the
        // PLAYERS tab.
        assertNull("nothing saved for Patna", lv(page(tab(shown(home, R.id.container), 2), 2)).getAdapter());
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** A later start of the app, past the accepted EULA. */
    private static HomeActivity relaunch() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    private static ListView teamPlayers(HomeActivity home, int team) throws Exception {
        openTeam(home, team);
        return list(page(tab(shown(home, R.id.container), 2), 2));
    }

    private static void openTeam(HomeActivity home, int position) {
        ListView drawer = (ListView) home.findViewById(R.id.lv_navigation);
        // getChildAt uses the visible child at that index, which matches the position only while
        // the drawer is not scrolled.
        drawer.performItemClick(drawer.getChildAt(position), position, position);
        idle();
    }

    private static Fragment tab(Fragment pager, int tab) {
        ((TabLayout) pager.getView().findViewById(R.id.layout_tab)).getTabAt(tab).select();
        // idle() is called so the selection and page load settle before the pager is returned.
        idle();
        return pager;
    }

    private static ListView lv(Fragment page) {
        return (ListView) page.getView().findViewById(R.id.lv_data);
    }
}
