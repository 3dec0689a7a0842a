package com.obnevio.lib_base.calendar.calendar;

import java.io.Serializable;

/**
 * One day of the calendar: its label and its year, month and day of month.
 */
public class BaseDateEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public int year;
    public int month;
    public int day;

    public BaseDateEntity(String title, int year, int month, int day) {
        this.title = title;
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
