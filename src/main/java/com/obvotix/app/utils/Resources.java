/*
 * Static helpers for display text and assets. They reformat a timestamp as day, month name and
 * year, and turn a timestamp into an elapsed-time phrase. They also format an integer price with
 * the en-IN currency format, read the device id from the telephony service, and load asset
 * typefaces through a per-path cache shared by all callers.
 */
package com.obvotix.app.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.telephony.TelephonyManager;

import java.text.DateFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

public class Resources {
    private static Hashtable<String, Typeface> fontCache = new Hashtable<String, Typeface>();
    public static String getDateFormat(String date){
        // The pattern has no zone, so the text is read in the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date dateTime = null;
        try {
            dateTime = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // A date in another shape is shown as it came.
            return date;
        }

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateTime);
        DateFormatSymbols dfs = new DateFormatSymbols();
        String months[] = dfs.getMonths();

        // Day of the month as a number
        int day =           calendar.get(Calendar.DAY_OF_MONTH);
        int month_int =     calendar.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, matching the order of the months array, and the names
        // follow the default locale.
        String month_s =    months[month_int];
        int year =          calendar.get(Calendar.YEAR);
        String result =     day + " " + month_s + ", " + year;
        return result;
    }
    public static String getIMEIcode(Context context){
        TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }
    public static String getThousandSeparatorValue(String value) {
        String price = "";
        if(value!=null) {
            // A value that is not a plain integer makes parseInt throw; null gives an empty
            // string.
            int price_int = Integer.parseInt(value);
            Locale locale = new Locale("en", "IN");
            NumberFormat numberFormat = NumberFormat.getCurrencyInstance(locale);
            price = numberFormat.format(price_int);
            // Drops the first character and the last three, leaving the grouped whole amount when
            // the currency symbol is one character and there are two fraction digits.
            price = price.substring(1, price.length() - 3);
        }
        return price;
    }
    public static String getTimeAgo(String entryTime){
        String time_span = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date currentTimeStamp = new Date();
        // Formatting now and parsing it back drops the milliseconds and uses the same zone as the
        // entry, so the difference counts whole seconds.
        String curDate = dateFormat.format(currentTimeStamp);
        Date curFormattedDate = null;
        Date toCompare = null;
        try {
             curFormattedDate = dateFormat.parse(curDate);
             toCompare = dateFormat.parse(entryTime);
        } catch (ParseException e) {
            e.printStackTrace();
            // An entry time in another shape gives no time span.
            return time_span;
        }
        long difference = curFormattedDate.getTime() - toCompare.getTime();
        long seconds = difference / 1000 % 60;
        long minutes = difference / (60 * 1000) % 60;
        long hours = difference / (60 * 60 * 1000) % 24;
        // Example: a difference of 90,000,000 ms gives 1 day, and 25 % 24 = 1 hour, so the result
        // is "1 Day 1 Hour ago".
        long days = difference / (24 * 60 * 60 * 1000);
        long years = 0;
        // Years split off only above 365 days: 365 stays "365 Days", while 366 becomes "1 Year 1
        // Day".
        if(days>365){
            years = days/365;
            days = days - (365*years);
        }

        if(years>0)
            time_span += years>1?years + " Years " : years + " Year ";
        if(days>0)
            time_span += days>1?days + " Days " : days + " Day ";
        if(hours>0)
            time_span += hours>1?hours + " Hours " : hours + " Hour ";
        // Minutes and seconds are built but not part of the result
        String minute_span = "";
        if(minutes>0)
            minute_span =  minutes>1? minutes + " Minutes " : minutes + " Minute ";
        String second_span = "";
        if(seconds>0)
            second_span =  seconds>1? seconds + " Seconds " : seconds + " second ";

        // A span under an hour, or an entry time in the future (all parts negative), leaves only
        // "ago".
        time_span += "ago";

        return time_span;
    }

    public static Typeface getTypeface(Context context, String assetPath) {
        Typeface tf = fontCache.get(assetPath);
        // A failed load returns null and is not cached, so the next call tries again; Hashtable
        // keeps the shared cache synchronized.
        if (tf == null) {
            try {
                tf = Typeface.createFromAsset(context.getAssets(), assetPath);
            } catch (Exception e) {
                return null;
            }
            fontCache.put(assetPath, tf);
        }
        return tf;
    }
}
