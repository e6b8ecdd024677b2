package cat.gencat.mobi.rodalies.presentation.utils;

import android.content.Context;
import android.util.Log;

import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.model.IncidenciaItemGeneric;
import cat.gencat.mobi.rodalies.domain.model.schedule.ScheduleData;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stateless helpers over date and time strings. Every "now" value comes from
 * Calendar.getInstance(), so it follows the device's clock and default time zone.
 */
public class DateUtilsRodalies {

    public final static String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    public final static String DD_MM_YYYY_HH_MM_H = "dd/MM/yyyy - HH:mm'h'";
    /**
     * Matches the first HH:mm:ss group anywhere in a longer string. Callers that find no match end
     * up splitting an empty string.
     */
    public final static String D_D_D_D_D_D = "\\d\\d:\\d\\d:\\d\\d";
    private final static String ERROR_STRING = "error";

    // static object
    public static DateUtilsRodalies dateUtils;

    /**
     * Creates one shared instance on the first call. The class keeps no per-instance state, so
     * every instance behaves the same.
     */
    public static DateUtilsRodalies getInstance() {

        if (dateUtils == null) {
            dateUtils = new DateUtilsRodalies();
        }

        return dateUtils;
    }

    /**
     * Metode que retorna si la data indicada com a argument es la data d'avui o no ho es */
    public boolean isToday(String date) {
        String day, month, year;

        Calendar cal = Calendar.getInstance();

        day = getTwoValuesString(cal.get(Calendar.DAY_OF_MONTH));
        month = getTwoValuesString(cal.get(Calendar.MONTH) + 1);
        year = String.valueOf(cal.get(Calendar.YEAR));

        // Expects at least three "/" parts with day and month zero-padded, because they are
        // compared as text against padded values: "5/03/..." never matches day "05". Fewer parts
        // throw ArrayIndexOutOfBoundsException.
        String[] dateTemp = date.split("/");
        String dayDate = dateTemp[0];
        String monthDate = dateTemp[1];
        // Only the first four characters count, so anything after the year, such as a time, is
        // ignored. A year part shorter than four characters throws.
        String yearDate = dateTemp[2].substring(0, 4);

        if (!yearDate.contentEquals(year)) {
            return false;
        }

        if (!monthDate.contentEquals(month)) {
            return false;
        }

        if (!dayDate.contentEquals(day)) {
            return false;
        }

        return true;

    }

    /**
     * Metode que retorna la data sense l'hora. */
    public String getDateWithoutTime(String date) {
        // Returns everything before the first space. A string with no space comes back unchanged.
        String[] temp = date.split(" ");
        if (temp.length == 1) return date;

        int position = date.indexOf(" ");

        return date.substring(0, position);
    }

    /**
     * Metode que retorna l'hora sense la data. */
    public String getTimeWithoutDate(String hour) {
        int position = hour.indexOf(":");
        if (position == -1) return "";

        // Keeps two characters on each side of the first colon: "yyyy-MM-dd 09:30:00" gives
        // "09:30". A colon in the first two positions, or within two characters of the end, throws
        // StringIndexOutOfBoundsException.
        return hour.substring(hour.indexOf(":") - 2, hour.indexOf(":") + 3);

    }

    /**
     * Metode que retorna si la hora d'un dia determinat es superior a l'hora que
     * es a nivell de sistema (horaNow).
     */
    public boolean isTimeNowOrInFuture(String hour, String horaNow) {

        // A null time counts as upcoming. Seconds are ignored, and an equal hour and minute return
        // true.
        if (hour == null) return true;

        String[] horaSplit = hour.split(":");
        int hores = Integer.parseInt(horaSplit[0]);
        int minuts = Integer.parseInt(horaSplit[1]);

        String[] horaNowSplit = horaNow.split(":");
        int horaNowInt = Integer.parseInt(horaNowSplit[0]);
        int minNowInt = Integer.parseInt(horaNowSplit[1]);

        if (hores < horaNowInt) {
            return false;
        }

        if (hores > horaNowInt) {
            return true;
        }

        if (minuts >= minNowInt) return true;
        else return false;
    }

    /**
     * Metode que retorna si la hora d'un dia determinat es inferior a l'hora que
     * es a nivell de sistema (horaNow). */
    public boolean isTimeNowOrInPast(String hour, String horaNow) {

        // Unlike isTimeNowOrInFuture there is no null check, so a null hour throws. An equal hour
        // and minute also return true here, so a time equal to now satisfies both methods.
        String[] horaSplit = hour.split(":");
        int hores = Integer.parseInt(horaSplit[0]);
        int minuts = Integer.parseInt(horaSplit[1]);

        String[] horaNowSplit = horaNow.split(":");
        int horaNowInt = Integer.parseInt(horaNowSplit[0]);
        int minNowInt = Integer.parseInt(horaNowSplit[1]);

        if (hores < horaNowInt) {
            return true;
        }

        if (hores > horaNowInt) {
            return false;
        }

        if (minuts <= minNowInt) return true;
        else return false;
    }

    /**
     * Metode que retorna el dia, mes i any actual. */
    public String getDayMonthYear() {
        String day, month, year;

        Calendar cal = Calendar.getInstance();

        day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        month = String.valueOf(cal.get(Calendar.MONTH) + 1);
        year = String.valueOf(cal.get(Calendar.YEAR));

        // Values are neither padded nor separated: day 1 of month 12 and day 11 of month 2 in the
        // same year both give "112" followed by the year.
        return day + month + year;
    }

    /**
     * Metode que retorna el dia, mes i any actual amb el format 00/00/0000. */
    public String getDayMonthYearFormatted() {
        String day, month, year;

        Calendar cal = Calendar.getInstance();

        day = getTwoValuesString(cal.get(Calendar.DAY_OF_MONTH));
        month = getTwoValuesString(cal.get(Calendar.MONTH) + 1);
        year = String.valueOf(cal.get(Calendar.YEAR));

        return day + "/" + month + "/" + year;
    }

    /**
     * Metode que retorna el dia i hora de un recorregut programat. */
    public String getDayMonthYearFormattedToScheduled(Context context, ScheduleData nextSchedule) {
        StringBuilder dayMonthYearFormattedToScheduled = new StringBuilder();
        // Hour and minutes are zero-padded, so 7 and 5 give "07:05 h" after the day text and the
        // localized separator.
        dayMonthYearFormattedToScheduled.append(nextSchedule.getDayFormattedByTimestamp())
                .append(context.getString(R.string.home_search_date))
                .append(new DecimalFormat("00").format(nextSchedule.getHour()))
                .append(":")
                .append(new DecimalFormat("00").format(nextSchedule.getMinutes()))
                .append(" h");

        return dayMonthYearFormattedToScheduled.toString();
    }

    /**
     * Metode que retorna el dia i hora actual amb el format 00/00/0000 (todayText) 00:00 h. */
    public String getTodayDate(String todayText) {

        SimpleDateFormat dfm = new SimpleDateFormat("HH:mm", Locale.getDefault());

        String day, month, year;

        Calendar cal = Calendar.getInstance();

        day = getTwoValuesString(cal.get(Calendar.DAY_OF_MONTH));
        month = getTwoValuesString(cal.get(Calendar.MONTH) + 1);
        year = String.valueOf(cal.get(Calendar.YEAR));


        return day + "/" + month + "/" + year + " " + todayText + " " + dfm.format(new Date()) + " h";
    }

    /**
     * Metode que retorna el dia, mes, any i hora actual amb el format 00/00/0000 - 00:00h. */
    public String getDayMonthYearTime() {

        SimpleDateFormat dfm = new SimpleDateFormat("HH:mm", Locale.getDefault());

        String day, month, year;

        Calendar cal = Calendar.getInstance();

        day = getTwoValuesString(cal.get(Calendar.DAY_OF_MONTH));
        month = getTwoValuesString(cal.get(Calendar.MONTH) + 1);
        year = String.valueOf(cal.get(Calendar.YEAR));

        return day + "/" + month + "/" + year + " - " + dfm.format(new Date()) + "h";
    }

    /**
     * Metode que retorna el valor amb dues xifres. */
    public String getTwoValuesString(int value) {
        // Pads to at least two digits: 7 gives "07", and 123 stays "123".
        DecimalFormat df = new DecimalFormat("00");
        String formatted = df.format(value);
        return formatted;

    }

    /**
     * Metode que converteix la data indicada a la data de Rodalies. */
    public String convertToFormatRodalies(int day, int month, int year) {
        // month is 0-based, as in Calendar, hence the +1: (5, 2, y) gives "05/03/y".
        StringBuilder sb = new StringBuilder()
                .append(getTwoValuesString(day))
                .append("/")
                .append(getTwoValuesString(month + 1))
                .append("/")
                .append(year);

        return sb.toString();
    }

    /**
     * Metode que retorna si la data indicada es bona respecte l'avui. */
    public boolean dateIsValid(int day, int month, int year) {

        // month is 0-based here as well. Returns true for today or any later date and false for
        // anything earlier.
        int dayInt, monthInt, yearInt;
        Calendar calendar = Calendar.getInstance();

        dayInt = calendar.get(Calendar.DAY_OF_MONTH);
        monthInt = calendar.get(Calendar.MONTH);
        yearInt = calendar.get(Calendar.YEAR);

        // Verifiquem any
        if (year < yearInt) {
            return false;
        }
        // Verifiquem mes
        if (year == yearInt) {
            if (month < monthInt) {
                return false;
            }
            // Verifiquem dia
            if (month == monthInt) {
                if (day >= dayInt) {
                    return true;
                } else {
                    return false;
                }
            }
        }

        // Reached for any later year, or for the same year with a later month.
        return true;

    }

    /**
     * Metode que retorna si la data indicada es mes gran que avui. */
    public boolean dateIsAfterToday(String date) {

        // The month in the string is 1-based, unlike in dateIsValid. Returns true only for dates
        // strictly after today, so today gives false. Expects "dd/MM/yyyy" with nothing after the
        // year, or parseInt throws.
        int dayInt, monthInt, yearInt;
        Calendar calendar = Calendar.getInstance();

        int dayIntNow = calendar.get(Calendar.DAY_OF_MONTH);
        int monthIntNow = calendar.get(Calendar.MONTH) + 1;
        int yearIntNow = calendar.get(Calendar.YEAR);

        String[] splitDate = date.split("/");
        dayInt = Integer.parseInt(splitDate[0]);
        monthInt = Integer.parseInt(splitDate[1]);
        yearInt = Integer.parseInt(splitDate[2]);

        // Verifiquem any
        if (yearInt > yearIntNow) {
            return true;
        }
        if (yearInt < yearIntNow) {
            return false;
        }

        // Verifiquem mes
        if (monthInt < monthIntNow) {
            return false;
        }
        if (monthInt > monthIntNow) {
            return true;
        }

        // Verifiquem dia
        if (dayInt > dayIntNow) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Metode que retorna si la data indicada es posterior a avui */
    public boolean dateIsBeforeOrToday(String date) {

        // Returns true only when the date is strictly after today; past dates and today return
        // false. The input rule is the same "dd/MM/yyyy" as in dateIsAfterToday.
        int dayInt, monthInt, yearInt;
        Calendar calendar = Calendar.getInstance();

        int dayIntNow = calendar.get(Calendar.DAY_OF_MONTH);
        int monthIntNow = calendar.get(Calendar.MONTH) + 1;
        int yearIntNow = calendar.get(Calendar.YEAR);

        String[] splitDate = date.split("/");
        dayInt = Integer.parseInt(splitDate[0]);
        monthInt = Integer.parseInt(splitDate[1]);
        yearInt = Integer.parseInt(splitDate[2]);

        // Verifiquem any
        if (yearInt < yearIntNow) {
            return false;
        }

        // Verifiquem mes
        if (yearInt == yearIntNow) {

            if (monthInt < monthIntNow) {
                return false;
            }

            // Verifiquem dia
            if (monthInt == monthIntNow) {
                if (dayInt <= dayIntNow) {
                    return false;
                } else {
                    return true;
                }
            }

        }

        return true;
    }

    /**
     * Metode que retorna si la data nova (stringDate) es posterior
     * a la data anterior (stringDateAtServices). */
    public boolean updateServiceDate(String stringDateAtServices, String stringDate) {

        // A missing date never triggers an update.
        if (stringDateAtServices == null || stringDate == null) {
            return false;
        }

        // Both strings are "dd/MM/yyyy". The result is true only when the new date is strictly
        // later than the old one, so an equal date returns false.
        int dayNew, monthNew, yearNew;
        String[] splitDate = stringDate.split("/");
        dayNew = Integer.parseInt(splitDate[0]);
        monthNew = Integer.parseInt(splitDate[1]);
        yearNew = Integer.parseInt(splitDate[2]);

        int dayOld, monthOld, yearOld;
        String[] splitOldDate = stringDateAtServices.split("/");
        dayOld = Integer.parseInt(splitOldDate[0]);
        monthOld = Integer.parseInt(splitOldDate[1]);
        yearOld = Integer.parseInt(splitOldDate[2]);

        // Verifiquem any
        if (yearOld < yearNew) {
            return true;
        }

        // Verifiquem mes
        if (yearOld == yearNew) {
            if (monthOld < monthNew) {
                return true;
            }

            if (monthOld == monthNew) {
                // Verifiquem dia
                if (dayOld < dayNew) {
                    return true;
                } else {
                    return false;
                }
            }
        }

        // Reached when the old year is later, or when the year matches and the old month is later.
        return false;

    }


    /**
     * Metode que retorna si la data indicada com a parametre esta vigent,
     * segons el nombre maxim de dies indicat (5 per defecte) */
    public boolean hasWarningNotExpired(String startDate, int maxDays) {

        // Measured against this instant, so the elapsed time includes the hours of today that have
        // already passed.
        Date endDate = Calendar.getInstance().getTime();

        // Default lenient parsing rolls out-of-range fields over, so "32/01/yyyy" reads as 1
        // February.
        SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
        try {
            Date date = myFormat.parse(startDate);

            if (date != null) {
                // A limit of 0 falls back to 5 days. Negative limits are used as given.
                if (maxDays == 0) {
                    maxDays = Integer.parseInt("5");
                }

                // Days are truncated, so a start date 5 days and 23 hours ago still counts as 5
                // and passes a limit of 5. A start date in the future gives a negative count and
                // always passes.
                long days = printDifference(date, endDate);
                if (days <= maxDays) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }

        } catch (ParseException e) {
            // An unparseable date is treated as still valid, so the warning stays shown.
            Log.e("DateUtilsRodalies", e.getMessage());
            return true;
        }
    }

    /**
     * Metode que verifica si la data indicada no es de fa mes de 2 dies */
    public boolean dateIsBeforeForWarnings(String startDate) {

        // Follows the same rules as hasWarningNotExpired with a fixed limit of 2 days: a start 2
        // days and 23 hours ago still passes, and unparseable input returns true.
        Date endDate = Calendar.getInstance().getTime();

        SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
        try {
            Date date = myFormat.parse(startDate);

            if (date != null) {
                long days = printDifference(date, endDate);
                if (days <= 2) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }

        } catch (ParseException e) {
            Log.e("DateUtilsRodalies", e.getMessage());
            return true;
        }
    }

    /**
     * Metode que retorna els dies entre el startDate i endDate */
    public long printDifference(Date startDate, Date endDate) {

        //milliseconds
        long different = endDate.getTime() - startDate.getTime();

        // Prints to standard output on every call.
        System.out.println("startDate : " + startDate);
        System.out.println("endDate : " + endDate);
        System.out.println("different : " + different);

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        // Whole days, truncated toward zero: 2 days 23 h gives 2, and minus 1 day 5 h gives -1.
        // The hour, minute and second values are computed but not returned.
        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;

        return elapsedDays;
    }

    /**
     * Metode que retorna el temps restant entre el timeNextTrain i horaNow*/
    public int getRemainingTimeHome(String horaNow, String timeNextTrain) {

        // Both arguments need an HH:mm:ss group. Without one, the split yields a single empty
        // string and parsing in checkMinutes throws NumberFormatException.
        Pattern p1 = Pattern.compile(D_D_D_D_D_D);
        Matcher m1 = p1.matcher(horaNow);

        String horaNowDate = "";
        if (m1.find()) {
            horaNowDate = m1.group();
        }

        String[] split = horaNowDate.split(":");

        Pattern p2 = Pattern.compile(D_D_D_D_D_D);
        Matcher m2 = p2.matcher(timeNextTrain);

        String timeNextTrainData = "";
        if (m2.find()) {
            timeNextTrainData = m2.group();
        }

        String[] split2 = timeNextTrainData.split(":");

        // The train time is passed first and the current time second.
        return checkMinutes(split2, split);

    }

    /**
     * Metode que verifica la diferencia de minuts entre split1 i split2 */
    private int checkMinutes(String[] split1, String[] split2) {
        // The result is split2's minutes minus split1's, reduced by one when split2's seconds are
        // behind. Only the same hour, or split2 exactly one hour later, is handled. Any other gap,
        // including one across midnight, returns -10.
        int m2 = 0;
        if (Integer.valueOf(split1[0]).equals(Integer.valueOf(split2[0]))) {
            m2 = Integer.parseInt(split2[1]) - Integer.parseInt(split1[1]);
            if (m2 <= 59) {
                if (Integer.parseInt(split2[2]) < Integer.parseInt(split1[2])) {
                    return --m2;
                } else {
                    return m2;
                }
            } else {
                return m2;
            }

        } else {
            if ((Integer.parseInt(split2[0]) - Integer.parseInt(split1[0])) == 1) {
                // Example: 10:50:00 as split1 and 11:05:00 as split2 give (60 - 50) + 5 = 15.
                m2 = (60 - Integer.parseInt(split1[1])) + Integer.parseInt(split2[1]);
                if (m2 <= 59) {
                    if (Integer.parseInt(split2[2]) < Integer.parseInt(split1[2])) {
                        return --m2;
                    } else {
                        return m2;
                    }
                } else {
                    return m2;
                }
            } else {
                return -10;
            }
        }
    }

    /**
     * Metode que retorna la duracio del trajecte
     * comprovacions de String*/
    public String getDurationBetweenTwoHours(String horaTrainDeparture, String horaTrainArrival) {

        // Null input, or a time without a colon, returns the literal "error" instead of throwing.
        // Non-numeric parts still throw NumberFormatException.
        if (horaTrainDeparture == null || horaTrainArrival == null) {
            return ERROR_STRING;
        }

        int hourHoraTrainDeparture, minHoraTrainDeparture, hourHoraTrainArrival, minHoraTrainArrival;

        String[] splitTime = horaTrainDeparture.split(":");

        if (splitTime.length <= 1) {
            return ERROR_STRING;
        }

        String hour = splitTime[0];
        String min = splitTime[1];

        hourHoraTrainDeparture = Integer.parseInt(hour);
        minHoraTrainDeparture = Integer.parseInt(min);

        // Both times start from the same instant of today (date2 copies date1), so only hour and
        // minute differ.
        Date date1 = Calendar.getInstance().getTime();
        date1.setHours(hourHoraTrainDeparture);
        date1.setMinutes(minHoraTrainDeparture);

        String[] splitTime2 = horaTrainArrival.split(":");

        if (splitTime2.length <= 1) {
            return ERROR_STRING;
        }

        String hour2 = splitTime2[0];
        String min2 = splitTime2[1];

        hourHoraTrainArrival = Integer.parseInt(hour2);
        minHoraTrainArrival = Integer.parseInt(min2);

        Date date2 = new Date(date1.getTime());
        date2.setHours(hourHoraTrainArrival);
        date2.setMinutes(minHoraTrainArrival);


        //milliseconds
        long different = date1.getTime() - date2.getTime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;

        // Under one hour the hours part is dropped, giving "45 m" instead of "0 h 45 m".
        if (elapsedHours == 0) {
            return elapsedMinutes + " m";
        }

        return elapsedHours + " h " + elapsedMinutes + " m";


    }

    /**
     * Metode que retorna el temps entre date i la data now
     * comprovacions de String*/
    public String getRemainingTimeHourMins(String date) {

        // Uses the same "error" rule as getDurationBetweenTwoHours.
        if (date == null) {
            return ERROR_STRING;
        }

        int hour, min;

        String[] splitTime = date.split(":");

        if (splitTime.length <= 1) {
            return ERROR_STRING;
        }

        String hourString = splitTime[0];
        String minString = splitTime[1];

        hour = Integer.parseInt(hourString);
        min = Integer.parseInt(minString);

        // The target is today at the given hour and minute, with the current seconds copied, so
        // the difference is in whole minutes. A time already past gives negative parts, and days
        // are dropped.
        Date dateNow = Calendar.getInstance().getTime();
        Date dateThen = Calendar.getInstance().getTime();
        dateThen.setHours(hour);
        dateThen.setMinutes(min);


        //milliseconds
        long different = dateThen.getTime() - dateNow.getTime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;

        // Under one hour only the minute count is returned, without a unit. With now at 10:00:30,
        // "11:15" gives "1h 15" and "10:40" gives "40".
        if (elapsedHours == 0) {
            return String.valueOf(elapsedMinutes);
        }

        return elapsedHours + "h " + elapsedMinutes;

    }

    /**
     * Metode que retorna el temps amb el format 0 h 0 min
     * comprovacions de String*/
    public String getTimeFormattedHoursMins(String time, boolean isList) {

        // Only the hour and minute fields are read, and leading zeros are dropped in the output.
        if (time == null) {
            return ERROR_STRING;
        }

        int hour, min;

        String[] splitTime = time.split(":");

        if (splitTime.length <= 1) {
            return ERROR_STRING;
        }

        String hourString = splitTime[0];
        String minString = splitTime[1];

        hour = Integer.parseInt(hourString);
        min = Integer.parseInt(minString);

        // List style turns "01:05" into "1 h 5 m" and "00:07" into "7 m"; otherwise the results
        // are "1h 5m" and "7 min".
        if (isList) {
            if (hour == 0) {
                return min + " m";
            } else {
                return hour + " h " + min + " m";
            }
        } else {
            if (hour == 0) {
                return min + " min";
            } else {
                return hour + "h " + min + "m";
            }
        }


    }

    /**
     * Metode que retorna si l'hora indicada com a parametre ja ha passat
     * comprovacions de String*/
    public boolean isHourLessThanNow(String time) {

        // Null or colon-less input returns false, so the time is treated as not yet passed.
        if (time == null) {
            return false;
        }

        int hour, min;

        String[] splitTime = time.split(":");

        if (splitTime.length <= 1) {
            return false;
        }

        String hourString = splitTime[0];
        String minString = splitTime[1];

        hour = Integer.parseInt(hourString);
        min = Integer.parseInt(minString);

        // dateThen copies the current date and seconds, so a time equal to the current minute
        // counts as passed.
        Date dateNow = Calendar.getInstance().getTime();
        Date dateThen = Calendar.getInstance().getTime();
        dateThen.setHours(hour);
        dateThen.setMinutes(min);


        //milliseconds
        long different = dateThen.getTime() - dateNow.getTime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;

        // Any positive hour or minute means the time is still ahead. A time earlier today gives
        // negative parts and returns true.
        if (elapsedHours > 0 || elapsedMinutes > 0) {
            return false;
        }

        return true;

    }

    /**
     * Metode que retorna l'hora i minuts (HH:mm) de la sortida d'un tren en temps real, o "" si no
     * en te. The answer's timestamp is not needed for it. */
    public String getHourMinuteFromDateRealTime(String departureDate, String timestamp) {
        return parseDateHourRealTime(departureDate);
    }

    /**
     * Metode que retorna els minuts que falten per a la sortida d'un tren en temps real, comptats
     * des del moment de la resposta (timestamp). Without either time nothing is imminent, so the
     * largest value is returned. */
    public int getRemainingTime(String departureDate, String timestamp) {
        if (departureDate == null || timestamp == null) {
            return Integer.MAX_VALUE;
        }
        return getRemainingTimeHome(departureDate, timestamp);
    }

    /**
     * Metode que parseja la hora indicada com a parametre (horaTrain) */
    public String parseDateHourRealTime(String horaTrain) {

        // "x 09:30:15" gives "09:30". Any failure, including null input or no HH:mm:ss match, is
        // caught and yields "".
        String horaTrainData = "";
        try {
            Pattern p1 = Pattern.compile(D_D_D_D_D_D);
            Matcher m1 = p1.matcher(horaTrain);

            if (m1.find()) {
                horaTrainData = m1.group();
            }

            String[] split = horaTrainData.split(":");

            return split[0] + ":" + split[1];

        } catch (Exception e) {
            Log.d("DEBUG ERROR", "Error parsing date");
            return "";
        }
    }


    /**
     * Metode que retorna si la primera data (yyyy-MM-dd) es posterior a la segona */
    public boolean compareDates(String dateMinus1, String dateMinus2) {

        // Both arguments must be "yyyy-MM-dd". Returns true only when the first is strictly later,
        // so equal dates return false.
        String[] days1 = dateMinus1.split("-");

        int day1 = Integer.parseInt(days1[2]);
        int month1 = Integer.parseInt(days1[1]);
        int year1 = Integer.parseInt(days1[0]);

        String[] days2 = dateMinus2.split("-");

        int day2 = Integer.parseInt(days2[2]);
        int month2 = Integer.parseInt(days2[1]);
        int year2 = Integer.parseInt(days2[0]);

        // Verifiquem any
        if (year1 < year2) {
            return false;
        }

        // Verifiquem mes
        if (year1 == year2) {
            if (month1 < month2) {
                return false;
            }
            // Verifiquem dia
            if (month1 == month2) {
                if (day1 > day2) {
                    return true;
                } else {
                    return false;
                }
            }
        }

        // Reached for a later year, or for the same year with a later month.
        return true;
    }

    /**
     * Metode que ordena la llista indicada com a parametre */
    public List<IncidenciaItemGeneric> orderList(List<IncidenciaItemGeneric> list) {

        // Sorts the caller's list in place and returns that same list.
        Collections.sort(list, new CustomComparatorIncidence());

        return list;
    }

    /**
     * An inner, non-static class, so it needs a DateUtilsRodalies instance. It orders incidences
     * newest first by their yyyy-MM-dd date.
     */
    public class CustomComparatorIncidence implements Comparator<IncidenciaItemGeneric> {
        @Override
        public int compare(IncidenciaItemGeneric o1, IncidenciaItemGeneric o2) {

            String diaMenys = o1.getIncidenciaItem().getData();
            String diaMenys2 = o2.getIncidenciaItem().getData();

            // Identical date strings compare as equal; otherwise the later date sorts first.
            if (diaMenys.contentEquals(diaMenys2)) {
                return 0;
            }

            if (compareDates(o1.getIncidenciaItem().getData(), o2.getIncidenciaItem().getData())) {
                return -1;
            } else {
                return 1;
            }

        }

    }

    /**
     * Metode que retorna una versio curta de la data indicada com a parametre */
    public String getDateShort(String fechaNoLeida) {
        if (fechaNoLeida == null) {
            return "";
        }
        // Keeps the first five characters, so "dd/MM/yyyy" becomes "dd/MM".
        if (fechaNoLeida.length() <= 5) {
            return fechaNoLeida;
        }

        return fechaNoLeida.substring(0, 5);
    }

    /**
     * Metode que retorna la data i hora indicades amb el format dd/MM/yyyy - HH:mm'h'
     */
    public String getNotificationFormattedDate(String date, String hora) {

        // date is "yyyy-MM-dd" and hora is "HH:mm:ss", joined with 'T'. Output follows
        // DD_MM_YYYY_HH_MM_H, so "09:30:00" ends as "- 09:30h". Unparseable input returns "".
        SimpleDateFormat to = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat from = new SimpleDateFormat(DD_MM_YYYY_HH_MM_H);

        Date dataIn = null;
        try {
            dataIn = to.parse(date + "T" + hora);
            return from.format(dataIn);


        } catch (ParseException e) {
            return "";
        }

    }

    /**
     * Metode que retorna true per defecte
     */
    public boolean hourIsMoreGreater(String hour) {
        // Ignores its argument and always returns true.
        return true;
    }


}
