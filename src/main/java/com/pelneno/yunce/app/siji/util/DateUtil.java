/*
 * Static helpers convert between Date and String and work out calendar boundaries from the device
 * clock. Each method builds its own SimpleDateFormat or Calendar, so the class keeps no shared
 * state, and results follow the default time zone and locale. The period and difference helpers
 * turn elapsed milliseconds into short Chinese labels, and the yesterday and last-month helpers
 * return the edges of a date range.
 */
package com.pelneno.yunce.app.siji.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * 时间日期格式化工具类
 * 
 */
public class DateUtil {
	
	/**
	 * format的格式可以任意
	 * @param date 
	 * @param pattern
	 * @return 
	 */
	public static String dateToStr(Date date, String pattern) {
		// A null date gives an empty string instead of an exception, but a null or invalid pattern
		// still makes SimpleDateFormat throw.
		if (date == null) {
			return "";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(date);
	}

	/**
	 * 时间转化为字符串默认yyyy-MM-dd HH:mm:ss 
	 * @param date
	 * @return
	 */
	public static String dateToStr(Date date) {
		return dateToStr(date, FORMAT_YDMHMS);
	}
	
	/**
	 * 字符串转化为时间
	 * @param dateStr   日期字符串
	 * @param pattern  如：yyyy-MM-dd
	 * @return
	 */
	public static Date strToDate(String dateStr, String pattern) {
		Date date = null;
		try {
			DateFormat df = new SimpleDateFormat(pattern);
			// Any parse failure, including a null string or pattern, is swallowed and null is
			// returned, so callers must check for null.
			date = df.parse(dateStr);
		} catch (Exception e) {
		}
		return date;
	}

	/**
	 * 获取当前日期 yyyyMMdd
	 * @return
	 */
	public static String getCurrentDate() {
		DateFormat df = new SimpleDateFormat("yyyyMMdd");
		return df.format(Calendar.getInstance().getTime());
	}

	/**
	 * 获取当前日期
	 * @param formatStr
	 * @return
	 */
	public static String getCurrentDate(String formatStr) {
		// A null or empty pattern falls back to the same yyyyMMdd form as the no-argument
		// overload.
		if (StringUtils.isEmpty(formatStr)) {
			formatStr = "yyyyMMdd";
		}
		DateFormat df = new SimpleDateFormat(formatStr);
		return df.format(Calendar.getInstance().getTime());
	}
	
	/**
	 * 获取第几天
	 * @param deviant
	 * @return
	 */
	public static Date getDate(int deviant) {
		Calendar rightNow = Calendar.getInstance();
		// Adding to DAY_OF_WEEK shifts whole days and keeps the current time of day: -1 gives this
		// moment yesterday, 7 the same moment next week.
		rightNow.add(Calendar.DAY_OF_WEEK, deviant);
		return rightNow.getTime();
	}
	
	/**
	 * 获取一个距离现在较近时间的时间大致段描述
	 * @param date
	 * @return
	 */
	public static String getDateStrForPeriod(Date date) {
		String strDate = "";
		
		Calendar today = Calendar.getInstance();		//今天
		Calendar paraCalendar = Calendar.getInstance(); //参数传入时的日期对象
		
		Date todayDate = new Date();
		
		today.setTime(todayDate);
		paraCalendar.setTime(date);
		// The checks narrow from year to month to day: another year prints the full date, another
		// month prints month-day, and only today and yesterday get relative text.
		if (today.get(Calendar.YEAR) == paraCalendar.get(Calendar.YEAR)) {
			
			if (today.get(Calendar.MONTH) == paraCalendar.get(Calendar.MONTH)) {
				
				if (today.get(Calendar.DAY_OF_MONTH) 
						== paraCalendar.get(Calendar.DAY_OF_MONTH)) {
					// Within an hour the elapsed whole minutes are shown: a date 25 minutes old
					// differs by 1,500,000 ms, and divided by 60,000 that is 25, giving "25分钟前".
					// Under a minute, integer division gives 0 and "刚刚".
					if ((today.getTimeInMillis() - 
							paraCalendar.getTimeInMillis()) < (60 * 60 * 1000)) {
						long millisTime = (today.getTimeInMillis() - 
								paraCalendar.getTimeInMillis()) / (60 * 1000);
						
						if (millisTime == 0) {
							strDate = "刚刚";
						} else {
							strDate = millisTime + "分钟前";
						}
						
					} else {
						strDate = "今天 " + 
								new SimpleDateFormat("HH:mm").format(paraCalendar.getTime());
					}
				} else if (today.get(Calendar.DAY_OF_MONTH) 
						== paraCalendar.get(Calendar.DAY_OF_MONTH) + 1) {
					// Yesterday is matched only inside the same month, where today's day-of-month
					// is exactly one more, so the last day of the previous month takes the
					// month-differs branch.
					strDate = "昨天 " + 
							new SimpleDateFormat("HH:mm").format(paraCalendar.getTime());
				} else {
					strDate = 
							new SimpleDateFormat("MM-dd HH:mm").format(paraCalendar.getTime());
				}
			} else {
				strDate = 
						new SimpleDateFormat("MM-dd HH:mm").format(paraCalendar.getTime());
			}
		} else {
			strDate = 
					new SimpleDateFormat("yyyy-MM-dd HH:mm").format(paraCalendar.getTime());
		}
		
		return strDate;
	}
	
	/**
	 * 获取两个时间的时间差
	 * @param beginTime
	 * @param endTime
	 * @return
	 */
	public static String getTimeDifference(Date beginTime, Date endTime) {
		
		String time = "";
		// Both dates must be non-null. Only a positive difference is split into units.
		long timeDifference = endTime.getTime() - beginTime.getTime();
		if (timeDifference > 0) {
			long dayPart = 1000 * 60 * 60 * 24;
			long hourPart = 1000 * 60 * 60;
			long minutePart = 1000 * 60;
			long secondPart = 1000;
			
			// Each unit subtracts the larger units already counted: 90,061,000 ms gives day 1,
			// hour 25 - 24 = 1 and minute 1501 - 1440 - 60 = 1, so the text is "1天1小时1分钟".
			long day = timeDifference / dayPart;
			long hour = timeDifference / hourPart - day * 24;
			long minute = timeDifference / minutePart - day * 24 * 60 - hour * 60;
			long second = timeDifference / secondPart - day * 24 * 60 * 60 - hour * 60 * 60 - minute * 60;
			
			if (day != 0) {
				time += day + "天";
			}
			if (hour != 0) {
				time += hour + "小时";
			}
			if (minute != 0) {
				time += minute + "分钟";
			}
			
			// A positive difference under one minute adds no unit, so it also ends as "0分钟".
			if (!StringUtils.isNotEmpty(time)) {
				time = "0分钟";
			}
			
		} else {
			time = "0分钟";
		}
		
		return time;
	}
	
	/**
	 * 获取昨天开始时间
	 * @return 昨天 00:00:00
	 */
	public static Date getYesterdayStart() {
		Calendar cal1 = Calendar.getInstance();
		cal1.add(Calendar.DATE, -1);
		Calendar start = Calendar.getInstance();
		// set(y, m, d, h, min, s) leaves MILLISECOND alone, so the result keeps the current
		// millisecond instead of .000.
		start.set(cal1.get(Calendar.YEAR), cal1.get(Calendar.MONTH),
				cal1.get(Calendar.DATE), 0, 0, 0);
		return start.getTime();
	}

	/**
	 * 获取昨天结束时间
	 * @return 昨天 23:59:59
	 */
	public static Date getYesterdayEnd() {
		Calendar cal1 = Calendar.getInstance();
		cal1.add(Calendar.DATE, -1);

		Calendar end = Calendar.getInstance();
		end.set(cal1.get(Calendar.YEAR), cal1.get(Calendar.MONTH),
				cal1.get(Calendar.DATE), 23, 59, 59);
		return end.getTime();
	}

	/**
	 * 获得上个月第一天
	 * 
	 * @return
	 */
	public static Date getLastMonthStart() {
		Calendar last = Calendar.getInstance();
		last.set(Calendar.DATE, 1);// 设为当前月的1号
		last.add(Calendar.MONTH, -1);// 减一个月，变为上月的1号
		last.set(Calendar.HOUR_OF_DAY, 0);
		last.set(Calendar.SECOND, 0);
		last.set(Calendar.MINUTE, 0);
		return last.getTime();
	}

	/**
	 * 获得上个月最后一天
	 * 
	 * @return
	 */
	public static Date getLastMonthEnd() {
		Calendar last = Calendar.getInstance();
		last.set(Calendar.DATE, 1);// 设为当前月的1号
		last.add(Calendar.MONTH, -1);// 减一个月，变为上月的1号
		// getActualMaximum is read after the month change, so when run in March this picks
		// February 28 or 29, depending on the year.
		last.set(Calendar.DATE, last.getActualMaximum(Calendar.DATE));// 变为上月最后一天
		last.set(Calendar.HOUR_OF_DAY, 23);
		last.set(Calendar.SECOND, 59);
		last.set(Calendar.MINUTE, 59);
		return last.getTime();
	}

	public final static String FORMAT_YMD = "yyyyMMdd";
	public final static String FORMAT_YDMHMS = "yyyy-MM-dd HH:mm:ss";
	
	
	public static void main(String[] args) {
		ArrayList<Integer> array = new ArrayList<Integer>();
		
		System.out.println(array.size());
	}

}
