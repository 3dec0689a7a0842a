/*
 * Shows a full-width login prompt through a shared static CommonDialogFragment whose dialog is
 * built lazily by a callback. setLogin creates the fragment only when the static field is empty,
 * so repeated calls while it is set show nothing new. The sure button passes code -2 and the
 * fragment to the caller's listener and then empties the field, which lets the next setLogin call
 * build a fresh prompt.
 */
package com.obnevio.general_framework.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.obnevio.driver.R;
import com.obnevio.general_framework.interfaces.IDialogResultListener;

public class DialogFragmentHelper {
    private static final String TAG_HEAD = DialogFragmentHelper.class.getSimpleName();
    private static final String CONfIRM_TAG = TAG_HEAD + ":confirm";

    /**
     * Shared between calls and read inside the click handler; non-null means a prompt was created
     * and has not yet been handed back through the listener.
     */
    public static CommonDialogFragment dialogFragment;

    public static void clear() {
    }

    /**
     * _mActivity supplies the display whose width sizes the dialog; message and sureText fill the
     * layout's two text views.
     */
    public static void setLogin(final FragmentActivity _mActivity, FragmentManager fragmentManager, final String title, final String message, final String sureText,
                                final IDialogResultListener<Integer> listener) {
        if (dialogFragment == null) {
            dialogFragment = CommonDialogFragment.newInstance(new CommonDialogFragment.OnCallDialog() {
                @Override
                public Dialog getDialog(final Context context) {
                    //把弹窗线性布局对象加载出来
                    final CustomDialog dialog = new CustomDialog(context, R.style.MyDialog, R.layout.fragment_login_dialog);
                    //点击外部区域对话框不会消失
                    dialog.setCanceledOnTouchOutside(false);
                    //点击返回键可以使对话框消失
                    dialog.setCancelable(true);
                    //显示对话框
                    dialog.show();
                    //拦截所有按键，点击返回键不会消失
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Both branches return true, so the back key and every other key are
                            // consumed and the dialog cannot be closed from the keyboard.
                            if( keyCode == KeyEvent.KEYCODE_BACK ) {
                                return true;
                            } else {
                                return  true ;
                            }
                        }
                    });

                    Window dialogWindow = dialog.getWindow(); //获取的Window对象
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();  //获取对话框当前的参数值
                    //获取屏幕的宽和高

                    WindowManager wm = _mActivity.getWindowManager();
                    Display d = wm.getDefaultDisplay(); // 为获取屏幕宽、高
                    // Multiplying by 1 makes the window exactly as wide as the default display in
                    // pixels, for example 1080 on a 1080-pixel-wide screen.
                    lp.width = (int) (d.getWidth() * 1); // 宽度设置为屏幕宽度
                    lp.gravity = Gravity.CENTER;
                    dialogWindow.setAttributes(lp);


                    TextView tv_setlogin_message = dialog.findViewById(R.id.tv_setlogin_message);
                    TextView tv_setlogin_sure = dialog.findViewById(R.id.tv_setlogin_sure);

                    // Concatenating with an empty string turns a null message into the text null
                    // instead of passing null to setText.
                    tv_setlogin_message.setText(""+message);
                    tv_setlogin_sure.setText(""+sureText);

                    tv_setlogin_sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The field is cleared only when a listener exists; without one it
                            // stays set and later setLogin calls are skipped.
                            if (listener != null) {
                                listener.onDataResult(-2, dialogFragment);
                                dialogFragment = null;
                            }

                        }
                    });
                    return dialog;
                }
            });
            // The fixed tag means every prompt from this helper is added under the same fragment
            // tag.
            dialogFragment.show(fragmentManager, CONfIRM_TAG);
        }


    }

    public static void clearDialogFragment() {
    }
}
