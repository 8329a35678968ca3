package com.pelneno.yunce.app.siji.common.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pelneno.yunce.app.siji.R;

/**
 * The photo menu under a picture slot: take a photo, pick one from the gallery, and, when the slot
 * already holds a picture (flag 1), view it large. Each choice reaches the given listener.
 */
public class SelectPicPopupWindow extends PopupWindow {

    public SelectPicPopupWindow(Activity context, int flag, View.OnClickListener itemsOnClick) {
        super(View.inflate(context, R.layout.select_pic_popup, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        view.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
        View check = view.findViewById(R.id.btn_check_photo);
        check.setOnClickListener(itemsOnClick);
        check.setVisibility(flag == 1 ? View.VISIBLE : View.GONE);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void showPopupWindow(View anchor) {
        if (!isShowing()) {
            showAsDropDown(anchor);
        }
    }
}
