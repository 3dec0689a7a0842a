/*
 * Popup window built on the BasePopupWindow library that inflates the fleet layout in its
 * constructor and hands out two of its text views.
 */
package com.obnevio.general_framework.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import com.obnevio.driver.R;

import razerdp.basepopup.BasePopupWindow;

public class FleetPopup extends BasePopupWindow {
       private Context mcontext;
    public FleetPopup(Context context) {
        super(context);
        this.mcontext = context;
        setContentView(createPopupById(R.layout.popfleet));
    }
    /**
     * Each getter searches the content view again on every call.
     */
    public TextView getQrTextView(){
        TextView view = findViewById(R.id.qrcode_fleet_tv);
        return view;
    }
    public TextView getOutTextView(){
        TextView view = findViewById(R.id.out_fleet_tv);
        return view;
    }
}
