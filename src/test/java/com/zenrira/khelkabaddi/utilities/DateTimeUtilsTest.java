/*
 * Unit tests of DateTimeUtils that run without an Android screen: formatting of backend
 * "yyyy-MM-dd HH:mm:ss" times and birth dates, age from a birth date, and the checks of whether a
 * fixture has started or a match is over. The locale is pinned to US so month names and AM/PM come
 * out in English. Both the locale and the default zone are saved before each test and restored
 * after. Inputs are built relative to the current clock by the helpers at the end, so the tests
 * hold whenever they run. Bad or missing input is expected to yield "" or false.
 */
package com.zenrira.khelkabaddi.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/** The date rules behind the fixtures, next-match and player screens. */
public class DateTimeUtilsTest {

    private Locale saved;
    private TimeZone savedZone;

    /**
     * The zone is saved but not changed here; halfPastNoonInAMorningZone changes it, and
     * restoreLocale puts it back.
     */
    @Before
    public void pinLocale() {
        saved = Locale.getDefault();
        savedZone = TimeZone.getDefault();
        Locale.setDefault(Locale.US);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
        TimeZone.setDefault(savedZone);
    }

    @Test
    public void screensFormatTheBackendTimesAndBlankBadOnes() {
        assertEquals("05 Jan 2030", DateTimeUtils.formatDate("2030-01-05 20:00:00"));
        assertEquals("08:00 PM", DateTimeUtils.formatTime("2030-01-05 20:00:00"));
        assertEquals("05 Jan 2030 08:00 PM", DateTimeUtils.formatDateTime("2030-01-05 20:00:00"));
        assertEquals("20 Nov 1990", DateTimeUtils.formatBirthDate("1990-11-20"));
        assertEquals("12:30 PM", DateTimeUtils.formatTime("2030-01-05 12:30:00"));
        assertEquals("05 Jan 2030 12:30 PM", DateTimeUtils.formatDateTime("2030-01-05 12:30:00"));

        // Unparseable, null, date-only and empty input each give "" rather than throwing.
        assertEquals("", DateTimeUtils.formatDate("TBD"));
        assertEquals("", DateTimeUtils.formatTime(null));
        assertEquals("", DateTimeUtils.formatDateTime("2030-01-05"));
        assertEquals("", DateTimeUtils.formatBirthDate(""));
    }

    @Test
    public void ageCountsThisYearsBirthdayOnlyOnceReached() {
        // A birthday 30 years back and one day ago has been reached, giving 30; one day ahead has
        // not, giving 29.
        assertEquals("30", DateTimeUtils.getAge(yearsAndDaysFromToday(-30, -1)));
        assertEquals("29", DateTimeUtils.getAge(yearsAndDaysFromToday(-30, 1)));
        assertEquals("", DateTimeUtils.getAge(null));
    }

    @Test
    public void aFixtureIsPastOnceItsStartHasGone() {
        // One day back counts as started and one day ahead does not; unparseable text counts as
        // not started.
        assertTrue(DateTimeUtils.compareToCurrentDates(minutesFromNow(-24 * 60)));
        assertFalse(DateTimeUtils.compareToCurrentDates(minutesFromNow(24 * 60)));
        assertFalse(DateTimeUtils.compareToCurrentDates("not a date"));
        // The expected false depends on the backend time being read in the device's default zone,
        // where 12:30 today is still hours ahead.
        assertFalse(DateTimeUtils.compareToCurrentDates(halfPastNoonInAMorningZone()));
    }

    @Test
    public void aMatchIsOverTwoHoursAfterItsStart() {
        // Three hours after the start counts as over and one hour does not, matching a two-hour
        // cutoff.
        assertTrue(DateTimeUtils.checkMatchTime(minutesFromNow(-3 * 60)));
        assertFalse(DateTimeUtils.checkMatchTime(minutesFromNow(-60)));
        assertFalse(DateTimeUtils.checkMatchTime("not a date"));
        assertFalse(DateTimeUtils.checkMatchTime(halfPastNoonInAMorningZone()));
    }

    /**
     * Makes the device zone one where it is now between 06:00 and 07:00, and returns today's 12:30
     * there as the backend writes it: a time still to come.
     */
    private static String halfPastNoonInAMorningZone() {
        // The offset is 6 minus the UTC hour, wrapped into -12..11: at 22:00 UTC, 6 - 22 + 12 =
        // -4, floorMod gives 20 and subtracting 12 gives 8, so GMT+08:00, where it is 06:xx.
        int hours = Math.floorMod(6 - Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                .get(Calendar.HOUR_OF_DAY) + 12, 24) - 12;
        // %+03d gives a signed two-digit hour such as +08 or -04, which forms zone ids like
        // GMT+08:00.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+03d:00", hours)));
        // Calendar.getInstance uses the zone just set, so the date is today's date in that zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime())
                + " 12:30:00";
    }

    /** A date of birth as the backend writes it, relative to today. */
    private static String yearsAndDaysFromToday(int years, int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.YEAR, years);
        // The year is shifted before the day, so the day offset counts from the date a whole
        // number of years back.
        day.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
    }

    /** A match time as the backend writes it (24-hour), relative to now. */
    private static String minutesFromNow(int minutes) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.MINUTE, minutes);
        // HH gives the 24-hour time as the backend writes it, in the current default zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(time.getTime());
    }
}
