/*
 * Converts between Date, Timestamp, Calendar and text using SimpleDateFormat patterns, which fall
 * back to PATTERN_STANDARD or PATTERN_DATE when the pattern is empty. Many helpers build on
 * date2String and string2Date. Every formatter except the one in utcToLocal works in the device's
 * default time zone. Several methods reject null or empty input with an unchecked exception, and
 * string2Date and string2Timestamp rethrow parse failures unchecked.
 */
package com.renlatix.pdfsignsdk.utils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public class DateUtil {

    /** 常用时间格式*/
    public static final String PATTERN_STANDARD = "yyyy-MM-dd HH:mm:ss";

    /** 常用时间格式*/
    public static final String PATTERN_DATE = "yyyy-MM-dd";

    //判断日期是否相等

    /**
     * 比较两个时间是否相同
     * @param dateFir 日期格式 "yyyy-MM-dd"
     * @param dateSec 日期格式 "yyyy-MM-dd"
     * @return 返回结果 true：表示相同 false：表示不相同
     */
    public static boolean compareDate(Date dateFir, Date dateSec) {
        if (dateFir == null || dateSec == null) {
            throw new RuntimeException();
        }
        // Both dates are reduced to yyyy-MM-dd text in the default zone, so only the calendar day
        // counts. Two instants a few hours apart on the same local day compare equal.
        String ds = date2String(dateFir, PATTERN_DATE);
        String ds2 = date2String(dateSec, PATTERN_DATE);
        if (ds.equals(ds2)) {
            return true;
        }
        return false;
    }

    /**
     * 获取当前时间戳
     * @return Timestamp 当前时间戳
     */
    public static Timestamp currentTimestamp() {
        return new Timestamp(new Date().getTime());
    }

    /**
     * 当前时间String
     * @param pattern 格式
     * @return String 当前的时间
     */
    public static String currentTimestamp2String(String pattern) {
        return timestamp2String(currentTimestamp(), pattern);
    }


    /**
     * date to GregorianCalendarString (UTC形式)
     * @param date 时间
     * @return GC时间String
     */
    public static String date2GregorianCalendarString(Date date) {
        if (date==null){
            throw new IllegalArgumentException("Date is null");
        }

        long dateL = date.getTime();

        // The calendar takes the default zone, and normalize then shifts the value to UTC. The
        // resulting text therefore ends in Z whatever the device zone is.
        GregorianCalendar g = new GregorianCalendar();
        g.setTimeInMillis(dateL);
        XMLGregorianCalendar xmlDate;
        try {
            xmlDate = DatatypeFactory.newInstance().newXMLGregorianCalendar(g);
            xmlDate = xmlDate.normalize();

            return xmlDate.toString();
        } catch (DatatypeConfigurationException e) {
            e.printStackTrace();
            throw new IllegalArgumentException("Date is null");
        }
    }


    /**
     * 时间转字符串
     * @param date 日期
     * @param pattern 格式
     * @return 时间日期字符串
     */
    public static String date2String(Date date, String pattern) {
        if (date==null){
            throw new IllegalArgumentException("timestamp null illegal");
        }
        if (pattern==null || pattern.equals("")){
            pattern = PATTERN_STANDARD;
        }

        // A new formatter is built on every call because SimpleDateFormat keeps internal state and
        // is not safe to share between threads.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(date);

    }

    /**
     * 把yyyyMMddHHmmss格式的UTC时间转换为本地时间
     */
    public static Date formatUTC(String date) {
        // Expects yyyyMMddHHmmss digits. Characters 0-3 are the year, 4-5 the month, 6-7 the day,
        // 8-9 the hour, 10-11 the minute and 12-13 the second. Anything after position 13 is
        // ignored, and a string shorter than 14 characters throws StringIndexOutOfBoundsException.
        // The pieces are rebuilt into the ISO form that utcToLocal parses, with zero milliseconds.
        String DateTime = "";
        DateTime += date.substring(0,4);
        DateTime += "-";
        DateTime += date.substring(4,6);
        DateTime += "-";
        DateTime += date.substring(6,8);
        DateTime += "T";
        DateTime += date.substring(8,10);
        DateTime += ":";
        DateTime += date.substring(10,12);
        DateTime += ":";
        DateTime += date.substring(12,14);
        DateTime += ".000Z";
        Date TrustTime = utcToLocal(DateTime);
        return TrustTime;
    }
    /**
     * utc转本地时区
     * @param date utc格式日期字符串
     * @return date
     */

    public static Date utcToLocal(String date) {
        SimpleDateFormat dateFormatter = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");//注意格式化的表达式
        // The Z in the pattern is a quoted literal, so the zone of the text comes only from
        // setTimeZone, which is UTC for this parse.
        dateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date utcDate=null;
        try {
            utcDate = dateFormatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The parsed instant is then written as default-zone wall-clock text and parsed back by
        // the same formatter, which is still set to the default zone.
        dateFormatter.setTimeZone(TimeZone.getDefault());
        String localTime = dateFormatter.format(utcDate.getTime());
        Date localDate = null;
        try {
            localDate = dateFormatter.parse(localTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return localDate;
    }

    public static String getDateToString(String times,String dateFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        // times is read as whole seconds. Appending three zeros multiplies it by 1000, so "1500"
        // becomes 1500000 milliseconds, which is then formatted in the default zone. Text that is
        // not numeric throws NumberFormatException.
        Date date = new Date(Long.valueOf(times + "000"));
        String time = sdf.format(date);
        return time;
    }

    /**
     * 取得月份第一天
     */
    public static Date getFirstDayOfMonth(Calendar calendar){
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // This changes the caller's calendar in place and sets it to midnight on day 1. The
        // six-argument set leaves MILLISECOND unchanged, so any milliseconds the calendar held
        // remain.
        calendar.set(year, month, 1, 0, 0, 0);
        return calendar.getTime();
    }



    /**
     * 取得月份最后一天
     */
    public static Date getLastDayOfMonth(Calendar calendar){
        int year = calendar.get(Calendar.YEAR);
        //加一个月
        int month = calendar.get(Calendar.MONTH) + 1;
        // Calendar months run from 0 to 11, so December plus one wraps to month 0 of the next
        // year. The day-0 trick below relies on the calendar being lenient, which is its default.
        if(month > 11){
            month = 0;
            year = year + 1;
        }
        //日期设为0，即上一个月的最后一天
        calendar.set(year, month, 0, 0, 0, 0);
        // As in getFirstDayOfMonth, the passed calendar is changed in place and keeps its
        // milliseconds.
        return calendar.getTime();
    }


    /**
     * string转timestamp
     * @param strDate 日期String
     * @param pattern 格式
     * @return 时间戳 Timestamp
     */
    public static Timestamp string2Timestamp(String strDate, String pattern) {
        if (strDate==null || strDate.equals("")){
            throw new IllegalArgumentException("Date Time Null Illegal");
        }

        // Unlike string2Date, an empty pattern here falls back to the full date-and-time pattern.
        if (pattern==null || pattern.equals("")){
            pattern = PATTERN_STANDARD;
        }

        // 如果在初始化formatter的时候不指定格式，默认是系统语言风格，如果此处字符串是2014-12-09，转换会抛异常，需要写yyyy-MM-dd
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);

        Date d;
        try {
            // parse reads from the start of the text and may ignore trailing characters.
            d = formatter.parse(strDate);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        return new Timestamp(d.getTime());
    }

    public static Date string2Date(String strDate, String pattern) {
        if (strDate==null || strDate.equals("")){
            throw new RuntimeException("str date null");
        }

        if (pattern==null || pattern.equals("")){
            // Because an empty pattern means date only here, text that also has a time part still
            // parses, but the time is dropped.
            pattern = PATTERN_DATE;
        }

        // 如果在初始化formatter的时候不指定格式，默认是系统语言风格，如果此处字符串是2014-12-09，转换会抛异常，需要写yyyy-MM-dd
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);

        try {
            return  formatter.parse(strDate);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 时间戳转String
     * @param timestamp 时间戳
     * @param pattern 格式
     * @return String 日期String
     */
    public static String timestamp2String(Timestamp timestamp, String pattern) {
        if (timestamp==null){
            throw new IllegalArgumentException("timestamp null illegal");
        }
        if (pattern==null || pattern.equals("")){
            pattern = PATTERN_STANDARD;
        }

        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(new Date(timestamp.getTime()));
    }

    public static String stringToDay(String str) {
        if (str==null || str.equals("")){
            throw new IllegalArgumentException("str dest null");
        }
        String day = null;
        Date date = DateUtil.string2Date(str,PATTERN_DATE);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int temp = cal.get(Calendar.DAY_OF_MONTH);
        // Pads the day to two digits: day 7 becomes "07", and day 15 stays "15".
        if (temp<10){
            day = "0"+temp;
        }else {
            day = temp+"";
        }
        return day;
    }

    public static String stringToMonth(String str) {
        if (str==null || str.equals("")){
            throw new IllegalArgumentException("str dest null");
        }
        String month = null;
        Date date = DateUtil.string2Date(str,PATTERN_DATE);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar.MONTH counts from 0, hence the +1: month index 0 gives "01".
        int temp = cal.get(Calendar.MONTH)+1;
        if (temp<10){
            month = "0"+temp;
        }else{
            month = temp+"";
        }
        return month;
    }

    public static String stringToYear(String str) {
        if (str==null || str.equals("")){
            throw new IllegalArgumentException("str dest null");
        }
        int year = 0;
        Date date = DateUtil.string2Date(str,PATTERN_DATE);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // The year is returned unpadded, as Calendar reports it.
        year = cal.get(Calendar.YEAR);
        return year+"";
    }

    public static String getStrDateByDay(int day) {
        Calendar cal = Calendar.getInstance();
        // A negative day counts backwards, and add carries across month and year boundaries.
        cal.add(Calendar.DAY_OF_MONTH, day);
        return DateUtil.date2String(cal.getTime(),PATTERN_DATE);
    }

    /**
     * 返回该日期当天的结束时间 23:59:59
     */
    public static Date getEndTimeOfDate(Date date) {
        // Because the time is rebuilt from text, the milliseconds are zero: the result is
        // 23:59:59.000 in the default zone.
        return DateUtil.string2Date(DateUtil.date2String(date,PATTERN_DATE)+" 23:59:59",PATTERN_STANDARD);
    }

    /**
     * 返回该日期当天的开始时间 00:00:00
     */
    public static Date getStartTimeOfDate(Date date) {
        // The same round trip as above, giving local midnight with zero milliseconds.
        return DateUtil.string2Date(DateUtil.date2String(date,PATTERN_DATE)+" 00:00:00",PATTERN_STANDARD);
    }


    public static void main(String[] args) {

        Date antiBirthday = DateUtil.string2Date("2011-01-01",PATTERN_DATE);
        Date xxx = DateUtil.string2Date("1988-09-09",PATTERN_DATE);
        Calendar nowc = Calendar.getInstance();
        Calendar xxxc = Calendar.getInstance();
        nowc.setTime(antiBirthday);
        xxxc.setTime(xxx);

        xxxc.add(Calendar.YEAR,4);


        xxxc.before(nowc);

    }

}
