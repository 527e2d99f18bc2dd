/*
 * Wraps one java.util.Date, possibly null, built either from a UTC string shaped like
 * yyyy-MM-dd'T'HH:mm:ss'Z' or from a Date, and renders it as UTC strings, locale-formatted labels,
 * day counts since 1970 or millisecond differences. Static factories build instances for now, some
 * days back, the next day or a day number. Every comparison goes through calTimeDiff. A string
 * that fails to parse leaves the date null instead of throwing, and the accessors then fall back
 * to placeholders such as "null", an empty string, zero or the current date. UTC strings use the
 * UTC zone, while display and calendar arithmetic use the device's default zone and locale.
 */
package com.prisalin.buddycare.utils.undefined;

import android.content.Context;

import com.heraeus.heraeuscare.R;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.MutableDateTime;

/**
 * The TimeHelper
 * <p>
 * A class that initialized time object with given time String and able to retrieve in varies format
 * This implementation also use to compared between difference TimeHelper object
 */
public class TimeHelper {

    /**
     * The wrapped instant; null when the string constructor failed to parse or when null was
     * passed to the Date constructor.
     */
    private Date mDate;

    public TimeHelper(String utcDate) {
        // Parses strings like 2021-03-05T14:30:00Z as UTC; the Z is a literal, so other offsets or
        // fractional seconds fail to parse.
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            mDate = utcFormat.parse(utcDate);
            // Round-trips the parsed instant through a string in the device's default time zone,
            // using one formatter for both steps.
            SimpleDateFormat defaultDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            String datetimeString = defaultDate.format(mDate);
            mDate = defaultDate.parse(datetimeString);
        } catch (ParseException | RuntimeException e) {
            // Null input (a RuntimeException from parse) and malformed text both end here instead
            // of propagating, and the object stays usable with a null date.
            mDate = null;
        }
    }

    public TimeHelper(Date date) {
        mDate = date;
    }

    public static TimeHelper fromString(String utcDate) {
        return new TimeHelper(utcDate);
    }

    /**
     * Subtracts whole calendar days from now in a UTC calendar; Calendar.add carries into month
     * and year, so daysAgo(5) at 2021-01-02T10:00:00Z gives 2020-12-28T10:00:00Z.
     */
    public static TimeHelper daysAgo(int numberOfDays) {
        Calendar calendar = Calendar.getInstance();
        TimeZone utc = TimeZone.getTimeZone("UTC");
        calendar.setTimeZone(utc);
        calendar.setTime(calendar.getTime());
        calendar.add(Calendar.DAY_OF_YEAR, -numberOfDays);
        return new TimeHelper(calendar.getTime());
    }

    /**
     * Start of the current UTC day as a string, e.g. 2021-03-05T00:00:00Z when called at
     * 2021-03-05T14:30:12Z.
     */
    public static String midnightStr() {
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return utcFormat.format(midnight());
    }

    public static String utcNowStr() {
        // Current time formatted in UTC
        SimpleDateFormat formatGMT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        formatGMT.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatGMT.format(new Date());
    }

    /**
     * Returns midnight of current day (start of day) in UTC
     *
     * @return Midnight of today in UTC
     */
    private static Date midnight() {
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        Calendar midnight = Calendar.getInstance();
        midnight.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The round trip through a second-precision string leaves milliseconds at zero, which the
        // field resets below do not touch; the fallback path keeps the current milliseconds.
        String now = utcNowStr();
        Date date;
        try {
            date = utcFormat.parse(now);
        } catch (ParseException e) {
            midnight.setTime(new Date());
            date = midnight.getTime();
        }
        midnight.setTime(date);
        // The fields are set in the UTC calendar, so the result is UTC midnight, not local
        // midnight.
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);

        return midnight.getTime();
    }

    /**
     * Uses the default zone and locale, unlike the UTC calendars above.
     */
    public static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static boolean isAfter(String utcLeft, String utcRight) {
        // If either string fails to parse, calTimeDiff returns 0 and the result is false.
        TimeHelper left = new TimeHelper(utcLeft);
        TimeHelper right = new TimeHelper(utcRight);
        return left.calTimeDiff(right) > 0;
    }

    public static boolean isAfter(TimeHelper left, TimeHelper right) {
        return left.calTimeDiff(right) > 0;
    }

    /**
     * Returns 0 for unparsable input, the same value that 1970-01-01T00:00:00Z gives; otherwise
     * the epoch milliseconds, e.g. 1000 for 1970-01-01T00:00:01Z.
     */
    public static long stringToTimeInMillis(String date) {
        TimeHelper timeHelper = TimeHelper.fromString(date);
        if (timeHelper.getDate() == null)
            return 0;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(timeHelper.getDate());
        return calendar.getTimeInMillis();
    }

    /**
     * Holds the current instant; the UTC zone on the calendar does not change the Date it returns.
     */
    public static TimeHelper today() {
        Calendar calendar = Calendar.getInstance();
        TimeZone utc = TimeZone.getTimeZone("UTC");
        calendar.setTimeZone(utc);
        calendar.setTime(calendar.getTime());
        return new TimeHelper(calendar.getTime());
    }

    /**
     * Adds one day in the device's default zone and keeps the wall-clock time of day.
     */
    public static TimeHelper dayAfter(Date date) {
        Calendar afterCalender = toCalendar(date);
        afterCalender.add(Calendar.DAY_OF_YEAR, 1);
        return new TimeHelper(afterCalender.getTime());
    }

    /**
     * The epoch is moved to the local date that holds instant 0, with its second of day set to 0,
     * and daysBetween counts full days from there to now.
     */
    public static int daysSinceEpoch() {
        MutableDateTime epoch = new MutableDateTime();
        epoch.setDate(0); //Set to Epoch time
        epoch.setSecondOfDay(0);
        DateTime now = new DateTime();
        Days days = Days.daysBetween(epoch, now);

        return days.getDays();
    }

    /**
     * Reverses daysSinceEpoch at day precision by adding the count to that same epoch date, e.g.
     * 31 gives 1 February 1970 in zones where instant 0 falls on 1 January.
     */
    public static TimeHelper fromDaySinceEpoch(int daysSinceEpoch) {
        MutableDateTime epoch = new MutableDateTime();
        epoch.setDate(0); //Set to Epoch time
        epoch.setSecondOfDay(0);
        epoch.addDays(daysSinceEpoch); //Add more days to get last days timehelper

        // The year, month and day are kept; the time of day stays the current time.
        Calendar calendar = Calendar.getInstance();
        // Joda months run from 1 to 12 and Calendar months from 0 to 11, hence the minus one:
        // February is 2 in Joda and 1 here.
        calendar.set(epoch.getYear(), epoch.getMonthOfYear() - 1, epoch.getDayOfMonth());
        return new TimeHelper(calendar.getTime());
    }

    /**
     * Moves the current date to the given day of the current year and keeps the time of day, e.g.
     * 32 gives 1 February.
     */
    private static TimeHelper fromDayOfYear(int dayOfYear) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, dayOfYear);
        Date date = calendar.getTime();

        return new TimeHelper(date);
    }

    /**
     * The "en" test matches only the bare language locale, not en_US, and picks a 12-hour clock
     * such as 02:30 PM; other locales get kk, which counts hours from 1 to 24, so midnight shows
     * as 24:00. An unset date gives the text "null".
     */
    public String getHoursDate() {
        SimpleDateFormat utcFormat = new SimpleDateFormat("kk:mm", Locale.getDefault());
        if ("en".equals(Locale.getDefault().toString())) {
            utcFormat = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
        }
        if (mDate == null) {
            return "null";
        } else return utcFormat.format(mDate);
    }

    public Date getDate() {
        return mDate;
    }

    // Get date string in short local format
    public String getYearDate() {
        if (mDate == null) {
            return "";
        } else {
            DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
            return dateFormat.format(mDate);
        }
    }

    // Get date and time string in MM.dd.yyyy | hh:mm aa format
    private String getYearDateAndTime() {
        // Month first in the default zone, e.g. 03.05.2021 | 02:30 PM.
        SimpleDateFormat utcFormat = new SimpleDateFormat("MM.dd.yyyy | hh:mm aa", Locale.getDefault());
        if (mDate == null) {
            return "";
        } else return utcFormat.format(mDate);
    }

    // Get date and time string in short local format
    public String getLocalYearDateAndTimeShort() {
        // Only the bare "en" locale uses the fixed month-first pattern; other locales join their
        // own short date and short time with " | ".
        if ("en".equals(Locale.getDefault().toString())) {
            return getYearDateAndTime();
        } else {
            SimpleDateFormat dateFormat = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
            SimpleDateFormat timeFormat = (SimpleDateFormat) DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
            if (mDate == null) {
                return "";
            } else return dateFormat.format(mDate) + " | " + timeFormat.format(mDate);
        }
    }

    // Get date and time string in medium local format
    public String getLocalYearDateAndTimeLong(Context context) {
        // The result is the medium date, the painmeter_at string and the short time, separated by
        // spaces.
        SimpleDateFormat dateFormat = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
        SimpleDateFormat timeFormat = (SimpleDateFormat) DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
        if (mDate == null) {
            return "";
        } else
            return dateFormat.format(mDate) + " " + context.getString(R.string.painmeter_at) + " " + timeFormat.format(mDate);
    }

    /**
     * Same output as utc(): the string in UTC, or "null" when unset.
     */
    public String getFullFormatDate() {
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        if (mDate == null) {
            return "null";
        } else return utcFormat.format(mDate);
    }

    // Get date string in medium local format, current date if none is set
    public String getMonthDate() {
        SimpleDateFormat formatter = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
        Calendar rightNow = Calendar.getInstance();
        return formatter.format(mDate == null ? rightNow.getTime() : mDate);
    }

    /**
     * Only the first optional pattern is used and further arguments are ignored; without one, the
     * locale's medium date format applies.
     */
    public String getMonthDate(Context context, String... daysDateFormat) {
        Context mContext = new WeakReference<>(context).get();
        SimpleDateFormat formatter;
        if (daysDateFormat.length > 0)
            formatter = new SimpleDateFormat(daysDateFormat[0], Locale.getDefault());
        else
            formatter = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
        Calendar rightNow = Calendar.getInstance();

        // Tomorrow and yesterday come from one Calendar: plus one day, then minus two from there.
        Date today = rightNow.getTime();
        rightNow.add(Calendar.DAY_OF_MONTH, 1);
        Date tomorrow = rightNow.getTime();
        rightNow.add(Calendar.DAY_OF_MONTH, -2);
        Date yesterday = rightNow.getTime();

        String ourDate = "";
        if (mDate != null) {
            ourDate = formatter.format(mDate);
        }

        // Days match by formatted text, so any time on the same day counts and the pattern decides
        // which fields must agree. An unset date formats as an empty string, matches none of the
        // three, and falls through to today's date.
        if (formatter.format(today).equals(ourDate)) {
            return mContext.getString(R.string.timeline_date_today);
        } else if (formatter.format(tomorrow).equals(ourDate)) {
            return mContext.getString(R.string.timeline_date_tomorrow);
        } else if (formatter.format(yesterday).equals(ourDate)) {
            return mContext.getString(R.string.timeline_date_yesterday);
        } else {
            return formatter.format(mDate == null ? today : mDate);
        }
    }

    /**
     * Method calTimeDiff
     *
     * Time comparison will return difference in mills
     *
     * @param external Comparison host
     * @return Different between 2 objects in mills
     */
    public long calTimeDiff(TimeHelper external) {
        // An unset date on either side yields 0, so it compares equal to everything, and isAfter,
        // isInPast and isInFuture all give false. Otherwise a positive result means this instant
        // is later: 14:30:01 against 14:30:00 gives 1000.
        if (getDate() == null || external.getDate() == null)
            return 0;
        return getDate().getTime() - external.getDate().getTime();
    }

    public boolean isInPast() {
        return calTimeDiff(new TimeHelper(new Date())) < 0;
    }

    public boolean isInFuture() {
        return calTimeDiff(new TimeHelper(new Date())) > 0;
    }

    public String utc() {
        SimpleDateFormat formatGMT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        formatGMT.setTimeZone(TimeZone.getTimeZone("UTC"));
        if (mDate == null) {
            return "null";
        } else return formatGMT.format(mDate);
    }

    /**
     * Whole days from the epoch date set up as in daysSinceEpoch to the stored instant; 0 both for
     * an unset date and for the epoch day itself.
     */
    public int sinceEpoch() {
        if (mDate == null) {
            return 0;
        } else {
            MutableDateTime epoch = new MutableDateTime();
            epoch.setDate(0); //Set to Epoch time
            epoch.setSecondOfDay(0);

            DateTime now = new DateTime(mDate);
            Days days = Days.daysBetween(epoch, now);

            return days.getDays();
        }
    }

    // Get datetime detail string; today, tomorrow, yesterday, month day at hours format data in local format
    public String getDateTimeDetailString(Context context) {
        // An unset date returns the no_date_and_time string before any formatting.
        if (mDate == null) {
            return context.getString(R.string.no_date_and_time);
        }

        // Labels are chosen by comparing strings in the locale's FULL date format, so the time of
        // day is ignored; dates that match none of the three show the full date text.
        SimpleDateFormat formatter = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault());
        Calendar rightNow = Calendar.getInstance();

        Date today = rightNow.getTime();
        rightNow.add(Calendar.DAY_OF_MONTH, 1);
        Date tomorrow = rightNow.getTime();
        rightNow.add(Calendar.DAY_OF_MONTH, -2);
        Date yesterday = rightNow.getTime();

        String ourDate = formatter.format(mDate);

        String month = "";
        if (formatter.format(today).equals(ourDate)) {
            month = context.getString(R.string.timeline_date_today);
        } else if (formatter.format(tomorrow).equals(ourDate)) {
            month = context.getString(R.string.timeline_date_tomorrow);
        } else if (formatter.format(yesterday).equals(ourDate)) {
            month = context.getString(R.string.timeline_date_yesterday);
        } else {
            month = formatter.format((mDate == null ? today : mDate));
        }

        // The day label, the painmeter_at string and getHoursDate, joined by spaces.
        return (mDate == null ? "" : month + " " + context.getString(R.string.painmeter_at) + " " + getHoursDate());
    }

    // Get date detail string; today, tomorrow, yesterday or full date in local format
    public String getDateOnlyDetailString(Context context) {
        if (mDate == null) {
            return context.getString(R.string.no_date_and_time);
        }

        // Same day matching as getDateTimeDetailString, but returns only the label or the full
        // date.
        SimpleDateFormat formatter = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault());
        Calendar rightNow = Calendar.getInstance();

        Date today = rightNow.getTime();
        rightNow.add(Calendar.DAY_OF_MONTH, 1);
        Date tomorrow = rightNow.getTime();
        rightNow.add(Calendar.DAY_OF_MONTH, -2);
        Date yesterday = rightNow.getTime();

        String ourDate = formatter.format(mDate);

        String month = "";
        if (formatter.format(today).equals(ourDate)) {
            month = context.getString(R.string.timeline_date_today);
        } else if (formatter.format(tomorrow).equals(ourDate)) {
            month = context.getString(R.string.timeline_date_tomorrow);
        } else if (formatter.format(yesterday).equals(ourDate)) {
            month = context.getString(R.string.timeline_date_yesterday);
        } else {
            month = formatter.format((mDate == null ? today : mDate));
        }

        return (mDate == null ? "" : month);
    }
}
