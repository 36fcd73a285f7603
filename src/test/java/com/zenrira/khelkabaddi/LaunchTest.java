/*
 * Drives the launch flow through Robolectric activities: a fresh HomeActivity finishes at once and
 * hands over to EulaActivity, whose accept and reject buttons decide whether the home pager opens.
 * Accepting is expected to store the "eula" preference. After launchHome(), a new HomeActivity is
 * expected to stay open and start nothing. The home screen is also checked for its four tab
 * titles, in order.
 */
package com.zenrira.khelkabaddi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;

import com.zenrira.khelkabaddi.fragments.HomePager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTest {

    @Test
    public void firstStartShowsTheEulaAndAcceptOpensHome() {
        HomeActivity launcher = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // On a fresh start the launcher is expected to finish itself rather than stay as the home
        // screen, and next() then yields the EulaActivity it started.
        assertTrue(launcher.isFinishing());
        EulaActivity eula = next(launcher);
        // Only the first 40 characters of the text AppController returns for eula.txt are
        // compared, so wrapping or trimming of the rest does not matter; that text must be at
        // least 40 characters or substring throws.
        assertTrue(text(eula.getWindow().getDecorView(), R.id.tv_eula)
                .startsWith(AppController.getInstance().getEula(eula, "eula.txt").substring(0, 40)));

        eula.findViewById(R.id.btn_accept).performClick();
        // The false default makes a missing key fail the check, so only a stored true passes.
        assertTrue(AppController.getInstance().getPrefs().getBoolean("eula", false));
        assertTrue(eula.isFinishing());
        HomeActivity home = next(eula);
        // A HomePager in the container shows that home came up rather than another EULA round.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomePager);
    }

    @Test
    public void rejectClosesAndALaterStartGoesStraightHome() {
        EulaActivity eula = next(Robolectric.buildActivity(HomeActivity.class).setup().get());
        eula.findViewById(R.id.btn_reject).performClick();
        assertTrue(eula.isFinishing());
        // getNextStartedActivity is null when the EULA screen launched nothing, so rejecting must
        // start no activity.
        assertEquals(null, shadowOf(eula).getNextStartedActivity());

        launchHome();
        // After launchHome() a fresh start neither finishes nor starts another activity, so the
        // EULA is not shown again.
        HomeActivity later = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(!later.isFinishing());
        assertEquals(null, shadowOf(later).getNextStartedActivity());
    }

    @Test
    public void homeShowsItsFourTabs() {
        HomeActivity home = launchHome();
        TabLayout tabs = (TabLayout) home.findViewById(R.id.layout_tab);
        // Titles are compared in upper case and in tab order.
        String[] titles = {"FIXTURES", "STANDINGS", "TOP RAIDERS", "TOP DEFENDERS"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
    }
}
