/*
 * Keeps events and reminders in an in-memory SQLite database, so rows vanish with the process,
 * unlike the device's calendar provider, which persists them, also serves calendars, instances and
 * other tables, and requires the calendar permissions.
 */
package com.zenrira.khelkabaddi.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.TextUtils;

/**
 * Stands in for the device's calendar provider (CalendarContract), which a test host doesn't have.
 * It keeps "events" and "reminders" in an in-memory SQLite database and does only what CalenderUtil
 * asks of the resolver: insert, query, update and delete on the table URI or on "table/id".
 * Tests register it with Robolectric.setupContentProvider(StubCalendarProvider.class,
 * CalendarContract.AUTHORITY); the app never does.
 */
public class StubCalendarProvider extends ContentProvider {

    private static final String EVENTS = "events";
    private static final String REMINDERS = "reminders";
    private static final int EVENTS_DIR = 1;
    private static final int EVENTS_ITEM = 2;
    private static final int REMINDERS_DIR = 3;
    private static final int REMINDERS_ITEM = 4;

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        matcher.addURI(CalendarContract.AUTHORITY, EVENTS, EVENTS_DIR);
        matcher.addURI(CalendarContract.AUTHORITY, EVENTS + "/#", EVENTS_ITEM);
        matcher.addURI(CalendarContract.AUTHORITY, REMINDERS, REMINDERS_DIR);
        matcher.addURI(CalendarContract.AUTHORITY, REMINDERS + "/#", REMINDERS_ITEM);
        helper = new Helper(getContext());
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = matcher.match(uri);
        if (match != EVENTS_DIR && match != REMINDERS_DIR) {
            throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        // Inserts whatever values come without checks, whereas the real provider rejects an event
        // lacking a calendar id, start time or time zone.
        long id = helper.getWritableDatabase().insertOrThrow(table(uri), null, values);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return helper.getWritableDatabase().query(table(uri), projection, where(uri, selection),
                args(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(table(uri), values, where(uri, selection),
                args(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(table(uri), where(uri, selection),
                args(uri, selectionArgs));
    }

    @Override
    public String getType(Uri uri) {
        // Always null here; the real calendar provider reports a cursor MIME type for event and
        // reminder URIs.
        return null;
    }

    private String table(Uri uri) {
        switch (matcher.match(uri)) {
            case EVENTS_DIR:
            case EVENTS_ITEM:
                return EVENTS;
            case REMINDERS_DIR:
            case REMINDERS_ITEM:
                return REMINDERS;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    private boolean isItem(Uri uri) {
        int match = matcher.match(uri);
        return match == EVENTS_ITEM || match == REMINDERS_ITEM;
    }

    /** The caller's selection, narrowed to "_id = ?" for a "table/id" URI. */
    private String where(Uri uri, String selection) {
        if (!isItem(uri)) {
            return selection;
        }
        String byId = BaseColumns._ID + " = ?";
        return TextUtils.isEmpty(selection) ? byId : byId + " AND (" + selection + ")";
    }

    /** The caller's arguments, with the row id first for a "table/id" URI. */
    private String[] args(Uri uri, String[] selectionArgs) {
        if (!isItem(uri)) {
            return selectionArgs;
        }
        int n = selectionArgs == null ? 0 : selectionArgs.length;
        String[] result = new String[n + 1];
        result[0] = String.valueOf(ContentUris.parseId(uri));
        if (n > 0) {
            System.arraycopy(selectionArgs, 0, result, 1, n);
        }
        return result;
    }

    /** Creates the two tables in a database without a name, which SQLite keeps in memory. */
    private static class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            super(context, null, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + EVENTS + " ("
                    + Events._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + Events.CALENDAR_ID + " INTEGER, "
                    + Events.TITLE + " TEXT, "
                    + Events.DESCRIPTION + " TEXT, "
                    + Events.DTSTART + " INTEGER, "
                    + Events.DTEND + " INTEGER, "
                    + Events.EVENT_TIMEZONE + " TEXT)");
            db.execSQL("CREATE TABLE " + REMINDERS + " ("
                    + Reminders._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + Reminders.EVENT_ID + " INTEGER, "
                    + Reminders.MINUTES + " INTEGER, "
                    + Reminders.METHOD + " INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
