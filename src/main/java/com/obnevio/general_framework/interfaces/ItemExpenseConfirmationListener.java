package com.obnevio.general_framework.interfaces;

/**
 * Told when the fee typed in the row at position changes, in cents.
 */
public interface ItemExpenseConfirmationListener {

    void setExpenseConfirmation(int position, int inputFee);
}
