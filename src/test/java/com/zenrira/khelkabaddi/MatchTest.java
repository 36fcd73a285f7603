/*
 * Checks the match screen opened from the home fixtures list: an upcoming fixture shows a preview
 * and a reminder menu, and a played one shows team totals and per-team scorer pages. Tests start
 * through openFixture, which launches home, clicks a row on the first pager page and takes the
 * MatchInfoActivity it started. Reminder tests read the calendar provider back through events and
 * reminders, which filter on the fixed title and the "League Match 5" description. otherEvent
 * seeds an unrelated "Dentist" event so the screen has to pick out its own row. Tests that depend
 * on wall time pin the default zone to Asia/Kolkata and restore it in finally.
 */
package com.zenrira.khelkabaddi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zenrira.khelkabaddi.fragments.MatchTeamStatsFragment;
import com.google.gson.Gson;
import com.zenrira.khelkabaddi.fragments.NextMatchFragment;
import com.zenrira.khelkabaddi.model.FixturesData;
import com.zenrira.khelkabaddi.utilities.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.TimeZone;
import java.util.concurrent.Callable;

public class MatchTest extends AppTest {

    // Home fixtures come by match time: 0 is League Match 1 (played), 4 is League Match 5 (upcoming).
    private static final int PLAYED = 0;
    private static final int UPCOMING = 4;
    /**
     * Home and away names of the upcoming fixture; events() matches on this title together with
     * the "League Match 5" description, so it selects only that match's calendar row.
     */
    private static final String TITLE = "Jaipur Pink Panthers vs Bengal Warriors";

    @Test
    public void tapOnUpcomingFixtureShowsThePreview() throws Exception {
        MatchInfoActivity match = openFixture(UPCOMING);
        View preview = ((Fragment) shown(match, R.id.container)).getView();
        assertTrue(shown(match, R.id.container) instanceof NextMatchFragment);
        assertEquals("Jaipur Pink Panthers", text(preview, R.id.tv_home_team));
        // tv_time reads "vs" for a match not yet played, while the played row 0 shows a score in
        // the same field.
        assertEquals("vs", text(preview, R.id.tv_time));
        assertEquals("Bengal Warriors", text(preview, R.id.tv_away_team));
        assertEquals("League Match 5", text(preview, R.id.tv_type));
        // The backend start "2030-01-05 20:00:00" comes out in the dd MMM yyyy hh:mm a form that
        // DateTimeUtilsTest also checks.
        assertEquals("05 Jan 2030 08:00 PM", text(preview, R.id.tv_date));
        assertEquals("SMS Indoor Stadium, Jaipur", text(preview, R.id.tv_stadium));
    }

    @Test
    public void tapOnPlayedFixtureShowsTeamTotalsAndEachSidesScorers() throws Exception {
        MatchInfoActivity match = openFixture(PLAYED);
        assertTrue(shown(match, R.id.container) instanceof MatchTeamStatsFragment);
        View totals = ((Fragment) shown(match, R.id.container)).getView();
        assertEquals("U Mumba", text(totals, R.id.tv_home));
        assertEquals("Jaipur Pink Panthers", text(totals, R.id.tv_away));
        // Raid, tackle, all-out and extra points joined by single spaces: U Mumba scored 15 raid,
        // 7 tackle, 2 all-outs and 2 extras.
        assertEquals("15 7 2 2", line(totals, R.id.tv_home_raid_points, R.id.tv_home_tackle_points,
                R.id.tv_home_all_outs, R.id.tv_home_extra_points));
        assertEquals("9 4 0 1", line(totals, R.id.tv_away_raid_points, R.id.tv_away_tackle_points,
                R.id.tv_away_all_outs, R.id.tv_away_extra_points));

        final Fragment stats = shown(match, R.id.container_stats);
        // The scorer pages may not exist right after the screen opens, so the test waits until the
        // second page has been created and has a view before reading either tab.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page(stats, 1) != null && page(stats, 1).getView() != null;
            }
        });
        TabLayout tabs = (TabLayout) stats.getView().findViewById(R.id.layout_tab);
        assertEquals(2, tabs.getTabCount());
        // Tab titles are the team names in upper case, home team first.
        assertEquals("U MUMBA", tabs.getTabAt(0).getText().toString());
        assertEquals("JAIPUR PINK PANTHERS", tabs.getTabAt(1).getText().toString());
        // Ali Rahimi (0 raid + 0 tackle) played for Jaipur but scored nothing, so has no row.
        assertEquals("Anup Desai 12 0|Mohit Sawant 0 5|Farhad Moradi 3 2|", table(page(stats, 0)));
        // Jaipur's rows sum the same way to its 9 raid and 4 tackle points.
        assertEquals("Vikram Shekhawat 9 0|Manoj Chaudhary 0 4|", table(page(stats, 1)));

        // The page's view is made again, as when it comes back from the back stack.
        FragmentManager pages = stats.getChildFragmentManager();
        pages.beginTransaction().detach(page(stats, 0)).commit();
        // Each commit is run at once so the attach acts on a fragment that is already detached.
        pages.executePendingTransactions();
        pages.beginTransaction().attach(page(stats, 0)).commit();
        pages.executePendingTransactions();
        // The same string after the view is rebuilt shows that rows are neither doubled nor lost.
        assertEquals("Anup Desai 12 0|Mohit Sawant 0 5|Farhad Moradi 3 2|", table(page(stats, 0)));
    }

    @Test
    public void reminderIsAddedShownInTheMenuAndRemoved() throws Exception {
        MatchInfoActivity match = openFixture(UPCOMING);
        // A foreign event without a reminder is present before the add, so the menu must not treat
        // it as this match's reminder.
        otherEvent(match, false);
        Menu menu = ((Toolbar) match.findViewById(R.id.toolbar_actionbar)).getMenu();
        assertTrue(menu.findItem(R.id.action_add_reminder).isVisible());
        assertFalse(menu.findItem(R.id.action_remove_reminder).isVisible());

        menu.performIdentifierAction(R.id.action_add_reminder, 0);
        // idle() is called so work queued by the menu action runs before the provider is queried.
        idle();
        long eventId;
        try (Cursor event = events(match)) {
            // One event is expected for one tap, and its id is kept to look up the reminder and to
            // check the removal.
            assertEquals(1, event.getCount());
            event.moveToFirst();
            eventId = event.getLong(event.getColumnIndexOrThrow(Events._ID));
        }
        try (Cursor reminder = reminders(match, eventId)) {
            assertEquals(1, reminder.getCount());
            reminder.moveToFirst();
            // Reminders.MINUTES is the lead time before the event start, here one hour.
            assertEquals(60, reminder.getInt(reminder.getColumnIndexOrThrow(Reminders.MINUTES)));
        }
        // The same Menu object is read again, so the item visibility must have changed in place.
        assertTrue(menu.findItem(R.id.action_remove_reminder).isVisible());

        menu.performIdentifierAction(R.id.action_remove_reminder, 0);
        idle();
        // The saved eventId is used because the event row is expected to be gone; both the event
        // and its reminder must be deleted.
        try (Cursor event = events(match); Cursor reminder = reminders(match, eventId)) {
            assertEquals(0, event.getCount());
            assertEquals(0, reminder.getCount());
        }
        assertFalse(menu.findItem(R.id.action_remove_reminder).isVisible());
    }

    @Test
    public void reminderEventRunsOneHourFromTheLocalStartTime() throws Exception {
        TimeZone saved = TimeZone.getDefault();
        // The zone is pinned so the backend's 20:00 start maps to a known instant, and finally
        // restores it for the other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            MatchInfoActivity match = openFixture(UPCOMING);
            ((Toolbar) match.findViewById(R.id.toolbar_actionbar)).getMenu()
                    .performIdentifierAction(R.id.action_add_reminder, 0);
            // 20:00 on 5 Jan 2030 in Asia/Kolkata (UTC+5:30) is 14:30 UTC, which DTSTART must
            // equal in epoch milliseconds.
            long start = ZonedDateTime.of(2030, 1, 5, 20, 0, 0, 0, ZoneId.of("Asia/Kolkata"))
                    .toInstant().toEpochMilli();
            try (Cursor event = events(match)) {
                assertTrue(event.moveToFirst());
                assertEquals(start, event.getLong(event.getColumnIndexOrThrow(Events.DTSTART)));
                // 3600000 ms is one hour, so the event must end at 21:00 local time.
                assertEquals(start + 3600000L, event.getLong(event.getColumnIndexOrThrow(Events.DTEND)));
            }
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void reminderAddedAgainForAMovedMatchMovesItsEvent() throws Exception {
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            MatchInfoActivity match = openFixture(UPCOMING);
            otherEvent(match, false);
            ((Toolbar) match.findViewById(R.id.toolbar_actionbar)).getMenu()
                    .performIdentifierAction(R.id.action_add_reminder, 0);
            // A second foreign event, this one with a 15-minute reminder, means that having a
            // reminder alone cannot identify the match's own event.
            otherEvent(match, true);

            // The backend now gives the match a noon start on the same day.
            Gson gson = new Gson();
            // Gson round-trips the fixture into a new object with its "20:00:00" start text
            // replaced by "12:30:00"; this relies on the serialized form holding the start as that
            // literal string.
            FixturesData moved = gson.fromJson(gson.toJson(match.getIntent().getSerializableExtra(
                    Utils.KEY_FIXTURES_DATA)).replace("20:00:00", "12:30:00"), FixturesData.class);
            // A fresh match screen for the moved fixture adds the reminder again.
            MatchInfoActivity again = Robolectric.buildActivity(MatchInfoActivity.class,
                    new Intent().putExtra(Utils.KEY_FIXTURES_DATA, moved)).setup().get();
            ((Toolbar) again.findViewById(R.id.toolbar_actionbar)).getMenu()
                    .performIdentifierAction(R.id.action_add_reminder, 0);

            long start = ZonedDateTime.of(2030, 1, 5, 12, 30, 0, 0, ZoneId.of("Asia/Kolkata"))
                    .toInstant().toEpochMilli();
            try (Cursor event = events(again)) {
                // Still one event for the match, so the second add moved the existing event
                // instead of inserting another.
                assertEquals(1, event.getCount());
                event.moveToFirst();
                assertEquals(start, event.getLong(event.getColumnIndexOrThrow(Events.DTSTART)));
                // The start is 12:30 and the end is two hours later, at 14:30 local time.
                assertEquals(start + 2 * 3600000L, event.getLong(event.getColumnIndexOrThrow(Events.DTEND)));
                try (Cursor reminder = reminders(again, event.getLong(event.getColumnIndexOrThrow(Events._ID)))) {
                    // The moved event keeps exactly one reminder after the second add.
                    assertEquals(1, reminder.getCount());
                }
            }
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void playedMatchOffersNoReminder() throws Exception {
        Menu menu = ((Toolbar) openFixture(PLAYED).findViewById(R.id.toolbar_actionbar)).getMenu();
        // For a played match the reminder items are absent from the menu, so findItem returns null
        // rather than a hidden item.
        assertNull(menu.findItem(R.id.action_add_reminder));
        assertNull(menu.findItem(R.id.action_remove_reminder));
    }

    /** Taps the home fixtures row at the position and returns the match screen it opens. */
    private static MatchInfoActivity openFixture(int position) throws Exception {
        HomeActivity home = launchHome();
        // Page 0 of the home pager is the fixtures list, as the first tab title FIXTURES shows.
        ListView list = list(page(shown(home, R.id.container), 0));
        // performItemClick takes a view, a position and an id; the position doubles as the id
        // here.
        list.performItemClick(row(list, position), position, position);
        return next(home);
    }

    private static Cursor events(MatchInfoActivity match) {
        // A null projection returns every column; the selection pins the match by title and
        // description, so the "Dentist" rows never match.
        return match.getContentResolver().query(Events.CONTENT_URI, null,
                Events.TITLE + " = ? AND " + Events.DESCRIPTION + " = ?",
                new String[]{TITLE, "League Match 5"}, null);
    }

    private static Cursor reminders(MatchInfoActivity match, long eventId) {
        return match.getContentResolver().query(Reminders.CONTENT_URI, null,
                Reminders.EVENT_ID + " = ?", new String[]{String.valueOf(eventId)}, null);
    }

    /** An event of the user's own in the calendar, with or without a reminder. */
    private static void otherEvent(MatchInfoActivity match, boolean withReminder) {
        ContentResolver calendar = match.getContentResolver();
        ContentValues event = new ContentValues();
        event.put(Events.TITLE, "Dentist");
        Uri uri = calendar.insert(Events.CONTENT_URI, event);
        if (withReminder) {
            ContentValues reminder = new ContentValues();
            // The new event's id is the last path segment of the Uri returned by insert, and the
            // reminder points at it.
            reminder.put(Reminders.EVENT_ID, Long.parseLong(uri.getLastPathSegment()));
            reminder.put(Reminders.MINUTES, 15);
            calendar.insert(Reminders.CONTENT_URI, reminder);
        }
    }

    private static String line(View view, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            // A space goes before each value except the first, giving for example "15 7 2 2".
            s.append(s.length() == 0 ? "" : " ").append(text(view, id));
        }
        return s.toString();
    }

    /** The player rows of a stats page (after its header row) as "name raid tackle|". */
    private static String table(Fragment page) {
        TableLayout table = (TableLayout) page.getView().findViewById(R.id.layout_table);
        StringBuilder s = new StringBuilder();
        // Row 0 is the header and is skipped; each later row appends its cells separated by spaces
        // and ends with '|', so a table with no player rows gives "".
        for (int r = 1; r < table.getChildCount(); r++) {
            TableRow row = (TableRow) table.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                s.append(c == 0 ? "" : " ").append(((TextView) row.getChildAt(c)).getText());
            }
            s.append('|');
        }
        return s.toString();
    }
}
