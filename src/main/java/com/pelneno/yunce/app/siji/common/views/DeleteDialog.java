/*
 * Confirmation dialog with a title, message text and two alternative button areas: an ok and
 * cancel row and a single button block. Callers set texts and click handlers through the build
 * methods after construction, since initView has already found all views by then. buildVisable
 * hides the row and shows the single block. No handler is attached by default, so the buttons do
 * nothing until the build methods are called.
 */
package com.pelneno.yunce.app.siji.common.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.utilty.Utilty;

public class DeleteDialog extends BaseDialog {

    private TextView title;
    private TextView content;
    private TextView ok;
    private TextView cancle;
    private LinearLayout two;
    private RelativeLayout one;
    private TextView upgrade;
    public DeleteDialog(Context context) {
        super(context);

        // Replaces the base default height of screen height / 3.7 with screen height / 3.5, for
        // example 548 on a 1920 screen; the width stays at screen width / 1.08.
        android.view.WindowManager.LayoutParams lp = dialog.getWindow()
                .getAttributes();
        lp.width = (int) (Utilty.getScreenWidth(context) / 1.08);
        lp.height = (int) (Utilty.getScreenHeight(context) / 3.5);
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    protected View initView() {
        View view = mLayoutInflater.inflate(R.layout.delete_dialog, null);

        title = (TextView) view.findViewById(R.id.title);
        content = (TextView) view.findViewById(R.id.content);
        ok = (TextView) view.findViewById(R.id.ok);
        upgrade = (TextView) view.findViewById(R.id.ok_new_text);
        cancle = (TextView) view.findViewById(R.id.cancle);
        one = (RelativeLayout) view.findViewById(R.id.ok_new);
        two = (LinearLayout) view.findViewById(R.id.ok_old);
       return  view;

    }
    /**
     * Attaches the handler to the single button block, which is visible only after buildVisable.
     */
    public void buildOkOneActivity(View.OnClickListener click) {
        one.setOnClickListener(click);
    }

    public void buildOkActivity(View.OnClickListener click) {
        ok.setOnClickListener(click);
    }

    public void  buildCancleActivity(View.OnClickListener click){
        cancle.setOnClickListener(click);
    }

    public void buildSetTitle(String str){
        title.setText(str);
    }
    /**
     * Sets the label inside the single button block, not the ok button of the two button row.
     */
    public void buildSetOk(String str){
        upgrade.setText(str);
    }
    public void  buildSetContent(String str){
        content.setText(str);
    }
    public void buildVisable(){
        two.setVisibility(View.GONE);
        one.setVisibility(View.VISIBLE);
    }
}
