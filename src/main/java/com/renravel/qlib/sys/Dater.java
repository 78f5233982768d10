package com.renravel.qlib.sys;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class Dater {

    /**
     * Re-formats date text: "2016-08-06 15:00:00-0300" read with "yyyy-MM-dd HH:mm:ssZZZ" and
     * written with "HH:mm" gives that moment's time in the device's time zone. Text that does not
     * parse gives "".
     */
    public static String formDate(String text, String inPattern, String outPattern) {
        try {
            return new SimpleDateFormat(outPattern).format(new SimpleDateFormat(inPattern).parse(text));
        } catch (ParseException e) {
            return "";
        }
    }
}
