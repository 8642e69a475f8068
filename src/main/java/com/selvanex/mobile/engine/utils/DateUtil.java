package com.selvanex.mobile.engine.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /** A date written by the project records (yyyyMMddHHmmss); null when unreadable. */
    public static Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
