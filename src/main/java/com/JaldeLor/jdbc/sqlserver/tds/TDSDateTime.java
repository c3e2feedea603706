package com.JaldeLor.jdbc.sqlserver.tds;

import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Calendar;

//@end brief:  DATETIME wire form: days since 1900-01-01 and 1/300 second ticks since midnight

public class TDSDateTime {

    private static final long DAY_1900 = LocalDate.of(1900, 1, 1).toEpochDay();

    public int daysSince1900;
    public int ticksSinceMidnight;
    public Timestamp timestamp;

    //---------------------------------------------------------------------------
    // From the wire. SMALLDATETIME callers pass minutes as ticks (minutes * 18000).
    public TDSDateTime(int daysSince1900, int ticksSinceMidnight) {
        this.daysSince1900 = daysSince1900;
        this.ticksSinceMidnight = ticksSinceMidnight;
        long millis = Math.round(ticksSinceMidnight / 0.3);
        timestamp = Timestamp.valueOf(LocalDateTime.of(1900, 1, 1, 0, 0)
                                      .plusDays(daysSince1900)
                                      .plusNanos(millis * 1000000L));
    }

    //---------------------------------------------------------------------------
    // For the wire, in the local time zone; milliseconds round to the nearest tick.
    public TDSDateTime(java.util.Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int millis = c.get(Calendar.MILLISECOND);
        if (date instanceof Timestamp) {
            millis = ((Timestamp) date).getNanos() / 1000000;
        }
        daysSince1900 = (int) (LocalDate.of(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                                            c.get(Calendar.DAY_OF_MONTH)).toEpochDay() - DAY_1900);
        int seconds = c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60
                      + c.get(Calendar.SECOND);
        ticksSinceMidnight = seconds * 300 + (int) Math.round(millis * 0.3);
        timestamp = new Timestamp(date.getTime());
    }
}
