/*
 * Plain Dialog subclass that fixes its theme to the bottom dialog style, leaving the content to
 * subclasses.
 */
package com.pelneno.yunce.app.siji.common.views;

import android.app.Dialog;
import android.content.Context;

import com.pelneno.yunce.app.siji.R;

public class UpPopBottomDialog extends Dialog {

    public UpPopBottomDialog(Context context) {
        super(context, R.style.MyDialogStyleBottom);
    }

}
