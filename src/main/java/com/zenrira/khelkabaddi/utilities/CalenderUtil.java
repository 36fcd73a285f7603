/*
 * Writes match fixtures into the device calendar through the CalendarContract content provider,
 * each as an event with a 60-minute alert reminder. An event is identified only by its title and
 * description. The title is the two trimmed team names joined by " vs ", and the description is
 * the match type. insertUpdateEvent, deleteEvent and isEventAdded find events by that pair, so
 * every method must build it the same way. Start times come from the fixture's match time through
 * DateTimeUtils.changeTimezone and getDate. insertEvent sets the end one hour after the start,
 * while updateEvent sets it two hours after.
 */
package com.zenrira.khelkabaddi.utilities;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.format.Time;

import com.zenrira.khelkabaddi.model.FixturesData;

import java.util.Date;
import java.util.TimeZone;

public class CalenderUtil {

    //add event and set notification
    public static boolean insertEvent(Context pContext, FixturesData pFixtureData) {

        ContentResolver cr = pContext.getContentResolver();
        // Title and description together form the lookup key for the query-based methods below;
        // changing either format makes events written earlier unfindable by them.
        String title = pFixtureData.getTeamName1().trim() + " vs " + pFixtureData.getTeamName2().trim();
        String description = pFixtureData.getMatchType();
        // changeTimezone already reads the input as +05:30, so this step mainly reformats it into
        // the "yyyy-MM-dd hh:mm a" shape that getDate and calculateEndDate parse.
        String selectedTimeZone = "GMT+5:30";
        String tempStartDate = DateTimeUtils.changeTimezone(pFixtureData.getMatchTime(), selectedTimeZone);
        // getDate parses in the device's default zone and returns null on a parse failure, so the
        // getTime call below needs a match time that parses.
        Date dStartDate = DateTimeUtils.getDate(tempStartDate);
        Time dStart = new Time();
        // The millis pass through android.text.format.Time and back; toMillis(true) ignores the
        // DST flag when converting.
        dStart.set(dStartDate.getTime());
        long startMillis = dStart.toMillis(true);
        // The end is one hour after the start, for example "… 07:30 PM" gives "… 08:30 PM".
        String tempEndDate = DateTimeUtils.calculateEndDate(tempStartDate);
        Date dEndDate = DateTimeUtils.getDate(tempEndDate);
        Time dEnd = new Time();
        dEnd.set(dEndDate.getTime());
        long endMillis = dEnd.toMillis(true);
        ContentValues cvEvents = new ContentValues();
        // Events are written to the calendar whose row id is 1.
        cvEvents.put(CalendarContract.Events.CALENDAR_ID, 1);
        cvEvents.put(CalendarContract.Events.TITLE, title);
        cvEvents.put(CalendarContract.Events.DESCRIPTION, description);
        cvEvents.put(CalendarContract.Events.DTSTART, startMillis);
        cvEvents.put(CalendarContract.Events.DTEND, endMillis);
        // The event's time zone id is the device default, which is the same zone getDate parsed
        // in.
        cvEvents.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri uriEventInsert = cr.insert(CalendarContract.Events.CONTENT_URI, cvEvents);
        // The provider returns the new event's URI, and its last segment is the row id. The
        // reminder needs this id, so the event must be inserted first.
        long eventId = Long.parseLong(uriEventInsert.getLastPathSegment());

        ContentValues cvReminders = new ContentValues();
        // The alert fires 60 minutes before DTSTART.
        cvReminders.put(CalendarContract.Reminders.MINUTES, 60);
        cvReminders.put(CalendarContract.Reminders.EVENT_ID, eventId);
        cvReminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        Uri uriReminderInsert = cr.insert(CalendarContract.Reminders.CONTENT_URI, cvReminders);
        Long.parseLong(uriReminderInsert.getLastPathSegment());
        return true;
    }

    //update the event's times and reminder
    public static boolean updateEvent(Context pContext, long pEventId, FixturesData pFixtureData) {

        // Unlike insertEvent, the end here comes from calculateEndtime, two hours after the start.
        // Title and description are left unchanged.
        String selectedTimeZone = "GMT+5:30";
        String tempStartDate = DateTimeUtils.changeTimezone(pFixtureData.getMatchTime(), selectedTimeZone);
        Date dStartDate = DateTimeUtils.getDate(tempStartDate);
        Time dStart = new Time();
        dStart.set(dStartDate.getTime());
        long startMillis = dStart.toMillis(true);
        String tempEndDate = DateTimeUtils.calculateEndtime(tempStartDate);
        Date dEndDate = DateTimeUtils.getDate(tempEndDate);
        Time dEnd = new Time();
        dEnd.set(dEndDate.getTime());
        long endMillis = dEnd.toMillis(true);
        ContentResolver cr = pContext.getContentResolver();
        ContentValues cvEvents = new ContentValues();
        cvEvents.put(CalendarContract.Events.DTSTART, startMillis);
        cvEvents.put(CalendarContract.Events.DTEND, endMillis);
        // Only DTSTART and DTEND change; the row is addressed by appending pEventId to the events
        // URI.
        cr.update(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, pEventId), cvEvents, null, null);

        ContentValues cvReminders = new ContentValues();
        cvReminders.put(CalendarContract.Reminders.MINUTES, 60);
        cvReminders.put(CalendarContract.Reminders.EVENT_ID, pEventId);
        cvReminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        // Reminders are selected by event id rather than by reminder id, so every reminder on the
        // event is rewritten as a 60-minute alert.
        cr.update(CalendarContract.Reminders.CONTENT_URI, cvReminders,
                CalendarContract.Reminders.EVENT_ID + " = ?", new String[]{String.valueOf(pEventId)});

        // Returns true whatever the update row counts are.
        return true;
    }

    //delete event and delete notification
    public static boolean deleteEvent(Context pContext, FixturesData pFixtureData) {

        // Builds the same title and description key that insertEvent writes.
        String title = pFixtureData.getTeamName1().trim() + " vs " + pFixtureData.getTeamName2().trim();
        String description = pFixtureData.getMatchType();
        String selection = "((title = ?) AND (description = ?))";
        String[] selectionArgs = new String[]{title, description};
        ContentResolver cr = pContext.getContentResolver();

        Cursor cur = cr.query(CalendarContract.Events.CONTENT_URI, null, selection, selectionArgs, null);

        // This expects at least one match. Only the first matching event and its reminders are
        // deleted, and any other events with the same key stay.
        cur.moveToFirst();

        long eventId = cur.getLong(cur.getColumnIndexOrThrow(CalendarContract.Events._ID));
        cur.close();

        Uri deleteEventsUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI,
                eventId);
        cr.delete(deleteEventsUri, null, null);

        // The event's reminders are found by their event id.
        cr.delete(CalendarContract.Reminders.CONTENT_URI, CalendarContract.Reminders.EVENT_ID + " = ?",
                new String[]{String.valueOf(eventId)});
        // Returns true regardless of how many rows the deletes removed.
        return true;
    }

    //insert or update event and notification
    public static boolean insertUpdateEvent(Context pContext, FixturesData pFixtureData) {

        boolean isSuccess = false;
        String title = pFixtureData.getTeamName1().trim() + " vs " + pFixtureData.getTeamName2().trim();
        String description = pFixtureData.getMatchType();
        String selection = "((title = ?) AND (description = ?))";
        String[] selectionArgs = new String[]{title, description};
        ContentResolver cr = pContext.getContentResolver();

        Cursor cur = cr.query(CalendarContract.Events.CONTENT_URI, null, selection, selectionArgs, null);
        // When no event matches, the fixture is inserted fresh, with the one-hour end time.
        if (cur.getCount() == 0) {

            cur.close();
            return CalenderUtil.insertEvent(pContext, pFixtureData);

        } else {

            // The cursor starts before the first row, so moveToNext visits every match and updates
            // each one. The returned value is that of the last update, and updateEvent always
            // returns true.
            while (cur.moveToNext()) {
                long eventId = cur.getLong(cur.getColumnIndexOrThrow(CalendarContract.Events._ID));
                isSuccess = CalenderUtil.updateEvent(pContext, eventId, pFixtureData);
            }
            cur.close();
        }
        return isSuccess;
    }


    //check if event is added or not
    public static boolean isEventAdded(Context pContext, FixturesData pFixtureData) {

        boolean isSuccess = false;
        String title = pFixtureData.getTeamName1().trim() + " vs " + pFixtureData.getTeamName2().trim();
        String description = pFixtureData.getMatchType();
        String selection = "((title = ?) AND (description = ?))";
        String[] selectionArgs = new String[]{title, description};
        ContentResolver cr = pContext.getContentResolver();

        Cursor cur = cr.query(CalendarContract.Events.CONTENT_URI, null, selection, selectionArgs, null);

        // True when any event has the same title and description, even if its times differ from
        // the fixture's.
        if (cur.getCount() == 0) {
            isSuccess = false;
        } else if (cur.getCount() > 0) {
            isSuccess = true;
        }
        cur.close();
        return isSuccess;
    }
}
