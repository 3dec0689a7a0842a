/*
 * Builds a bottom panel from a layout resource and keeps references to its status text, slider,
 * fare text and fixed-price image so it can restyle them for each order status. The constructor
 * inflates the layout and looks up the child views. Callers add the root view from getAddView() to
 * their own hierarchy. After that, updata changes the status text and slider drawables, and
 * setmoney and setprogress adjust single parts.
 */
package com.obnevio.general_framework.ui.fragment.baidunai;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevio.driver.R;
import com.obnevio.lib_base.widget.VerificationSeekBar;

public class CustomAddView implements View.OnClickListener {

    private Context context = null;

    private View mainView = null;
    private VerificationSeekBar seekBar = null;
    private TextView tv_oofb_order_status = null;
    private TextView tv_oofb_money = null;
    private ImageView iv_oofb_fixed_price = null;

    private int orderStatus=0;


    public CustomAddView(Context context){
        this.context = context;
        initView();
    }


    @Override
    public void onClick(View view) {

    }


    private void initView(){
        // The layout is inflated without a parent, so it gets no layout params from one; the
        // params are set by hand below.
        mainView =  LayoutInflater.from(context).inflate(R.layout.custom_map_bottom, null);
        if (mainView == null) return;

        // Full width and content height, so the panel spans its container horizontally.
        ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        mainView.setLayoutParams(layoutParam);


        // These lookups run once, right after inflation; every later method reads these fields.
        seekBar = mainView.findViewById(R.id.vsb_oofb_progress);
        tv_oofb_order_status = mainView.findViewById(R.id.tv_oofb_order_status);
        tv_oofb_money = mainView.findViewById(R.id.tv_oofb_money);
        iv_oofb_fixed_price = mainView.findViewById(R.id.iv_oofb_fixed_price);

    }


    /**
     * Statuses 1 and 2 give the same text and drawables, while 3 and 4 each use their own pair.
     * Any other value, such as 0 or 5, leaves the views unchanged.
     */
    public void updata(int orderStatus,int valuationType){

        int orderStatus1 = orderStatus;
        Log.w("order","updataorderStatus==="+orderStatus1);
        switch (orderStatus1) {
            case 1:
                tv_oofb_order_status.setText("到达上车点");
                seekBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.bg_forgotpassword_seekbar));
                seekBar.setThumb(context.getResources().getDrawable(R.drawable.bg_seekbar_thumb));
                // AbsSeekBar.setThumb sets the offset to half the new thumb's width, so it is put
                // back to zero after every thumb change.
                seekBar.setThumbOffset(0);

                break;
            case 2:
                tv_oofb_order_status.setText("到达上车点");
                seekBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.bg_forgotpassword_seekbar));
                seekBar.setThumb(context.getResources().getDrawable(R.drawable.bg_seekbar_thumb));
                seekBar.setThumbOffset(0);

                break;
            case 3:
                tv_oofb_order_status.setText("接到乘客,验证乘客信息");
                seekBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.bg_forgotpassword_seekbar2));
                seekBar.setThumb(context.getResources().getDrawable(R.drawable.bg_seekbar_thumb2));
                seekBar.setThumbOffset(0);

                break;
            case 4:
                tv_oofb_order_status.setText("到达目的地");
                seekBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.bg_forgotpassword_seekbar3));
                seekBar.setThumb(context.getResources().getDrawable(R.drawable.bg_seekbar_thumb3));
                seekBar.setThumbOffset(0);
                // valuation type 0 shows the fare, 1 shows the fixed-price badge
                if(valuationType==0){
                    iv_oofb_fixed_price.setVisibility(View.GONE);
                    tv_oofb_money.setVisibility(View.VISIBLE);
                }else if(valuationType==1){
                    // For type 1 only the badge is shown and the fare text's visibility stays as
                    // it was; other types change neither view.
                    iv_oofb_fixed_price.setVisibility(View.VISIBLE);
                }

                break;
            default:
                break;

        }


    }

    /**
     * Returns the inflated root for the caller to attach to a container.
     */
    public View getAddView(){

        return mainView;
    }

    public VerificationSeekBar getSeekBar(){

        return seekBar;

    }

    public void setprogress(){

        // Moves the slider back to its start position.
        seekBar.setProgress(0);

    }

    public void setmoney(String money){

        // A null amount keeps whatever text was shown before.
        if (money == null){
            return;
        }

        tv_oofb_money.setText(money);


    }






}
