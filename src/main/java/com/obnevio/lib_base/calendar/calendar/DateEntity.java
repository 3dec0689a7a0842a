/*
 * Holds one calendar cell: a date plus flags for selection, disabled state, own month, today,
 * records and online time. It is Serializable so it can be passed between screens.
 */
package com.obnevio.lib_base.calendar.calendar;

import java.io.Serializable;

public class DateEntity extends BaseDateEntity implements Serializable {
    /**
     * A fixed id keeps instances that were saved earlier readable.
     */
    private static final long serialVersionUID = -6053739977785155088L;
    public int type = 0;        //正常、禁用
    public Boolean isChose = false; //是否选中
    public DateEntity(String mTitle, int year, int month, int day) {
        super(mTitle, year, month, day);
    }

    public int date; //不管是补位还是正常日期
    public int currentDate; //正常日期，补位的值为0

    public boolean isSelfMonthDate; //是否是本月日期
    public boolean isNowDate;   //是否是当前日期

    public boolean hasRecord = false;   //是否有记录

    public int onLineTime;  //上线时长

    public int weekDay;
}
