package com.obnevio.general_framework.interfaces;

import androidx.fragment.app.DialogFragment;

/**
 * Receives a dialog's result together with the dialog fragment that produced it, so the
 * listener can dismiss it.
 */
public interface IDialogResultListener<T> {

    void onDataResult(T result, DialogFragment dialog);
}
