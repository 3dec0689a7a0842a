// Stand-in for AndroidPicker: contract.OnDatePickedListener, told the confirmed date (month from 1).
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDatePickedListener {
    void onDatePicked(int year, int month, int day);
}
