// Stand-in for Android-PickerView: view.TimePickerView, a bottom dialog with one NumberPicker wheel
// per chosen date field, kept within the builder's range. returnData() reports the wheels' date.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder builder;
    private final Calendar current = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final Dialog dialog;
    private final View content;

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        if (builder.date != null) {
            current.setTimeInMillis(builder.date.getTimeInMillis());
        }
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout wheelRow = new LinearLayout(builder.context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        wheelRow.setGravity(Gravity.CENTER);
        if (builder.hasBgColor) {
            wheelRow.setBackgroundColor(builder.bgColor);
        }
        for (int i = 0; i < FIELDS.length; i++) {
            if (i < builder.type.length && builder.type[i]) {
                wheels[i] = newWheel(i);
                wheelRow.addView(wheels[i], new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        View custom = null;
        if (builder.layoutRes != 0) {
            custom = LayoutInflater.from(builder.context).inflate(builder.layoutRes, root, false);
            root.addView(custom);
        }
        // A custom layout may hold a "timepicker" container for the wheels; else they go below it.
        int slotId = builder.context.getResources()
                .getIdentifier("timepicker", "id", builder.context.getPackageName());
        View slot = custom != null && slotId != 0 ? custom.findViewById(slotId) : null;
        if (slot instanceof ViewGroup) {
            ((ViewGroup) slot).addView(wheelRow, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            root.addView(wheelRow, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        content = root;
        sync();

        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (custom != null && builder.customListener != null) {
            builder.customListener.customLayout(custom);
        }
    }

    private NumberPicker newWheel(int index) {
        NumberPicker wheel = new NumberPicker(builder.context);
        wheel.setWrapSelectorWheel(false);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (builder.hasTextColorCenter && Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(builder.textColorCenter);
        }
        wheel.setOnValueChangedListener((picker, oldValue, newValue) -> {
            setField(FIELDS[index], newValue - offset(index));
            sync();
        });
        return wheel;
    }

    /** Calendar counts months from 0; the month wheel shows them from 1. */
    private static int offset(int index) {
        return FIELDS[index] == Calendar.MONTH ? 1 : 0;
    }

    private void setField(int field, int value) {
        if (field == Calendar.DAY_OF_MONTH) {
            current.set(field, value);
            return;
        }
        int day = current.get(Calendar.DAY_OF_MONTH);
        current.set(Calendar.DAY_OF_MONTH, 1);
        current.set(field, value);
        current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    /** Clamps the date to the range and gives each wheel the values allowed under the ones above it. */
    private void sync() {
        Calendar start = builder.startDate;
        Calendar end = builder.endDate;
        if (start != null && current.before(start)) {
            current.setTimeInMillis(start.getTimeInMillis());
        }
        if (end != null && current.after(end)) {
            current.setTimeInMillis(end.getTimeInMillis());
        }
        boolean atStart = start != null;
        boolean atEnd = end != null;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int value = current.get(field);
            int min = current.getActualMinimum(field);
            int max = current.getActualMaximum(field);
            if (field == Calendar.YEAR) {
                min = start != null ? start.get(field) : value - 100;
                max = end != null ? end.get(field) : value + 100;
            } else {
                if (atStart) {
                    min = start.get(field);
                }
                if (atEnd) {
                    max = end.get(field);
                }
            }
            atStart = atStart && value == start.get(field);
            atEnd = atEnd && value == end.get(field);
            NumberPicker wheel = wheels[i];
            if (wheel != null) {
                wheel.setMinValue(min + offset(i));
                wheel.setMaxValue(max + offset(i));
                wheel.setValue(value + offset(i));
            }
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Tells the builder's OnTimeSelectListener the date the wheels show. */
    public void returnData() {
        if (builder.timeSelectListener != null) {
            builder.timeSelectListener.onTimeSelect(current.getTime(), content);
        }
    }
}
