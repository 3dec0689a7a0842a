package com.obnevio.general_framework.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

/**
 * A Dialog with the given theme whose content is the given layout, set at construction so its
 * views can be looked up straight away.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(@NonNull Context context, @StyleRes int themeResId, @LayoutRes int layoutResId) {
        super(context, themeResId);
        setContentView(layoutResId);
    }
}
