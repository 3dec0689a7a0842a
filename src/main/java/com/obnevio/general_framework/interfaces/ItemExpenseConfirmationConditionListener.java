package com.obnevio.general_framework.interfaces;

/**
 * Told when the fee type at position (0 high-speed, 1 road and bridge, 2 parking, 3 other) is
 * checked or unchecked on the expense confirmation screen.
 */
public interface ItemExpenseConfirmationConditionListener {

    void setExpenseConfirmationCondition(int position, boolean isChecked);
}
