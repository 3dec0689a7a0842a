// Stand-in for AndroidPicker: widget.DateWheelLayout, year / month / day NumberPicker wheels kept
// within a DateEntity range.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.util.Calendar;

public class DateWheelLayout extends LinearLayout {
    /** setDateMode values: which wheels show. */
    public static final int MODE_YEAR_MONTH_DAY = 0;
    public static final int MODE_YEAR_MONTH = 1;
    public static final int MODE_MONTH_DAY = 2;

    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private final TextView yearLabel;
    private final TextView monthLabel;
    private final TextView dayLabel;
    private DateEntity start = DateEntity.target(1970, 1, 1);
    private DateEntity end = DateEntity.target(2100, 12, 31);
    private int year;
    private int month;
    private int day;

    public DateWheelLayout(Context context) {
        this(context, null);
    }

    public DateWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearWheel = addWheel();
        yearLabel = addLabel();
        monthWheel = addWheel();
        monthLabel = addLabel();
        dayWheel = addWheel();
        dayLabel = addLabel();
        DateEntity today = DateEntity.today();
        year = today.getYear();
        month = today.getMonth();
        day = today.getDay();
        sync();
    }

    private NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(getContext());
        wheel.setWrapSelectorWheel(false);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setOnValueChangedListener((picker, oldValue, newValue) -> {
            if (picker == yearWheel) {
                year = newValue;
            } else if (picker == monthWheel) {
                month = newValue;
            } else {
                day = newValue;
            }
            sync();
        });
        addView(wheel, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private TextView addLabel() {
        TextView label = new TextView(getContext());
        addView(label, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return label;
    }

    public void setDateMode(int dateMode) {
        int yearVisibility = dateMode == MODE_MONTH_DAY ? View.GONE : View.VISIBLE;
        int dayVisibility = dateMode == MODE_YEAR_MONTH ? View.GONE : View.VISIBLE;
        yearWheel.setVisibility(yearVisibility);
        yearLabel.setVisibility(yearVisibility);
        dayWheel.setVisibility(dayVisibility);
        dayLabel.setVisibility(dayVisibility);
    }

    public void setDateLabel(CharSequence year, CharSequence month, CharSequence day) {
        yearLabel.setText(year);
        monthLabel.setText(month);
        dayLabel.setText(day);
    }

    /** The wheels offer dates from startValue to endValue and select defaultValue. */
    public void setRange(DateEntity startValue, DateEntity endValue, DateEntity defaultValue) {
        start = startValue;
        end = endValue;
        if (defaultValue != null) {
            year = defaultValue.getYear();
            month = defaultValue.getMonth();
            day = defaultValue.getDay();
        }
        sync();
    }

    /** Height of the selection divider lines, in pixels. */
    public void setIndicatorSize(float size) {
        if (Build.VERSION.SDK_INT >= 29) {
            for (NumberPicker wheel : new NumberPicker[]{yearWheel, monthWheel, dayWheel}) {
                wheel.setSelectionDividerHeight(Math.round(size));
            }
        }
    }

    public int getSelectedYear() {
        return year;
    }

    public int getSelectedMonth() {
        return month;
    }

    public int getSelectedDay() {
        return day;
    }

    private static int key(int year, int month, int day) {
        return year * 10000 + month * 100 + day;
    }

    /** Clamps the date to the range and gives each wheel the values allowed under the ones above it. */
    private void sync() {
        int value = key(year, month, day);
        if (value < key(start.getYear(), start.getMonth(), start.getDay())) {
            year = start.getYear();
            month = start.getMonth();
            day = start.getDay();
        } else if (value > key(end.getYear(), end.getMonth(), end.getDay())) {
            year = end.getYear();
            month = end.getMonth();
            day = end.getDay();
        }
        int minMonth = year == start.getYear() ? start.getMonth() : 1;
        int maxMonth = year == end.getYear() ? end.getMonth() : 12;
        month = Math.max(minMonth, Math.min(maxMonth, month));
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int minDay = year == start.getYear() && month == start.getMonth() ? start.getDay() : 1;
        int maxDay = year == end.getYear() && month == end.getMonth()
                ? end.getDay() : calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        day = Math.max(minDay, Math.min(maxDay, day));
        setWheel(yearWheel, start.getYear(), end.getYear(), year);
        setWheel(monthWheel, minMonth, maxMonth, month);
        setWheel(dayWheel, minDay, maxDay, day);
    }

    private static void setWheel(NumberPicker wheel, int min, int max, int value) {
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(value);
    }
}
