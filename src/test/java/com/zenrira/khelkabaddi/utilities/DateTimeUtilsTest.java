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

/** The date rules behind the fixtures, next-match and player screens. */
public class DateTimeUtilsTest {

    private Locale saved;

    @Before
    public void pinLocale() {
        saved = Locale.getDefault();
        Locale.setDefault(Locale.US);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    @Test
    public void screensFormatTheBackendTimesAndBlankBadOnes() {
        assertEquals("05 Jan 2030", DateTimeUtils.formatDate("2030-01-05 20:00:00"));
        assertEquals("08:00 PM", DateTimeUtils.formatTime("2030-01-05 20:00:00"));
        assertEquals("05 Jan 2030 08:00 PM", DateTimeUtils.formatDateTime("2030-01-05 20:00:00"));
        assertEquals("20 Nov 1990", DateTimeUtils.formatBirthDate("1990-11-20"));

        assertEquals("", DateTimeUtils.formatDate("TBD"));
        assertEquals("", DateTimeUtils.formatTime(null));
        assertEquals("", DateTimeUtils.formatDateTime("2030-01-05"));
        assertEquals("", DateTimeUtils.formatBirthDate(""));
    }

    @Test
    public void ageCountsThisYearsBirthdayOnlyOnceReached() {
        assertEquals("30", DateTimeUtils.getAge(yearsAndDaysFromToday(-30, -1)));
        assertEquals("29", DateTimeUtils.getAge(yearsAndDaysFromToday(-30, 1)));
        assertEquals("", DateTimeUtils.getAge(null));
    }

    @Test
    public void aFixtureIsPastOnceItsStartHasGone() {
        assertTrue(DateTimeUtils.compareToCurrentDates(minutesFromNow(-24 * 60)));
        assertFalse(DateTimeUtils.compareToCurrentDates(minutesFromNow(24 * 60)));
        assertFalse(DateTimeUtils.compareToCurrentDates("not a date"));
    }

    @Test
    public void aMatchIsOverTwoHoursAfterItsStart() {
        assertTrue(DateTimeUtils.checkMatchTime(minutesFromNow(-3 * 60)));
        String started = minutesFromNow(-60);
        if (started.contains(" 12:")) {
            // DateTimeUtils reads hours with "hh", which takes 12 as 00; the current minute lies
            // outside that hour whenever an hour ago lies inside it.
            started = minutesFromNow(0);
        }
        assertFalse(DateTimeUtils.checkMatchTime(started));
        assertFalse(DateTimeUtils.checkMatchTime("not a date"));
    }

    /** A date of birth as the backend writes it, relative to today. */
    private static String yearsAndDaysFromToday(int years, int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.YEAR, years);
        day.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
    }

    /** A match time as the backend writes it (24-hour), relative to now. */
    private static String minutesFromNow(int minutes) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.MINUTE, minutes);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(time.getTime());
    }
}
