/*
 * Exercises the team screen reached by tapping U Mumba in the home drawer: the TeamsPager's six
 * tabs, and what the fixtures, standing, players, top raiders, top defenders and team info pages
 * show. openTeam stores the launched HomeActivity in the home field, which later steps use to find
 * the activity a tap started, so openTeam must run before next(home). tab moves the ViewPager and
 * returns the page at that index. The standing and team info checks wait with await, since those
 * views fill in after the tab appears.
 */
package com.zenrira.khelkabaddi;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.zenrira.khelkabaddi.fragments.TeamsPager;
import com.zenrira.khelkabaddi.utilities.Utils;

import org.junit.Test;

import java.time.LocalDate;
import java.time.Period;
import java.util.concurrent.Callable;

public class TeamTest extends AppTest {

    /**
     * Set by openTeam; read by tests that follow a tap to the activity it starts.
     */
    private HomeActivity home;

    @Test
    public void drawerTeamOpensItsSixTabs() throws Exception {
        Fragment pager = openTeam();
        assertEquals(TeamsPager.class, pager.getClass());
        TabLayout tabs = (TabLayout) pager.getView().findViewById(R.id.layout_tab);
        String[] titles = {"FIXTURES", "STANDINGS", "PLAYERS", "TOP RAIDERS", "TOP DEFENDERS", "TEAM INFO"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        // The standing tab re-titles in upper case once its row arrives, so the case may vary.
        assertEquals("U MUMBA", home.getSupportActionBar().getTitle().toString().toUpperCase());
    }

    @Test
    public void fixturesTabListsOnlyTheTeamsMatchesAndOpensOne() throws Exception {
        ListView list = list(tab(openTeam(), Utils.FRAGMENT_FIXTURE));
        // Two of the home list's eight fixtures involve U Mumba: match 1 against Jaipur Pink
        // Panthers and match 6 against Telugu Titans.
        assertEquals(2, list.getCount());
        assertEquals("U Mumba Jaipur Pink Panthers", teams(row(list, 0)));
        assertEquals("U Mumba Telugu Titans", teams(row(list, 1)));

        // Row 1 is match 6, so the match screen that opens must show the same two teams and its
        // League Match 6 label.
        list.performItemClick(row(list, 1), 1, 1);
        MatchInfoActivity match = next(home);
        View preview = ((Fragment) shown(match, R.id.container)).getView();
        assertEquals("U Mumba Telugu Titans", teams(preview));
        assertEquals("League Match 6", text(preview, R.id.tv_type));
    }

    @Test
    public void standingTabShowsTheTeamsRecord() throws Exception {
        final View standing = tab(openTeam(), Utils.FRAGMENT_STANDING).getView();
        // The standing row arrives after the tab shows, so the test waits until tv_team reads U
        // Mumba.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(standing, R.id.tv_team).equals("U Mumba");
            }
        });
        // Played, won, drawn, lost and points joined by spaces; 11 won + 1 drawn + 2 lost = 14
        // played.
        assertEquals("14 11 1 2 58", text(standing, R.id.tv_played) + " " + text(standing, R.id.tv_won)
                + " " + text(standing, R.id.tv_drawn) + " " + text(standing, R.id.tv_lost)
                + " " + text(standing, R.id.tv_points));
    }

    @Test
    public void playersTabListsTheTeamAndOpensAPlayer() throws Exception {
        ListView list = list(tab(openTeam(), Utils.FRAGMENT_PLAYER));
        assertEquals(3, list.getCount());
        assertEquals("Anup Desai", text(row(list, 0), R.id.tv_name));
        assertEquals("Mohit Sawant", text(row(list, 1), R.id.tv_name));
        assertEquals("Farhad Moradi", text(row(list, 2), R.id.tv_name));

        list.performItemClick(row(list, 0), 0, 0);
        View info = ((Fragment) shown(next(home), R.id.container)).getView();
        // The total of 41 is the 37 raid points plus the 4 tackle points checked below.
        assertEquals("Total points: 41", text(info, R.id.tv_total_points));
        assertEquals("29 Jun 1988", text(info, R.id.tv_dob));
        // The expected age is worked out from today's date, so the assertion follows the calendar
        // instead of a fixed number.
        int age = Period.between(LocalDate.of(1988, 6, 29), LocalDate.now()).getYears();
        assertEquals(age + " years", text(info, R.id.tv_age));
        assertEquals("37", text(info, R.id.tv_raid_points));
        assertEquals("4", text(info, R.id.tv_tackle_points));
    }

    @Test
    public void topRaidersTabListsEveryPlayerByRaidPoints() throws Exception {
        ListView list = list(tab(openTeam(), Utils.FRAGMENT_TOP_RAIDER));
        // Sorted by raid points, highest first; Mohit Sawant is still listed with 0, and the unit
        // reads "point" for 0 but "points" otherwise.
        assertEquals("Anup Desai 37 points|Farhad Moradi 8 points|Mohit Sawant 0 point|", leaders(list));
    }

    @Test
    public void topDefendersTabListsEveryPlayerByTacklePoints() throws Exception {
        ListView list = list(tab(openTeam(), Utils.FRAGMENT_TOP_DEFENDER));
        // The same three players, reordered by tackle points: 27, 8, 4.
        assertEquals("Mohit Sawant 27 points|Farhad Moradi 8 points|Anup Desai 4 points|", leaders(list));
    }

    @Test
    public void teamInfoTabShowsOwnerCityCoachAndCaptain() throws Exception {
        final View info = tab(openTeam(), Utils.FRAGMENT_TEAM_INFO).getView();
        // Team info also fills in later; waiting on tv_name avoids reading fields that are still
        // empty.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(info, R.id.tv_name).equals("U Mumba");
            }
        });
        assertEquals("Bay City Sports", text(info, R.id.tv_owner));
        assertEquals("Mumbai", text(info, R.id.tv_city));
        assertEquals("Prakash Shinde", text(info, R.id.tv_coach));
        assertEquals("Anup Desai", text(info, R.id.tv_captain));
    }

    /** Opens home, taps "U Mumba" in the drawer and returns the team's pager. */
    private Fragment openTeam() {
        home = launchHome();
        ListView drawer = (ListView) home.findViewById(R.id.lv_navigation);
        // FRAGMENT_UMUMBA serves as the drawer row index, and the label check confirms that this
        // row is U Mumba.
        View item = row(drawer, Utils.FRAGMENT_UMUMBA);
        assertEquals("U Mumba", text(item, android.R.id.text1));
        drawer.performItemClick(item, Utils.FRAGMENT_UMUMBA, Utils.FRAGMENT_UMUMBA);
        idle();
        return shown(home, R.id.container);
    }

    /** Moves the team pager to a tab and returns that tab's page. */
    private static Fragment tab(Fragment pager, int position) {
        ((ViewPager) pager.getView().findViewById(R.id.viewpager)).setCurrentItem(position);
        // idle() is called so the pager can create the page before it is looked up.
        idle();
        return page(pager, position);
    }

    private static String teams(View view) {
        return text(view, R.id.tv_home_team) + " " + text(view, R.id.tv_away_team);
    }

    private static String leaders(ListView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            // Each row appends "name points|", for example "Anup Desai 37 points|".
            s.append(text(row(list, i), R.id.tv_name)).append(' ')
                    .append(text(row(list, i), R.id.tv_points)).append('|');
        }
        return s.toString();
    }
}
