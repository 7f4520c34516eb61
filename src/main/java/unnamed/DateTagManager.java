package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date tag for analytics values: today's date and the days since the first launch, e.g.
 * "2026-12-16_d3". The first launch date is kept in SpUtil under "first_launch_date".
 */
public class DateTagManager {
    private static final String KEY_FIRST_LAUNCH = "first_launch_date";
    private static DateTagManager instance;

    public static synchronized DateTagManager getInstance() {
        if (instance == null) instance = new DateTagManager();
        return instance;
    }

    public String getDateAndDayTag() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String today = format.format(new Date());
        String first = SpUtil.INSTANCE.getString(KEY_FIRST_LAUNCH, null);
        if (first == null) {
            first = today;
            SpUtil.INSTANCE.putString(KEY_FIRST_LAUNCH, first);
        }
        long days = 0;
        try {
            long diff = format.parse(today).getTime() - format.parse(first).getTime();
            // Rounded, so a day shortened or lengthened by a clock change still counts as one.
            days = Math.round(diff / 86400000.0);
        } catch (ParseException e) {
            // Both strings come from the same format, so this does not happen.
        }
        return today + "_d" + days;
    }
}
