/*
 * Converts the app's date-time strings between SimpleDateFormat patterns, shifts them by fixed
 * hours, compares them with each other or with the clock, and derives ages from birth dates.
 * Formatters are created per call, so no formatter state is shared between methods. Failures are
 * caught and replaced by fallbacks: string formatters return "" or the input, parsers return null,
 * and comparisons return false. Unless a method sets a zone, times are read in the device default.
 * changeTimezone produces the "yyyy-MM-dd hh:mm a" text that calculateEndtime, calculateEndDate
 * and getDate read, which is how CalenderUtil gets its event times.
 */
package com.zenrira.khelkabaddi.utilities;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeUtils {

    /**
     * Reads pDate as "yyyy-MM-dd HH:mm:ss" in GMT+05:30 and writes it as "yyyy-MM-dd hh:mm a" in
     * selectedTimeZone. For example, "... 08:30:00" becomes "... 08:30 AM" when both zones are the
     * same. Returns pDate unchanged on any failure.
     */
    public static String changeTimezone(String pDate, String selectedTimeZone) {

        String result = "";
        try {

            // The input is always read as +05:30 wall-clock time, whatever the device zone is.
            TimeZone tempTimeZone = TimeZone.getTimeZone("GMT+05:30");
            DateFormat tempDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            tempDateFormat.setTimeZone(tempTimeZone);
            Date tempDate = tempDateFormat.parse(pDate);
            // The output drops the seconds and uses a 12-hour clock with an AM/PM marker, which is
            // the exact shape getDate and the calculateEnd methods parse.
            tempDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.US);
            tempTimeZone = TimeZone.getTimeZone(selectedTimeZone);
            tempDateFormat.setTimeZone(tempTimeZone);
            result = tempDateFormat.format(tempDate);

        } catch (Exception ex) {
            ex.printStackTrace();
            return pDate;
        }
        return result;
    }

    /**
     * Parses "yyyy-MM-dd hh:mm:ss Z" text with its numeric offset and prints it again in the same
     * pattern in the device zone. For example, "… 10:00:00 +0000" on a +0530 device becomes "…
     * 03:30:00 +0530", because hh has no AM/PM marker. Returns pDate on failure.
     */
    public static String changeTimezones(String pDate) {

        String result = "";
        try {

            TimeZone tz = TimeZone.getDefault();

            DateFormat tempDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss Z", Locale.US);
            tempDateFormat.setTimeZone(tz);
            Date tempDate = tempDateFormat.parse(pDate);
            result = tempDateFormat.format(tempDate);

        } catch (Exception ex) {
            ex.printStackTrace();
            return pDate;
        }
        return result;
    }


    /**
     * Keeps only the day, the short month name in the default locale, and the year. The time part
     * is parsed but not shown, and DateFormat.parse ignores trailing text such as seconds. Returns
     * "" on failure.
     */
    public static String formatDate(String pDate) {
        String tempTime = "";
        try {
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd hh:mm");
            Date date = sd.parse(pDate);
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
            tempTime = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempTime;
    }

    /**
     * Produces the same output as formatDate, but from a date-only input; returns "" on failure.
     */
    public static String formatBirthDate(String pDate) {
        String tempTime = "";
        try {
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sd.parse(pDate);
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
            tempTime = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempTime;
    }

    //format time hh:mm a
    public static String formatTime(String pDate) {
        // The input needs at least "yyyy-MM-dd HH:mm". The result is the 12-hour time, so 20:15
        // gives "08:15 PM", with the AM/PM text in the default locale. Returns "" on failure.
        String tempTime = "";
        try {
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = sd.parse(pDate);
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
            tempTime = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempTime;
    }

    //format time HH:mm
    public static String formatTime24Style(String pDate) {
        // Keeps only the 24-hour time, so "… 20:15" gives "20:15"; returns "" on failure.
        String tempTime = "";
        try {
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = sd.parse(pDate);
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            tempTime = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempTime;
    }

    //format Date
    public static String formatDateTime(String pDate) {
        // The input must include seconds. A 20:15:00 time prints as "… 08:15 PM" after the day,
        // month name and year, in US English. Returns "" on failure.
        String tempTime = "";
        try {
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sd.parse(pDate);
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);
            tempTime = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempTime;
    }

    //parse date
    public static Date getDateForm(String pDate) {

        // Parses with a 12-hour hh field, no AM/PM marker and the default zone. It returns null on
        // failure, so callers must check the result.
        Date date = null;
        try {
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.US);
            date = sd.parse(pDate);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    //add 2 hours to date to set end date
    public static String calculateEndtime(String startDate) {

        // The input must be in changeTimezone's output shape. Adds 7,200,000 ms (two hours), so "…
        // 11:30 PM" gives the next day's "… 01:30 AM". On a ParseException the start string comes
        // back as is, making the end equal the start; no other exception is caught.
        String tempTime = startDate;

        try {
            DateFormat tempDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.US);
            Date oldDate = tempDateFormat.parse(startDate);
            Date newDate = new Date(oldDate.getTime() + (1000 * 60 * 60 * 2));
            tempTime = tempDateFormat.format(newDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        return tempTime;
    }

    //add 1 hours to date to set end date
    public static String calculateEndDate(String startDate) {

        // Works like calculateEndtime but adds 3,600,000 ms (one hour); insertEvent uses this one.
        String tempTime = startDate;

        try {
            DateFormat tempDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.US);
            Date date = tempDateFormat.parse(startDate);
            Date newDate = new Date(date.getTime() + (1000 * 60 * 60));
            tempTime = tempDateFormat.format(newDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return tempTime;
    }

    /**
     * Returns today's date as "dd MMM yyyy", in the default zone and locale.
     */
    public static String getCurrentDate() {

        Calendar currentDate = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
        return formatter.format(currentDate.getTime());
    }

    /**
     * Returns null if pDate does not parse, and insertEvent and updateEvent call getTime on the
     * result.
     */
    public static Date getDate(String pDate) {

        Date date = null;
        try {

            // No zone is set, so the text is read as device-default local time.
            DateFormat tempDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.US);
            date = tempDateFormat.parse(pDate);

        } catch (Exception e) {

            e.printStackTrace();
        }
        return date;
    }

    /**
     * True only when date1 is strictly later than date2 at minute precision; equal, earlier or
     * unparseable inputs give false.
     */
    public static boolean compareDates(String date1, String date2) {

        boolean isDateExpired = false;
        try {
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date currentDate = sd.parse(date1);
            Date nextDate = sd.parse(date2);

            if (currentDate.compareTo(nextDate) > 0) {
                isDateExpired = true;
            } else if (currentDate.compareTo(nextDate) < 0) {
                isDateExpired = false;
            } else {
                isDateExpired = false;
            }

        } catch (ParseException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDateExpired;
    }

    /**
     * True once the device clock has passed the parsed time, which is read in the default zone.
     * The input needs seconds, and future or unparseable input gives false.
     */
    public static boolean compareToCurrentDates(String date) {

        boolean isDateExpired = false;
        try {
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date matchDate = sd.parse(date);

            if (System.currentTimeMillis() > matchDate.getTime()) {
                return true;
            }

        } catch (ParseException e) {
            e.printStackTrace();
            isDateExpired = false;

        } catch (Exception e) {
            e.printStackTrace();
            isDateExpired = false;
        }
        return isDateExpired;

    }

    // Convert Date Format From yyyy-MM-dd HH:mm to dd MMM yyyy hh:mm a

    public static String convertDateFormat(String dt) {

        // Returns "" if dt does not parse.
        String systemDate = "";
        try {

            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            Date date = format1.parse(dt);
            SimpleDateFormat format2 = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);
            systemDate = format2.format(date);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return systemDate;
    }

    /**
     * A match counts as over two hours after its start. A start of 18:00 gives an end of 20:00, so
     * at 20:01 this returns true. At exactly 20:00 it returns false, since compareTo gives 0.
     * Parse failures give false.
     */
    public static boolean checkMatchTime(String dt) {

        boolean isMatchOver = false;
        try {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            Calendar calendar = Calendar.getInstance();
            Date currentTime = calendar.getTime();

            Date startTime = sdf.parse(dt);
            Calendar cal = Calendar.getInstance();
            cal.setTime(startTime);
            cal.add(Calendar.HOUR, 2);
            Date endTime = cal.getTime();

            if (endTime.compareTo(currentTime) < 0) {
                isMatchOver = true;
            } else {
                isMatchOver = false;
            }

        } catch (Exception ex) {
            isMatchOver = false;
            ex.printStackTrace();
        }
        return isMatchOver;
    }

    //Get Age
    public static String getAge(String dateOfBirth) {
        // Returns "" for null or empty input and "0" if parsing fails.
        int age = 0;
        try {

            if (dateOfBirth == null || dateOfBirth.equals("")) {
                return "";
            }

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Calendar today = Calendar.getInstance();
            Calendar birthDate = Calendar.getInstance();
            Date db = sdf.parse(dateOfBirth);
            birthDate.setTime(db);

            // A future birth date is only logged; the calculation goes on and can give a negative
            // age.
            if (birthDate.after(today)) {
                Log.i("DateTimeUtils", "Can't be born in the future!");
            }

            age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);

            // Subtracts one when this year's birthday has not come yet: a later month, a day of
            // year more than 3 ahead, or the same month with a later day. For example, someone
            // born at month index 6 in year Y has, at month index 3 in year Y+20, a difference of
            // 20 and a later birth month, so the age is 19. Only one decrement can apply, because
            // the second test is an else-if.
            if ((birthDate.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR) > 3) || (birthDate.get(Calendar.MONTH) > today
                    .get(Calendar.MONTH))) {
                age--;

            } else if (birthDate.get(Calendar.MONTH) == today.get(Calendar.MONTH) && birthDate.get(Calendar.DAY_OF_MONTH) > today
                    .get(Calendar.DAY_OF_MONTH)) {
                age--;

            }

        } catch (ParseException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "" + age;
    }

    /**
     * Joins the year and the zero-based month without padding, so January gives the year followed
     * by "0" and December the year followed by "11". The strings therefore differ in length and do
     * not sort by month.
     */
    public static String getCurrentMonthIndex() {

        Calendar cal = Calendar.getInstance();
        return String.valueOf(cal.get(Calendar.YEAR)) + String.valueOf(cal.get(Calendar.MONTH));
    }
}
