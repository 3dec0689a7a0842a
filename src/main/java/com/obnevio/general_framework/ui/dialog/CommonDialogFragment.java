package com.obnevio.general_framework.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A DialogFragment whose dialog is built by the OnCallDialog given to newInstance, so a plain
 * Dialog gets the fragment manager's lifecycle handling.
 */
public class CommonDialogFragment extends DialogFragment {

    /** Builds the dialog this fragment shows. */
    public interface OnCallDialog {
        Dialog getDialog(Context context);
    }

    private OnCallDialog mOnCallDialog;

    public static CommonDialogFragment newInstance(OnCallDialog callDialog) {
        CommonDialogFragment fragment = new CommonDialogFragment();
        fragment.mOnCallDialog = callDialog;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (mOnCallDialog == null) {
            // Recreated by the system: the builder was not kept, so this fragment goes away.
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        return mOnCallDialog.getDialog(requireContext());
    }
}
