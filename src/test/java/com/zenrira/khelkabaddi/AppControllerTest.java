/*
 * Checks AppController's mapping from a team name to its logo and player-icon drawables, in small
 * and big sizes, plus the fallbacks for a name it does not know. It calls the singleton directly,
 * without an activity. It therefore needs only the Robolectric runner and not AppTest's backend.
 */
package com.zenrira.khelkabaddi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.zenrira.khelkabaddi.utilities.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Team-name matching behind every logo and player picture. */
@RunWith(RobolectricTestRunner.class)
public class AppControllerTest {

    @Test
    public void bengaluruIsMatchedBeforeBengal() {
        // Here one team's name begins with another team's name, and each must still get its own
        // drawables. If the shorter name were matched first, the longer one would get the wrong
        // images, so both are checked.
        AppController app = AppController.getInstance();
        assertEquals(R.drawable.bengaluru_bulls, app.getTeamImageId("Bengaluru Bulls"));
        assertEquals(R.drawable.bengaluru_bulls_big, app.getTeamImageBigId("Bengaluru Bulls"));
        assertEquals(R.drawable.player_icon_bengaluru, app.getPlayerImageId("Bengaluru Bulls"));
        assertEquals(R.drawable.player_icon_bengaluru_big, app.getPlayerImageBigId("Bengaluru Bulls"));
        assertEquals(R.drawable.bengal_warriors, app.getTeamImageId("Bengal Warriors"));
        assertEquals(R.drawable.player_icon_bengal, app.getPlayerImageId("Bengal Warriors"));
    }

    @Test
    public void leagueNamesAndShortFormsFindTheirTeam() {
        AppController app = AppController.getInstance();
        // The league names from Utils and their one-word forms must give the same logo, so the
        // mapping works on part of a name. Player icons are checked only for the full names.
        String[] names = {Utils.TEAM_DELHI, Utils.TEAM_JAIPUR, Utils.TEAM_PATNA, Utils.TEAM_PUNE,
                Utils.TEAM_TELUGU, Utils.TEAM_MUMBAI};
        String[] shortForms = {"Delhi", "Jaipur", "Patna", "Pune", "Telugu", "Mumbai"};
        int[] logos = {R.drawable.dabang_delhi, R.drawable.jaipur_panthers, R.drawable.patna_pirates,
                R.drawable.puneri_paltans, R.drawable.telugu_titans, R.drawable.u_mumba};
        int[] players = {R.drawable.player_icon_delhi, R.drawable.player_icon_jaipur,
                R.drawable.player_icon_patna, R.drawable.player_icon_pune,
                R.drawable.player_icon_telugu, R.drawable.player_icon_mumbai};
        // The name passed as the assertion message identifies which team failed.
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], logos[i], app.getTeamImageId(names[i]));
            assertEquals(shortForms[i], logos[i], app.getTeamImageId(shortForms[i]));
            assertEquals(names[i], players[i], app.getPlayerImageId(names[i]));
        }
    }

    @Test
    public void anUnknownTeamFallsBackPerMethod() {
        AppController app = AppController.getInstance();
        // A team name the mapping does not know; each id method falls back to its own default
        // drawable.
        String unknown = "Haryana Steelers";
        assertEquals(R.drawable.khel_kabbadi, app.getTeamImageId(unknown));
        assertEquals(R.drawable.khel_kabbadi_big, app.getTeamImageBigId(unknown));
        assertEquals(R.drawable.player_icon_default, app.getPlayerImageId(unknown));
        assertEquals(R.drawable.player_icon_default_big, app.getPlayerImageBigId(unknown));
        // For an unknown name, getTeamImage returns a drawable made from a team logo rather than
        // the default; the shadow reports the resource it was created from.
        assertEquals(R.drawable.bengaluru_bulls,
                shadowOf(app.getTeamImage(unknown)).getCreatedFromResId());
    }
}
