package com.JaldeLor.jdbc.base;

/**
 * A {d 'yyyy-mm-dd'}, {t 'hh:mm:ss'} or {ts 'yyyy-mm-dd hh:mm:ss[.f...]'} escape, split into
 * its fields as written. Fields the escape type has not are null.
 */
public class BaseTimestampEscape extends BaseEscape
{
    private String year, month, day, hour, minutes, seconds, secondsFraction;

    public final String getYear() { return year; }
    public final String getMonth() { return month; }
    public final String getDay() { return day; }
    public final String getHour() { return hour; }
    public final String getMinutes() { return minutes; }
    public final String getSeconds() { return seconds; }
    public final String getSecondsFraction() { return secondsFraction; }

    /**
     * Splits the literal (without its quotes) for the escape type already set.
     * @return false when the literal does not have the form of the type
     */
    final boolean setLiteral(String literal)
    {
        String s = literal.trim();
        String date = null;
        String time = null;
        switch (getEscapeType())
        {
            case DATE:
                date = s;
                break;
            case TIME:
                time = s;
                break;
            case TIMESTAMP:
                int blank = s.indexOf(' ');
                if (blank < 0)
                    return false;
                date = s.substring(0, blank);
                time = s.substring(blank + 1).trim();
                break;
            default:
                return false;
        }
        if (date != null)
        {
            String[] p = date.split("-", -1);
            if (p.length != 3 || !digits(p[0], 4) || !digits(p[1], 2) || !digits(p[2], 2))
                return false;
            year = p[0];
            month = p[1];
            day = p[2];
        }
        if (time != null)
        {
            int dot = time.indexOf('.');
            if (dot >= 0)
            {
                secondsFraction = time.substring(dot + 1);
                time = time.substring(0, dot);
                if (!digits(secondsFraction, 0))
                    return false;
            }
            String[] p = time.split(":", -1);
            if (p.length != 3 || !digits(p[0], 2) || !digits(p[1], 2) || !digits(p[2], 2))
                return false;
            hour = p[0];
            minutes = p[1];
            seconds = p[2];
        }
        return true;
    }

    /** true when s is digits only, of the given length, or of 1 to 9 digits for length 0 */
    private static boolean digits(String s, int length)
    {
        if (length == 0 ? (s.length() < 1 || s.length() > 9) : s.length() != length)
            return false;
        for (int i = 0; i < s.length(); i++)
            if (!Character.isDigit(s.charAt(i)))
                return false;
        return true;
    }

    public void resetEscapeData()
    {
        year = month = day = hour = minutes = seconds = secondsFraction = null;
        super.resetEscapeData();
    }
}
