/*
 * Base for the app's dialogs: the constructor creates an android Dialog with the given style, asks
 * the subclass for its content through initView, and then sizes the window. initView runs inside
 * this constructor, before the subclass constructor body, so values a subclass stores there are
 * not yet set while initView builds the views.
 */
package com.pelneno.yunce.app.siji.common.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.utilty.Utilty;

/**
 * 各个对话框的基类。
 *
 */
public abstract class BaseDialog {

    protected Context context;

    protected LayoutInflater mLayoutInflater;

    protected Dialog dialog;

    public BaseDialog(Context context) {
        this(context, R.style.dialog);

    }

    public BaseDialog(Context context, int style) {
        this(context, style, 0, 0);

    }

    public BaseDialog(Context context, int style, int width, int height) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);

        dialog = new Dialog(context, style);
        View view = initView();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        android.view.WindowManager.LayoutParams lp = dialog.getWindow()
                .getAttributes();
        // A zero in either size falls back to fractions of the screen; for example, a 1080x1920
        // screen gives 1000 wide and 518 high.
        if (width == 0 || height == 0) {
            lp.width = (int) (Utilty.getScreenWidth(context) / 1.08);
            lp.height = (int) (Utilty.getScreenHeight(context) / 3.7);
        } else {
            lp.width = width;
            lp.height = height;
        }

        dialog.getWindow().setAttributes(lp);
    }

    /**
     * 初始化View
     */
    protected abstract View initView();

    public Dialog getDialog() {
        return dialog;
    }


}
